// Stand-in for the game's PermissionSet: a source's operator level; 4 holds every permission, 0 none.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.level();
    }
}
