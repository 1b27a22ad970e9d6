// Stand-in for Forge's PlayerInteractEvent; not part of the mod.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;

// Flattened: both kinds of click here are on an entity.
public class PlayerInteractEvent extends LivingEvent {
    private final InteractionHand hand;
    private final Entity target;

    PlayerInteractEvent(Player player, InteractionHand hand, Entity target) {
        super(player);
        this.hand = hand;
        this.target = target;
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    public InteractionHand getHand() {
        return hand;
    }

    public Entity getTarget() {
        return target;
    }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target);
        }
    }

    // A right click at a point on an entity; fired before EntityInteract.
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) {
            super(player, hand, target);
        }
    }
}
