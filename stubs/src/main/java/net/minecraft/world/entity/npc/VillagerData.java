// Stand-in for Minecraft's VillagerData; not part of the mod.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession getProfession() { return profession; }

    public VillagerData setProfession(VillagerProfession profession) { return new VillagerData(profession); }
}
