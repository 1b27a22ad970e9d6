/*
 * Wraps the hover text of the married icon on MCA's interact screen. Each drawHoveringIconText
 * call in drawTextPopups is routed here. For the married key with a villager spouse, the text is
 * combined with a wedding date held client-side by ModAttachments. The original draw call then
 * runs with the text, replaced or not.
 */
package net.cylatra.mcafamilylife.mixin.client;

import forge.net.mca.client.gui.AbstractDynamicScreen;
import forge.net.mca.client.gui.InteractScreen;
import forge.net.mca.entity.VillagerLike;
import forge.net.mca.entity.ai.relationship.RelationshipState;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.cylatra.mcafamilylife.ModAttachments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Adds the wedding date to the {@code married} icon popup when the villager is married to a villager and the client
 * knows the date.
 */
@Mixin(value = InteractScreen.class, remap = false)
public abstract class InteractScreenMixin extends AbstractDynamicScreen {

    /**
     * Shadows the screen's villager so the redirect can reach its entity.
     */
    @Shadow
    @Final
    private VillagerLike<?> villager;

    /**
     * Checked for null before use.
     */
    @Shadow
    private RelationshipState marriageState;

    private InteractScreenMixin(Component title) {
        super(title);
    }

    @Redirect(method = "drawTextPopups",
            at = @At(value = "INVOKE",
                    target = "Lforge/net/mca/client/gui/InteractScreen;drawHoveringIconText(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/network/chat/Component;Ljava/lang/String;)V"))
    private void mcafamilylife$weddingDate(InteractScreen screen, GuiGraphics context, Component text, String key) {
        // Other icons, and marriages to players, pass through unchanged.
        if ("married".equals(key) && marriageState != null
                && marriageState.base() == RelationshipState.MARRIED_TO_VILLAGER) {
            Component date = ModAttachments.clientWeddingDate(villager.asEntity());
            // Null means no date is known for this entity, so the plain text is kept.
            if (date != null) {
                // The original text and the date become the two arguments of the translation key,
                // so the translation decides how they are laid out.
                text = Component.m_237110_("gui.mcafamilylife.weddingDate", text, date);
            }
        }
        // Called in every case, so the popup is always drawn.
        drawHoveringIconText(context, text, key);
    }
}
