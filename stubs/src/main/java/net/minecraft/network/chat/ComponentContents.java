// Stand-in for Minecraft's ComponentContents; not part of the mod.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The text this part shows, resolved through the current language. */
    String resolve();
}
