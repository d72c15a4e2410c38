// Stand-in for the game's StructureManager. The stand-in world has no structures.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class StructureManager {
    /** The ids of the structures that hold the position. */
    public List<Identifier> getAllStructuresAt(BlockPos pos) {
        return List.of();
    }
}
