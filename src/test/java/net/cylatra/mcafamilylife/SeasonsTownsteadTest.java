package net.cylatra.mcafamilylife;

import static net.cylatra.mcafamilylife.TestWorld.heard;
import static org.junit.jupiter.api.Assertions.*;

import com.aetherianartificer.townstead.calendar.CalendarDate;
import com.aetherianartificer.townstead.calendar.TownsteadCalendar;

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

import org.junit.jupiter.api.Test;

import sereneseasons.api.season.Season.SubSeason;

/** Jobs 11-12: the season mods and Townstead, read through their stand-ins (the host installs them in ModList). */
class SeasonsTownsteadTest {

    /** Keys with their arguments, so checks hold with or without the lang file. */
    static String flat(Component c) {
        String s = c.m_214077_() instanceof TranslatableContents t ? t.m_237508_()
                + Arrays.stream(t.m_237523_()).map(a -> a instanceof Component x ? flat(x) : "" + a).toList()
                : c.m_6879_().getString();
        for (Component x : c.m_7360_()) s += flat(x);
        return s;
    }

    /** The date that {@code familylife date} answered. */
    static Component date(TestWorld w) {
        w.run("familylife date");
        List<Player.Message> said = w.player.messages();
        return (Component) ((TranslatableContents) said.get(said.size() - 1).text().m_214077_()).m_237523_()[0];
    }

    @Test
    void sereneSeasonsDatesBirthdaysAndGreetings() {
        ModList.get().install("sereneseasons");
        try (TestWorld w = new TestWorld()) {
            w.day(10);
            assertEquals("familylife.date.season[familylife.period.mid_spring[], 3, 1]", flat(date(w)));
            w.day(100);
            assertEquals("familylife.date.season[familylife.period.early_spring[], 5, 2]", flat(date(w)));

            w.day(23);
            w.villager.getRelationships().marry(w.player);
            w.tick(20);
            int b = Family.life(w.villager).birthday - 1;
            assertEquals("familylife.dayOfYear.season[familylife.period." + SubSeason.values()[b / 8].name().toLowerCase()
                    + "[], " + (b % 8 + 1) + "]", flat(Calendar.birthdayText(w.villager)));

            w.day(24);
            w.tick(20);
            assertTrue(heard(w.player, "familylife.season.start.summer"));
            w.day(25);
            w.tick(20);
            w.player.setPos(40, 0, 0);
            w.day(48);
            w.tick(20);
            assertEquals(1, w.player.messages().stream().filter(m -> flat(m.text()).contains("season.start")).count());
        } finally {
            ModList.get().uninstall("sereneseasons");
        }
    }

    @Test
    void eclipticSeasonsDates() {
        ModList.get().install("eclipticseasons");
        try (TestWorld w = new TestWorld()) {
            w.day(30);
            assertEquals("familylife.date.season[familylife.period.fresh_green[], 3, 1]", flat(date(w)));
        } finally {
            ModList.get().uninstall("eclipticseasons");
        }
    }

    @Test
    void townsteadCalendarAndItsFailure() {
        ModList.get().install("townstead");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (TestWorld w = new TestWorld()) {
            w.day(5);
            assertEquals("16 Thawmonth, Year 1", date(w).getString());
            assertEquals(112, Calendar.yearLength(w.level));
            CalendarDate b = TownsteadCalendar.birthdayOf(w.server, w.villager);
            assertTrue(Calendar.birthdayText(w.villager).getString()
                    .matches(b.dayOfMonth() + " \\w+month, Year " + b.year()));
            w.tick(40);
            assertEquals(0, Family.life(w.villager).birthday);

            // With Townstead a married villager takes no snack from the pantry, but stocks it after work.
            w.level.m_7731_(new BlockPos(3, 0, 0), Blocks.CHEST.defaultBlockState(), 3);
            Container chest = (Container) w.level.m_7702_(new BlockPos(3, 0, 0));
            chest.setItem(0, new ItemStack(Items.f_42406_));
            w.villager.setProfession(VillagerProfession.f_35594_);
            w.villager.getRelationships().marry(w.player);
            w.tick(400);
            assertEquals(1, chest.m_8020_(0).m_41613_());
            w.villager.m_6274_().setActiveActivityIfPossible(Activity.f_37980_);
            w.level.setDayTime(5 * 24000 + 9500);
            for (int i = 0; i < 50 && chest.m_8020_(1).m_41619_(); i++) {
                Family.life(w.villager).nextChestTime = 0;
                w.tick(20);
            }
            assertFalse(chest.m_8020_(1).m_41619_());

            System.setErr(new PrintStream(log, true));
            TownsteadCalendar.broken = true;
            assertEquals("familylife.date.default[6, 1]", flat(date(w)));
            w.tick(20);
            assertFalse(Calendar.birthdaysOn());
            assertEquals(Occasions.Wish.OFF, Occasions.birthdayWish(w.villager, w.player));
            assertNull(Calendar.birthdayText(w.villager));
            assertEquals(2, log.toString().split("birthdays are off").length, log.toString());
        } finally {
            System.setErr(err);
            TownsteadCalendar.broken = false;
            ModList.get().uninstall("townstead");
        }
    }
}
