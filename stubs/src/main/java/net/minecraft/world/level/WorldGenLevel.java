// Stand-in for the game's WorldGenLevel: a world that features read and write, the whole level or a
// generating chunk's region. The stand-in world is the overworld, Y -64 to 319.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface WorldGenLevel {
    ServerLevel getLevel();

    long getSeed();

    ChunkAccess getChunk(int chunkX, int chunkZ);

    boolean hasChunk(int chunkX, int chunkZ);

    default int getMinY() {
        return -64;
    }

    default int getMaxY() {
        return 319;
    }

    default BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    default boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
    }

    /** Both heightmaps answer one above the column's highest block that is not air. */
    default int getHeight(Heightmap.Types type, int x, int z) {
        return getChunk(x >> 4, z >> 4).getHeight(x, z);
    }
}
