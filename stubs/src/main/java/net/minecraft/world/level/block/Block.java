// Stand-in for the game's Block: a kind of block, with its fluid and block tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;

    private final String name;
    private final BlockState defaultState;

    @SafeVarargs
    public Block(String name, boolean fluid, TagKey<Block>... tags) {
        this.name = name;
        this.defaultState = new BlockState(this, fluid, Set.of(tags));
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
