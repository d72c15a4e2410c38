// Stand-in for Brigadier's ArgumentType: reads an argument's value from one typed word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** The value, or null when the word is not one. */
    T parse(String word);
}
