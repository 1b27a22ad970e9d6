// Stand-in for Minecraft's ComponentContents; not part of the mod.
package net.minecraft.network.chat;

public interface ComponentContents {
    String resolve();
}
