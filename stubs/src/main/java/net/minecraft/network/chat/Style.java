// Stand-in for Minecraft's Style (colour only); not part of the mod.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public ChatFormatting getColor() { return color; }

    public Style withColor(ChatFormatting color) { return new Style(color); }

    public Style applyFormat(ChatFormatting format) {
        return format == ChatFormatting.RESET ? EMPTY : format.isColor() ? withColor(format) : this;
    }
}
