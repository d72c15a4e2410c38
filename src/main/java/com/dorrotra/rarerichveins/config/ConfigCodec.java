/*
 * Converts RichVeinsConfig to and from pretty-printed JSON through one shared Gson instance. A
 * pair of adapters registered for the ore map's exact generic type turns it into an object keyed
 * by each OreType's id. Writing walks the enum, so key order never depends on the map. Reading
 * builds an EnumMap and hands each value back to Gson's default mapping for OreSettings.
 */
package com.dorrotra.rarerichveins.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads and writes the config file as pretty JSON. The keys under "ores" are the OreType ids both
 * ways; unknown keys are dropped.
 */
public final class ConfigCodec {
    /**
     * Captures the full generic type so both adapters apply only to values declared as exactly
     * Map<OreType, OreSettings>; other maps keep Gson's default handling.
     */
    private static final Type ORE_MAP = new TypeToken<Map<OreType, OreSettings>>() {
    }.getType();
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(ORE_MAP, (JsonSerializer<Map<OreType, OreSettings>>) (ores, type, context) -> {
                JsonObject object = new JsonObject();
                // Walking OreType.values() rather than the map puts keys in enum declaration
                // order, so equal configs give identical text. An ore missing from the map is left
                // out rather than written as null.
                for (OreType oreType : OreType.values()) {
                    if (ores.containsKey(oreType)) {
                        object.add(oreType.id(), context.serialize(ores.get(oreType)));
                    }
                }
                return object;
            })
            .registerTypeAdapter(ORE_MAP, (JsonDeserializer<Map<OreType, OreSettings>>) (json, type, context) -> {
                Map<OreType, OreSettings> ores = new EnumMap<>(OreType.class);
                // Keys that byId cannot resolve are skipped, so such ores are absent from the
                // result rather than failing the whole read.
                json.getAsJsonObject().entrySet().forEach(entry -> OreType.byId(entry.getKey()).ifPresent(
                        oreType -> ores.put(oreType, context.deserialize(entry.getValue(), OreSettings.class))));
                return ores;
            })
            .create();

    private ConfigCodec() {
    }

    public static String toJson(RichVeinsConfig config) {
        return GSON.toJson(config);
    }

    /**
     * Text that is not valid JSON makes Gson throw its unchecked JsonSyntaxException, which
     * callers of this method must be ready for.
     */
    public static RichVeinsConfig fromJson(String json) {
        return GSON.fromJson(json, RichVeinsConfig.class);
    }
}
