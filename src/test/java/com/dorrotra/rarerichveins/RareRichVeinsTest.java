/*
 * Smoke tests that the mod starts and that its bundled data files link every ore to the
 * rich_deposit feature. The first test starts a fresh server with no config file and checks three
 * things: the file is created, the feature is registered under the mod's id, and there is one
 * underground ore entry per OreType. The second follows each ore's JSON chain, from the biome
 * modifier to its placed feature and then its configured feature, and decodes that feature's
 * config.
 */
package com.dorrotra.rarerichveins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrotra.rarerichveins.config.OreType;
import com.dorrotra.rarerichveins.worldgen.RichDepositFeatureConfiguration;
import com.dorrotra.rarerichveins.worldgen.RichVeinsWorldGeneration;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

class RareRichVeinsTest {
    @Test
    void startRegistersTheFeatureAndCreatesTheDefaultConfig() throws Exception {
        // Deleting first makes the existence check prove that start-up wrote the default file
        // rather than finding one left by another test.
        Files.deleteIfExists(TestServer.CONFIG);
        // A fresh start instead of TestServer.shared(), because the config file has to be created
        // during this start.
        Main server = TestServer.start();
        assertTrue(Files.exists(TestServer.CONFIG));
        assertSame(RichVeinsWorldGeneration.RICH_DEPOSIT.get(), server.features.getValue(RareRichVeins.id("rich_deposit")));
        // Expects exactly one registered underground ore per OreType constant.
        assertEquals(OreType.values().length, server.undergroundOres.size());
    }

    @Test
    void biomeModifierJoinsEachOreToTheRichDepositFeature() throws Exception {
        JsonObject modifier = data("neoforge/biome_modifier/add_rich_deposits");
        assertEquals("underground_ores", modifier.get("step").getAsString());
        for (OreType ore : OreType.values()) {
            String placed = RareRichVeins.id(ore.id()).toString();
            assertTrue(modifier.getAsJsonArray("features").asList().stream().map(JsonElement::getAsString).anyMatch(placed::equals));
            String configuredId = data("worldgen/placed_feature/" + ore.id()).get("feature").getAsString();
            // The placed feature names its configured feature as namespace:name, and only the part
            // after the first colon is the file name. Without a colon, indexOf gives -1 and the
            // whole id is used.
            JsonObject configured = data("worldgen/configured_feature/" + configuredId.substring(configuredId.indexOf(':') + 1));
            assertEquals("rare_rich_veins:rich_deposit", configured.get("type").getAsString());
            // Decoding with the feature's own CODEC checks that the config parses, not just that
            // matching text is present.
            assertEquals(ore.id(), RichDepositFeatureConfiguration.CODEC.decode(configured.get("config")).ore());
        }
    }

    private static JsonObject data(String path) throws Exception {
        // A missing resource makes getResourceAsStream return null, and the InputStreamReader
        // constructor then throws NullPointerException.
        try (var reader = new InputStreamReader(RareRichVeins.class.getResourceAsStream("/data/rare_rich_veins/" + path + ".json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
