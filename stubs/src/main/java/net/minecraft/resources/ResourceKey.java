// Stand-in for the game's ResourceKey: the id of a registry or of a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
