// Stand-in for MCA's MemoryModuleTypeMCA; not part of the mod.
package forge.net.mca.entity.ai;

import dev.architectury.registry.registries.RegistrySupplier;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;

public interface MemoryModuleTypeMCA {
    RegistrySupplier<MemoryModuleType<Player>> PLAYER_FOLLOWING = new RegistrySupplier<>(() -> new MemoryModuleType<>("mca:player_following_memory"));
}
