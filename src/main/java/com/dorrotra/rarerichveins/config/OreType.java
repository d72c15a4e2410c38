/*
 * Lists the supported ores, each with default generation values and a long salt. id() is the
 * lowercase enum name and equals each @SerializedName value, so the same text names an ore in the
 * JSON file, in commands and in warnings. byId maps text back to a constant.
 */
package com.dorrotra.rarerichveins.config;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Optional;

public enum OreType {
    /**
     * Arguments in order: chance, min size, max size, min Y, max Y, spacing, then salt; e.g. iron
     * defaults to chance 0.020, size 20 to 50, y -64 to 72, and spacing 0.
     */
    @SerializedName("coal") COAL(0.030, 25, 70, 0, 192, 0, 3271753189808085777L),
    @SerializedName("iron") IRON(0.020, 20, 50, -64, 72, 0, 5355112595530682821L),
    @SerializedName("copper") COPPER(0.025, 30, 80, -16, 112, 0, 557428019701130611L),
    @SerializedName("gold") GOLD(0.010, 15, 35, -64, 32, 0, 7194511480610978597L),
    @SerializedName("redstone") REDSTONE(0.015, 20, 45, -64, 16, 0, 2275975494492359753L),
    @SerializedName("lapis") LAPIS(0.010, 15, 30, -64, 32, 0, 6386751718636402407L),
    @SerializedName("diamond") DIAMOND(0.0025, 12, 24, -64, 16, 192, 8567000635849689121L),
    @SerializedName("emerald") EMERALD(0.0015, 8, 16, -16, 192, 256, 3873253402841074110L);

    private final double defaultChance;
    private final int defaultMinSize;
    private final int defaultMaxSize;
    private final int defaultMinY;
    private final int defaultMaxY;
    private final int defaultSpacing;
    private final long salt;

    OreType(double defaultChance,
            int defaultMinSize,
            int defaultMaxSize,
            int defaultMinY,
            int defaultMaxY,
            int defaultSpacing,
            long salt) {
        this.defaultChance = defaultChance;
        this.defaultMinSize = defaultMinSize;
        this.defaultMaxSize = defaultMaxSize;
        this.defaultMinY = defaultMinY;
        this.defaultMaxY = defaultMaxY;
        this.defaultSpacing = defaultSpacing;
        this.salt = salt;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public double defaultChance() {
        return defaultChance;
    }

    public int defaultMinSize() {
        return defaultMinSize;
    }

    public int defaultMaxSize() {
        return defaultMaxSize;
    }

    public int defaultMinY() {
        return defaultMinY;
    }

    public int defaultMaxY() {
        return defaultMaxY;
    }

    public int defaultSpacing() {
        return defaultSpacing;
    }

    public long salt() {
        return salt;
    }

    /**
     * Lowercases with Locale.ROOT, so "Diamond" finds DIAMOND on any default locale; null or
     * unknown text gives an empty Optional.
     */
    public static Optional<OreType> byId(String id) {
        if (id == null) {
            return Optional.empty();
        }
        for (OreType type : values()) {
            if (type.id().equals(id.toLowerCase(Locale.ROOT))) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }
}
