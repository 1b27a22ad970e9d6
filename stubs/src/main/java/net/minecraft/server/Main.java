// Stand-in for Minecraft's dedicated server start: an op player beside an MCA villager, commands from stdin; not part of the mod.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import forge.net.mca.entity.EntitiesMCA;
import forge.net.mca.entity.VillagerEntityMCA;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        server.start();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, "Player");
        player.setPermissionLevel(4);
        server.m_6846_().placeNewPlayer(player);
        VillagerEntityMCA villager = EntitiesMCA.FEMALE_VILLAGER.create(level);
        villager.setCustomName(Component.m_237113_("Ada"));
        villager.setPos(2, 0, 0);
        level.addFreshEntity(villager);

        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (java.io.IOException ignored) {
            }
            input.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Server started in " + server.getWorldPath().toAbsolutePath()
                + ". Type commands (e.g. familylife date, familylife birthday set 12, familylife debug, time add 24000, stop).");

        while (true) {
            long tickStart = System.currentTimeMillis();
            for (String line; (line = input.poll()) != null; ) {
                // Stop is caught here and never reaches the command dispatcher, unlike Minecraft,
                // where stop is a registered command.
                if (line.equals("stop")) {
                    server.stopServer();
                    System.out.println("Server stopped.");
                    return;
                }
                // Console lines run as the player's command source here, unlike Minecraft's
                // dedicated server, which runs them as the server itself.
                if (!line.isEmpty()) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                print(player);
            }
            server.tickServer();
            print(player);
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - tickStart)));
        }
    }

    private static int printed;

    private static void print(Player player) {
        List<Player.Message> messages = player.messages();
        for (; printed < messages.size(); printed++) System.out.println(messages.get(printed));
    }
}
