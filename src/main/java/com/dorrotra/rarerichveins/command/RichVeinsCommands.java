/*
 * Builds the /richveins command tree, which only gamemaster-level sources can use. reload re-reads
 * the config file, info summarises the active settings, and test places one deposit of a chosen
 * ore near the caller. test carries a second requirement that reads debugLogging from
 * ConfigManager.get(), so its availability follows whatever config was last loaded. Each handler
 * returns 1 on success and 0 on failure as its Brigadier result.
 */
package com.dorrotra.rarerichveins.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.dorrotra.rarerichveins.RareRichVeins;
import com.dorrotra.rarerichveins.config.ConfigManager;
import com.dorrotra.rarerichveins.config.OreSettings;
import com.dorrotra.rarerichveins.config.OreType;
import com.dorrotra.rarerichveins.config.RichVeinsConfig;
import com.dorrotra.rarerichveins.worldgen.RichDepositFeature;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class RichVeinsCommands {
    private RichVeinsCommands() {
    }

    /**
     * Listener for RegisterCommandsEvent, hooked onto the NeoForge bus by the mod constructor.
     */
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("richveins")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("reload").executes(context -> reload(context.getSource())))
                .then(Commands.literal("info").executes(context -> info(context.getSource())));

        // The test subcommand is only available while debug logging is enabled
        LiteralArgumentBuilder<CommandSourceStack> testCommand = Commands.literal("test")
                .requires(source -> ConfigManager.get().debugLogging())
                .then(Commands.argument("ore", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Suggests every ore id in lowercase, but typed input such as DIAMOND
                            // also resolves, because OreType.byId lowercases it.
                            for (OreType type : OreType.values()) {
                                builder.suggest(type.id());
                            }
                            return builder.buildFuture();
                        })
                        .executes(context -> test(context.getSource(), StringArgumentType.getString(context, "ore"))));
        // test hangs under root, so a source must pass both the root permission check and the
        // debugLogging check.
        dispatcher.register(root.then(testCommand));
    }

    /**
     * Reports how many validation warnings the reload produced. The first message is broadcast to
     * other operators; the second reaches only the caller.
     */
    private static int reload(CommandSourceStack source) {
        int warningCount = ConfigManager.load().warnings().size();
        source.sendSuccess(
                () -> Component.translatable("commands.rare_rich_veins.reload", warningCount),
                true
        );
        source.sendSuccess(() -> Component.translatable("commands.rare_rich_veins.restart_warning"), false);
        return 1;
    }

    private static int info(CommandSourceStack source) {
        RichVeinsConfig config = ConfigManager.get();
        String enabledOres = Arrays.stream(OreType.values())
                .filter(type -> config.settings(type).enabled())
                .map(OreType::id)
                .collect(Collectors.joining(", "));
        // Joining an empty stream gives an empty string, so when no ore is enabled the message
        // shows "none" instead of a blank.
        if (enabledOres.isEmpty()) {
            enabledOres = "none";
        }
        // Copied into an effectively final local so the message lambda below can capture it.
        String finalEnabledOres = enabledOres;
        source.sendSuccess(
                () -> Component.literal("Rare Rich Veins " + RareRichVeins.VERSION
                        + " | Minecraft 26.2 | NeoForge | enabled ores: " + finalEnabledOres
                        + " | debug: " + config.debugLogging()
                        + " | master enabled: " + config.masterEnabled()),
                false
        );
        return 1;
    }

    /**
     * Checks run in a fixed order: a known ore id, the master switch, settings present, then the
     * current dimension allowed. The first failing check sends a message and returns 0 before
     * anything is generated.
     */
    private static int test(CommandSourceStack source, String oreId) {
        OreType ore = OreType.byId(oreId).orElse(null);
        if (ore == null) {
            source.sendFailure(Component.translatable("commands.rare_rich_veins.unknown_ore", oreId));
            return 0;
        }

        RichVeinsConfig config = ConfigManager.get();
        OreSettings settings = config.settings(ore);
        if (!config.masterEnabled()) {
            source.sendFailure(Component.literal("Rare Rich Veins is disabled by masterEnabled."));
            return 0;
        }
        // Guards against a config whose ore map has no entry for this type.
        if (settings == null) {
            source.sendFailure(Component.literal(ore.id() + " is missing from rare_rich_veins.json."));
            return 0;
        }
        // The dimension id is namespace:path text, e.g. minecraft:overworld, and must exactly
        // equal one of the configured strings.
        String dimension = source.getLevel().dimension().identifier().toString();
        if (!settings.allowedDimensions().contains(dimension)) {
            source.sendFailure(Component.literal("Dimension " + dimension + " is not allowed for "
                    + ore.id() + "."));
            return 0;
        }

        // BlockPos.containing floors each coordinate, e.g. a caller at x -3.5 gives x -4.
        BlockPos origin = BlockPos.containing(source.getPosition());

        // The result carries the number of blocks placed and the position generation started from.
        RichDepositFeature.TestResult result = RichDepositFeature.generateTestWithLocation(
                source.getLevel(),
                origin,
                ore
        );
        int placed = result.placed();

        // A count of zero is reported as no usable stone; start is only read in the success
        // branch.
        if (placed == 0) {
            source.sendFailure(Component.literal(
                    "No valid underground stone was found nearby. Move to another Overworld area and try again."));
        } else {
            BlockPos start = result.start();

            // Uses the integer start coordinates, e.g. start (12, -40, 300) gives "/tp @s 12 -40
            // 300".
            String teleportCommand = "/tp @s "
                    + start.getX() + " "
                    + start.getY() + " "
                    + start.getZ();

            // SuggestCommand only fills the chat box, so the player still has to send the
            // teleport.
            MutableComponent coordinates =
                    Component.literal("[" + start.getX() + ", " + start.getY() + ", " + start.getZ() + "]")
                            .withStyle(style -> style
                                    .withColor(ChatFormatting.YELLOW)
                                    .withUnderlined(true)
                                    .withClickEvent(new ClickEvent.SuggestCommand(teleportCommand))
                                    .withHoverEvent(new HoverEvent.ShowText(
                                            Component.literal("Click to fill teleport command")
                                    ))
                            );

            MutableComponent message = Component.literal(
                            "Placed " + placed + " " + ore.id() + " ore blocks starting at "
                    )
                    .append(coordinates)
                    .append(Component.literal(". Click the coordinates to teleport."));

            source.sendSuccess(
                    () -> message,
                    false
            );
        }

        // Returns 1 only when at least one block was placed, matching which message was sent.
        return placed > 0 ? 1 : 0;
    }
}
