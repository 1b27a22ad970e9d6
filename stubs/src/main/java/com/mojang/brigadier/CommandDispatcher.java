// Stand-in for Brigadier's CommandDispatcher; not part of the mod.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT = "Incorrect argument for command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        // Each argument must be a single word here, since input is split on single spaces and the
        // first child that parses wins; Brigadier lets argument types read across spaces and keeps
        // the best parse.
        String[] words = input.split(" ", -1);
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            boolean literal = node.getChild(word) instanceof LiteralCommandNode;
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            int errors = 0;
            for (CommandNode<S> child : node.getChildren()) {
                if (word.isEmpty() || !child.canUse(source)) continue;
                if (child instanceof LiteralCommandNode) {
                    if (child.getName().equals(word)) next = child;
                } else if (!literal && child instanceof ArgumentCommandNode<S, ?> argument) {
                    try {
                        StringReader reader = new StringReader(word);
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead())
                            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                        arguments.put(argument.getName(), value);
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                        errors++;
                    }
                }
                if (next != null) break;
            }
            if (next == null) throw errors == 1 ? error : new CommandSyntaxException(i == 0 ? UNKNOWN : INCORRECT);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
