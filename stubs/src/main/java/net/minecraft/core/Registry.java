// Stand-in for the game's Registry: the entries of one kind, by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public void register(Identifier id, T value) {
        entries.put(id, value);
    }

    /** The entry, or null when none has that id. */
    public T getValue(Identifier id) {
        return entries.get(id);
    }
}
