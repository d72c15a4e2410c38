// Stand-in for the game's WorldGenRegion: what a chunk's features see while it generates, the chunk
// and its eight neighbours.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Reads neighbours' terrain straight from the level, so a read here never places their features;
 * chunks more than one step away throw.
 */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkPos center;

    public WorldGenRegion(ServerLevel level, ChunkPos center) {
        this.level = level;
        this.center = center;
    }

    @Override
    public ServerLevel getLevel() {
        return level;
    }

    @Override
    public long getSeed() {
        return level.getSeed();
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        return Math.abs(chunkX - center.x()) <= 1 && Math.abs(chunkZ - center.z()) <= 1;
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        if (!hasChunk(chunkX, chunkZ)) {
            throw new IllegalStateException("Chunk [" + chunkX + ", " + chunkZ + "] is outside the region of " + center);
        }
        return level.terrain(new ChunkPos(chunkX, chunkZ));
    }
}
