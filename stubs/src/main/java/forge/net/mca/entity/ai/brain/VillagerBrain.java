// Stand-in for MCA's VillagerBrain; not part of the mod.
package forge.net.mca.entity.ai.brain;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import forge.net.mca.entity.VillagerLike;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.MemoryModuleTypeMCA;
import forge.net.mca.entity.ai.MoveState;
import forge.net.mca.entity.ai.relationship.Personality;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class VillagerBrain<E extends Mob & VillagerLike<E>> {
    private final E entity;
    private Personality personality = Personality.UNASSIGNED;
    private int mood;
    private MoveState moveState = MoveState.MOVE;
    // Memories as NBT per player, as MCA keeps them; each read builds fresh objects.
    private final Map<UUID, CompoundTag> memories = new HashMap<>();

    public VillagerBrain(E entity) {
        this.entity = entity;
    }

    public Personality getPersonality() { return personality; }
    public void setPersonality(Personality personality) { this.personality = personality; }
    public int getMoodValue() { return mood; }
    public MoveState getMoveState() { return moveState; }

    public void modifyMoodValue(int change) {
        mood = Math.max(-15, Math.min(15, mood + change));
    }

    public Memories getMemoriesForPlayer(Player player) {
        Memories memory = Memories.fromCNBT(this, memories.get(player.m_20148_()));
        if (memory == null) {
            memory = new Memories(this, entity.m_9236_().m_46468_(), player.m_20148_());
            updateMemories(memory);
        }
        return memory;
    }

    public Map<UUID, Memories> getMemories() {
        Map<UUID, Memories> result = new HashMap<>();
        memories.forEach((id, tag) -> result.put(id, Memories.fromCNBT(this, tag)));
        return result;
    }

    public void updateMemories(Memories memory) {
        memories.put(memory.getPlayerUUID(), memory.toCNBT());
    }

    public void rewardHearts(ServerPlayer player, int hearts) {
        if (hearts == 0) return;
        if (hearts < 0 && personality == Personality.SENSITIVE) hearts *= 2;
        getMemoriesForPlayer(player).modHearts(hearts);
        modifyMoodValue(hearts);
    }

    // FOLLOW remembers the leader in the entity brain's PLAYER_FOLLOWING memory; other states forget it.
    public void setMoveState(MoveState state, @Nullable Player leader) {
        moveState = state;
        if (state == MoveState.FOLLOW && leader != null) {
            entity.m_6274_().m_21879_(MemoryModuleTypeMCA.PLAYER_FOLLOWING.get(), leader);
        } else {
            entity.m_6274_().eraseMemory(MemoryModuleTypeMCA.PLAYER_FOLLOWING.get());
        }
    }

    public void save(CompoundTag tag) {
        tag.m_128359_("personality", personality.name());
        tag.m_128405_("mood", mood);
        tag.m_128359_("moveState", moveState.name());
        CompoundTag saved = new CompoundTag();
        memories.forEach((id, memory) -> saved.m_128365_(id.toString(), memory.copy()));
        tag.m_128365_("memories", saved);
    }

    public void load(CompoundTag tag) {
        if (tag.contains("personality")) personality = Personality.valueOf(tag.getString("personality"));
        mood = tag.m_128451_("mood");
        if (tag.contains("moveState")) moveState = MoveState.valueOf(tag.getString("moveState"));
        memories.clear();
        CompoundTag saved = tag.m_128469_("memories");
        for (String key : saved.getAllKeys()) memories.put(UUID.fromString(key), saved.m_128469_(key));
    }
}
