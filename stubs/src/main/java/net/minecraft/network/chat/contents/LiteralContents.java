// Stand-in for Minecraft's LiteralContents; not part of the mod.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
    @Override
    public String resolve() { return text; }
}
