/*
 * Tests deposit generation on real levels and the pure GenerationMath helpers for chance, spacing
 * and size. The world test scans the chunks around the origin for ore blocks and checks that a
 * second level from the same seed has the same ores. It then builds a level with the mod disabled
 * to see which block each ore replaced. The helper tests pin the rules: the clamped chance with
 * its strict comparison, the minimum chunk distance between anchors, and inclusive size bounds.
 */
package com.dorrotra.rarerichveins.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrotra.rarerichveins.TestServer;
import com.dorrotra.rarerichveins.config.OreType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RichDepositFeatureTest {
    private static ServerLevel world(Main server) {
        // Builds a new level on every call from the same seed and ore list, so two calls can be
        // compared block for block.
        return new ServerLevel(TestServer.SEED, server.undergroundOres);
    }

    /** The ore blocks of the chunks around spawn, by position. */
    private static Map<BlockPos, BlockState> ores(ServerLevel level) {
        Map<BlockPos, BlockState> ores = new HashMap<>();
        // x and z run from -32 to 31, the 4 by 4 chunks around the origin, at every height from
        // min to max Y inclusive.
        for (int x = -32; x < 32; x++) {
            for (int z = -32; z < 32; z++) {
                for (int y = level.getMinY(); y <= level.getMaxY(); y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    // The _ore suffix matches both the plain and the deepslate_ variants.
                    if (state.toString().endsWith("_ore")) {
                        ores.put(pos, state);
                    }
                }
            }
        }
        return ores;
    }

    @Test
    void sameSeedGivesSameDepositsInStoneAndDeepslateOnly() throws Exception {
        Main server = TestServer.shared();
        // A multiplier of 10 makes deposits common enough for this small area to hold over 100 ore
        // blocks.
        TestServer.config(true, 10.0, false, "minecraft:overworld");
        Map<BlockPos, BlockState> ores = ores(world(server));
        assertTrue(ores.size() > 100, "ore blocks: " + ores.size());
        // A second level with the same seed and config must hold the same ore at the same
        // positions.
        assertEquals(ores, ores(world(server)));

        // With masterEnabled false, the same terrain shows what each ore position held before a
        // deposit replaced it.
        TestServer.config(false, 10.0, false, "minecraft:overworld");
        ServerLevel terrain = world(server);
        assertTrue(ores(terrain).isEmpty());
        ores.forEach((pos, ore) -> {
            BlockState host = terrain.getBlockState(pos);
            // Strips the variant prefix and the suffix, so deepslate_iron_ore gives iron.
            OreType type = OreType.byId(ore.toString().replace("deepslate_", "").replace("_ore", "")).orElseThrow();
            // Compares by identity with the default states, so any other state, even a stone one,
            // fails.
            assertTrue(host == Blocks.STONE.defaultBlockState() || host == Blocks.DEEPSLATE.defaultBlockState(), host + " at " + pos);
            // A deepslate host must carry the deepslate_ variant, and a stone host the plain one.
            assertEquals(host == Blocks.DEEPSLATE.defaultBlockState(), ore.toString().startsWith("deepslate_"), ore + " at " + pos);
            // Every ore block must lie within its type's default height range, both ends included.
            assertTrue(pos.getY() >= type.defaultMinY() && pos.getY() <= type.defaultMaxY(), ore + " at " + pos);
        });
    }

    @Test
    void chanceIsClampedToTheUnitRange() {
        // Expects the chance times the multiplier, clamped to at most 1: 0.4 times 3.0 is 1.2,
        // which clamps to 1, so a roll of 0.999 passes.
        assertTrue(GenerationMath.passesChance(0.4, 3.0, 0.999));
        assertFalse(GenerationMath.passesChance(0.4, 3.0, 1.0));
        // -0.5 times 2.0 is -1, which clamps to 0, so even a roll of 0.0 fails.
        assertFalse(GenerationMath.passesChance(-0.5, 2.0, 0.0));
        // A negative roll fails although it is below the chance of 0.5.
        assertFalse(GenerationMath.passesChance(0.5, 1.0, -0.1));
        assertTrue(GenerationMath.passesChance(0.5, 1.0, 0.49));
        // A roll equal to the chance fails, so the comparison is strict.
        assertFalse(GenerationMath.passesChance(0.5, 1.0, 0.5));
    }

    @Test
    void noTwoAnchorsLieWithinTheSpacing() {
        List<BlockPos> anchors = new ArrayList<>();
        // The arguments are chunk coordinates, so this checks a 40 by 40 chunk grid.
        for (int x = 0; x < 40; x++) {
            for (int z = 0; z < 40; z++) {
                if (GenerationMath.isSpacingAnchor(TestServer.SEED, x, z, 40, OreType.DIAMOND.salt())) {
                    anchors.add(new BlockPos(x, 0, z));
                }
            }
        }
        assertFalse(anchors.isEmpty());
        // Takes the larger of the x and z gaps, so anchors must differ by more than 3 chunks on at
        // least one axis. a == b is true only when a position is compared with itself, since each
        // position is added once.
        for (BlockPos a : anchors) {
            for (BlockPos b : anchors) {
                // 40 blocks round up to 3 chunks.
                assertTrue(a == b || Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getZ() - b.getZ())) > 3, a + " and " + b);
            }
        }
        // Expects a spacing of 0 to put no restriction on a chunk.
        assertTrue(GenerationMath.isSpacingAnchor(TestServer.SEED, 5, 5, 0, OreType.DIAMOND.salt()));
    }

    @Test
    void sizesAreInclusive() {
        // Indexed by size, with slots 0 to 5. The range assert runs before the store, so a bad
        // size fails that assert instead of throwing an index error.
        boolean[] seen = new boolean[6];
        // Inputs from -10 to 10, negatives included, must all map into 3 to 5 and between them
        // reach all three sizes.
        for (int value = -10; value <= 10; value++) {
            int size = GenerationMath.inclusiveSize(3, 5, value);
            assertTrue(size >= 3 && size <= 5, "size " + size);
            seen[size] = true;
        }
        assertTrue(seen[3] && seen[4] && seen[5]);
        // A single-value range gives that value even for Integer.MIN_VALUE, whose absolute value
        // overflows in Java.
        assertEquals(7, GenerationMath.inclusiveSize(7, 7, Integer.MIN_VALUE));
    }
}
