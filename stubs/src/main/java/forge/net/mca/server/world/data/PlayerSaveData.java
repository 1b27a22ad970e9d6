// Stand-in for MCA's PlayerSaveData; not part of the mod.
package forge.net.mca.server.world.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import forge.net.mca.entity.ai.relationship.Gender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// MCA's per-player data; one per player UUID and server, in memory.
public class PlayerSaveData {
    private static final Map<MinecraftServer, Map<UUID, PlayerSaveData>> DATA = new WeakHashMap<>();
    private Gender gender = Gender.UNASSIGNED;

    public static synchronized PlayerSaveData get(ServerPlayer player) {
        return DATA.computeIfAbsent(player.m_9236_().m_7654_(), s -> new HashMap<>())
                .computeIfAbsent(player.m_20148_(), id -> new PlayerSaveData());
    }

    public Gender getGender() { return gender; }

    public void setGender(Gender gender) { this.gender = gender; }
}
