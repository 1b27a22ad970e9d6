// Stand-in for MCA's BreedableRelationship; not part of the mod.
package forge.net.mca.entity.ai;

import java.util.Optional;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.interaction.gifts.GiftType;
import forge.net.mca.resources.data.analysis.IntAnalysis;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public class BreedableRelationship extends Relationship<VillagerEntityMCA> {
    @Nullable
    private IntAnalysis lastGiftAnalysis;

    public BreedableRelationship(VillagerEntityMCA entity) {
        super(entity);
    }

    // The analysis of the last accepted or rejected gift (tests; MCA sends it to the client).
    @Nullable
    public IntAnalysis getLastGiftAnalysis() { return lastGiftAnalysis; }

    public void giveGift(ServerPlayer player, Memories memory) {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) return;
        Optional<GiftType> gift = GiftType.bestMatching(entity, stack, player);
        if (gift.isEmpty()) {
            // MCA's dynamic gift for food: worth its nutrition
            FoodProperties food = stack.getFoodProperties(entity);
            if (food != null) gift = Optional.of(new GiftType(new ResourceLocation("mca", "food"), stack.m_41720_(), food.m_38744_()));
        }
        if (gift.isPresent()) {
            acceptGift(stack, gift.get(), player, memory);
        } else {
            entity.sendChatMessage(player, "gift.fail");
        }
    }

    private void acceptGift(ItemStack stack, GiftType gift, ServerPlayer player, Memories memory) {
        if (!canTakeOne(entity.m_35311_(), stack)) {
            entity.sendChatMessage(player, "villager.inventory.full");
            return;
        }
        IntAnalysis analysis = gift.getSatisfactionFor(entity, stack, player);
        lastGiftAnalysis = analysis;
        int satisfaction = analysis.getTotal();
        GiftType.Response response = gift.getResponse(satisfaction);
        entity.sendChatMessage(player, gift.getDialogueFor(response));
        if (response != GiftType.Response.FAIL) {
            ItemStack one = stack.m_41777_();
            one.setCount(1);
            entity.m_35311_().m_19173_(one);
            stack.m_41774_(1);
        }
        entity.getVillagerBrain().modifyMoodValue(satisfaction / 2 + 2 * Integer.signum(satisfaction));
        memory.modHearts(satisfaction);
    }

    private static boolean canTakeOne(SimpleContainer inventory, ItemStack stack) {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack slot = inventory.m_8020_(i);
            if (slot.m_41619_() || ItemStack.m_150942_(slot, stack) && slot.m_41613_() < slot.m_41741_()) return true;
        }
        return false;
    }
}
