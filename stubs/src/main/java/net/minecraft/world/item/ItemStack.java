// Stand-in for Minecraft's ItemStack; not part of the mod.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == Items.AIR || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void m_41769_(int amount) { setCount(count + amount); }

    public void m_41774_(int amount) { m_41769_(-amount); }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public boolean m_41614_() { return m_41720_().isEdible(); }

    public FoodProperties getFoodProperties(LivingEntity entity) { return m_41720_().getFoodProperties(); }

    public ItemStack getCraftingRemainingItem() {
        Item remainder = m_41720_().getCraftingRemainingItem();
        return remainder == null ? f_41583_ : new ItemStack(remainder);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag getTag() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * Always the translated item name; Minecraft returns a custom name from the stack's display
     * tag first.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().getDescriptionId()); }

    /**
     * True for any Enchantments key; Minecraft also needs it to be a non-empty list.
     */
    public boolean m_41793_() { return tag != null && tag.contains("Enchantments"); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
