package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.interaction.gifts.GiftPredicate;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.cylatra.mcafamilylife.network.FamilyNetwork;

/**
 * Family-life occasions (birthdays, anniversaries, bedtime stories) for MCA villagers.
 * Dialogue answers are handled here by id in {@link #handleCommand}.
 *
 * Birthday and anniversary gifts use the custom gift conditions
 * {@code familylife_birthday_wish} / {@code familylife_anniversary_wish}, which
 * decide whether a gift lands.
 */
public final class Occasions {

    /** {@code wish} values the conditions produce and the gift files test for. */
    public enum Wish { OK, AGAIN, WRONG, NOT_CLOSE, OFF }

    /** Answer ids routed in {@link #handleCommand}. */
    public static final String RECORD_BIRTHDAY = "familylife_birthday_record";
    public static final String RECORD_ANNIVERSARY = "familylife_anniversary_record";
    public static final String ASK_BIRTHDAY = "familylife_ask";
    public static final String ASK_ANNIVERSARY = "familylife_ask_anniversary";

    private Occasions() {}

    // ---- item-use gifts ----

    /**
     * Register the custom gift conditions. Only registration happens here; the
     * conditions themselves are evaluated later, at world interaction.
     */
    public static void registerDialogueConditions() {
        GiftPredicate.register(
                "familylife_birthday_wish", GsonHelper::m_13805_, data -> {
                    // The id is upper-cased with Locale.ROOT so "again" matches AGAIN under any
                    // default locale. An unknown value makes valueOf throw here, at registration
                    // of the condition, not when a gift is given.
                    Wish expected = Wish.valueOf(((String) data).toUpperCase(Locale.ROOT));
                    // The condition scores 1 only when the computed wish equals the configured
                    // one. A null player always scores 0.
                    return (villager, stack, player) ->
                            player != null && birthdayWish(villager, player) == expected ? 1.0F : 0.0F;
                });
        GiftPredicate.register(
                "familylife_anniversary_wish", GsonHelper::m_13805_, data -> {
                    Wish expected = Wish.valueOf(((String) data).toUpperCase(Locale.ROOT));
                    return (villager, stack, player) ->
                            player != null && anniversaryWish(villager, player) == expected ? 1.0F : 0.0F;
                });
    }

    /** Whether the player's birthday wish for this villager fits right now. */
    public static Wish birthdayWish(VillagerEntityMCA villager, ServerPlayer player) {
        // The order of checks decides which failure is reported. OFF beats NOT_CLOSE, and
        // NOT_CLOSE beats WRONG, so a distant villager reports NOT_CLOSE even on their birthday.
        if (!Calendar.birthdaysOn()) return Wish.OFF;
        if (Family.hearts(villager, player) < FamilyConfig.BIRTHDAY_MIN_HEARTS.get()) return Wish.NOT_CLOSE;
        VillagerLife life = Family.life(villager);
        int today = Calendar.today(player.m_9236_());
        if (!Calendar.isBirthday(villager, today)) return Wish.WRONG;
        Integer last = life.birthdayWishes.get(player.m_20148_());
        // The null check guards the unboxing of last. A wish recorded on any earlier day counts as
        // OK again.
        return (last != null && last == today) ? Wish.AGAIN : Wish.OK;
    }

    /** Whether the spouse's anniversary wish fits right now. */
    public static Wish anniversaryWish(VillagerEntityMCA villager, ServerPlayer player) {
        VillagerLife life = Family.life(villager);
        int today = Calendar.today(player.m_9236_());
        // A non-spouse gets WRONG, not NOT_CLOSE. There is no OFF check for anniversaries.
        if (!Family.isSpouseOf(villager, player.m_20148_()) || !Calendar.isAnniversary(player.m_9236_(), life, today)) {
            return Wish.WRONG;
        }
        // anniversaryWish is one value per villager, not kept per player.
        return life.anniversaryWish == today ? Wish.AGAIN : Wish.OK;
    }

    // ---- player birthday ----

    /** The player's birthday, stored on the player and capped at the current year length. */
    public static int playerBirthday(Player player) {
        int day = ModAttachments.playerBirthday(player);
        // A stored day of 0 or less falls back to the configured default. The cap means a day of
        // 370 in a 360-day year becomes 360.
        int configured = day > 0 ? day : FamilyConfig.DEFAULT_PLAYER_BIRTHDAY.get();
        return Math.min(configured, Calendar.yearLength(player.m_9236_()));
    }

    // ---- dialogue ----

    /** Handle one of our answer ids. Returns true when consumed. */
    public static boolean handleCommand(VillagerEntityMCA villager, ServerPlayer player, String command) {
        VillagerLife life = Family.life(villager);
        int today = Calendar.today(player.m_9236_());
        switch (command) {
            // Overwrites this player's earlier record, so birthdayWish returns AGAIN for the rest
            // of today.
            case RECORD_BIRTHDAY -> {
                life.birthdayWishes.put(player.m_20148_(), today);
                villager.playSurprisedSound();
            }
            case RECORD_ANNIVERSARY -> {
                // Shared by all players, unlike birthdayWishes.
                life.anniversaryWish = today;
                villager.playSurprisedSound();
            }
            case Childhood.BEDTIME_STORY -> Childhood.recordBedtimeStory(villager);
            case ASK_BIRTHDAY -> {
                Component text = Calendar.birthdayText(villager);
                if (text == null) {
                    villager.sendChatMessage(player, "familylife.birthday.unknown");
                } else {
                    villager.sendChatMessage(player,
                            Calendar.ownBirthdays() ? "familylife.birthday.tell" : "familylife.birthday.tellBorn",
                            text);
                }
            }
            case ASK_ANNIVERSARY -> {
                // Nothing is said without a recorded married day, yet the id is still consumed.
                if (Family.isSpouseOf(villager, player.m_20148_()) && life.marriedDay >= 0) {
                    villager.sendChatMessage(player, "familylife.anniversary.tell",
                            Calendar.date(player.m_9236_(), life.marriedDay));
                }
            }
            // Only unknown ids return false. Every listed id counts as handled even when no
            // message was sent.
            default -> { return false; }
        }
        return true;
    }

    // ---- interaction-driven events ----

    @SubscribeEvent
    public static void onInteractAt(PlayerInteractEvent.EntityInteractSpecific event) {
        // Both interaction events share one handler. If both fire for a click, the date is sent
        // twice, while the greeting stays once per day.
        onInteract(event.getEntity(), event.getTarget(), event.getHand());
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        onInteract(event.getEntity(), event.getTarget(), event.getHand());
    }

    private static void onInteract(Player clicker, Entity target, InteractionHand hand) {
        // Main hand only, so the second event for the off hand is ignored. Client-side players are
        // skipped, since only a ServerPlayer passes.
        if (hand != InteractionHand.MAIN_HAND || !(clicker instanceof ServerPlayer player)
                || !(target instanceof VillagerEntityMCA villager)) return;

        // Always send the wedding date to the client; null when no wedding day is set.
        int weddingDay = Family.life(villager).weddingDay;
        FamilyNetwork.sendWeddingDate(player, villager.m_19879_(),
                weddingDay >= 0 ? Calendar.date(player.m_9236_(), weddingDay) : null);

        // Only the spouse greets. Other villagers just get the wedding date sent.
        if (Family.isSpouseOf(villager, player.m_20148_())) greetOnPlayerBirthday(villager, player);
    }

    /** On the player's birthday, the spouse greets them once and gives a cake. */
    private static void greetOnPlayerBirthday(VillagerEntityMCA villager, ServerPlayer player) {
        int today = Calendar.today(player.m_9236_());
        VillagerLife life = Family.life(villager);
        // Compared against the capped birthday, so an over-long stored day still fires on the last
        // day of the year.
        if (Calendar.dayOfYear(player.m_9236_(), today) != playerBirthday(player)) return;
        if (life.playerBirthdayGreeted == today) return;
        // Marked before the message and the cake, so any later interaction today returns at the
        // check above.
        life.playerBirthdayGreeted = today;

        villager.sendChatMessage(player, "familylife.playerBirthday");
        villager.playSurprisedSound();

        // A birthday cake; dropped when the inventory is full.
        ItemStack cake = new ItemStack(Items.f_42502_);
        if (!player.m_150109_().m_36054_(cake)) player.m_36176_(cake, false);
    }

}
