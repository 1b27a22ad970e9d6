// Stand-in for Minecraft's BaseContainerBlockEntity (27 slots); not part of the mod.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements net.minecraft.world.Container {
    /**
     * All subclasses get 27 slots here; in Minecraft each subclass holds its own items.
     */
    private final SimpleContainer items = new SimpleContainer(27);

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override
    public int m_6643_() { return items.m_6643_(); }

    @Override
    public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }
}
