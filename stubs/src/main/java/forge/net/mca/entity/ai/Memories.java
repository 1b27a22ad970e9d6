// Stand-in for MCA's Memories; not part of the mod.
package forge.net.mca.entity.ai;

import java.util.UUID;

import forge.net.mca.entity.ai.brain.VillagerBrain;
import net.minecraft.nbt.CompoundTag;
import org.jetbrains.annotations.Nullable;

// A villager's memory of one player. lastSeen is a day number (dayTime / 24000). Changes write back to the brain.
public class Memories {
    private final VillagerBrain<?> brain;
    private final UUID playerUUID;
    private int hearts;
    private long lastSeen;

    public Memories(VillagerBrain<?> brain, long time, UUID uuid) {
        this.brain = brain;
        this.playerUUID = uuid;
        this.lastSeen = time / 24000L;
    }

    public UUID getPlayerUUID() { return playerUUID; }
    public int getHearts() { return hearts; }
    public long getLastSeen() { return lastSeen; }

    public void setHearts(int hearts) {
        this.hearts = hearts;
        brain.updateMemories(this);
    }

    public void modHearts(int hearts) {
        setHearts(this.hearts + hearts);
    }

    public void setLastSeen(int day) {
        this.lastSeen = day;
        brain.updateMemories(this);
    }

    public CompoundTag toCNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("owner", playerUUID);
        tag.m_128405_("hearts", hearts);
        tag.putLong("lastSeen", lastSeen);
        return tag;
    }

    @Nullable
    public static Memories fromCNBT(VillagerBrain<?> brain, @Nullable CompoundTag tag) {
        if (tag == null || !tag.hasUUID("owner")) return null;
        Memories memories = new Memories(brain, 0, tag.getUUID("owner"));
        memories.hearts = tag.m_128451_("hearts");
        memories.lastSeen = tag.getLong("lastSeen");
        return memories;
    }
}
