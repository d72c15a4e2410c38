// Stand-in for the game's StructureManager. The stand-in world has no structures.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.WorldGenRegion;

public class StructureManager {
    /** The manager that reads structures through the region, while the region's chunk generates. */
    public StructureManager forWorldGenRegion(WorldGenRegion region) {
        return new StructureManager();
    }

    /** The ids of the structures that hold the position. */
    public List<Identifier> getAllStructuresAt(BlockPos pos) {
        return List.of();
    }
}
