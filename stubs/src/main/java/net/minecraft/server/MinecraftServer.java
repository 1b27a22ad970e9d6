// Stand-in for Minecraft's MinecraftServer: config, commands, one overworld, ticking; not part of the mod.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class MinecraftServer {
    private final Path worldPath;
    private final PlayerList playerList = new PlayerList();
    private Commands commands;
    private ServerLevel overworld;

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        ModLoader.loadMods();
    }

    public void start() {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldPath.resolve("serverconfig"));
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        overworld = new ServerLevel(this, Level.f_46428_, 0L);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    /**
     * Only the overworld ticks and no server tick event is posted, unlike Minecraft with Forge.
     */
    public void tickServer() { overworld.tick(); }

    public void stopServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    public Path getWorldPath() { return worldPath; }

    public ServerLevel m_129783_() { return overworld; }

    /**
     * Only the overworld is returned here, unlike Minecraft, which also holds the Nether and the
     * End.
     */
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }

    public PlayerList m_6846_() { return playerList; }

    public Commands getCommands() { return commands; }
}
