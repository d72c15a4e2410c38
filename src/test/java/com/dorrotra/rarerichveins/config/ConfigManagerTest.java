/*
 * Checks ConfigManager.load against the file on disk. Invalid values are restored, and an unknown
 * ore key is dropped. The rewritten file loads again with no warnings and no change, and an
 * unparseable file is replaced by the defaults.
 */
package com.dorrotra.rarerichveins.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrotra.rarerichveins.TestServer;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    @Test
    void invalidValuesAreCorrectedAndTheRewrittenFileReadsBackUnchanged() throws Exception {
        // Each replace below must match an exact substring of ConfigCodec's pretty output; a
        // pattern that misses leaves the defaults unchanged.
        String defaults = ConfigCodec.toJson(RichVeinsConfig.defaults());
        Files.createDirectories(TestServer.CONFIG.getParent());
        Files.writeString(TestServer.CONFIG, defaults
                .replace("\"globalGenerationMultiplier\": 1.0", "\"globalGenerationMultiplier\": 50.0")
                .replace("\"chancePerEligibleChunk\": 0.03,", "\"chancePerEligibleChunk\": 2.0,")
                .replace("\"ores\": {", "\"ores\": {\"mithril\": {\"enabled\": true},"));

        ConfigValidationResult corrected = ConfigManager.load();
        // Only the multiplier and chance give warnings. The mithril key is already dropped while
        // the JSON is parsed, before validation runs.
        assertEquals(2, corrected.warnings().size(), corrected.warnings().toString());
        assertEquals(1.0, ConfigManager.get().globalGenerationMultiplier());
        assertEquals(0.03, ConfigManager.get().settings(OreType.COAL).chancePerEligibleChunk());

        String rewritten = Files.readString(TestServer.CONFIG);
        assertFalse(rewritten.contains("mithril"));
        assertTrue(rewritten.contains("\"coal\": {"), rewritten);
        // The rewritten file needs no corrections on a second load.
        assertTrue(ConfigManager.load().warnings().isEmpty());
        // Both bad values were restored to their defaults, so the corrected config serializes
        // exactly like the defaults.
        assertEquals(defaults, ConfigCodec.toJson(ConfigManager.get()));
        assertEquals(rewritten, Files.readString(TestServer.CONFIG));
    }

    @Test
    void unreadableFileRestoresDefaults() throws Exception {
        Files.createDirectories(TestServer.CONFIG.getParent());
        // Truncated JSON that Gson cannot parse.
        Files.writeString(TestServer.CONFIG, "{ \"masterEnabled\": fals");
        ConfigManager.load();
        String defaults = ConfigCodec.toJson(RichVeinsConfig.defaults());
        assertEquals(defaults, ConfigCodec.toJson(ConfigManager.get()));
        // strip() lets the written file end with a newline that toJson does not produce.
        assertEquals(defaults, Files.readString(TestServer.CONFIG).strip());
    }
}
