// Stand-in for Forge's PacketDistributor; not part of the mod.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input.get());
    }

    // The receiver (a player for PLAYER), whose client runs in this JVM.
    public record PacketTarget(Object target) {
    }
}
