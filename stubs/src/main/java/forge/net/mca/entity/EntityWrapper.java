// Stand-in for MCA's EntityWrapper; not part of the mod.
package forge.net.mca.entity;

import net.minecraft.world.entity.Mob;

public interface EntityWrapper {
    default Mob asEntity() {
        return (Mob) this;
    }
}
