/*
 * Checks the mod's dates, birthdays, season greetings, child greetings and its fallback when the
 * Townstead calendar fails. Each test puts Serene Seasons, Ecliptic Seasons or Townstead into
 * ModList and takes it out again in finally, so the next test starts without it. Each test then
 * opens a TestWorld, sets the day, ticks the server and inspects the player's chat or the
 * villager's state. flat and date turn chat components into key-and-argument strings, so
 * expectations name translation keys rather than English text.
 */
package net.cylatra.mcafamilylife;

import static net.cylatra.mcafamilylife.TestWorld.heard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherianartificer.townstead.calendar.CalendarDate;
import com.aetherianartificer.townstead.calendar.TownsteadCalendar;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.family.FamilyTree;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import sereneseasons.api.season.Season.SubSeason;

/** The season mods and Townstead, read through their stand-ins (the host installs them in ModList). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SeasonsTownsteadTest {

    /** Keys with their arguments, so checks hold with or without the lang file. */
    static String flat(Component component) {
        // A translatable component becomes its key followed by its arguments in List.toString
        // form. Nested components are flattened the same way, other arguments by string
        // concatenation, and any other component gives its plain text. For key k with arguments p
        // (a translatable without arguments), 3 and 1 this yields "k[p[], 3, 1]".
        String text = component.m_214077_() instanceof TranslatableContents translatable ? translatable.m_237508_()
                + Arrays.stream(translatable.m_237523_()).map(arg -> arg instanceof Component nested ? flat(nested) : "" + arg).toList()
                : component.m_6879_().getString();
        // Siblings are appended after the component's own text with no separator, each flattened
        // in turn.
        for (Component sibling : component.m_7360_()) text += flat(sibling);
        return text;
    }

    /** The date that {@code familylife date} answered. */
    static Component date(TestWorld world) {
        world.run("familylife date");
        List<Player.Message> said = world.player.messages();
        // Only the newest message is used, and its first argument is returned, so the date is
        // compared without the answer's wrapper; an answer that is not translatable or has no
        // arguments throws here.
        return (Component) ((TranslatableContents) said.get(said.size() - 1).text().m_214077_()).m_237523_()[0];
    }

    @Test
    void sereneSeasonsDatesBirthdaysAndGreetings() {
        ModList.get().install("sereneseasons");
        try (TestWorld world = new TestWorld()) {
            world.day(10);
            assertEquals("familylife.date.season[familylife.period.mid_spring[], 3, 1]", flat(date(world)));
            world.day(100);
            assertEquals("familylife.date.season[familylife.period.early_spring[], 5, 2]", flat(date(world)));

            world.day(23);
            world.villager.getRelationships().marry(world.player);
            world.tick(20);
            // The birthday is a 1-based day of the year and each sub-season spans 8 days here:
            // birthday 20 gives index 19, sub-season index 2 (19 / 8) and day 4 in it (19 % 8 +
            // 1).
            int dayIndex = Family.life(world.villager).birthday - 1;
            assertEquals("familylife.dayOfYear.season[familylife.period." + SubSeason.values()[dayIndex / 8].name().toLowerCase()
                    + "[], " + (dayIndex % 8 + 1) + "]", flat(Calendar.birthdayText(world.villager)));

            world.day(24);
            world.tick(20);
            assertTrue(heard(world.player, "familylife.season.start.summer"));
            world.day(25);
            world.tick(20);
            world.player.setPos(40, 0, 0);
            world.day(48);
            world.tick(20);
            // One season-start line in all: the ticks on day 25, and those on day 48 with the
            // player moved to x = 40 (38 blocks from the villager), must add none.
            assertEquals(1, world.player.messages().stream().filter(message -> flat(message.text()).contains("season.start")).count());
        } finally {
            ModList.get().uninstall("sereneseasons");
        }
    }

    @Test
    void eclipticSeasonsDates() {
        ModList.get().install("eclipticseasons");
        try (TestWorld world = new TestWorld()) {
            world.day(30);
            assertEquals("familylife.date.season[familylife.period.fresh_green[], 3, 1]", flat(date(world)));
            // 168 days (7 * 24) later, the period and its day stay the same and only the last
            // argument moves from 1 to 2.
            world.day(30 + 7 * 24);
            assertEquals("familylife.date.season[familylife.period.fresh_green[], 3, 2]", flat(date(world)));
        } finally {
            ModList.get().uninstall("eclipticseasons");
        }
    }

    @Test
    void townsteadChildGreetsParentOncePerDay() {
        ModList.get().install("townstead");
        try (TestWorld world = new TestWorld()) {
            VillagerEntityMCA child = world.villager(AgeState.CHILD, 1);
            FamilyTree.get(world.level).getOrCreate(child).assignParent(world.player.m_20148_());
            world.day(5);
            child.getVillagerBrain().getMemoriesForPlayer(world.player).setHearts(25);
            world.day(6);
            world.tick(600);
            assertEquals(Family.greetingMood(25), child.getVillagerBrain().getMoodValue());
            world.day(7);
            world.tick(600);
            // 600 ticks within one day add the greeting mood for 25 hearts only once, and the next
            // day's ticks add it once more, so the mood doubles rather than growing with the tick
            // count.
            assertEquals(2 * Family.greetingMood(25), child.getVillagerBrain().getMoodValue());
        } finally {
            ModList.get().uninstall("townstead");
        }
    }

    /** Last: the broken calendar turns Townstead off for the rest of this JVM. */
    @Test
    @Order(Integer.MAX_VALUE)
    void townsteadCalendarAndItsFailure() {
        ModList.get().install("townstead");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (TestWorld world = new TestWorld()) {
            world.day(5);
            // Day 5 is calendar day 15 to TownsteadCalendar, which adds 10; 15 is under 28, so it
            // is month 1 (Thawmonth), day 15 % 28 + 1 = 16, of year 1, and the long format puts
            // the day before the month.
            assertEquals("16 Thawmonth, Year 1", date(world).getString());
            // 4 months of 28 days.
            assertEquals(112, Calendar.yearLength(world.level));
            CalendarDate birthday = TownsteadCalendar.birthdayOf(world.server, world.villager);
            assertTrue(Calendar.birthdayText(world.villager).getString()
                    .matches(birthday.dayOfMonth() + " \\w+month, Year " + birthday.year()));
            world.tick(40);
            // Birthdays come from Townstead here, so the mod's own field is still 0 after 40
            // ticks.
            assertEquals(0, Family.life(world.villager).birthday);

            // With Townstead a married villager takes no snack from the pantry, but stocks it after work.
            world.level.m_7731_(new BlockPos(3, 0, 0), Blocks.CHEST.defaultBlockState(), 3);
            Container chest = (Container) world.level.m_7702_(new BlockPos(3, 0, 0));
            chest.setItem(0, new ItemStack(Items.f_42406_));
            world.villager.setProfession(VillagerProfession.f_35594_);
            world.villager.getRelationships().marry(world.player);
            world.tick(400);
            assertEquals(1, chest.m_8020_(0).m_41613_());
            world.villager.m_6274_().setActiveActivityIfPossible(Activity.f_37980_);
            world.level.setDayTime(5 * 24000 + 9500);
            for (int i = 0; i < 50 && chest.m_8020_(1).m_41619_(); i++) {
                // Clearing nextChestTime each round lets the villager try the chest again at once;
                // 50 rounds of 20 ticks cap the wait at 1000 ticks, so a villager that never
                // stocks the chest fails the assertion below instead of looping.
                Family.life(world.villager).nextChestTime = 0;
                world.tick(20);
            }
            assertFalse(chest.m_8020_(1).m_41619_());

            System.setErr(new PrintStream(log, true));
            TownsteadCalendar.broken = true;
            // With the calendar throwing, the date falls back to the default key with plain
            // numbers.
            assertEquals("familylife.date.default[6, 1]", flat(date(world)));
            world.tick(20);
            assertFalse(Calendar.birthdaysOn());
            assertEquals(Occasions.Wish.OFF, Occasions.birthdayWish(world.villager, world.player));
            assertNull(Calendar.birthdayText(world.villager));
            // split drops trailing empty strings, so 2 pieces means the phrase was written once
            // with more text after it, such as a line end; a repeated warning would give 3, and
            // the log is shown if the check fails.
            assertEquals(2, log.toString().split("birthdays are off").length, log.toString());
        } finally {
            System.setErr(err);
            TownsteadCalendar.broken = false;
            ModList.get().uninstall("townstead");
        }
    }
}
