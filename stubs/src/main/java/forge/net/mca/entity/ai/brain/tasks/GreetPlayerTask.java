// Stand-in for MCA's GreetPlayerTask; not part of the mod.
package forge.net.mca.entity.ai.brain.tasks;

import java.util.Comparator;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.Relationship;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.behavior.Behavior;
import org.jetbrains.annotations.Nullable;

// Family, friends and foes greet a player they have not seen for a while (MCA without villages).
public class GreetPlayerTask extends Behavior<VillagerEntityMCA> {
    @Nullable
    private ServerPlayer player;

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, VillagerEntityMCA villager) {
        player = level.m_6443_(ServerPlayer.class, villager.m_20191_().m_82400_(32), p -> true).stream()
                .sorted(Comparator.comparingDouble(villager::m_20280_))
                .filter(p -> shouldGreet(villager, p)).findFirst().orElse(null);
        return player != null;
    }

    @Override
    protected void start(ServerLevel level, VillagerEntityMCA villager, long time) {
        Memories memories = villager.getVillagerBrain().getMemoriesForPlayer(player);
        memories.setLastSeen((int) (villager.m_9236_().m_46468_() / 24000L));
        villager.sendChatMessage(player, memories.getHearts() < 0 ? "welcomeFoe" : "welcome");
    }

    private static boolean shouldGreet(VillagerEntityMCA villager, ServerPlayer player) {
        Memories memories = villager.getVillagerBrain().getMemoriesForPlayer(player);
        int today = (int) (villager.m_9236_().m_46468_() / 24000L);
        if (Relationship.IS_MARRIED.test(villager, player) || Relationship.IS_RELATIVE.test(villager, player)
                || Math.abs(memories.getHearts()) >= 75) {
            // after more than a day away
            long diff = today - memories.getLastSeen();
            if (diff > 1 && memories.getLastSeen() > 0) return true;
            if (diff > 0) memories.setLastSeen(today);
        } else {
            memories.setLastSeen(today);
        }
        return false;
    }
}
