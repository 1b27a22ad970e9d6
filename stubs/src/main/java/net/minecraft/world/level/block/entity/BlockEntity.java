// Stand-in for Minecraft's BlockEntity; not part of the mod.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() { return pos; }

    public BlockState getBlockState() { return state; }

    public void setBlockState(BlockState state) { this.state = state; }

    public boolean triggerEvent(int id, int param) { return false; }
}
