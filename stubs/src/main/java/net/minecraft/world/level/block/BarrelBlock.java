// Stand-in for Minecraft's BarrelBlock; not part of the mod.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class BarrelBlock extends Block {
    public static final BooleanProperty f_49043_ = BooleanProperty.create("open");

    /**
     * The default state holds only open=false; Minecraft's barrel also has facing.
     */
    public BarrelBlock() { super(Map.of(f_49043_, false)); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BarrelBlockEntity(pos, state); }
}
