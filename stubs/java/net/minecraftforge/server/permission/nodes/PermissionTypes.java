// Stand-in for Forge's PermissionTypes.
package net.minecraftforge.server.permission.nodes;

/**
 * Only BOOLEAN; Forge also defines INTEGER, STRING and COMPONENT.
 */
public class PermissionTypes {
    public static final PermissionType<Boolean> BOOLEAN = new PermissionType<>(Boolean.class, "Boolean");
}
