// Stand-in for Minecraft's Nameable; not part of the mod.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_();
}
