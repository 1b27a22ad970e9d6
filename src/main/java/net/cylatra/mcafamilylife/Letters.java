/*
 * Builds a two-page written book from a spouse to a player and delivers it. The page text comes
 * from translation keys; the choices depend on the time away, the spouse's mood and a random
 * wording variant. Delivery prefers the first chest or barrel near the spouse that has an empty
 * slot. If there is none, the book goes into the player's inventory, and if that refuses it, the
 * book is dropped for the player.
 */
package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

/**
 * Letters from a villager spouse to a player, written as real written books.
 */
public final class Letters {

    private static final int SEARCH_RADIUS = 10;
    /** Number of randomly chosen wording variants per line. */
    private static final int VARIANTS = 3;

    private Letters() {
    }

    /**
     * Writes the spouse's letter and delivers it. Tries to put it into a nearby
     * chest or barrel; otherwise it goes into the player's inventory, or is
     * dropped if that is full.
     */
    static void write(VillagerEntityMCA spouse, ServerPlayer player, ServerLevel level, long ticksAway) {
        ItemStack letter = letter(spouse, player, ticksAway);
        Container chest = nearbyChestWithRoom(spouse, level);

        // The insert call returns whatever did not fit, so an empty remainder means the whole book
        // went in; the container was picked for having an empty slot, so a single book should fit
        // there.
        if (chest != null && HopperBlockEntity.m_59326_(null, chest, letter, null).m_41619_()) {
            // Marks the container as changed so the new contents are saved.
            chest.m_6596_();
            spouse.sendChatMessage(player, "familylife.letter.inChest");
        } else {
            // If the inventory will not take the book, it is dropped at the player instead, so the
            // letter is never lost.
            if (!player.m_150109_().m_36054_(letter)) {
                player.m_36176_(letter, false);
            }
            spouse.sendChatMessage(player, "familylife.letter.handed");
        }
    }

    private static ItemStack letter(VillagerEntityMCA spouse, ServerPlayer player, long ticksAway) {
        RandomSource random = spouse.m_217043_();
        // Converts ticks to whole days at 24000 ticks per day, rounding down and never below 1.
        // For example, 12000 ticks gives 0, clamped to 1, and 72000 ticks gives 3.
        int days = Math.max(1, (int) (ticksAway / 24000L));
        int mood = spouse.getVillagerBrain().getMoodValue();
        // Both bounds are exclusive: a mood of 6 gives "happy", -4 gives "sad", and 5 or -3 give
        // "okay".
        String feeling = mood > 5 ? "happy" : mood < -3 ? "sad" : "okay";

        Component recipient = player.m_7755_();
        Component author = spouse.m_7755_();

        Component page1 = Component.m_237119_().m_7220_(line("familylife.letter.open", random, recipient))
                .m_130946_("\n\n").m_7220_(Component.m_237110_("familylife.letter.days", days))
                .m_130946_("\n\n").m_7220_(line("familylife.letter." + feeling, random));
        Component page2 = Component.m_237119_().m_7220_(line("familylife.letter.close", random))
                .m_130946_("\n\n").m_7220_(Component.m_237110_("familylife.letter.sign", author));

        String title = "Letter from " + author.getString();
        ListTag pages = new ListTag();
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(page1)));
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(page2)));

        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        // Cuts the title to 32 characters; with the 12-character prefix, author names longer than
        // 20 characters are shortened.
        tag.m_128359_("title", title.length() > 32 ? title.substring(0, 32) : title);
        tag.m_128359_("author", author.getString());
        tag.m_128365_("pages", pages);
        tag.m_128379_("resolved", false);
        return book;
    }

    /** Picks one of {@value #VARIANTS} randomly chosen wording variants for a key. */
    private static Component line(String key, RandomSource random, Object... args) {
        // The random call yields 0 to VARIANTS-1, so keys end in ".1" to ".3"; each of those keys
        // needs a translation.
        return Component.m_237110_(key + "." + (1 + random.m_188503_(VARIANTS)), args);
    }

    private static Container nearbyChestWithRoom(VillagerEntityMCA spouse, ServerLevel level) {
        BlockPos origin = spouse.m_20183_();
        // The search box spans 21 by 7 by 21 blocks centred on the spouse: 10 blocks each way
        // horizontally and 3 each way vertically.
        BlockPos from = origin.m_7918_(-SEARCH_RADIUS, -3, -SEARCH_RADIUS);
        BlockPos to = origin.m_7918_(SEARCH_RADIUS, 3, SEARCH_RADIUS);
        // Returns the first match in scan order, not the nearest one.
        for (BlockPos pos : BlockPos.m_121940_(from, to)) {
            BlockEntity entity = level.m_7702_(pos);
            if (!(entity instanceof ChestBlockEntity) && !(entity instanceof BarrelBlockEntity)) {
                continue;
            }
            if (!(entity instanceof Container container)) {
                continue;
            }
            // Only a fully empty slot counts; partly filled slots are ignored.
            for (int i = 0; i < container.m_6643_(); i++) {
                if (container.m_8020_(i).m_41619_()) {
                    return container;
                }
            }
        }
        // Null makes the caller hand the letter to the player.
        return null;
    }
}
