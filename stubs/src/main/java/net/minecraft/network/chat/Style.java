// Stand-in for Minecraft's Style (colour only); not part of the mod.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public ChatFormatting getColor() {
        return color;
    }

    public Style withColor(ChatFormatting color) {
        return new Style(color);
    }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    /** RESET clears; a colour replaces the colour; other formats are not kept by this stand-in. */
    public Style applyFormat(ChatFormatting format) {
        return format == ChatFormatting.RESET ? EMPTY : format.isColor() ? withColor(format) : this;
    }

    /** This style over {@code parent}: what this one sets wins. */
    public Style applyTo(Style parent) {
        return color != null ? this : parent;
    }
}
