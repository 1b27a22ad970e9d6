// Stand-in for Minecraft's CommandSourceStack; not part of the mod.
package net.minecraft.commands;

import java.util.function.Supplier;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Entity entity, ServerLevel level, int permission, String textName, MinecraftServer server) {
    /**
     * The broadcast flag is ignored here; Minecraft also relays such messages to other operators
     * when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { send(message.get()); }

    public void m_81352_(Component message) {
        send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (entity instanceof Player player) player.sendSystemMessage(message);
        else System.out.println("[" + textName + "] " + message.getString());
    }

    public ServerLevel m_81372_() { return level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public MinecraftServer getServer() { return server; }
}
