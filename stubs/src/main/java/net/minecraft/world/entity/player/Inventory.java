// Stand-in for Minecraft's Inventory (36 slots); not part of the mod.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public int selected;

    public Inventory() { super(36); }

    public ItemStack getSelected() { return m_8020_(selected); }

    public boolean m_36054_(ItemStack stack) {
        ItemStack rest = m_19173_(stack);
        stack.setCount(rest.m_41613_());
        return stack.m_41619_();
    }
}
