/*
 * Builds random gift stacks from fixed item lists. The three food pools and the profession table
 * are memoized suppliers, so they are built on their first get() and not when the class loads;
 * each food pool appends whatever ids the item registry resolves under the FD namespace to a fixed
 * core. The public pickers choose an item uniformly with pick and size the stack with withCount,
 * which caps the count at the item's max stack size. workItem tries, in order, an emerald roll,
 * the profession table, a pool built from the villager's trades, and a final emerald fallback.
 */
package net.cylatra.mcafamilylife;

import com.google.common.base.Suppliers;

import forge.net.mca.ProfessionsMCA;
import forge.net.mca.entity.VillagerEntityMCA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/** Gift lists. Each pool is a fixed core plus whatever optional items the loaded mods register. */
public final class GiftPools {
    /**
     * Holds only static members and is never instantiated.
     */
    private GiftPools() {}

    /**
     * Namespace used for every optional id in the food pools; an id the registry does not resolve
     * is dropped without an error.
     */
    private static final String FD = "farmersdelight";

    /** Rocks and pretty stones for children to hand out. */
    private static final List<Item> ROCKS = List.of(
            Items.f_41905_, Items.f_42594_, Items.f_41958_, Items.f_42064_, Items.f_42170_,
            Items.f_151048_, Items.f_151047_, Items.f_151035_, Items.f_41994_, Items.f_42484_
    );

    /**
     * All entries carry equal weight in pick, so each optional item that resolves lowers the
     * chance of every core item; with the 12 core items and none of the 23 optional ids present,
     * each core item has a 1-in-12 chance.
     */
    private static final Supplier<List<Item>> HOME_FOOD = pool(List.of(
                    Items.f_42406_, Items.f_42674_, Items.f_42580_, Items.f_42486_,
                    Items.f_42582_, Items.f_42659_, Items.f_42531_, Items.f_42530_,
                    Items.f_42687_, Items.f_42400_, Items.f_42699_, Items.f_42734_),
            FD, "beef_stew", "chicken_soup", "vegetable_soup", "fish_stew", "fried_rice",
            "pumpkin_soup", "baked_cod_stew", "noodle_soup", "bacon_and_eggs",
            "pasta_with_meatballs", "pasta_with_mutton_chop", "mushroom_rice",
            "roasted_mutton_chops", "vegetable_noodles", "steak_and_potatoes",
            "ratatouille", "squid_ink_pasta", "grilled_salmon", "stuffed_potato",
            "dumplings", "cabbage_rolls", "shepherds_pie");

    /**
     * Includes the item that sweets() rerolls 80% of the time, so that slot mostly produces a
     * different item.
     */
    private static final Supplier<List<Item>> SWEETS = pool(List.of(
                    Items.f_42572_, Items.f_42687_, Items.f_42787_, Items.f_42780_,
                    Items.f_151079_, Items.f_42502_),
            FD, "honey_cookie", "sweet_berry_cookie", "apple_pie_slice", "sweet_berry_cheesecake_slice",
            "chocolate_pie_slice", "cake_slice", "glow_berry_custard", "fruit_salad", "melon_popsicle");

    /**
     * Within this class it is read only by isSnack, for membership checks, and is never used for
     * picking.
     */
    private static final Supplier<List<Item>> SNACKS = pool(List.of(
                    Items.f_42406_, Items.f_42572_, Items.f_42410_, Items.f_42619_, Items.f_42674_,
                    Items.f_42687_, Items.f_42575_, Items.f_42780_, Items.f_151079_,
                    Items.f_42787_, Items.f_42576_, Items.f_42580_, Items.f_42486_,
                    Items.f_42582_, Items.f_42659_),
            FD, "tomato", "cabbage_leaf", "onion", "egg_sandwich", "chicken_sandwich",
            "hamburger", "bacon_sandwich", "mutton_wrap", "barbecue_stick", "honey_cookie",
            "sweet_berry_cookie", "apple_pie_slice", "cake_slice", "sweet_berry_cheesecake_slice",
            "chocolate_pie_slice", "fruit_salad", "mixed_salad", "melon_popsicle");

    /**
     * Inclusive count range for one work item; workItem draws min + nextInt(max - min + 1), so max
     * must be at least min, and the count is used as drawn without a stack-size cap.
     */
    private record Drop(Item item, int min, int max) {}

    /**
     * Map.ofEntries rejects duplicate keys, so two entries that resolve to the same profession
     * would make the first get() throw. The two ProfessionsMCA entries are read through get()
     * inside the memoized lambda, so they are only resolved when workItem first runs.
     */
    private static final Supplier<Map<VillagerProfession, List<Drop>>> WORK_ITEMS =
            Suppliers.memoize(() -> Map.ofEntries(
                    Map.entry(VillagerProfession.f_35590_, List.of(
                            new Drop(Items.f_42405_, 4, 12), new Drop(Items.f_42619_, 3, 8),
                            new Drop(Items.f_42620_, 3, 8), new Drop(Items.f_42406_, 1, 4))),
                    Map.entry(VillagerProfession.f_35591_, List.of(
                            new Drop(Items.f_42526_, 2, 6), new Drop(Items.f_42527_, 1, 4),
                            new Drop(Items.f_42401_, 1, 3))),
                    Map.entry(VillagerProfession.f_35587_, List.of(
                            new Drop(Items.f_42580_, 2, 5), new Drop(Items.f_42486_, 2, 5),
                            new Drop(Items.f_42582_, 2, 5))),
                    Map.entry(VillagerProfession.f_35594_, List.of(
                            new Drop(Items.f_42516_, 3, 9), new Drop(Items.f_42517_, 1, 3),
                            new Drop(Items.f_42532_, 1, 3))),
                    Map.entry(VillagerProfession.f_35589_, List.of(
                            new Drop(Items.f_42451_, 2, 6), new Drop(Items.f_42525_, 1, 4),
                            new Drop(Items.f_42534_, 1, 3))),
                    Map.entry(VillagerProfession.f_35586_, List.of(
                            new Drop(Items.f_42416_, 1, 3), new Drop(Items.f_42413_, 2, 6))),
                    Map.entry(VillagerProfession.f_35599_, List.of(
                            new Drop(Items.f_42416_, 1, 3), new Drop(Items.f_42413_, 2, 6))),
                    Map.entry(VillagerProfession.f_35598_, List.of(
                            new Drop(Items.f_42416_, 1, 3), new Drop(Items.f_42413_, 2, 6),
                            new Drop(Items.f_42398_, 2, 6))),
                    Map.entry(VillagerProfession.f_35592_, List.of(
                            new Drop(Items.f_42412_, 4, 12), new Drop(Items.f_42484_, 2, 5),
                            new Drop(Items.f_42402_, 2, 5))),
                    Map.entry(VillagerProfession.f_35597_, List.of(
                            new Drop(Items.f_41870_, 2, 6), new Drop(Items.f_42401_, 2, 5))),
                    Map.entry(VillagerProfession.f_35593_, List.of(
                            new Drop(Items.f_42454_, 2, 5), new Drop(Items.f_42649_, 1, 3))),
                    Map.entry(VillagerProfession.f_35595_, List.of(
                            new Drop(Items.f_42460_, 4, 10), new Drop(Items.f_42018_, 4, 10),
                            new Drop(Items.f_42461_, 3, 8))),
                    Map.entry(VillagerProfession.f_35588_, List.of(
                            new Drop(Items.f_42516_, 3, 8), new Drop(Items.f_42522_, 1, 1))),
                    Map.entry(ProfessionsMCA.GUARD.get(), List.of(
                            new Drop(Items.f_42583_, 2, 6), new Drop(Items.f_42500_, 2, 5),
                            new Drop(Items.f_42412_, 2, 6))),
                    Map.entry(ProfessionsMCA.ARCHER.get(), List.of(
                            new Drop(Items.f_42412_, 4, 12), new Drop(Items.f_42500_, 1, 4)))));

    /**
     * Copies base, then appends each optional id that the item registry resolves, in listed order,
     * and freezes the result with List.copyOf. Because the supplier is memoized, the registry is
     * consulted once, on the first get(); items registered after that are never seen.
     */
    private static Supplier<List<Item>> pool(List<Item> base, String namespace, String... optional) {
        return Suppliers.memoize(() -> {
            List<Item> items = new ArrayList<>(base);
            Stream.of(optional).map(path -> new ResourceLocation(namespace, path))
                    .flatMap(id -> BuiltInRegistries.f_257033_.m_6612_(id).stream())
                    .forEach(items::add);
            return List.copyOf(items);
        });
    }

    /**
     * Uniform choice by index. Where a list can be empty, as in flower and fromTrades, the caller
     * checks before calling.
     */
    private static <T> T pick(List<T> list, RandomSource random) {
        return list.get(random.m_188503_(list.size()));
    }

    /** Whether the stack is one of the snack items. */
    public static boolean isSnack(ItemStack stack) {
        // Compares by item only, so the stack's count and tag data have no effect.
        return SNACKS.get().contains(stack.m_41720_());
    }

    public static ItemStack flower(RandomSource random) {
        List<Item> flowers = new ArrayList<>();
        // The tag is read again on every call, so tag changes from a reload are picked up.
        // The wither rose is never offered.
        BuiltInRegistries.f_257033_.m_206058_(ItemTags.f_13145_)
                .forEach(h -> { if (h.m_203334_() != Items.f_41951_) flowers.add(h.m_203334_()); });
        // When the tag yields no eligible items, a single fixed item is returned, so callers
        // always receive a non-empty stack.
        if (flowers.isEmpty()) return new ItemStack(Items.f_41940_);
        return new ItemStack(pick(flowers, random));
    }

    /** A few flowers, with identical ones stacked together. */
    public static List<ItemStack> bouquet(RandomSource random) {
        List<ItemStack> bouquet = new ArrayList<>();
        // Draws 3, 4 or 5 flowers, since nextInt(3) gives 0 to 2.
        int count = 3 + random.m_188503_(3);
        for (int i = 0; i < count; i++) {
            ItemStack flower = flower(random);
            // Grows a stack that matches in item and tags by one, or else adds the new single
            // stack; draws A, B, A give [A×2, B×1]. Stacks can therefore be fewer than draws, but
            // the counts always sum to the number of draws.
            bouquet.stream().filter(s -> ItemStack.m_150942_(s, flower)).findFirst()
                    .ifPresentOrElse(s -> s.m_41769_(1), () -> bouquet.add(flower));
        }
        return bouquet;
    }

    public static ItemStack rock(RandomSource random) {
        // Always exactly one item; withCount is not applied.
        return new ItemStack(pick(ROCKS, random));
    }

    /** Home-cooked food. */
    public static ItemStack homeFood(RandomSource random) {
        // Draws 1 to 3, capped at the item's max stack size, so an unstackable food comes back as
        // a single item.
        return withCount(pick(HOME_FOOD.get(), random), 1, 3, random);
    }

    /** Something sweet; the rare cake pick usually turns into a handful of cookies instead. */
    public static ItemStack sweets(RandomSource random) {
        Item item = pick(SWEETS.get(), random);
        // Only 20% of cake picks survive. The rest become cookies and then get that item's
        // larger 3–8 count.
        if (item == Items.f_42502_ && random.m_188501_() > 0.2F) item = Items.f_42572_;
        // The check is on the final item, so a direct pick of that same item also gets 3 to 8, not
        // only the rerolls. Every other item draws 1 to 4, and withCount caps both ranges at the
        // max stack size.
        return item == Items.f_42572_ ? withCount(item, 3, 8, random) : withCount(item, 1, 4, random);
    }

    /** Something from the villager's work, chosen by profession or else from its trades. */
    public static ItemStack workItem(VillagerEntityMCA villager, RandomSource random) {
        // A 30% short-circuit comes before any profession lookup, so even mapped professions
        // sometimes give 1–3 emeralds.
        if (random.m_188501_() < 0.3F) return new ItemStack(Items.f_42616_, 1 + random.m_188503_(3));
        // Null for any profession without an entry, which sends control to the trade path.
        List<Drop> drops = WORK_ITEMS.get().get(villager.getProfession());
        if (drops != null) {
            Drop drop = pick(drops, random);
            // Draws within the inclusive range; Drop(…, 4, 12) gives 4 + nextInt(9), so any count
            // from 4 to 12.
            return new ItemStack(drop.item(), drop.min() + random.m_188503_(drop.max() - drop.min() + 1));
        }
        // Reached only for professions missing from WORK_ITEMS.
        ItemStack traded = fromTrades(villager.m_6616_(), random);
        // An empty result means no trade stack qualified, so the same 1–3 emerald fallback
        // applies.
        return traded.m_41619_() ? new ItemStack(Items.f_42616_, 1 + random.m_188503_(3)) : traded;
    }

    /**
     * Reads both stacks of every offer into one flat list, keeping duplicates, so an item that
     * appears in several offers is more likely to be picked.
     */
    private static ItemStack fromTrades(MerchantOffers offers, RandomSource random) {
        List<Item> goods = new ArrayList<>();
        for (MerchantOffer offer : offers) {
            for (ItemStack stack : List.of(offer.m_45368_(), offer.m_45358_())) {
                // Empty, emerald, enchanted and unstackable stacks are excluded from the
                // trade-based pool.
                if (!stack.m_41619_() && !stack.m_150930_(Items.f_42616_)
                        && !stack.m_41793_() && stack.m_41741_() > 1) {
                    goods.add(stack.m_41720_());
                }
            }
        }
        // Returns the empty-stack constant rather than null, which lets workItem test the result
        // with m_41619_().
        return goods.isEmpty() ? ItemStack.f_41583_ : withCount(pick(goods, random), 1, 4, random);
    }

    private static ItemStack withCount(Item item, int min, int max, RandomSource random) {
        // A stack size of 1 returns a single item before any count is drawn. Otherwise the draw
        // runs from min to max inclusive and is capped: with a max stack of 16 and range 3 to 8
        // the cap never applies, but with a max stack of 4 a draw of 7 becomes 4.
        int stackSize = item.m_41459_();
        if (stackSize == 1) return new ItemStack(item);
        return new ItemStack(item, Math.min(stackSize, min + random.m_188503_(max - min + 1)));
    }
}
