// Stand-in for Minecraft's HopperBlockEntity; not part of the mod.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class HopperBlockEntity {
    /**
     * Ignores side, unlike Minecraft's sided-slot checks.
     */
    public static ItemStack m_59326_(Container source, Container destination, ItemStack stack, Direction side) {
        ItemStack rest = Container.insert(destination, stack);
        if (rest.m_41613_() != stack.m_41613_()) destination.m_6596_();
        return rest;
    }
}
