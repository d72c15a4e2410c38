// Stand-in for the game's Registries: the keys of the registries that the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class Registries {
    public static final ResourceKey<Registry<Feature<?>>> FEATURE =
            new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "worldgen/feature"));

    private Registries() {
    }
}
