// Stand-in for MCA's InteractScreen; not part of the mod.
package forge.net.mca.client.gui;

import java.util.Locale;

import forge.net.mca.entity.VillagerLike;
import forge.net.mca.entity.ai.relationship.CompassionateEntity;
import forge.net.mca.entity.ai.relationship.RelationshipState;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class InteractScreen extends AbstractDynamicScreen {
    private final VillagerLike<?> villager;
    private RelationshipState marriageState;
    private Component spouse;

    public InteractScreen(VillagerLike<?> villager) {
        super(Component.m_237113_("Interact"));
        this.villager = villager;
        setIcon("married", 10, 30);
        setIcon("gift", 10, 60);
    }

    // Sent by the server with the villager's relationship (MCA's GetInteractDataResponse).
    public void setSpouse(RelationshipState state, String name) {
        this.marriageState = state;
        this.spouse = Component.m_237113_(name == null ? "" : name);
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawTextPopups(context);
    }

    /**
     * Only the marriage and gift popups are drawn here; MCA's screen draws popups for further
     * icons as well.
     */
    private void drawTextPopups(GuiGraphics context) {
        if (marriageState != null && villager instanceof CompassionateEntity) {
            drawHoveringIconText(context, Component.m_237110_("gui.interact.label."
                    + marriageState.base().getIcon().toLowerCase(Locale.ROOT), spouse), "married");
        }
        drawHoveringIconText(context, Component.m_237115_("gui.interact.label.giveGift"), "gift");
    }
}
