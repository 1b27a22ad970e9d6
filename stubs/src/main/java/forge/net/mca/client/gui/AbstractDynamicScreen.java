// Stand-in for MCA's AbstractDynamicScreen; not part of the mod.
package forge.net.mca.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Screens with named icons; a popup shows while the mouse is over its icon.
public abstract class AbstractDynamicScreen extends Screen {
    private final Map<String, int[]> icons = new HashMap<>();
    protected int mouseX;
    protected int mouseY;

    protected AbstractDynamicScreen(Component title) {
        super(title);
    }

    protected void setIcon(String key, int x, int y) {
        icons.put(key, new int[]{x, y});
    }

    // Top-left corner of an icon (tests), or null.
    public int[] iconPosition(String key) {
        return icons.get(key);
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        super.render(context, mouseX, mouseY, delta);
    }

    // An icon is 24 pixels wide: 16 at MCA's icon scale 1.5.
    protected void drawHoveringIconText(GuiGraphics context, Component text, String key) {
        int[] pos = icons.get(key);
        if (pos != null && mouseX >= pos[0] && mouseX < pos[0] + 24 && mouseY >= pos[1] && mouseY < pos[1] + 24) {
            context.renderTooltip(text, mouseX, mouseY);
        }
    }
}
