// Stand-in for Brigadier's CommandDispatcher: runs typed lines through the command tree and lists
// suggestions for a partial line. Words are separated by spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /** A command registered again under the same name replaces the earlier one. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier instead merges a command with the same name into the existing node, adding its
        // children and command.
        root.getArguments().removeIf(node -> node.getName().equals(command.getName()));
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, source, arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input.strip());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last, partial word of the input; none where the words before it fail. */
    public List<String> getCompletionSuggestions(String input, S source) {
        int split = input.lastIndexOf(' ');
        String partial = input.substring(split + 1);
        Map<String, Object> arguments = new HashMap<>();
        List<String> suggestions = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = split < 0 ? root : walk(input.substring(0, split), source, arguments);
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.getRequirement().test(source)) {
                    for (String suggestion : child.listSuggestions(context)) {
                        if (suggestion.startsWith(partial)) {
                            suggestions.add(suggestion);
                        }
                    }
                }
            }
        } catch (CommandSyntaxException exception) {
            return List.of();
        }
        return suggestions;
    }

    private ArgumentBuilder<S, ?> walk(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        // Runs of spaces count as one here; Brigadier expects exactly one space between arguments.
        for (String word : input.strip().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                // The first child that reads the word wins, without backtracking; Brigadier tries
                // literal children first and keeps the best parse.
                Object value = child.getRequirement().test(source) ? child.parse(word) : null;
                if (value != null) {
                    arguments.put(child.getName(), value);
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown command at '" + word + "': " + input.strip());
            }
            node = next;
        }
        return node;
    }
}
