// Stand-in for MCA's GiftPredicate; not part of the mod.
package forge.net.mca.entity.interaction.gifts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.resources.Dialogues;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import org.jetbrains.annotations.Nullable;

// A product of named conditions (keys registered in CONDITION_TYPES) with a satisfaction boost.
public class GiftPredicate {
    public static final Map<String, Factory<JsonElement>> CONDITION_TYPES = new HashMap<>();

    static {
        // MCA's data loaders run at server start; add-ons register their conditions here before that
        MinecraftForge.EVENT_BUS.register(Dialogues.class);
    }

    public static <T> void register(String name, BiFunction<JsonElement, String, T> jsonParser, Factory<T> predicate) {
        CONDITION_TYPES.put(name, json -> predicate.parse(jsonParser.apply(json, name)));
    }

    private int satisfactionBoost;
    @Nullable
    private Condition condition;
    private final List<String> conditionKeys = new ArrayList<>();

    // Unknown keys are ignored.
    public static GiftPredicate fromJson(JsonObject json) {
        GiftPredicate predicate = new GiftPredicate();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            Factory<JsonElement> type = CONDITION_TYPES.get(entry.getKey());
            if (entry.getKey().equals("satisfaction_boost")) {
                predicate.satisfactionBoost = entry.getValue().getAsInt();
            } else if (type != null) {
                Condition parsed = type.parse(entry.getValue());
                predicate.condition = predicate.condition == null ? parsed : predicate.condition.and(parsed);
                predicate.conditionKeys.add(entry.getKey());
            }
        }
        return predicate;
    }

    public float test(VillagerEntityMCA villager, ItemStack stack, @Nullable ServerPlayer player) {
        return condition == null ? 0.0F : condition.test(villager, stack, player);
    }

    public int getSatisfactionFor(VillagerEntityMCA villager, ItemStack stack, @Nullable ServerPlayer player) {
        return (int) (test(villager, stack, player) * satisfactionBoost);
    }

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
