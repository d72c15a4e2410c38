// Stand-in for the game's Permission: an operator permission, by level.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
