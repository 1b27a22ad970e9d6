// Stand-in for Brigadier's CommandSyntaxException; not part of the mod.
package com.mojang.brigadier.exceptions;

/** A command that cannot be parsed or run; getMessage() is the text shown to the player. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }

    public static CommandSyntaxException create(String message) {
        return new CommandSyntaxException(message);
    }
}
