// Stand-in for Minecraft's BehaviorUtils; not part of the mod.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class BehaviorUtils {
    public static void m_22613_(LivingEntity thrower, ItemStack stack, Vec3 target) {
        // Drops the item at the target, not thrown from the thrower.
        thrower.m_9236_().addFreshEntity(new ItemEntity(thrower.m_9236_(), target.f_82479_, target.y, target.f_82481_, stack));
    }
}
