// Stand-in for Minecraft's SimpleContainer; not part of the mod.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) { items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    /**
     * Unlike vanilla, does not cap the count at the stack limit or mark the container changed.
     */
    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public ItemStack m_19170_(Item item, int amount) {
        ItemStack taken = new ItemStack(item, 0);
        for (int i = items.size() - 1; i >= 0 && taken.m_41613_() < amount; i--) {
            if (items.get(i).m_150930_(item)) taken.m_41769_(m_7407_(i, amount - taken.m_41613_()).m_41613_());
        }
        return taken.m_41613_() > 0 ? taken : ItemStack.f_41583_;
    }

    public ItemStack m_19173_(ItemStack stack) { return Container.insert(this, stack); }
}
