/*
 * Checks a parsed configuration value by value and builds a corrected copy. Each rejected value is
 * replaced by 1.0 for the multiplier or by the ore's default, and a readable warning is recorded.
 * Every OreType gets settings in the result, even when the input map is null or lacks entries. The
 * warnings list is returned as an unmodifiable copy, and reload reports its size.
 */
package com.dorrotra.rarerichveins.config;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ConfigValidator {
    /**
     * Accepts namespace:path in lowercase, e.g. minecraft:the_nether; uppercase letters or a
     * missing colon fail.
     */
    private static final Pattern RESOURCE_LOCATION = Pattern.compile("[a-z0-9_.-]+:[a-z0-9/._-]+");

    private ConfigValidator() {
    }

    public static ConfigValidationResult validate(RichVeinsConfig input) {
        List<String> warnings = new ArrayList<>();
        RichVeinsConfig defaults = RichVeinsConfig.defaults();
        if (input == null) {
            return new ConfigValidationResult(defaults, List.of("Configuration root was null; restored defaults."));
        }

        double multiplier = input.globalGenerationMultiplier();
        // NaN compares false against both bounds, so without the isFinite check it would pass the
        // range test.
        if (!Double.isFinite(multiplier) || multiplier < 0.0 || multiplier > RichVeinsConfig.MAX_GLOBAL_MULTIPLIER) {
            warnings.add("globalGenerationMultiplier must be between 0 and " + RichVeinsConfig.MAX_GLOBAL_MULTIPLIER + "; restored 1.0.");
            multiplier = 1.0;
        }

        Map<OreType, OreSettings> source = input.ores();
        EnumMap<OreType, OreSettings> validated = new EnumMap<>(OreType.class);
        for (OreType type : OreType.values()) {
            OreSettings fallback = defaults.settings(type);
            // A null ore map is handled as though every ore were missing.
            OreSettings value = source == null ? null : source.get(type);
            if (value == null) {
                warnings.add("Missing settings for " + type.id() + "; restored defaults.");
                validated.put(type, fallback);
                continue;
            }

            double chance = value.chancePerEligibleChunk();
            if (!Double.isFinite(chance) || chance < 0.0 || chance > 1.0) {
                warnings.add(type.id() + ".chancePerEligibleChunk must be in [0, 1]; restored default.");
                chance = fallback.chancePerEligibleChunk();
            }

            int minSize = value.minimumDepositSize();
            int maxSize = value.maximumDepositSize();
            // Min and max are restored together, e.g. iron with min 60 and max 50 goes back to 20
            // and 50 rather than mixing one value from each.
            if (minSize < 1 || maxSize < minSize || maxSize > RichVeinsConfig.MAX_DEPOSIT_SIZE) {
                warnings.add(type.id() + " deposit sizes must satisfy 1 <= min <= max <= "
                        + RichVeinsConfig.MAX_DEPOSIT_SIZE + "; restored defaults.");
                minSize = fallback.minimumDepositSize();
                maxSize = fallback.maximumDepositSize();
            }

            int minY = value.minimumGenerationHeight();
            int maxY = value.maximumGenerationHeight();
            // Heights are only bounded to ±2048 here; min equal to max is accepted, while min 100
            // with max 50 is rejected.
            if (minY < -2048 || maxY > 2048 || minY > maxY) {
                warnings.add(type.id() + " heights are invalid; restored defaults. Runtime generation also clamps "
                        + "them to the active dimension.");
                minY = fallback.minimumGenerationHeight();
                maxY = fallback.maximumGenerationHeight();
            }

            List<String> dimensions = validateDimensions(value.allowedDimensions(), fallback, type, warnings);
            int spacing = value.minimumSpacingBlocks();
            if (spacing < 0 || spacing > 8192) {
                warnings.add(type.id() + ".minimumSpacingBlocks must be in [0, 8192]; restored default.");
                spacing = fallback.minimumSpacingBlocks();
            }
            // enabled and mayTouchCaveAir are booleans and are copied as given.
            validated.put(type, new OreSettings(
                    value.enabled(), chance, minSize, maxSize, minY, maxY,
                    dimensions, value.mayTouchCaveAir(), spacing));
        }

        // masterEnabled and debugLogging have no invalid values and are copied unchanged.
        return new ConfigValidationResult(new RichVeinsConfig(input.masterEnabled(), multiplier,
                input.debugLogging(), validated), List.copyOf(warnings));
    }

    /**
     * A single null or malformed entry rejects the whole list rather than only that entry. A valid
     * list is de-duplicated in first-seen order, e.g. two minecraft:overworld entries become one.
     */
    private static List<String> validateDimensions(List<String> dimensions,
                                                   OreSettings fallback,
                                                   OreType type,
                                                   List<String> warnings) {
        if (dimensions == null || dimensions.isEmpty()
                || dimensions.stream().anyMatch(value -> value == null || !RESOURCE_LOCATION.matcher(value).matches())) {
            warnings.add(type.id() + ".allowedDimensions must contain valid namespaced IDs; restored default.");
            return fallback.allowedDimensions();
        }
        return dimensions.stream().distinct().toList();
    }
}
