/*
 * Per-ore generation settings: an on/off flag, the chance per eligible chunk, a deposit size
 * range, a height range, allowed dimension ids, whether a deposit may touch cave air, and minimum
 * spacing in blocks. Values are read through plain getters and are only range-checked by
 * ConfigValidator, not here.
 */
package com.dorrotra.rarerichveins.config;

import java.util.List;

public final class OreSettings {
    private boolean enabled;
    private double chancePerEligibleChunk;
    private int minimumDepositSize;
    private int maximumDepositSize;
    private int minimumGenerationHeight;
    private int maximumGenerationHeight;
    private List<String> allowedDimensions;
    private boolean mayTouchCaveAir;
    private int minimumSpacingBlocks;

    /**
     * Leaves every field at its Java default, so allowedDimensions stays null until something sets
     * it.
     */
    private OreSettings() {
    }

    public OreSettings(boolean enabled,
                       double chancePerEligibleChunk,
                       int minimumDepositSize,
                       int maximumDepositSize,
                       int minimumGenerationHeight,
                       int maximumGenerationHeight,
                       List<String> allowedDimensions,
                       boolean mayTouchCaveAir,
                       int minimumSpacingBlocks) {
        this.enabled = enabled;
        this.chancePerEligibleChunk = chancePerEligibleChunk;
        this.minimumDepositSize = minimumDepositSize;
        this.maximumDepositSize = maximumDepositSize;
        this.minimumGenerationHeight = minimumGenerationHeight;
        this.maximumGenerationHeight = maximumGenerationHeight;
        // List.copyOf throws on a null list or a null element, and later changes to the caller's
        // list do not reach this object.
        this.allowedDimensions = List.copyOf(allowedDimensions);
        this.mayTouchCaveAir = mayTouchCaveAir;
        this.minimumSpacingBlocks = minimumSpacingBlocks;
    }

    /**
     * Every ore starts enabled, Overworld only, with cave air not allowed, plus its own values;
     * e.g. diamond gets chance 0.0025, size 12 to 24, y -64 to 16, and spacing 192.
     */
    public static OreSettings defaults(OreType type) {
        return new OreSettings(
                true,
                type.defaultChance(),
                type.defaultMinSize(),
                type.defaultMaxSize(),
                type.defaultMinY(),
                type.defaultMaxY(),
                List.of("minecraft:overworld"),
                false,
                type.defaultSpacing()
        );
    }

    public boolean enabled() {
        return enabled;
    }

    public double chancePerEligibleChunk() {
        return chancePerEligibleChunk;
    }

    public int minimumDepositSize() {
        return minimumDepositSize;
    }

    public int maximumDepositSize() {
        return maximumDepositSize;
    }

    public int minimumGenerationHeight() {
        return minimumGenerationHeight;
    }

    public int maximumGenerationHeight() {
        return maximumGenerationHeight;
    }

    public List<String> allowedDimensions() {
        return allowedDimensions;
    }

    public boolean mayTouchCaveAir() {
        return mayTouchCaveAir;
    }

    public int minimumSpacingBlocks() {
        return minimumSpacingBlocks;
    }
}
