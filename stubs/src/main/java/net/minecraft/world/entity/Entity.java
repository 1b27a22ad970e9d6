// Stand-in for Minecraft's Entity; not part of the mod.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> implements Nameable {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public int f_19797_;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private double x, y, z;
    private boolean removed;
    private Component customName;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.uuid = Mth.createInsecureUUID(level.random);
        gatherCapabilities();
    }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Level m_9236_() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    public double m_20185_() { return x; }

    public double m_20189_() { return z; }

    /**
     * Eye height is 1.62 for every entity here, unlike Minecraft, where it depends on the type and
     * pose.
     */
    public double m_20188_() { return y + 1.62; }

    /**
     * Every entity gets a box 0.6 wide and 1.8 tall here, unlike Minecraft, where each type has
     * its own size.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) { return m_20182_().m_82557_(other.m_20182_()); }

    @Override
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.getDescriptionId());
    }

    public void setCustomName(Component name) { customName = name; }

    public boolean m_6084_() { return !removed; }

    public boolean isRemoved() { return removed; }

    public CompoundTag getPersistentData() { return persistentData; }

    public void tick() { f_19797_++; }

    public void discard() {
        if (removed) return;
        removed = true;
        level.removeEntity(this);
        invalidateCaps();
    }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public CompoundTag saveWithId() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", type.toString());
        return saveWithoutId(tag);
    }

    /**
     * Position is saved as separate X, Y and Z doubles here, unlike Minecraft, which writes a Pos
     * list along with motion, rotation and other fields.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        tag.m_128365_("ForgeData", persistentData.copy());
        tag.m_128365_("ForgeCaps", serializeCaps());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.getUUID("UUID");
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.contains("CustomName")) customName = Component.Serializer.fromJson(tag.getString("CustomName"));
        persistentData = tag.m_128469_("ForgeData").copy();
        deserializeCaps(tag.m_128469_("ForgeCaps"));
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}
}
