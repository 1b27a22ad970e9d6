// Stand-in for MCA's ProfessionsMCA; not part of the mod.
package forge.net.mca;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.world.entity.npc.VillagerProfession;

public interface ProfessionsMCA {
    RegistrySupplier<VillagerProfession> GUARD = register("guard");
    RegistrySupplier<VillagerProfession> ARCHER = register("archer");
    RegistrySupplier<VillagerProfession> ADVENTURER = register("adventurer");

    private static RegistrySupplier<VillagerProfession> register(String name) {
        return new RegistrySupplier<>(() -> new VillagerProfession(name));
    }
}
