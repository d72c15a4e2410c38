/*
 * Declares the rich deposit feature as "rich_deposit" in the "rare_rich_veins" namespace through a
 * NeoForge deferred register. register must be given the mod event bus so the feature is
 * constructed during registry setup; RICH_DEPOSIT resolves only after that.
 */
package com.dorrotra.rarerichveins.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class RichVeinsWorldGeneration {
	private static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, "rare_rich_veins");

	public static final DeferredHolder<Feature<?>, Feature<RichDepositFeatureConfiguration>> RICH_DEPOSIT =
		FEATURES.register("rich_deposit", () -> new RichDepositFeature(RichDepositFeatureConfiguration.CODEC));

	private RichVeinsWorldGeneration() {}

	public static void register(final IEventBus modEventBus) {
		FEATURES.register(modEventBus);
	}
}
