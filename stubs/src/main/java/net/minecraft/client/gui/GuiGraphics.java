// Stand-in for Minecraft's GuiGraphics: records the tooltips drawn; not part of the mod.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<Component> tooltips = new ArrayList<>();

    public void renderTooltip(Component text, int x, int y) { tooltips.add(text); }
}
