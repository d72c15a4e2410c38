// The server stand-in: the host's part of the game's dedicated server with NeoForge, and no more.
// Started in a folder whose mods/ holds the mod jars, with a world seed: it constructs each jar's @Mod
// class with a mod bus, posts the registration, reads the lang files and the worldgen data, generates
// the overworld's spawn chunks, posts RegisterCommandsEvent, then runs console lines as the console.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final int SPAWN_CHUNK_RADIUS = 2;

    public final Registry<Feature<?>> features = new Registry<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** The features of step underground_ores, as the biome modifiers list them. */
    public final List<BiConsumer<WorldGenLevel, BlockPos>> undergroundOres = new ArrayList<>();
    public final ServerLevel level;
    private final Vec3 spawn;

    /** Starts the server on the given mod jars, or mod class folders. */
    public Main(long seed, List<Path> mods) throws Exception {
        List<Path> roots = new ArrayList<>();
        List<URL> urls = new ArrayList<>();
        for (Path mod : mods) {
            roots.add(Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(mod).getPath("/"));
            urls.add(mod.toUri().toURL());
        }
        ClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), Main.class.getClassLoader());
        IEventBus modBus = BusBuilder.builder().build();
        for (Path root : roots) {
            constructMods(root, loader, modBus);
        }
        // Posts RegisterEvent for the feature registry alone, while NeoForge fires one for each
        // registry.
        modBus.post(new RegisterEvent(Registries.FEATURE, features));
        for (Path root : roots) {
            for (Path file : files(root, "assets")) {
                if (file.endsWith("lang/en_us.json")) {
                    Language.load(json(file));
                }
            }
            for (Path file : files(root, "data")) {
                if (file.getParent().endsWith("neoforge/biome_modifier")) {
                    addFeatures(roots, json(file));
                }
            }
        }
        level = new ServerLevel(seed, undergroundOres);
        for (int x = -SPAWN_CHUNK_RADIUS; x <= SPAWN_CHUNK_RADIUS; x++) {
            for (int z = -SPAWN_CHUNK_RADIUS; z <= SPAWN_CHUNK_RADIUS; z++) {
                level.getChunk(x, z);
            }
        }
        spawn = new Vec3(0.5, level.getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0), 0.5);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        List<Path> jars;
        try (Stream<Path> files = Files.list(Path.of("mods"))) {
            jars = files.filter(file -> file.toString().endsWith(".jar")).sorted().toList();
        }
        long seed = args.length > 0 ? Long.parseLong(args[0]) : new Random().nextLong();
        Main server = new Main(seed, jars);
        CommandSourceStack console = server.source(new PermissionSet(4),
                (message, success) -> System.out.println(message.getString()));
        System.out.println("Ready: seed " + seed + ", spawn " + BlockPos.containing(server.spawn)
                + ". Type a command, a partial one and TAB for suggestions, or stop.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.strip().equals("stop"); line = input.readLine()) {
            String command = line.stripLeading();
            command = command.startsWith("/") ? command.substring(1) : command;
            if (command.endsWith("\t")) {
                String partial = command.substring(0, command.length() - 1);
                System.out.println(String.join(" ", server.dispatcher.getCompletionSuggestions(partial, console)));
            } else if (!command.isBlank()) {
                try {
                    server.dispatcher.execute(command, console);
                } catch (CommandSyntaxException exception) {
                    System.out.println(exception.getMessage());
                }
            }
        }
    }

    /** A command source at the spawn position in the overworld. */
    public CommandSourceStack source(PermissionSet permissions, BiConsumer<Component, Boolean> output) {
        return new CommandSourceStack(permissions, level, spawn, output);
    }

    /** Constructs the classes annotated @Mod with a mod id of the root's neoforge.mods.toml. */
    private static void constructMods(Path root, ClassLoader loader, IEventBus modBus) throws Exception {
        Set<String> modIds = new HashSet<>();
        String section = "";
        for (String line : Files.readAllLines(root.resolve("META-INF/neoforge.mods.toml"))) {
            String entry = line.strip();
            Matcher modId = MOD_ID.matcher(entry);
            if (entry.startsWith("[")) {
                section = entry;
            } else if (section.equals("[[mods]]") && modId.matches()) {
                modIds.add(modId.group(1));
            }
        }
        for (Path file : files(root, "")) {
            String name = root.relativize(file).toString();
            if (name.endsWith(".class")) {
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) {
                    // Needs a public constructor taking just an IEventBus, while NeoForge also
                    // accepts constructors with a ModContainer or Dist parameter, or with none.
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                }
            }
        }
    }

    /** Resolves an add_features biome modifier of step underground_ores into configured features. */
    private void addFeatures(List<Path> roots, JsonObject modifier) throws IOException {
        // Skips every other modifier type and step and never reads the biomes field, so a kept
        // modifier reaches every chunk, while NeoForge applies add_features at any step, to the
        // listed biomes only.
        if (!modifier.get("type").getAsString().equals("neoforge:add_features")
                || !modifier.get("step").getAsString().equals("underground_ores")) {
            return;
        }
        JsonElement listed = modifier.get("features");
        for (JsonElement id : listed.isJsonArray() ? listed.getAsJsonArray().asList() : List.of(listed)) {
            // Reads only the placed feature's feature field, so its placement modifiers are never
            // run, while the game runs them to choose the count and positions.
            String configuredId = data(roots, id.getAsString(), "placed_feature").get("feature").getAsString();
            JsonObject configured = data(roots, configuredId, "configured_feature");
            Feature<?> feature = features.getValue(Identifier.parse(configured.get("type").getAsString()));
            if (feature == null) {
                throw new IllegalStateException("Unknown feature type in " + configuredId);
            }
            undergroundOres.add(configure(feature, configured.get("config")));
        }
    }

    private static <FC extends FeatureConfiguration> BiConsumer<WorldGenLevel, BlockPos> configure(Feature<FC> feature, JsonElement config) {
        FC decoded = feature.configCodec().decode(config);
        return (region, origin) -> feature.place(new FeaturePlaceContext<>(region, origin, decoded));
    }

    private static JsonObject data(List<Path> roots, String id, String kind) throws IOException {
        Identifier key = Identifier.parse(id);
        for (Path root : roots) {
            Path file = root.resolve("data/" + key.namespace() + "/worldgen/" + kind + "/" + key.path() + ".json");
            if (Files.exists(file)) {
                return json(file);
            }
        }
        throw new NoSuchFileException("worldgen/" + kind + " " + id);
    }

    private static List<Path> files(Path root, String folder) throws IOException {
        Path start = root.resolve(folder);
        if (!Files.isDirectory(start)) {
            return List.of();
        }
        try (Stream<Path> walk = Files.walk(start)) {
            return walk.filter(Files::isRegularFile).sorted().toList();
        }
    }

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
