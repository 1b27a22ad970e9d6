// Stand-in for Minecraft's Level: entities, blocks and block entities by position, open ground; not part of the mod.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation("overworld"));

    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected long gameTime;
    protected long dayTime;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = RandomSource.create(seed);
    }

    public long m_46468_() { return dayTime; }

    public void setDayTime(long time) { dayTime = time; }

    public long m_46467_() { return gameTime; }

    public boolean m_5776_() { return clientSide; }

    /**
     * Always null here; Minecraft's server levels return their server.
     */
    public MinecraftServer m_7654_() { return null; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_46749_(BlockPos pos) { return true; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Flags are ignored, no neighbor updates or block callbacks run, and it always returns true;
     * Minecraft returns false for an unchanged state or a position outside the world.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (old == null || old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            be = state.m_60734_().newBlockEntity(pos, state);
            if (be != null) blockEntities.put(pos, be);
        } else if (be != null) {
            be.setBlockState(state);
        }
        return true;
    }

    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        BlockEntity be = m_7702_(pos);
        // Runs at once on the block entity; Minecraft's server queues block events for later in
        // the tick and runs them through the block.
        if (be != null && m_8055_(pos).m_60734_() == block) be.triggerEvent(id, param);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_7605_(Entity entity, byte event) {}

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public boolean addFreshEntity(Entity entity) { return addEntity(entity, false); }

    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_6084_() && box.intersects(entity.m_20191_()) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Keeps spectators; Minecraft's two-argument form filters them out.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public Player m_46003_(UUID uuid) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
