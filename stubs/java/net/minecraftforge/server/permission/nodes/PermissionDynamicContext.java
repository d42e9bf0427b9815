// Stand-in for Forge's PermissionDynamicContext (no dynamic contexts are used).
package net.minecraftforge.server.permission.nodes;

public record PermissionDynamicContext<T>(String name, T value) {
}
