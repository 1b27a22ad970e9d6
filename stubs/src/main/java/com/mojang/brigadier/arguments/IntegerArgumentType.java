// Stand-in for Brigadier's IntegerArgumentType; not part of the mod.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only a lower bound here; Brigadier's type also rejects values above a maximum.
 */
public record IntegerArgumentType(int minimum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, int.class);
    }

    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int result = reader.readInt();
        if (result < minimum) throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + result);
        return result;
    }
}
