// Stand-in for the game's Blocks: the blocks of the stand-in world and the ores that the mod places.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

/**
 * Only these blocks exist, built directly with a name, a fluid flag and sometimes a tag, unlike
 * the game's Blocks, which holds far more and registers each one.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block WATER = new Block("water", true);
    public static final Block STONE = new Block("stone", false, BlockTags.STONE_ORE_REPLACEABLES);
    public static final Block DEEPSLATE = new Block("deepslate", false, BlockTags.DEEPSLATE_ORE_REPLACEABLES);
    public static final Block BEDROCK = new Block("bedrock", false);
    public static final Block DIRT = new Block("dirt", false);
    public static final Block GRASS_BLOCK = new Block("grass_block", false);
    public static final Block COAL_ORE = new Block("coal_ore", false);
    public static final Block DEEPSLATE_COAL_ORE = new Block("deepslate_coal_ore", false);
    public static final Block IRON_ORE = new Block("iron_ore", false);
    public static final Block DEEPSLATE_IRON_ORE = new Block("deepslate_iron_ore", false);
    public static final Block COPPER_ORE = new Block("copper_ore", false);
    public static final Block DEEPSLATE_COPPER_ORE = new Block("deepslate_copper_ore", false);
    public static final Block GOLD_ORE = new Block("gold_ore", false);
    public static final Block DEEPSLATE_GOLD_ORE = new Block("deepslate_gold_ore", false);
    public static final Block REDSTONE_ORE = new Block("redstone_ore", false);
    public static final Block DEEPSLATE_REDSTONE_ORE = new Block("deepslate_redstone_ore", false);
    public static final Block LAPIS_ORE = new Block("lapis_ore", false);
    public static final Block DEEPSLATE_LAPIS_ORE = new Block("deepslate_lapis_ore", false);
    public static final Block DIAMOND_ORE = new Block("diamond_ore", false);
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block("deepslate_diamond_ore", false);
    public static final Block EMERALD_ORE = new Block("emerald_ore", false);
    public static final Block DEEPSLATE_EMERALD_ORE = new Block("deepslate_emerald_ore", false);

    private Blocks() {
    }
}
