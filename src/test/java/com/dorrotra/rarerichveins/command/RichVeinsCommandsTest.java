/*
 * Drives the richveins command tree through the shared server's dispatcher. Each feedback message
 * is recorded as a string prefixed + for success or - for failure, so assertions compare whole
 * transcripts in order. One server serves every test, so each test writes or loads the config it
 * needs before running commands rather than relying on an earlier test. Refusals that a command
 * reports itself return 0 and add a failure line. Permission and debug gating instead make the
 * dispatcher throw CommandSyntaxException, and nothing is recorded.
 */
package com.dorrotra.rarerichveins.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrotra.rarerichveins.TestServer;
import com.dorrotra.rarerichveins.config.ConfigCodec;
import com.dorrotra.rarerichveins.config.ConfigManager;
import com.dorrotra.rarerichveins.config.OreType;
import com.dorrotra.rarerichveins.config.RichVeinsConfig;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.Main;
import net.minecraft.server.permissions.PermissionSet;
import org.junit.jupiter.api.Test;

class RichVeinsCommandsTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> feedback = new ArrayList<>();
    /**
     * Kept so a test can inspect the styling and click event of the latest message, which the
     * plain strings lose.
     */
    private MutableComponent lastMessage;

    /** Runs the command as an operator of the given level; feedback lines start with + or -. */
    private int run(String command, int permissionLevel) throws Exception {
        // The shared server keeps its registrations and level between tests; only the config is
        // set by each test.
        Main server = TestServer.shared();
        // Returns the command's own int result. A line the dispatcher cannot match, or a failed
        // requirement, throws instead of returning.
        return server.dispatcher.execute(command, server.source(new PermissionSet(permissionLevel), (message, success) -> {
            feedback.add((success ? "+" : "-") + message.getString());
            // The cast assumes the feedback component is a MutableComponent; any other Component
            // type would throw ClassCastException here.
            lastMessage = (MutableComponent) message;
        }));
    }

    @Test
    void infoListsTheEnabledOres() throws Exception {
        TestServer.config(true, 1.0, false, "minecraft:overworld");
        run("richveins info", 4);
        // The ore list follows OreType's declaration order, and the version text is part of the
        // exact match, so a change to either breaks this line.
        assertEquals(List.of("+Rare Rich Veins 1.1.0 | Minecraft 26.2 | NeoForge | enabled ores: coal, iron, copper, gold, "
                + "redstone, lapis, diamond, emerald | debug: false | master enabled: true"), feedback);

        // Turns every ore off by replacing each "enabled": true. The "masterEnabled" key has no
        // quote right before "enabled", so it does not match and stays true.
        Files.writeString(TestServer.CONFIG, ConfigCodec.toJson(RichVeinsConfig.defaults()).replace("\"enabled\": true", "\"enabled\": false"));
        run("richveins reload", 4);
        // Drops the reload messages so that get(0) is the info line.
        feedback.clear();
        run("richveins info", 4);
        assertTrue(feedback.get(0).contains("enabled ores: none |"), feedback.toString());
    }

    @Test
    void reloadCountsTheCorrectionsThenWarnsOfTheRestart() throws Exception {
        // Makes sure the server exists before the bad file is written, so the corrections counted
        // are those made by reload.
        TestServer.shared();
        Files.writeString(TestServer.CONFIG, ConfigCodec.toJson(RichVeinsConfig.defaults())
                .replace("\"globalGenerationMultiplier\": 1.0", "\"globalGenerationMultiplier\": -3.0")
                .replace("\"minimumSpacingBlocks\": 192", "\"minimumSpacingBlocks\": -1"));
        // The -3.0 multiplier and -1 spacing make two corrections, yet reload still returns 1 for
        // success.
        assertEquals(1, run("richveins reload", 4));
        assertEquals(List.of("+Rare Rich Veins configuration reloaded; 2 setting(s) corrected.",
                "+Some changes take effect only after a restart."), feedback);
    }

    @Test
    void testRefusesUnknownOresADisabledModOtherDimensionsAndNoRoom() throws Exception {
        // Each refusal returns 0 and appends one failure line, in the order the final transcript
        // lists them.
        TestServer.config(true, 1.0, true, "minecraft:overworld");
        assertEquals(0, run("richveins test mithril", 4));
        TestServer.config(false, 1.0, true, "minecraft:overworld");
        assertEquals(0, run("richveins test coal", 4));
        // Every ore's dimension becomes the_nether, so the overworld, where the command runs, is
        // not allowed for coal.
        TestServer.config(true, 1.0, true, "minecraft:the_nether");
        assertEquals(0, run("richveins test coal", 4));
        // debugLogging must stay true or the test subcommand is refused outright. String.replace
        // changes every occurrence, so each ore whose defaults are 0 and 192 gets a 300 to 319
        // window with no stone.
        Files.writeString(TestServer.CONFIG, ConfigCodec.toJson(RichVeinsConfig.defaults())
                .replace("\"debugLogging\": false", "\"debugLogging\": true")
                .replace("\"minimumGenerationHeight\": 0,", "\"minimumGenerationHeight\": 300,")
                .replace("\"maximumGenerationHeight\": 192", "\"maximumGenerationHeight\": 319"));
        // Loads directly instead of through /richveins reload, so no reload lines join the
        // transcript.
        ConfigManager.load();
        assertEquals(0, run("richveins test coal", 4));
        assertEquals(List.of("-Unknown ore: mithril", "-Rare Rich Veins is disabled by masterEnabled.",
                "-Dimension minecraft:overworld is not allowed for coal.",
                "-No valid underground stone was found nearby. Move to another Overworld area and try again."), feedback);
    }

    @Test
    void testPlacesADepositAndSuggestsTheTeleport() throws Exception {
        TestServer.config(true, 1.0, true, "minecraft:overworld");
        // The id is typed as Diamond but reported as diamond, so ore lookup here accepts mixed
        // case.
        assertEquals(1, run("richveins test Diamond", 4));
        // Captures the block count and the start's x, y and z; coordinates may be negative.
        Matcher placed = Pattern.compile("\\+Placed (\\d+) diamond ore blocks starting at \\[(-?\\d+), (-?\\d+), (-?\\d+)]\\. "
                + "Click the coordinates to teleport\\.").matcher(feedback.get(0));
        assertTrue(placed.matches(), feedback.get(0));
        int count = Integer.parseInt(placed.group(1));
        // The count must fall within diamond's default size range, both ends included.
        assertTrue(count >= OreType.DIAMOND.defaultMinSize() && count <= OreType.DIAMOND.defaultMaxSize(), placed.group(1));
        // The coordinates are the first sibling of the message. Clicking them only suggests the
        // /tp command for the player to edit or send; it does not run it.
        ClickEvent click = ((MutableComponent) lastMessage.getSiblings().get(0)).getStyle().clickEvent();
        assertEquals(new ClickEvent.SuggestCommand("/tp @s " + placed.group(2) + " " + placed.group(3) + " " + placed.group(4)), click);
        BlockPos start = new BlockPos(Integer.parseInt(placed.group(2)), Integer.parseInt(placed.group(3)), Integer.parseInt(placed.group(4)));
        // Both the plain and the deepslate variant end with diamond_ore, so either host passes.
        assertTrue(TestServer.shared().level.getBlockState(start).toString().endsWith("diamond_ore"));
    }

    @Test
    void testNeedsDebugLoggingAndOperatorsAndSuggestsTheOreIds() throws Exception {
        TestServer.config(true, 1.0, true, "minecraft:overworld");
        Main server = TestServer.shared();
        PermissionSet operator = new PermissionSet(4);
        // With nothing typed after the space, every ore id is suggested, in OreType declaration
        // order.
        assertEquals(Arrays.stream(OreType.values()).map(OreType::id).toList(),
                server.dispatcher.getCompletionSuggestions("richveins test ", server.source(operator, (message, success) -> { })));
        // Level 0 fails a requirement on this path, so the dispatcher finds no matching node and
        // throws before any feedback.
        assertThrows(CommandSyntaxException.class, () -> run("richveins info", 0));

        TestServer.config(true, 1.0, false, "minecraft:overworld");
        // With debug logging off, test is refused at parse time rather than with a failure
        // message, and the next check shows it is not even suggested.
        assertThrows(CommandSyntaxException.class, () -> run("richveins test coal", 4));
        assertFalse(server.dispatcher.getCompletionSuggestions("richveins ", server.source(operator, (message, success) -> { }))
                .contains("test"));
        // Every refusal in this test was an exception, so no feedback was recorded.
        assertTrue(feedback.isEmpty());
    }
}
