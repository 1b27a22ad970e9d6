// Stand-in for Minecraft's Items: the items the mod names, with vanilla ids, stack sizes and food; not part of the mod.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import java.util.List;

public final class Items {
    public static final Item AIR = item("air");
    public static final Item f_151035_ = item("cobbled_deepslate");
    public static final Item f_151047_ = item("calcite");
    public static final Item f_151048_ = item("tuff");
    public static final Item f_151079_ = food("glow_berries", 2);
    public static final Item f_41870_ = item("white_wool");
    public static final Item f_41905_ = item("stone");
    public static final Item DANDELION = item("dandelion");
    public static final Item f_41940_ = item("poppy");
    public static final Item f_41951_ = item("wither_rose");
    public static final Item f_41958_ = item("granite");
    public static final Item f_41994_ = item("smooth_stone");
    public static final Item f_42018_ = item("stone_bricks");
    public static final Item f_42064_ = item("diorite");
    public static final Item f_42170_ = item("andesite");
    public static final Item f_42398_ = item("stick");
    public static final Item f_42399_ = item("bowl");
    public static final Item f_42400_ = register("mushroom_stew", new BowlFoodItem(foodProps(6).stacksTo(1)));
    public static final Item f_42401_ = item("string");
    public static final Item f_42402_ = item("feather");
    public static final Item f_42405_ = item("wheat");
    public static final Item f_42406_ = food("bread", 5);
    public static final Item f_42410_ = food("apple", 4);
    /**
     * Only one effect and no saturation or always-edible flag; Minecraft's golden apple also
     * grants absorption.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties()
            .food(new FoodProperties.Builder().nutrition(4).effect(new MobEffectInstance(MobEffects.f_19605_, 100, 1), 1.0F).build())));
    public static final Item f_42412_ = item("arrow");
    public static final Item f_42413_ = item("coal");
    public static final Item f_42416_ = item("iron_ingot");
    public static final Item f_42451_ = item("redstone");
    public static final Item f_42454_ = item("leather");
    public static final Item f_42460_ = item("brick");
    public static final Item f_42461_ = item("clay_ball");
    public static final Item f_42484_ = item("flint");
    public static final Item f_42486_ = food("cooked_porkchop", 8);
    public static final Item f_42500_ = item("bone");
    public static final Item f_42502_ = item("cake", 1);
    public static final Item f_42516_ = item("paper");
    public static final Item f_42517_ = item("book");
    public static final Item f_42522_ = item("compass");
    public static final Item f_42525_ = item("glowstone_dust");
    public static final Item f_42526_ = food("cod", 2);
    public static final Item f_42527_ = food("salmon", 2);
    public static final Item f_42530_ = food("cooked_cod", 5);
    public static final Item f_42531_ = food("cooked_salmon", 6);
    public static final Item f_42532_ = item("ink_sac");
    public static final Item f_42534_ = item("lapis_lazuli");
    public static final Item f_42572_ = food("cookie", 2);
    public static final Item f_42575_ = food("melon_slice", 2);
    public static final Item f_42576_ = food("dried_kelp", 1);
    public static final Item f_42580_ = food("cooked_beef", 8);
    public static final Item f_42582_ = food("cooked_chicken", 6);
    /**
     * No effect is attached; Minecraft's rotten flesh carries a chance of hunger.
     */
    public static final Item f_42583_ = food("rotten_flesh", 4);
    /**
     * A plain Item here; Minecraft's potion is its own item class with drinking and default-potion
     * behavior.
     */
    public static final Item f_42589_ = item("potion", 1);
    public static final Item f_42590_ = item("glass_bottle");
    public static final Item f_42594_ = item("cobblestone");
    public static final Item f_42615_ = item("written_book", 16);
    public static final Item f_42616_ = item("emerald");
    public static final Item f_42619_ = food("carrot", 3);
    public static final Item f_42620_ = food("potato", 1);
    public static final Item f_42649_ = item("rabbit_hide");
    public static final Item f_42659_ = food("cooked_mutton", 6);
    public static final Item f_42674_ = food("baked_potato", 5);
    public static final Item f_42687_ = food("pumpkin_pie", 8);
    public static final Item f_42699_ = register("rabbit_stew", new BowlFoodItem(foodProps(10).stacksTo(1)));
    public static final Item f_42734_ = register("beetroot_soup", new BowlFoodItem(foodProps(6).stacksTo(1)));
    public static final Item f_42780_ = food("sweet_berries", 2);
    /**
     * A plain Item here; Minecraft's honey bottle is its own class that also clears poison when
     * drunk.
     */
    public static final Item f_42787_ = register("honey_bottle", new Item(foodProps(6).stacksTo(16).craftRemainder(f_42590_)));

    static {
        // Binds f_13145_ to just these three items; Minecraft fills item tags from data packs,
        // with more members.
        BuiltInRegistries.f_257033_.bindTag(ItemTags.f_13145_, List.of(DANDELION, f_41940_, f_41951_));
    }

    public static void bootstrap() {}

    private static Item item(String id) { return item(id, 64); }

    private static Item item(String id, int maxStackSize) {
        return register(id, new Item(new Item.Properties().stacksTo(maxStackSize)));
    }

    private static Item food(String id, int nutrition) { return register(id, new Item(foodProps(nutrition))); }

    private static Item.Properties foodProps(int nutrition) {
        return new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).build());
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }
}
