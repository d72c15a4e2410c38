/*
 * Holds the active configuration and loads it from config/rare_rich_veins.json. The file is
 * parsed, validated, published through a volatile field, and written back when it was missing or
 * unreadable or needed corrections. get() reads without locking and sees either the old or the new
 * object. load() is synchronized, so two reloads cannot interleave their reads and writes.
 */
package com.dorrotra.rarerichveins.config;

import com.dorrotra.rarerichveins.RareRichVeins;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class ConfigManager {
    private static final Path CONFIG_PATH = Path.of("config", "rare_rich_veins.json");
    /**
     * Starts as defaults, so get() returns a complete config even before load() first runs.
     */
    private static volatile RichVeinsConfig current = RichVeinsConfig.defaults();

    private ConfigManager() {
    }

    public static RichVeinsConfig get() {
        return current;
    }

    public static synchronized ConfigValidationResult load() {
        boolean rewrite = false;
        RichVeinsConfig parsed;
        if (!Files.exists(CONFIG_PATH)) {
            parsed = RichVeinsConfig.defaults();
            rewrite = true;
            RareRichVeins.LOGGER.info("Creating default configuration at {}", CONFIG_PATH);
        } else {
            try {
                parsed = ConfigCodec.fromJson(Files.readString(CONFIG_PATH, StandardCharsets.UTF_8));
                // A null parse result is turned into an exception so it takes the same defaults
                // fallback as a read or parse error.
                if (parsed == null) {
                    throw new IllegalArgumentException("configuration root is null");
                }
            } catch (IOException | RuntimeException exception) {
                RareRichVeins.LOGGER.warn("Could not read {}: {}. Safe defaults will be restored.",
                        CONFIG_PATH, exception.getMessage());
                parsed = RichVeinsConfig.defaults();
                rewrite = true;
            }
        }

        ConfigValidationResult result = ConfigValidator.validate(parsed);
        for (String warning : result.warnings()) {
            RareRichVeins.LOGGER.warn("Configuration: {}", warning);
        }
        // A warning means the validator replaced some value, so the corrected config is written
        // back to disk.
        if (!result.warnings().isEmpty()) {
            rewrite = true;
        }
        // Published before writing, so if the write fails the validated config is still the one in
        // use.
        current = result.config();
        if (rewrite) {
            write(current);
        }
        return result;
    }

    private static void write(RichVeinsConfig config) {
        // Writes a sibling .tmp file and then moves it over the target, so an interrupted write
        // does not leave a half-written config. If the atomic move throws, a plain replacing move
        // is tried. Any IOException is only logged, and the in-memory config stays active.
        Path temporary = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(temporary, ConfigCodec.toJson(config) + System.lineSeparator(),
                    StandardCharsets.UTF_8);
            try {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicMoveUnsupported) {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            RareRichVeins.LOGGER.warn("Could not write configuration {}: {}",
                    CONFIG_PATH, exception.getMessage());
        }
    }
}
