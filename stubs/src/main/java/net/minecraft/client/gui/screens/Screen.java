// Stand-in for Minecraft's Screen; not part of the mod.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;

    protected Screen(Component title) { this.title = title; }

    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {}
}
