package com.dorrotra.rarerichveins;

import com.dorrotra.rarerichveins.config.ConfigCodec;
import com.dorrotra.rarerichveins.config.ConfigManager;
import com.dorrotra.rarerichveins.config.RichVeinsConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.Main;

/** The server stand-in started on the mod's classes, as it starts the mod's jar, and the config file. */
public final class TestServer {
    public static final long SEED = 12345L;
    public static final Path CONFIG = Path.of("config", "rare_rich_veins.json");
    private static Main shared;

    private TestServer() {
    }

    public static Main start() throws Exception {
        Path classes = Path.of(RareRichVeins.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return new Main(SEED, List.of(classes));
    }

    /** One server for the tests that need no fresh start. */
    public static synchronized Main shared() throws Exception {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /** Writes the default config with these switches and every ore's dimension, and loads it. */
    public static void config(boolean masterEnabled, double multiplier, boolean debugLogging, String dimension) throws Exception {
        RichVeinsConfig config = new RichVeinsConfig(masterEnabled, multiplier, debugLogging, RichVeinsConfig.defaults().ores());
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, ConfigCodec.toJson(config).replace("minecraft:overworld", dimension));
        ConfigManager.load();
    }
}
