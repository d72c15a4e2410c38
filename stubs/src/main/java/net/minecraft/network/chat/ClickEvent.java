// Stand-in for the game's ClickEvent: what clicking chat text does.
package net.minecraft.network.chat;

public interface ClickEvent {
    /** Puts the command into the reader's chat line. */
    record SuggestCommand(String command) implements ClickEvent {
    }
}
