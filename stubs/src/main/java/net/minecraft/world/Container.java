// Stand-in for Minecraft's Container; not part of the mod.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * Has a default body here; vanilla declares this method abstract.
     */
    default ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41777_();
        taken.setCount(Math.min(amount, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        if (stack.m_41619_()) setItem(slot, ItemStack.f_41583_);
        return taken;
    }

    /**
     * A do-nothing default; vanilla declares this method abstract.
     */
    default void m_6596_() {}

    /**
     * No counterpart on vanilla's Container.
     */
    static ItemStack insert(Container container, ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (int pass = 0; pass < 2 && !rest.m_41619_(); pass++) {
            for (int i = 0; i < container.m_6643_() && !rest.m_41619_(); i++) {
                ItemStack slot = container.m_8020_(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, rest)) {
                    int moved = Math.min(rest.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    slot.m_41769_(moved);
                    rest.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    ItemStack placed = rest.m_41777_();
                    placed.setCount(Math.min(rest.m_41613_(), rest.m_41741_()));
                    container.setItem(i, placed);
                    rest.m_41774_(placed.m_41613_());
                }
            }
        }
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }
}
