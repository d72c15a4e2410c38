/*
 * Places one rich ore deposit per eligible chunk. It reads the per-ore settings, checks the master
 * switch, the enabled flag, the dimension, the spacing anchor and the chance roll, then picks a
 * replaceable start block and grows randomly angled branches from it, swapping each accepted stone
 * or deepslate block for the matching ore. In real generation the random source is seeded from the
 * world seed, chunk coordinates and ore salt, so a chunk always draws the same sequence. The
 * testing entry points skip the enabled flag, spacing and chance checks, use an unseeded random
 * and search nearby chunks for a start. One PositionTracker per deposit keeps a block from being
 * tried twice.
 */
package com.dorrotra.rarerichveins.worldgen;

import com.mojang.serialization.Codec;
import com.dorrotra.rarerichveins.RareRichVeins;
import com.dorrotra.rarerichveins.config.ConfigManager;
import com.dorrotra.rarerichveins.config.OreSettings;
import com.dorrotra.rarerichveins.config.OreType;
import com.dorrotra.rarerichveins.config.RichVeinsConfig;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public final class RichDepositFeature extends Feature<RichDepositFeatureConfiguration> {
	/**
	 * Scales the probe budget with deposit size: a target of 10 gives max(256, 480) = 480 probes.
	 */
	private static final int MAX_ATTEMPTS_PER_BLOCK = 48;
	/**
	 * The test search picks chunk offsets from nextInt(17) - 8, so from -8 to 8 on each axis.
	 */
	private static final int TEST_RADIUS_CHUNKS = 8;
	// Number of nearby chunks tried when searching for a test start position.
	private static final int TEST_CHUNK_ATTEMPTS = 24;

	/**
	 * The codec decodes the configuration that holds the ore id string.
	 */
	public RichDepositFeature(final Codec<RichDepositFeatureConfiguration> codec) {
		super(codec);
	}

	/** Runs as a configured feature during world generation. */
	@Override
	public boolean place(final FeaturePlaceContext<RichDepositFeatureConfiguration> context) {
		// An unknown id logs a warning and places nothing.
		final Optional<OreType> parsed = OreType.byId(context.config().ore());
		if (parsed.isEmpty()) {
			RareRichVeins.LOGGER.warn("Unknown rich deposit ore '{}'", context.config().ore());
			return false;
		}
		// Passing false keeps the enabled, spacing and chance checks.
		return generate(context.level(), context.origin(), parsed.get(), false);
	}

	/** Testing path with a fresh RandomSource and the enabled flag, chance and spacing checks bypassed. */
	public static int generateForTesting(final WorldGenLevel level, final BlockPos origin, final OreType ore) {
		// Returns the number of blocks placed, which is 0 when any remaining check fails or no
		// start is found.
		return generateInternal(level, origin, ore, true);
	}

	/** Same as the testing path, but also returns the start position that was used. */
	public static TestResult generateTestWithLocation(final WorldGenLevel level, final BlockPos origin, final OreType ore) {
		// The one-element array lets the lambda record the start; it stays null when no start is
		// found.
		final BlockPos[] start = new BlockPos[1];
		final int placed = generateInternal(level, origin, ore, true, position -> start[0] = position);
		return new TestResult(placed, start[0]);
	}

	private static boolean generate(final WorldGenLevel level, final BlockPos origin, final OreType ore, final boolean bypassEligibility) {
		// Feature.place reports success only when at least one block changed.
		return generateInternal(level, origin, ore, bypassEligibility) > 0;
	}

	private static int generateInternal(final WorldGenLevel level, final BlockPos origin, final OreType ore, final boolean bypassEligibility) {
		// A no-op consumer, used when the caller does not need the start.
		return generateInternal(level, origin, ore, bypassEligibility, position -> {});
	}

	private static int generateInternal(final WorldGenLevel level, final BlockPos origin, final OreType ore, final boolean bypassEligibility, final Consumer<BlockPos> startConsumer) {
		// The config is read on every call, so config changes affect the next deposit.
		final RichVeinsConfig config = ConfigManager.get();
		final OreSettings settings = config.settings(ore);
		// A missing settings entry or the master switch stops both paths; only the per-ore enabled
		// flag is skipped in testing.
		if (settings == null || !config.masterEnabled() || !bypassEligibility && !settings.enabled()) {
			return 0;
		}

		final Identifier dimension = level.getLevel().dimension().identifier();
		// The dimension id is matched as a string against allowedDimensions entries.
		if (!settings.allowedDimensions().contains(dimension.toString())) {
			return 0;
		}

		final ChunkPos chunk = ChunkPos.containing(origin);
		final long worldSeed = level.getSeed();
		// Only the chunk with the lowest seeded priority in its neighbourhood generates; for
		// example, spacing 40 gives radius (40 + 15) / 16 = 3, a 7×7 chunk square.
		if (!bypassEligibility && !GenerationMath.isSpacingAnchor(worldSeed, chunk.x(), chunk.z(), settings.minimumSpacingBlocks(), ore.salt())) {
			return 0;
		}

		// The chance roll is the first draw, so every later draw depends on this order.
		final RandomSource random = bypassEligibility ? RandomSource.create() : RandomSource.create(GenerationMath.deterministicSeed(worldSeed, chunk.x(), chunk.z(), ore.salt()));
		// The chance is multiplied and clamped to [0, 1]; 0.02 × 1.5 = 0.03 passes only when the
		// draw is below 0.03.
		if (!bypassEligibility && !GenerationMath.passesChance(settings.chancePerEligibleChunk(), config.globalGenerationMultiplier(), random.nextDouble())) {
			return 0;
		}

		// Keeps two blocks above the world floor and three below the ceiling; an empty range
		// places nothing.
		final int minY = Math.max(level.getMinY() + 2, settings.minimumGenerationHeight());
		final int maxY = Math.min(level.getMaxY() - 3, settings.maximumGenerationHeight());
		if (minY > maxY) {
			return 0;
		}

		// The target is uniform in [minimumDepositSize, maximumDepositSize], so the maximum must
		// be at least the minimum.
		final int target = settings.minimumDepositSize() + random.nextInt(settings.maximumDepositSize() - settings.minimumDepositSize() + 1);
		final int startX = chunk.getMinBlockX() + random.nextInt(16);
		final int startZ = chunk.getMinBlockZ() + random.nextInt(16);
		// Real generation draws X, Z, then Y from the seeded random; the test path searches nearby chunks instead.
		final int startY = bypassEligibility ? Math.clamp(origin.getY(), minY, maxY) : minY + random.nextInt(maxY - minY + 1);
		final BlockPos start = bypassEligibility
			? findTestingStart(level, origin, minY, maxY, settings, random)
			: findUndergroundStart(level, new BlockPos(startX, startY, startZ), chunk, minY, maxY, settings, random);
		// No replaceable start was found within the tries.
		if (start == null) {
			return 0;
		}
		// Only generateTestWithLocation's consumer keeps this value.
		startConsumer.accept(start.immutable());
		// A test start may lie in a nearby chunk, so growth is confined to the chunk that contains the start.
		final ChunkPos placementChunk = bypassEligibility ? ChunkPos.containing(start) : chunk;

		// A fresh tracker for each deposit, so deposits do not share visited positions.
		final PositionTracker processed = new PositionTracker();
		final int placed = growBranches(level, placementChunk, start, ore, settings, target, minY, maxY, random, processed);
		// Logs only when something was placed and debug logging is on.
		if (placed > 0 && config.debugLogging()) {
			RareRichVeins.LOGGER.info("Generated rich {} deposit in {} chunk [{}, {}]: {} blocks", ore.id(), dimension, placementChunk.x(), placementChunk.z(), placed);
		}
		return placed;
	}

	/**
	 * start is null when no start was found, and placed is then 0.
	 */
	public record TestResult(int placed, BlockPos start) {}

	/** Tries the preferred position first, then random positions inside the chunk. */
	private static BlockPos findUndergroundStart(final WorldGenLevel level, final BlockPos preferred, final ChunkPos chunk, final int minY, final int maxY, final OreSettings settings, final RandomSource random) {
		// The first try uses the preferred position, and the remaining 63 are random within the
		// chunk and height range. Each failed try uses more seeded draws, which shifts the shape
		// of the branches grown later.
		for (int attempt = 0; attempt < 64; attempt++) {
			final int x = attempt == 0 ? preferred.getX() : chunk.getMinBlockX() + random.nextInt(16);
			final int z = attempt == 0 ? preferred.getZ() : chunk.getMinBlockZ() + random.nextInt(16);
			final int y = attempt == 0 ? preferred.getY() : minY + random.nextInt(maxY - minY + 1);
			final BlockPos candidate = new BlockPos(x, y, z);
			if (canReplace(level, candidate, settings)) {
				return candidate;
			}
		}
		return null;
	}

	private static BlockPos findTestingStart(final WorldGenLevel level, final BlockPos origin, final int minY, final int maxY, final OreSettings settings, final RandomSource random) {
		final ChunkPos originChunk = ChunkPos.containing(origin);
		for (int chunkAttempt = 0; chunkAttempt < TEST_CHUNK_ATTEMPTS; chunkAttempt++) {
			// The chunk is chosen at random and may repeat across attempts.
			final int chunkX = originChunk.x() + random.nextInt(TEST_RADIUS_CHUNKS * 2 + 1) - TEST_RADIUS_CHUNKS;
			final int chunkZ = originChunk.z() + random.nextInt(TEST_RADIUS_CHUNKS * 2 + 1) - TEST_RADIUS_CHUNKS;
			// Fetches the chunk before its heightmap and blocks are read; the returned chunk is
			// not kept.
			level.getChunk(chunkX, chunkZ);
			final ChunkPos chunk = new ChunkPos(chunkX, chunkZ);
			final int firstColumn = random.nextInt(256);
			// 157 is coprime with 256, so this enumerates every 16×16 column once without allocating a shuffled list.
			for (int column = 0; column < 256; column++) {
				// With firstColumn 10, the columns run 10, 167, then (10 + 314) & 255 = 68.
				final int shuffledColumn = (firstColumn + column * 157) & 255;
				final int x = chunk.getMinBlockX() + (shuffledColumn & 15);
				// The low four bits give the X offset and the high four bits give the Z offset
				// within the chunk.
				final int z = chunk.getMinBlockZ() + (shuffledColumn >> 4);
				final int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
				// Caps Y three blocks under the surface, and canReplace rejects anything at
				// surface - 2 or higher.
				final int topY = Math.min(maxY, surface - 3);
				if (topY < minY) {
					continue;
				}
				final int heightRange = topY - minY + 1;
				// A random first Y that wraps around, so each height is tried once; with minY -60,
				// topY -51 and firstY 7, the order is -53, -52, -51, then -60 upward.
				final int firstY = random.nextInt(heightRange);
				for (int yOffset = 0; yOffset < heightRange; yOffset++) {
					final int y = minY + (firstY + yOffset) % heightRange;
					final BlockPos candidate = new BlockPos(x, y, z);
					if (canReplace(level, candidate, settings)) {
						return candidate;
					}
				}
			}
		}
		// Reached after all 24 chunk attempts give no candidate.
		return null;
	}

	/** Grows the deposit along several randomly angled branches from the start position. */
	private static int growBranches(final WorldGenLevel level, final ChunkPos chunk, final BlockPos start, final OreType ore, final OreSettings settings, final int target, final int minY, final int maxY, final RandomSource random, final PositionTracker processed) {
		int placed = 0;
		int attempts = 0;
		// Bounds the total number of candidate checks relative to the target size.
		final int strictAttemptLimit = Math.max(256, target * MAX_ATTEMPTS_PER_BLOCK);
		// Each deposit picks its own number of branches.
		final int branchCount = 3 + random.nextInt(4);
		// Marks the start so no branch probe counts it again.
		processed.markProcessed(start.getX(), start.getY(), start.getZ());
		final BlockState startState = level.getBlockState(start);
		// The finders already checked the start with canReplace. It counts only when setBlock
		// reports a change.
		if (level.setBlock(start, replacement(ore, startState), Block.UPDATE_CLIENTS)) {
			placed++;
		}

		// Stops at the target or when probes run out, so a deposit can end smaller than its
		// target.
		while (placed < target && attempts < strictAttemptLimit) {
			// The first probe always follows branch 0.
			final int branch = attempts == 0 ? 0 : random.nextInt(branchCount);
			// Branch bases are spread evenly around the circle with Gaussian jitter; with 4
			// branches, branch 1 starts near π/2.
			double angle = branch * Math.PI * 2.0 / branchCount + random.nextGaussian() * 0.38;
			// Horizontal step length is 0.65 to 1.3 blocks, and vertical drift is within ±0.275.
			double horizontal = 0.65 + random.nextDouble() * 0.65;
			double dx = Math.cos(angle) * horizontal;
			double dz = Math.sin(angle) * horizontal;
			double dy = (random.nextDouble() - 0.5) * 0.55;
			// Each walk lasts 4 to 11 steps and starts within one block of the start on each axis.
			final int length = 4 + random.nextInt(8);
			double x = start.getX() + (random.nextDouble() - 0.5) * 2.0;
			double y = start.getY() + (random.nextDouble() - 0.5) * 2.0;
			double z = start.getZ() + (random.nextDouble() - 0.5) * 2.0;

			for (int step = 0; step < length && placed < target && attempts < strictAttemptLimit; step++) {
				x += dx + random.nextGaussian() * 0.18;
				y += dy + random.nextGaussian() * 0.12;
				z += dz + random.nextGaussian() * 0.18;
				// 22% of steps use width 2, a 5×5×5 box; the rest use a 3×3×3 box.
				final int width = random.nextDouble() < 0.22 ? 2 : 1;
				for (int oy = -width; oy <= width && placed < target; oy++) {
					for (int oz = -width; oz <= width && placed < target; oz++) {
						// Each probed offset uses one attempt, even one the shape test or tracker
						// then rejects.
						for (int ox = -width; ox <= width && placed < target && attempts++ < strictAttemptLimit; ox++) {
							// A flattened ellipsoid test that is looser vertically: with width 1,
							// offset (1, 0, 1) scores 2 / 1.5 ≈ 1.33 and is kept, while (1, 1, 1)
							// adds 1 / 2.4 for ≈ 1.75 and is skipped.
							final double distance = (ox * ox + oz * oz) / (width * width + 0.5) + oy * oy / (width * width + 1.4);
							// A further 20% random skip roughens the edges.
							if (distance > 1.35 || random.nextDouble() < 0.2) {
								continue;
							}
							final int px = (int) Math.round(x) + ox;
							final int py = (int) Math.round(y) + oy;
							final int pz = (int) Math.round(z) + oz;
							// Positions outside the height range or the placement chunk are skipped, not clamped.
							if (py < minY || py > maxY || px < chunk.getMinBlockX() || px > chunk.getMaxBlockX() || pz < chunk.getMinBlockZ() || pz > chunk.getMaxBlockZ() || !processed.markProcessed(px, py, pz)) {
								continue;
							}
							final BlockPos position = new BlockPos(px, py, pz);
							if (canReplace(level, position, settings)) {
								final BlockState existing = level.getBlockState(position);
								if (level.setBlock(position, replacement(ore, existing), Block.UPDATE_CLIENTS)) {
									placed++;
								}
							}
						}
					}
				}
				// Direction decays toward zero with noise, so branches meander. Vertical drift is
				// clamped to ±0.45 per step.
				dx = dx * 0.82 + random.nextGaussian() * 0.2;
				dz = dz * 0.82 + random.nextGaussian() * 0.2;
				dy = Math.clamp(dy * 0.72 + random.nextGaussian() * 0.1, -0.45, 0.45);
			}
		}
		return placed;
	}

	private static boolean canReplace(final WorldGenLevel level, final BlockPos position, final OreSettings settings) {
		// Shifting by 4 turns block coordinates into chunk coordinates, and a block in a chunk
		// that is not present is rejected.
		if (!level.hasChunk(position.getX() >> 4, position.getZ() >> 4)) {
			return false;
		}
		// Inside a WorldGenRegion the worldgen surface heightmap is read; otherwise the regular
		// one is read.
		final Heightmap.Types surfaceType = level instanceof WorldGenRegion
			? Heightmap.Types.WORLD_SURFACE_WG
			: Heightmap.Types.WORLD_SURFACE;
		final int surface = level.getHeight(surfaceType, position.getX(), position.getZ());
		// With a surface of 64, only Y 61 and below can pass.
		if (position.getY() >= surface - 2) {
			return false;
		}
		final BlockState state = level.getBlockState(position);
		// Only blocks in one of the two ore-replaceable tags qualify.
		if (!state.is(BlockTags.STONE_ORE_REPLACEABLES) && !state.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES)) {
			return false;
		}
		// Blocks inside any structure are left alone. During chunk generation structures are read
		// through the region, as the server level's own lookup would wait on the main thread.
		final StructureManager structures = level instanceof WorldGenRegion region
			? level.getLevel().structureManager().forWorldGenRegion(region)
			: level.getLevel().structureManager();
		if (!structures.getAllStructuresAt(position).isEmpty()) {
			return false;
		}
		// Without cave-air permission, air on any of the six sides rejects the block. With it,
		// only the block below must be neither air nor holding fluid.
		if (!settings.mayTouchCaveAir()) {
			for (final Direction direction : Direction.values()) {
				final BlockState neighbor = level.getBlockState(position.relative(direction));
				if (neighbor.isAir()) {
					return false;
				}
			}
		} else {
			final BlockState below = level.getBlockState(position.below());
			if (below.isAir() || !below.getFluidState().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private static BlockState replacement(final OreType ore, final BlockState existing) {
		// The deepslate variant follows the tag of the replaced block, and anything else gets the
		// stone variant.
		final boolean deepslate = existing.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES);
		// Having no default, this switch expression compiles only while it covers every OreType
		// constant.
		return switch (ore) {
			case COAL -> state(deepslate, Blocks.COAL_ORE, Blocks.DEEPSLATE_COAL_ORE);
			case IRON -> state(deepslate, Blocks.IRON_ORE, Blocks.DEEPSLATE_IRON_ORE);
			case COPPER -> state(deepslate, Blocks.COPPER_ORE, Blocks.DEEPSLATE_COPPER_ORE);
			case GOLD -> state(deepslate, Blocks.GOLD_ORE, Blocks.DEEPSLATE_GOLD_ORE);
			case REDSTONE -> state(deepslate, Blocks.REDSTONE_ORE, Blocks.DEEPSLATE_REDSTONE_ORE);
			case LAPIS -> state(deepslate, Blocks.LAPIS_ORE, Blocks.DEEPSLATE_LAPIS_ORE);
			case DIAMOND -> state(deepslate, Blocks.DIAMOND_ORE, Blocks.DEEPSLATE_DIAMOND_ORE);
			case EMERALD -> state(deepslate, Blocks.EMERALD_ORE, Blocks.DEEPSLATE_EMERALD_ORE);
		};
	}

	private static BlockState state(final boolean deepslate, final Block stone, final Block deepslateBlock) {
		return (deepslate ? deepslateBlock : stone).defaultBlockState();
	}
}
