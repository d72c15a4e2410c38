package com.dorrotra.rarerichveins.worldgen;

public final class GenerationMath {
	private GenerationMath() {}

	/** Returns true only when the effective chance is positive and the random draw lands inside it. */
	public static boolean passesChance(final double baseChance, final double multiplier, final double randomUnitValue) {
		// Clamping makes any non-positive product always fail and any product of 1 or more always
		// pass for draws in [0, 1); for example, 0.4 × 3 = 1.2 becomes 1.0.
		final double effectiveChance = Math.min(1.0, Math.max(0.0, baseChance * multiplier));
		// A draw outside [0, 1) never passes, even at full chance.
		return randomUnitValue >= 0.0 && randomUnitValue < effectiveChance;
	}

	/** Inclusive vein-size helper with checked arithmetic; the random value is wrapped into the range. */
	public static int inclusiveSize(final int minimum, final int maximum, final int boundedRandomValue) {
		if (minimum < 1 || maximum < minimum) {
			throw new IllegalArgumentException("Invalid deposit size range");
		}
		// Width is the inclusive count; for example, min 3 and max 5 give 3.
		final int width = Math.addExact(Math.subtractExact(maximum, minimum), 1);
		// floorMod maps negative values into range too; for example, -1 with min 3 and max 5 gives
		// 3 + 2 = 5.
		return minimum + Math.floorMod(boundedRandomValue, width);
	}

	/** A chunk is a generation anchor only if it has the smallest seeded priority in its spacing radius, ties broken by coordinates. */
	public static boolean isSpacingAnchor(final long worldSeed, final int chunkX, final int chunkZ, final int spacingBlocks, final long oreSalt) {
		// Zero or negative spacing makes every chunk an anchor.
		if (spacingBlocks <= 0) {
			return true;
		}
		// Spacing is rounded up to whole chunks, at least 1; for example, 40 blocks gives 3
		// chunks, a 7×7 square around the candidate.
		final int radiusChunks = Math.max(1, (spacingBlocks + 15) / 16);
		final long candidate = chunkPriority(worldSeed, chunkX, chunkZ, oreSalt);
		for (int dz = -radiusChunks; dz <= radiusChunks; dz++) {
			for (int dx = -radiusChunks; dx <= radiusChunks; dx++) {
				if (dx == 0 && dz == 0) {
					continue;
				}
				final long other = chunkPriority(worldSeed, chunkX + dx, chunkZ + dz, oreSalt);
				// Priorities compare as unsigned, and on a tie the lower coordinate wins, so two
				// neighbours in range with equal priority cannot both be anchors.
				int comparison = Long.compareUnsigned(other, candidate);
				if (comparison < 0 || comparison == 0 && coordinatePrecedes(chunkX + dx, chunkZ + dz, chunkX, chunkZ)) {
					return false;
				}
			}
		}
		return true;
	}

	public static long deterministicSeed(final long worldSeed, final int chunkX, final int chunkZ, final long oreSalt) {
		return mix64(worldSeed ^ oreSalt ^ ((long) chunkX * 0x9E3779B97F4A7C15L) ^ ((long) chunkZ * 0xC2B2AE3D27D4EB4FL));
	}

	private static long chunkPriority(final long worldSeed, final int chunkX, final int chunkZ, final long oreSalt) {
		// The priority is the same value that seeds the anchor chunk's random in
		// RichDepositFeature.
		return deterministicSeed(worldSeed, chunkX, chunkZ, oreSalt);
	}

	private static boolean coordinatePrecedes(final int ax, final int az, final int bx, final int bz) {
		return ax < bx || ax == bx && az < bz;
	}

	private static long mix64(long value) {
		value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
		value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
		return value ^ (value >>> 31);
	}
}
