/*
 * Starts a server in a new temporary directory or a given one, then joins one op player at x = 0
 * and spawns one adult villager at x = 2, both on the level taken from the started server. Tests
 * move the clock with day, advance it with tick, run commands as the player with run and look for
 * translation keys in received chat with heard. close stops the server, so try-with-resources ends
 * each world, and the directory is left in place.
 */
package net.cylatra.mcafamilylife;

import forge.net.mca.entity.EntitiesMCA;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.relationship.AgeState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** A started stand-in server with one op player and one adult MCA villager two blocks away. */
final class TestWorld implements AutoCloseable {
    final Path dir;
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;
    final VillagerEntityMCA villager;

    TestWorld() {
        this(tempDir());
    }

    TestWorld(Path dir) {
        this.dir = dir;
        server = new MinecraftServer(dir);
        server.start();
        level = server.m_129783_();
        player = player("Alex", 0);
        villager = villager(AgeState.ADULT, 2);
    }

    static Path tempDir() {
        try {
            return Files.createTempDirectory("familylife");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    ServerPlayer player(String name, double x) {
        ServerPlayer joined = new ServerPlayer(server, level, name);
        // Level 4 is the highest Minecraft op level, so the player may run any permission-checked
        // command.
        joined.setPermissionLevel(4);
        joined.setPos(x, 0, 0);
        server.m_6846_().placeNewPlayer(joined);
        return joined;
    }

    VillagerEntityMCA villager(AgeState age, double x) {
        VillagerEntityMCA added = EntitiesMCA.FEMALE_VILLAGER.create(level);
        added.setAgeState(age);
        added.setCustomName(Component.m_237113_("Villager" + added.m_19879_()));
        added.setPos(x, 0, 0);
        level.addFreshEntity(added);
        return added;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** Moves the clock to the start of that day, as /time would. */
    void day(int day) {
        // The long literal keeps day * 24000 from overflowing int past day 89478; the clock may
        // also move backwards, as tests do going from day 100 to day 23.
        level.setDayTime(day * 24000L);
    }

    /** Runs a command as the player and returns the text of what it answered. */
    String run(String command) {
        int before = player.messages().size();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        // Only messages received while the command ran are returned, joined by newlines; if it
        // answered nothing, the result is an empty string.
        return String.join("\n", texts(player).subList(before, player.messages().size()));
    }

    static List<String> texts(Player player) {
        return player.messages().stream().map(m -> m.text().getString()).toList();
    }

    /** Whether the player received a line whose translation key (or an argument's) ends in this phrase. */
    static boolean heard(Player player, String phrase) {
        return heard(player.messages(), phrase);
    }

    static boolean heard(List<Player.Message> messages, String phrase) {
        return messages.stream().anyMatch(m -> hasKey(m.text(), phrase));
    }

    private static boolean hasKey(Component text, String phrase) {
        // A match is a key ending in the phrase, or one inside any Component argument, checked
        // recursively; non-Component arguments such as numbers never match.
        if (text.m_214077_() instanceof TranslatableContents contents && (contents.m_237508_().endsWith(phrase)
                || Arrays.stream(contents.m_237523_()).anyMatch(a -> a instanceof Component arg && hasKey(arg, phrase)))) {
            return true;
        }
        return text.m_7360_().stream().anyMatch(sibling -> hasKey(sibling, phrase));
    }

    @Override
    public void close() {
        server.stopServer();
    }
}
