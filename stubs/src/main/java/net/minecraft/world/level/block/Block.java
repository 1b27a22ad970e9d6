// Stand-in for Minecraft's Block; not part of the mod.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block() { this(Map.of()); }

    protected Block(Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> defaults) {
        defaultState = new BlockState(this, defaults);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Minecraft's Block has no such method; the EntityBlock interface declares it.
     */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
