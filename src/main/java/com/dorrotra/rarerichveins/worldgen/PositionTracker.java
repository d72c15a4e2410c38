package com.dorrotra.rarerichveins.worldgen;

import java.util.HashSet;
import java.util.Set;

/** Remembers visited positions so that no block position is processed twice. */
public final class PositionTracker {
	private record PositionKey(int x, int y, int z) {}

	/**
	 * This is never cleared, so a new tracker is needed for each deposit.
	 */
	private final Set<PositionKey> processed = new HashSet<>();

	/** Returns true the first time a position is marked, false on every later call. */
	public boolean markProcessed(final int x, final int y, final int z) {
		return processed.add(new PositionKey(x, y, z));
	}

	public int size() {
		return processed.size();
	}
}
