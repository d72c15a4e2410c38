// Stand-in for the game's Heightmap: the kinds of surface height that a world answers.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE
    }
}
