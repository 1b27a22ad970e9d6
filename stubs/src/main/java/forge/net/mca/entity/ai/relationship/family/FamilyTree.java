// Stand-in for MCA's FamilyTree; not part of the mod.
package forge.net.mca.entity.ai.relationship.family;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.relationship.Gender;
import forge.net.mca.server.world.data.PlayerSaveData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

// One tree per server (kept in memory only).
public final class FamilyTree {
    private static final Map<MinecraftServer, FamilyTree> TREES = new WeakHashMap<>();
    private final Map<UUID, FamilyTreeNode> nodes = new HashMap<>();

    public static synchronized FamilyTree get(@Nullable ServerLevel level) {
        return TREES.computeIfAbsent(level == null ? null : level.m_7654_(), server -> new FamilyTree());
    }

    public Optional<FamilyTreeNode> getOrEmpty(UUID id) {
        return Optional.ofNullable(nodes.get(id));
    }

    public FamilyTreeNode getOrCreate(Entity entity) {
        Gender gender = entity instanceof VillagerEntityMCA v ? v.getGender()
                : entity instanceof ServerPlayer p ? PlayerSaveData.get(p).getGender() : Gender.UNASSIGNED;
        return nodes.computeIfAbsent(entity.m_20148_(), id -> new FamilyTreeNode(this, id, entity instanceof Player, gender));
    }
}
