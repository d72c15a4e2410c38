// Stand-in for the game's Vec3: an exact position, such as a command source's.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
