/*
 * Unit tests of ConfigValidator.validate on configs built in memory. Only coal's size pair and
 * dimension list and the global multiplier vary between cases. Each case checks both the corrected
 * values and how many warnings were produced.
 */
package com.dorrotra.rarerichveins.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigValidatorTest {
    private static ConfigValidationResult validate(double multiplier, int minSize, int maxSize, List<String> dimensions) {
        // Copies the defaults into a new EnumMap so that replacing coal changes this copy, not the
        // map returned by defaults().
        Map<OreType, OreSettings> ores = new EnumMap<>(RichVeinsConfig.defaults().ores());
        // Every other field of coal is fixed, so any warning comes from the sizes or dimensions
        // passed in.
        ores.put(OreType.COAL, new OreSettings(true, 0.5, minSize, maxSize, 0, 100, dimensions, false, 0));
        return ConfigValidator.validate(new RichVeinsConfig(true, multiplier, false, ores));
    }

    @Test
    void sizesAreRestoredAsAPair() {
        // A minimum of 40 above a maximum of 30 is invalid, and both sizes are restored together,
        // to 25 and 70, rather than moving just one.
        OreSettings coal = validate(1.0, 40, 30, List.of("minecraft:overworld")).config().settings(OreType.COAL);
        assertEquals(List.of(25, 70), List.of(coal.minimumDepositSize(), coal.maximumDepositSize()));
        // A maximum one above MAX_DEPOSIT_SIZE gives exactly one warning.
        assertEquals(1, validate(1.0, 1, RichVeinsConfig.MAX_DEPOSIT_SIZE + 1, List.of("minecraft:overworld")).warnings().size());
        // An equal minimum and maximum is valid.
        assertEquals(0, validate(1.0, 30, 30, List.of("minecraft:overworld")).warnings().size());
    }

    @Test
    void oneBadDimensionRejectsTheListAndDuplicatesAreRemoved() {
        // A single bad entry, here the capitalised id, replaces the whole list with the default
        // rather than dropping just that entry.
        ConfigValidationResult bad = validate(1.0, 30, 40, List.of("minecraft:the_nether", "Minecraft:Overworld"));
        assertEquals(List.of("minecraft:overworld"), bad.config().settings(OreType.COAL).allowedDimensions());
        assertEquals(1, bad.warnings().size());
        // Duplicates are removed in first-seen order without a warning.
        ConfigValidationResult duplicated = validate(1.0, 30, 40,
                List.of("minecraft:the_nether", "minecraft:overworld", "minecraft:the_nether"));
        assertEquals(List.of("minecraft:the_nether", "minecraft:overworld"), duplicated.config().settings(OreType.COAL).allowedDimensions());
        assertEquals(0, duplicated.warnings().size());
    }

    @Test
    void multiplierOutOfRangeOrNotFiniteIsRestored() {
        // NaN is included because every comparison with NaN is false, so a plain range check would
        // not catch it. Each value is reset to 1.0 with one warning.
        for (double multiplier : new double[] {-0.1, 10.5, Double.NaN, Double.POSITIVE_INFINITY}) {
            ConfigValidationResult result = validate(multiplier, 30, 40, List.of("minecraft:overworld"));
            assertEquals(1.0, result.config().globalGenerationMultiplier());
            assertEquals(1, result.warnings().size());
        }
        // Exactly 10.0 is kept, so the upper bound is inclusive.
        assertEquals(10.0, validate(10.0, 30, 40, List.of("minecraft:overworld")).config().globalGenerationMultiplier());
    }
}
