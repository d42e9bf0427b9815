// Stand-in for Minecraft's CommandBuildContext: the registries argument types may look up (the global ones here).
package net.minecraft.commands;

public class CommandBuildContext {
}
