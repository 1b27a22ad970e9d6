// Stand-in for MCA's Messenger; not part of the mod.
package forge.net.mca.entity.ai;

import java.util.Locale;

import forge.net.mca.entity.EntityWrapper;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.server.world.data.PlayerSaveData;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface Messenger extends EntityWrapper {
    default DialogueType getDialogueType(Player receiver) {
        return DialogueType.UNASSIGNED;
    }

    // One key of flag segments (#G gender, #E personality, #P profession, #T dialogue type) and the phrase; param 0 is the player's name.
    default MutableComponent getTranslatable(Player target, String phraseId, Object... params) {
        Object[] newParams = new Object[params.length + 1];
        System.arraycopy(params, 0, newParams, 1, params.length);
        newParams[0] = target.m_7755_();

        StringBuilder key = new StringBuilder();
        if (target.m_9236_() instanceof ServerLevel && target instanceof ServerPlayer player) {
            key.append("#G").append(PlayerSaveData.get(player).getGender().name().toLowerCase(Locale.ROOT)).append('.');
        }
        if (this instanceof VillagerEntityMCA villager) {
            key.append("#E").append(villager.getVillagerBrain().getPersonality().name()).append('.');
            if (villager.getAgeState() != AgeState.BABY) {
                String name = villager.getProfession().name();
                key.append("#P").append(name.substring(name.indexOf(':') + 1)).append('.');
            }
        }
        key.append("#T").append(getDialogueType(target).name()).append('.').append(phraseId);
        return Component.m_237110_(key.toString(), newParams);
    }

    default void sendChatMessage(Player target, String phraseId, Object... params) {
        sendChatMessage(getTranslatable(target, phraseId, params), target);
    }

    // Delivers "<name>: <text>" as villager chat to a player receiver.
    default MutableComponent sendChatMessage(MutableComponent message, Entity receiver) {
        if (receiver instanceof ServerPlayer player) {
            player.receiveChat(Component.m_237119_().m_7220_(asEntity().m_7755_()).m_130946_(": ").m_7220_(message));
        }
        return message;
    }
}
