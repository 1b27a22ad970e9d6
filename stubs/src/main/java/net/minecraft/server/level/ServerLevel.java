// Stand-in for Minecraft's ServerLevel; not part of the mod.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        // Sends nothing and gives 0, unlike Minecraft, which sends the particles to players in
        // range and returns how many got them.
        return 0;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity entity : getEntities()) {
            if (!entity.isRemoved()) entity.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
        gameTime++;
        dayTime++;
    }
}
