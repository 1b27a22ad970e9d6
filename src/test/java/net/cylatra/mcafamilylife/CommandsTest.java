/*
 * Runs the /familylife commands and the server config through TestWorld and compares the exact
 * reply text. The config test reuses one directory across three worlds, so each world reads the
 * file the previous one left.
 */
package net.cylatra.mcafamilylife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The server config file and the /familylife commands, typed as a player types them. */
class CommandsTest {

    /**
     * A value of 50 is accepted and clamps the default player birthday of 100 to day 50. A value
     * of 1 is rejected, reset to 100 and written back to the file.
     */
    @Test
    void serverConfigIsWrittenReadAndCorrected() throws IOException {
        Path dir = TestWorld.tempDir();
        Path file = dir.resolve("serverconfig/mcafamilylife-server.toml");
        new TestWorld(dir).close();
        String written = Files.readString(file);
        assertTrue(written.contains("yearLength = 100") && written.contains("#Days in a year."), written);

        Files.writeString(file, written.replace("yearLength = 100", "yearLength = 50"));
        try (TestWorld world = new TestWorld(dir)) {
            assertEquals(50, FamilyConfig.YEAR_LENGTH.get());
            assertEquals("Your birthday is day 50 of the year.", world.run("familylife birthday"), "capped at the year");
        }

        Files.writeString(file, written.replace("yearLength = 100", "yearLength = 1"));
        try (TestWorld world = new TestWorld(dir)) {
            assertEquals(100, FamilyConfig.YEAR_LENGTH.get());
            assertTrue(Files.readString(file).contains("yearLength = 100"));
        }
    }

    @Test
    void dateTellsTodayInTheCalendar() {
        try (TestWorld world = new TestWorld()) {
            assertEquals("Today is Day 1, Year 1.", world.run("familylife date"));
            // 2424000 ticks are 101 days of 24000, and day index 101 is the second day of the
            // second 100-day year.
            world.run("time add 2424000");
            assertEquals("Today is Day 2, Year 2.", world.run("familylife date"));
        }
    }

    @Test
    void birthdayIsToldAndSet() {
        try (TestWorld world = new TestWorld()) {
            assertEquals("Your birthday is day 100 of the year.", world.run("familylife birthday"));
            assertEquals("Your birthday is now day 12 of the year.", world.run("familylife birthday set 12"));
            assertEquals(12, Occasions.playerBirthday(world.player));

            // 101 is refused with a message and leaves 12 in place. 0 never reaches the mod, since
            // the integer argument's minimum of 1 rejects it first.
            assertEquals("A year has only 100 days.", world.run("familylife birthday set 101"));
            assertEquals(12, Occasions.playerBirthday(world.player));
            assertEquals("Integer must not be less than 1, found 0", world.run("familylife birthday set 0"));
            assertEquals("Your birthday is day 12 of the year.", world.run("familylife birthday"));
        }
    }

    /**
     * The readout names the nearest villager within 6 blocks, and at x 20 there is none. A guest
     * at permission level 0 gets one failure message and no readout.
     */
    @Test
    void debugReadsOutTheNearestVillagerForOpsOnly() {
        try (TestWorld world = new TestWorld()) {
            String readout = world.run("familylife debug");
            assertTrue(readout.startsWith("== " + world.villager.m_7755_().getString() + " =="), readout);
            assertTrue(readout.contains("Calendar: Family Life (100-day years)"));
            assertTrue(readout.contains("Not married to you."));
            assertTrue(readout.contains("Hearts with you: 0 (birthday wishes need 50)"));

            world.player.setPos(20, 0, 0);
            assertEquals("No MCA villager within 6 blocks.", world.run("familylife debug"));

            ServerPlayer guest = world.player("Guest", 1);
            guest.setPermissionLevel(0);
            world.server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), "familylife debug");
            assertFalse(TestWorld.texts(guest).stream().anyMatch(line -> line.startsWith("==")));
            assertEquals(1, guest.messages().size(), "a failure, no readout");
        }
    }
}
