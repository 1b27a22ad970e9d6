// Stand-in for MCA's Relationship; not part of the mod.
package forge.net.mca.entity.ai;

import java.util.UUID;
import java.util.function.BiPredicate;

import forge.net.mca.entity.VillagerLike;
import forge.net.mca.entity.ai.relationship.CompassionateEntity;
import forge.net.mca.entity.ai.relationship.EntityRelationship;
import forge.net.mca.entity.ai.relationship.family.FamilyTree;
import forge.net.mca.entity.ai.relationship.family.FamilyTreeNode;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Relationship<T extends Mob & VillagerLike<T>> implements EntityRelationship {
    public static final Predicate IS_MARRIED = (villager, id) -> villager.getRelationships().isMarriedTo(id);
    public static final Predicate IS_RELATIVE = (villager, id) -> villager.getRelationships().getFamilyEntry().isRelative(id);
    // The villager is a child of id.
    public static final Predicate IS_PARENT = (villager, id) -> villager.getRelationships().getFamilyEntry().isParent(id);

    protected final T entity;

    public Relationship(T entity) { this.entity = entity; }

    @Override
    public FamilyTreeNode getFamilyEntry() {
        return FamilyTree.get(entity.m_9236_() instanceof ServerLevel level ? level : null).getOrCreate(entity);
    }

    public interface Predicate extends BiPredicate<CompassionateEntity<?>, Entity> {
        boolean test(CompassionateEntity<?> villager, UUID partner);

        @Override
        default boolean test(CompassionateEntity<?> villager, Entity partner) {
            return partner != null && test(villager, partner.m_20148_());
        }
    }
}
