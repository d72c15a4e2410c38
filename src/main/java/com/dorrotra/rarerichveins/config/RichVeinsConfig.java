/*
 * Top-level settings: a master switch, a global generation multiplier, a debug flag and one
 * OreSettings per ore, plus the limits ConfigValidator enforces.
 */
package com.dorrotra.rarerichveins.config;

import java.util.EnumMap;
import java.util.Map;

public final class RichVeinsConfig {
    public static final int MAX_DEPOSIT_SIZE = 512;
    public static final double MAX_GLOBAL_MULTIPLIER = 10.0;

    private boolean masterEnabled;
    private double globalGenerationMultiplier;
    private boolean debugLogging;
    private Map<OreType, OreSettings> ores;

    private RichVeinsConfig() {
    }

    public RichVeinsConfig(boolean masterEnabled,
                           double globalGenerationMultiplier,
                           boolean debugLogging,
                           Map<OreType, OreSettings> ores) {
        this.masterEnabled = masterEnabled;
        this.globalGenerationMultiplier = globalGenerationMultiplier;
        this.debugLogging = debugLogging;
        // Map.copyOf returns an unmodifiable copy and throws on null keys or values, so the map
        // passed in must be complete.
        this.ores = Map.copyOf(ores);
    }

    public static RichVeinsConfig defaults() {
        EnumMap<OreType, OreSettings> ores = new EnumMap<>(OreType.class);
        for (OreType type : OreType.values()) {
            ores.put(type, OreSettings.defaults(type));
        }
        // Defaults to master on, multiplier 1.0 and debug off, with every ore at its own defaults.
        return new RichVeinsConfig(true, 1.0, false, ores);
    }

    public boolean masterEnabled() {
        return masterEnabled;
    }

    public double globalGenerationMultiplier() {
        return globalGenerationMultiplier;
    }

    public boolean debugLogging() {
        return debugLogging;
    }

    public Map<OreType, OreSettings> ores() {
        return ores;
    }

    /**
     * Returns null when the map holds no entry for the type.
     */
    public OreSettings settings(OreType type) {
        return ores.get(type);
    }
}
