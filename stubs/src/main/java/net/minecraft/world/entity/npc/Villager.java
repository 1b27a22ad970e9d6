// Stand-in for Minecraft's Villager; not part of the mod.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_);

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData getVillagerData() { return villagerData; }

    /**
     * Swaps the data only; Minecraft also clears the trade offers when the profession changes.
     */
    public void setVillagerData(VillagerData data) { villagerData = data; }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<Villager> m_6274_() { return (Brain<Villager>) super.m_6274_(); }
}
