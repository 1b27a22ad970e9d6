// Stand-in for Minecraft's ChestBlockEntity; not part of the mod.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BaseContainerBlockEntity {
    private int openCount;

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id != 1) return false;
        openCount = param;
        return true;
    }

    /**
     * The value jumps between 0 and 1; Minecraft interpolates the lid.
     */
    public float getOpenNess(float partialTicks) { return openCount > 0 ? 1.0F : 0.0F; }
}
