// Stand-in for the game's ServerLevel: the overworld, made from the seed, with a bedrock floor, deepslate
// below Y 0, stone above, dirt and grass at a surface near Y 64, and pockets of cave air. A chunk
// generates when it is first read: its terrain, then the features of step underground_ores, each placed
// on a WorldGenRegion over the chunk and its neighbours.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ServerLevel implements WorldGenLevel {
    private static final ResourceKey<ServerLevel> OVERWORLD = new ResourceKey<>(Identifier.parse("minecraft:overworld"));

    private final long seed;
    private final List<BiConsumer<WorldGenLevel, BlockPos>> features;
    private final Map<ChunkPos, ChunkAccess> terrain = new HashMap<>();
    private final Set<ChunkPos> generated = new HashSet<>();

    /** Each feature is placed in each chunk with the chunk's lowest corner as its origin. */
    public ServerLevel(long seed, List<BiConsumer<WorldGenLevel, BlockPos>> features) {
        this.seed = seed;
        this.features = features;
    }

    public ResourceKey<ServerLevel> dimension() {
        return OVERWORLD;
    }

    public StructureManager structureManager() {
        return new StructureManager();
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        return generated.contains(new ChunkPos(chunkX, chunkZ));
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        if (generated.add(pos)) {
            WorldGenRegion region = new WorldGenRegion(this, pos);
            BlockPos origin = new BlockPos(pos.getMinBlockX(), getMinY(), pos.getMinBlockZ());
            features.forEach(feature -> feature.accept(region, origin));
        }
        return terrain(pos);
    }

    /** The chunk's terrain, without its features where they are not placed yet. */
    ChunkAccess terrain(ChunkPos pos) {
        return terrain.computeIfAbsent(pos, this::generateTerrain);
    }

    private ChunkAccess generateTerrain(ChunkPos pos) {
        ChunkAccess chunk = new ChunkAccess(getMinY(), getMaxY() - getMinY() + 1);
        for (int x = pos.getMinBlockX(); x <= pos.getMaxBlockX(); x++) {
            for (int z = pos.getMinBlockZ(); z <= pos.getMaxBlockZ(); z++) {
                int surface = 64 + (int) Math.round(2 * Math.sin((x + (seed & 255)) / 9.0)
                        + 2 * Math.cos((z + (seed >> 8 & 255)) / 11.0));
                for (int y = getMinY(); y < surface; y++) {
                    Block block = y == getMinY() ? Blocks.BEDROCK : y < 0 ? Blocks.DEEPSLATE
                            : y < surface - 4 ? Blocks.STONE : y < surface - 1 ? Blocks.DIRT : Blocks.GRASS_BLOCK;
                    if (y > getMinY() + 4 && y < surface - 8 && isCave(x >> 2, y >> 2, z >> 2)) {
                        block = Blocks.AIR;
                    }
                    chunk.setBlockState(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
        return chunk;
    }

    /** One 4 x 4 x 4 cell in 64 is cave air. */
    private boolean isCave(int cellX, int cellY, int cellZ) {
        long hash = seed ^ cellX * 0x9E3779B97F4A7C15L ^ cellY * 0xC2B2AE3D27D4EB4FL ^ cellZ * 0x165667B19E3779F9L;
        hash = (hash ^ hash >>> 31) * 0xBF58476D1CE4E5B9L;
        return (hash ^ hash >>> 29) >>> 58 == 0;
    }
}
