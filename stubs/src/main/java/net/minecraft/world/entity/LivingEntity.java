// Stand-in for Minecraft's LivingEntity; not part of the mod.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Brain<?> brain = new Brain<>();
    private float health = 20.0F;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private BlockPos sleepingPos;
    private RandomSource random;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        aiStep();
    }

    protected void aiStep() {}

    public float m_21223_() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public float m_21233_() { return 20.0F; }

    public void m_5634_(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * Damage is taken in full, with no armour, invulnerability time or Forge hurt events, and the
     * result is always true, unlike Minecraft.
     */
    public boolean hurt(DamageSource source, float amount) {
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        discard();
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    public ItemStack m_21205_() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public RandomSource m_217043_() {
        if (random == null) random = RandomSource.create(uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits());
        return random;
    }

    /**
     * Checks only the level and a range under 128 blocks, unlike Minecraft, which also traces for
     * blocks in the way.
     */
    public boolean m_142582_(Entity other) { return other.m_9236_() == m_9236_() && m_20280_(other) < 128 * 128; }

    public boolean m_5803_() { return sleepingPos != null; }

    public void startSleeping(BlockPos pos) { sleepingPos = pos; }

    public void stopSleeping() { sleepingPos = null; }

    public void m_6674_(InteractionHand hand) {}

    public Brain<?> m_6274_() { return brain; }
}
