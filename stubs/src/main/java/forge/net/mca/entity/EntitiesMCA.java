// Stand-in for MCA's EntitiesMCA; not part of the mod.
package forge.net.mca.entity;

import forge.net.mca.entity.ai.relationship.Gender;
import net.minecraft.world.entity.EntityType;

public interface EntitiesMCA {
    EntityType<VillagerEntityMCA> FEMALE_VILLAGER = new EntityType<>("mca:female_villager",
            (type, level) -> new VillagerEntityMCA(type, level, Gender.FEMALE));
}
