// Stand-in for MCA's GiftType; not part of the mod.
package forge.net.mca.entity.interaction.gifts;

import java.util.*;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.resources.data.analysis.IntAnalysis;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A kind of gift: item ids / #tags with a base value, extra conditions, and response thresholds. */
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
        Map<TagKey<Item>, Integer> tags = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("items").entrySet()) {
            if (e.getKey().startsWith("#")) {
                tags.put(new TagKey<>(new ResourceLocation("item"), new ResourceLocation(e.getKey().substring(1))), e.getValue().getAsInt());
            } else {
                BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation(e.getKey())).ifPresent(item -> items.put(item, e.getValue().getAsInt()));
            }
        }
        JsonObject thresholds = json.has("thresholds") ? json.getAsJsonObject("thresholds") : new JsonObject();
        JsonObject responses = json.has("responses") ? json.getAsJsonObject("responses") : new JsonObject();
        return new GiftType(id, json.has("priority") ? json.get("priority").getAsInt() : 0, conditions, items, tags,
                intOr(thresholds, "fail", 0), intOr(thresholds, "good", 10), intOr(thresholds, "better", 20), responses(responses));
    }

    private static int intOr(JsonObject json, String key, int fallback) { return json.has(key) ? json.get(key).getAsInt() : fallback; }

    /** "gift.<response>" unless the JSON names another phrase. */
    private static Map<Response, String> responses(JsonObject json) {
        Map<Response, String> responses = new EnumMap<>(Response.class);
        for (Response r : Response.values()) {
            String key = r.name().toLowerCase(Locale.ROOT);
            responses.put(r, json.has(key) ? json.get(key).getAsString() : "gift." + key);
        }
        return responses;
    }

    /** Highest priority among the matching types; a failing one if any fails, else the most satisfying. */
    public static Optional<GiftType> bestMatching(VillagerEntityMCA villager, ItemStack stack, ServerPlayer player) {
        int max = matching(stack).mapToInt(t -> t.priority).max().orElse(0);
        Comparator<GiftType> bySatisfaction = Comparator.comparingInt(t -> t.getSatisfactionFor(villager, stack, player).getTotal());
        Optional<GiftType> failing = matching(stack).filter(t -> t.priority == max)
                .filter(t -> t.getResponse(t.getSatisfactionFor(villager, stack, player).getTotal()) == Response.FAIL)
                .max(bySatisfaction);
        return failing.isPresent() ? failing : matching(stack).filter(t -> t.priority == max).max(bySatisfaction);
    }

    private static Stream<GiftType> matching(ItemStack stack) { return REGISTRY.values().stream().filter(t -> t.matches(stack)); }

    private final ResourceLocation id;
    private final int priority;
    private final List<GiftPredicate> conditions;
    private final Map<Item, Integer> items;
    private final Map<TagKey<Item>, Integer> tags;
    private final int fail, good, better;
    private final Map<Response, String> responses;

    public GiftType(ResourceLocation id, int priority, List<GiftPredicate> conditions, Map<Item, Integer> items,
                    Map<TagKey<Item>, Integer> tags, int fail, int good, int better, Map<Response, String> responses) {
        this.id = id;
        this.priority = priority;
        this.conditions = conditions;
        this.items = items;
        this.tags = tags;
        this.fail = fail;
        this.good = good;
        this.better = better;
        this.responses = responses;
    }

    /** A single-item type with default thresholds and responses (MCA's dynamic gifts). */
    public GiftType(ResourceLocation id, Item item, int satisfaction) {
        this(id, 0, List.of(), Map.of(item, satisfaction), Map.of(), 0, 10, 20, responses(new JsonObject()));
    }

    public boolean matches(ItemStack stack) { return items.containsKey(stack.m_41720_()) || tags.keySet().stream().anyMatch(tag -> inTag(stack, tag)); }

    private static boolean inTag(ItemStack stack, TagKey<Item> tag) {
        for (var holder : BuiltInRegistries.f_257033_.m_206058_(tag)) {
            if (holder.m_203334_() == stack.m_41720_()) return true;
        }
        return false;
    }

    public IntAnalysis getSatisfactionFor(VillagerEntityMCA villager, ItemStack stack, ServerPlayer player) {
        IntAnalysis analysis = new IntAnalysis();
        Integer base = items.get(stack.m_41720_());
        if (base == null) {
            base = tags.entrySet().stream().filter(e -> inTag(stack, e.getKey())).map(Map.Entry::getValue).findFirst().orElse(0);
        }
        analysis.add("base", base);
        for (GiftPredicate condition : conditions) {
            float test = condition.test(villager, stack, player);
            if (test > 0.0F) analysis.add(condition.getConditionKeys().get(0), condition.getSatisfactionFor(villager, stack, player));
        }
        return analysis;
    }

    public Response getResponse(int satisfaction) {
        return satisfaction <= fail ? Response.FAIL : satisfaction <= good ? Response.GOOD
                : satisfaction <= better ? Response.BETTER : Response.BEST;
    }

    public String getDialogueFor(Response response) { return responses.get(response); }

    public enum Response { FAIL, GOOD, BETTER, BEST }
}
