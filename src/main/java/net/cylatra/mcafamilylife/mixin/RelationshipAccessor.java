/*
 * Gives read access to the Mob in Relationship's entity field.
 */
package net.cylatra.mcafamilylife.mixin;

import forge.net.mca.entity.ai.Relationship;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * With remap off, the field name is used exactly as written.
 */
@Mixin(value = Relationship.class, remap = false)
public interface RelationshipAccessor {
    @Accessor("entity")
    Mob mcafamilylife$getEntity();
}
