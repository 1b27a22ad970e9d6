// Stand-in for MCA's GiftPredicate; not part of the mod.
package forge.net.mca.entity.interaction.gifts;

import java.util.*;
import java.util.function.BiFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.resources.Dialogues;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import org.jetbrains.annotations.Nullable;

/** A product of named conditions (keys registered in CONDITION_TYPES) with a satisfaction boost. */
public class GiftPredicate {
    public static final Map<String, Factory<JsonElement>> CONDITION_TYPES = new HashMap<>();

    static {
        // MCA's data loaders run at server start; add-ons register their conditions here before that
        MinecraftForge.EVENT_BUS.register(Dialogues.class);
        register("hearts_min", (json, name) -> json.getAsInt(), hearts -> (villager, stack, player) ->
                player != null && villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts() >= hearts ? 1.0F : 0.0F);
    }

    public static <T> void register(String name, BiFunction<JsonElement, String, T> jsonParser, Factory<T> predicate) {
        CONDITION_TYPES.put(name, json -> predicate.parse(jsonParser.apply(json, name)));
    }

    /** Unknown keys are ignored. */
    public static GiftPredicate fromJson(JsonObject json) {
        int boost = 0;
        Condition condition = null;
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getKey().equals("satisfaction_boost")) {
                boost = entry.getValue().getAsInt();
            } else if (CONDITION_TYPES.containsKey(entry.getKey())) {
                Condition parsed = CONDITION_TYPES.get(entry.getKey()).parse(entry.getValue());
                condition = condition == null ? parsed : condition.and(parsed);
                keys.add(entry.getKey());
            }
        }
        return new GiftPredicate(boost, condition, keys);
    }

    private final int satisfactionBoost;
    @Nullable
    private final Condition condition;
    private final List<String> conditionKeys;

    public GiftPredicate(int satisfactionBoost, @Nullable Condition condition, List<String> conditionKeys) {
        this.satisfactionBoost = satisfactionBoost;
        this.condition = condition;
        this.conditionKeys = conditionKeys;
    }

    public float test(VillagerEntityMCA villager, ItemStack stack, @Nullable ServerPlayer player) { return condition == null ? 0.0F : condition.test(villager, stack, player); }

    public int getSatisfactionFor(VillagerEntityMCA villager, ItemStack stack, @Nullable ServerPlayer player) { return (int) (test(villager, stack, player) * satisfactionBoost); }

    public List<String> getConditionKeys() { return conditionKeys; }

    public interface Factory<T> {
        Condition parse(T value);
    }

    public interface Condition {
        float test(VillagerEntityMCA villager, ItemStack stack, @Nullable ServerPlayer player);

        default Condition and(Condition b) {
            return (villager, stack, player) -> test(villager, stack, player) * b.test(villager, stack, player);
        }
    }
}
