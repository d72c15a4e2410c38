/*
 * A feature configuration holding only an ore id string. CODEC reads and writes it as the "ore"
 * field, and RichDepositFeature.place resolves it through OreType.byId, skipping unknown ids.
 */
package com.dorrotra.rarerichveins.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record RichDepositFeatureConfiguration(String ore) implements FeatureConfiguration {
	public static final Codec<RichDepositFeatureConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.STRING.fieldOf("ore").forGetter(RichDepositFeatureConfiguration::ore)
	).apply(instance, RichDepositFeatureConfiguration::new));
}
