// Stand-in for the game's BlockState: a block as it stands in the world.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

/**
 * Only Blocks.AIR counts as air here; in the game cave and void air do too.
 */
public final class BlockState {
    private final Block block;
    private final FluidState fluidState;
    private final Set<TagKey<Block>> tags;

    public BlockState(Block block, boolean fluid, Set<TagKey<Block>> tags) {
        this.block = block;
        this.fluidState = new FluidState(!fluid);
        this.tags = tags;
    }

    public boolean is(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public FluidState getFluidState() {
        return fluidState;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
