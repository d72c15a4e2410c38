// Stand-in for the game's FeatureConfiguration: the type of every feature's configuration.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
