// Stand-in for Minecraft's AbstractVillager; not part of the mod.
package net.minecraft.world.entity.npc;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends Mob {
    private final SimpleContainer inventory = new SimpleContainer(8);
    private final MerchantOffers offers = new MerchantOffers();

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    public SimpleContainer m_35311_() { return inventory; }

    /**
     * Starts empty and is never filled; Minecraft's getter fills trades on first call.
     */
    public MerchantOffers m_6616_() { return offers; }
}
