// Stand-in for Minecraft's Player; not part of the mod.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    public enum Kind { SYSTEM, ACTION_BAR, CHAT }

    public record Message(Kind kind, Component text) {
        @Override
        public String toString() { return (kind == Kind.SYSTEM ? "" : "[" + kind + "] ") + text.getString(); }
    }

    private final Inventory inventory = new Inventory();
    private final List<Message> messages = new ArrayList<>();

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else super.setItemInHand(hand, stack);
    }

    /**
     * The randomly flag is ignored, unlike in Minecraft's drop.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) { return m_19983_(stack); }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(new Message(actionBar ? Kind.ACTION_BAR : Kind.SYSTEM, message));
    }

    public void sendSystemMessage(Component message) { m_5661_(message, false); }

    public void receiveChat(Component message) { messages.add(new Message(Kind.CHAT, message)); }

    public List<Message> messages() { return messages; }

    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        // Both Forge events are posted here, and either cancel gives FAIL; in Forge the specific
        // event comes from packet handling, and a cancel gives the event's set result.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, hand, target, new Vec3(0, 1, 0)))
                || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target))) {
            return InteractionResult.FAIL;
        }
        return target.interact(this, hand);
    }
}
