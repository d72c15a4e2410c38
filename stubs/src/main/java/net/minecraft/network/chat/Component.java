// Stand-in for the game's Component: chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
    /** The text as a reader sees it, translations and appended parts included. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
