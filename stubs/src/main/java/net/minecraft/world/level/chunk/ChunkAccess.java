// Stand-in for the game's ChunkAccess: the blocks of one chunk, from the world's floor to its top.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final int minY;
    private final int height;
    private final BlockState[] states;

    public ChunkAccess(int minY, int height) {
        this.minY = minY;
        this.height = height;
        this.states = new BlockState[16 * 16 * height];
    }

    /** The index of the position in states, or -1 above or below the world. */
    private int index(BlockPos pos) {
        int y = pos.getY() - minY;
        return y < 0 || y >= height ? -1 : (y * 16 + (pos.getZ() & 15)) * 16 + (pos.getX() & 15);
    }

    public BlockState getBlockState(BlockPos pos) {
        int index = index(pos);
        BlockState state = index < 0 ? null : states[index];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public boolean setBlockState(BlockPos pos, BlockState state) {
        int index = index(pos);
        if (index < 0) {
            return false;
        }
        states[index] = state;
        return true;
    }

    /** One above the column's highest block that is not air; the floor where the column is empty. */
    public int getHeight(int x, int z) {
        for (int y = minY + height - 1; y >= minY; y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return minY;
    }
}
