/*
 * Mod entry point. The constructor attaches world generation to the mod event bus and hooks
 * command registration onto the game-wide NeoForge bus. It then loads the configuration file,
 * which replaces the built-in defaults.
 */
package com.dorrotra.rarerichveins;

import com.dorrotra.rarerichveins.command.RichVeinsCommands;
import com.dorrotra.rarerichveins.config.ConfigManager;
import com.dorrotra.rarerichveins.worldgen.RichVeinsWorldGeneration;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(RareRichVeins.MOD_ID)
public final class RareRichVeins {
    public static final String MOD_ID = "rare_rich_veins";
    public static final String VERSION = "1.1.0";
    public static final Logger LOGGER = LoggerFactory.getLogger("Rare Rich Veins");

    public RareRichVeins(IEventBus modEventBus) {
        RichVeinsWorldGeneration.register(modEventBus);
        NeoForge.EVENT_BUS.addListener(RichVeinsCommands::register);
        ConfigManager.load();
        LOGGER.info("Rare Rich Veins initialized for NeoForge");
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. "deposit" becomes
     * rare_rich_veins:deposit.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
