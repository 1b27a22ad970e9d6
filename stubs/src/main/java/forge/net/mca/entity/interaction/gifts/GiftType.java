// Stand-in for MCA's GiftType; not part of the mod.
package forge.net.mca.entity.interaction.gifts;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.resources.data.analysis.IntAnalysis;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// A kind of gift: items with a base value, extra conditions, and MCA's default response thresholds.
public class GiftType {
    public static final Map<ResourceLocation, GiftType> REGISTRY = new LinkedHashMap<>();

    public static void register(GiftType type) {
        REGISTRY.put(type.id, type);
    }

    public static void clear() { REGISTRY.clear(); }

    public static GiftType fromJson(ResourceLocation id, JsonObject json) {
        List<GiftPredicate> conditions = new ArrayList<>();
        if (json.has("conditions")) json.getAsJsonArray("conditions").forEach(e -> conditions.add(GiftPredicate.fromJson(e.getAsJsonObject())));
        Map<Item, Integer> items = new HashMap<>();
        json.getAsJsonObject("items").entrySet().forEach(e -> BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation(e.getKey()))
                .ifPresent(item -> items.put(item, e.getValue().getAsInt())));
        return new GiftType(id, conditions, items);
    }

    // Among the matching types, a failing one if any fails, else the most satisfying.
    public static Optional<GiftType> bestMatching(VillagerEntityMCA villager, ItemStack stack, ServerPlayer player) {
        List<GiftType> matching = REGISTRY.values().stream().filter(t -> t.items.containsKey(stack.m_41720_())).toList();
        Comparator<GiftType> bySatisfaction = Comparator.comparingInt(t -> t.getSatisfactionFor(villager, stack, player).getTotal());
        Optional<GiftType> failing = matching.stream()
                .filter(t -> t.getResponse(t.getSatisfactionFor(villager, stack, player).getTotal()) == Response.FAIL)
                .max(bySatisfaction);
        return failing.isPresent() ? failing : matching.stream().max(bySatisfaction);
    }

    private final ResourceLocation id;
    private final List<GiftPredicate> conditions;
    private final Map<Item, Integer> items;

    public GiftType(ResourceLocation id, List<GiftPredicate> conditions, Map<Item, Integer> items) {
        this.id = id;
        this.conditions = conditions;
        this.items = items;
    }

    // A single-item type (MCA's dynamic gifts).
    public GiftType(ResourceLocation id, Item item, int satisfaction) {
        this(id, List.of(), Map.of(item, satisfaction));
    }

    public IntAnalysis getSatisfactionFor(VillagerEntityMCA villager, ItemStack stack, ServerPlayer player) {
        IntAnalysis analysis = new IntAnalysis();
        analysis.add("base", items.getOrDefault(stack.m_41720_(), 0));
        for (GiftPredicate condition : conditions) {
            if (condition.test(villager, stack, player) > 0.0F) {
                analysis.add(condition.getConditionKeys().get(0), condition.getSatisfactionFor(villager, stack, player));
            }
        }
        return analysis;
    }

    public Response getResponse(int satisfaction) {
        return satisfaction <= 0 ? Response.FAIL : satisfaction <= 10 ? Response.GOOD
                : satisfaction <= 20 ? Response.BETTER : Response.BEST;
    }

    public String getDialogueFor(Response response) {
        return "gift." + response.name().toLowerCase(Locale.ROOT);
    }

    public enum Response { FAIL, GOOD, BETTER, BEST }
}
