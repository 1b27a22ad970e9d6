/*
 * Checks the calendar side of family life, in its own TestWorld per test: villager data surviving
 * a save and reload, villager birthdays, wedding anniversaries, the player's own birthday and the
 * daily date announcement. Day-of-year values are one above world.day's argument, so day 5 is day
 * 6 of the year. A 100-day year puts the anniversary of a day-7 wedding on day 107.
 */
package net.cylatra.mcafamilylife;

import static net.cylatra.mcafamilylife.TestWorld.heard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.relationship.AgeState;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Saved data, birthdays, anniversaries, the player's birthday and the new-day announcement. */
class CalendarLifeTest {

    /**
     * Every VillagerLife and Milestones field set here must come back from a saveWithId round
     * trip. The birthday set by command must follow the player's saved data into a new
     * ServerPlayer.
     */
    @Test
    void familyDataComesBackAfterSaveAndLoad() {
        try (TestWorld world = new TestWorld()) {
            UUID someone = UUID.randomUUID();
            VillagerLife life = Family.life(world.villager);
            life.birthday = 42;
            life.birthdayWishes.put(someone, 7);
            life.defenseHearts.put(someone, 3);
            life.weddingPartner = someone;
            Milestones milestones = Childhood.milestones(world.villager);
            milestones.parentTime.put(someone, 9);
            milestones.bedtimeStoryDay = 5;

            Entity loaded = EntityType.create(world.villager.saveWithId(), world.level).orElseThrow();
            VillagerLife back = Family.life((VillagerEntityMCA) loaded);
            assertEquals(42, back.birthday);
            assertEquals(7, back.birthdayWishes.get(someone));
            assertEquals(3, back.defenseHearts.get(someone));
            assertEquals(someone, back.weddingPartner);
            assertEquals(9, Childhood.milestones((VillagerEntityMCA) loaded).parentTime.get(someone));
            assertEquals(5, Childhood.milestones((VillagerEntityMCA) loaded).bedtimeStoryDay);

            world.run("familylife birthday set 12");
            ServerPlayer rejoined = new ServerPlayer(world.server, world.level, "Alex");
            rejoined.load(world.player.saveWithoutId(new net.minecraft.nbt.CompoundTag()));
            assertEquals(12, ModAttachments.playerBirthday(rejoined));
        }
    }

    @Test
    void villagerBirthdaysWishesAndReminders() {
        try (TestWorld world = new TestWorld()) {
            world.day(5);
            VillagerEntityMCA baby = world.villager(AgeState.BABY, 1);
            assertEquals(6, Family.life(baby).birthday, "a newborn's birthday is today");
            world.tick(20);
            VillagerEntityMCA adult = world.villager;
            // An adult's birthday comes from the asserted hash expression, which always lands
            // within 1 to 100.
            assertEquals(1 + Math.floorMod(adult.m_20148_().hashCode(), 100), Family.life(adult).birthday);

            ServerPlayer player = world.player;
            ServerPlayer stranger = world.player("Stranger", 1);
            VillagerLife life = Family.life(adult);
            // At 0 hearts the player is not close, and at 80 hearts on another day the wish is
            // WRONG. Day 6 with birthday 7 is OK and reminds only the close player, and a recorded
            // wish then answers AGAIN.
            assertEquals(Occasions.Wish.NOT_CLOSE, Occasions.birthdayWish(adult, player));
            adult.getVillagerBrain().getMemoriesForPlayer(player).setHearts(80);
            assertEquals(Occasions.Wish.WRONG, Occasions.birthdayWish(adult, player));
            life.birthday = 7;
            world.day(6);
            world.tick(20);
            assertEquals(Occasions.Wish.OK, Occasions.birthdayWish(adult, player));
            assertTrue(heard(player, "familylife.remind.birthday"), "a close player is reminded in the morning");
            assertFalse(heard(stranger, "familylife.remind.birthday"));
            Occasions.handleCommand(adult, player, Occasions.RECORD_BIRTHDAY);
            assertEquals(Occasions.Wish.AGAIN, Occasions.birthdayWish(adult, player));

            // The wish spares day 7's mood. After the birthday moves to 9, day 8, which is day 9
            // of the year, is not judged yet. On day 9 the passed, unwished birthday costs
            // FORGOTTEN_BIRTHDAY_MOOD, and the earlier wish does not cover it.
            world.day(7);
            world.tick(20);
            assertEquals(0, adult.getVillagerBrain().getMoodValue(), "the wish spared the mood");
            life.birthday = 9;
            world.day(8);
            world.tick(20);
            assertEquals(0, adult.getVillagerBrain().getMoodValue(), "a birthday is judged once it has passed");
            world.day(9);
            world.tick(20);
            assertEquals(-FamilyConfig.FORGOTTEN_BIRTHDAY_MOOD.get(), adult.getVillagerBrain().getMoodValue());
        }
    }

    /**
     * Marrying on day 7 records the partner and day 7, and 100 days on the wish is OK but no
     * reminder is sent by default. Missing it on day 108 costs the mood and takes 50 hearts down
     * to 40. With reminders on, a wish recorded on day 207 leaves day 208's mood where it was.
     */
    @Test
    void anniversariesAreRecordedWishedAndRemembered() {
        try (TestWorld world = new TestWorld()) {
            VillagerEntityMCA spouse = world.villager;
            ServerPlayer player = world.player;
            world.day(7);
            spouse.getRelationships().marry(player);
            world.tick(20);
            VillagerLife life = Family.life(spouse);
            assertEquals(player.m_20148_(), life.marriedTo);
            assertEquals(7, life.marriedDay);
            assertEquals(Occasions.Wish.WRONG, Occasions.anniversaryWish(spouse, player), "not on the wedding day");

            world.day(107);
            world.tick(20);
            assertEquals(Occasions.Wish.OK, Occasions.anniversaryWish(spouse, player));
            assertFalse(heard(player, "familylife.remind.anniversary"), "reminders are off by default");
            spouse.getVillagerBrain().getMemoriesForPlayer(player).setHearts(50);
            world.day(108);
            world.tick(20);
            assertEquals(-FamilyConfig.FORGOTTEN_ANNIVERSARY_MOOD.get(), spouse.getVillagerBrain().getMoodValue());
            assertEquals(40, spouse.getVillagerBrain().getMemoriesForPlayer(player).getHearts());

            FamilyConfig.REMIND_ANNIVERSARIES.set(true);
            world.day(207);
            world.tick(20);
            assertTrue(heard(player, "familylife.remind.anniversary"));
            Occasions.handleCommand(spouse, player, Occasions.RECORD_ANNIVERSARY);
            assertEquals(Occasions.Wish.AGAIN, Occasions.anniversaryWish(spouse, player));
            world.day(208);
            world.tick(20);
            assertEquals(-FamilyConfig.FORGOTTEN_ANNIVERSARY_MOOD.get(), spouse.getVillagerBrain().getMoodValue(), "wished: spared");
        }
    }

    /**
     * Birthday 12 falls on world.day 11 and again on day 111. Only the spouse greets, once for two
     * interactions, and puts the gift in slot 0, or drops it on the ground when all 36 slots are
     * full.
     */
    @Test
    void spouseGreetsOnThePlayersBirthdayWithACake() {
        try (TestWorld world = new TestWorld()) {
            ServerPlayer player = world.player;
            VillagerEntityMCA spouse = world.villager;
            VillagerEntityMCA other = world.villager(AgeState.ADULT, 1);
            ModAttachments.setPlayerBirthday(player, 12);
            spouse.getRelationships().marry(player);
            world.day(10);
            player.interactOn(spouse, InteractionHand.MAIN_HAND);
            assertFalse(heard(player, "familylife.playerBirthday"), "not on another day");

            world.day(11);
            player.interactOn(other, InteractionHand.MAIN_HAND);
            assertFalse(heard(player, "familylife.playerBirthday"), "not from someone else");
            player.interactOn(spouse, InteractionHand.MAIN_HAND);
            player.interactOn(spouse, InteractionHand.MAIN_HAND);
            assertEquals(1, player.messages().stream().filter(m -> heard(List.of(m), "familylife.playerBirthday")).count());
            assertTrue(player.m_150109_().m_8020_(0).m_150930_(Items.f_42502_));

            for (int i = 0; i < 36; i++) player.m_150109_().setItem(i, new ItemStack(Items.f_41905_, 64));
            world.day(111);
            player.interactOn(spouse, InteractionHand.MAIN_HAND);
            assertTrue(world.level.getEntities().stream()
                    .anyMatch(e -> e instanceof ItemEntity item && item.getItem().m_150930_(Items.f_42502_)), "dropped when full");
        }
    }

    /**
     * Nothing is announced while the option is off. Once it is on, the first day the server sees
     * stays silent, and a later day change sends exactly one action-bar message with the default
     * date key.
     */
    @Test
    void newDayIsAnnouncedAboveTheHotbar() {
        try (TestWorld world = new TestWorld()) {
            world.tick(1);
            world.day(1);
            world.tick(1);
            assertTrue(world.player.messages().isEmpty(), "off by default");

            FamilyConfig.ANNOUNCE_NEW_DAY.set(true);
            world.tick(1);
            assertTrue(world.player.messages().isEmpty(), "the first day the server sees is silent");
            world.day(2);
            world.tick(2);
            assertEquals(List.of(Player.Kind.ACTION_BAR), world.player.messages().stream().map(Player.Message::kind).toList());
            assertTrue(heard(world.player, "familylife.date.default"));
        }
    }
}
