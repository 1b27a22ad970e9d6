// Stand-in for Minecraft's Commands, with vanilla's `time add`; not part of the mod.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(m_82127_("time").requires(source -> source.m_6761_(2))
                .then(m_82127_("add").then(m_82129_("time", IntegerArgumentType.integer(0)).executes(ctx -> {
                    int add = IntegerArgumentType.getInteger(ctx, "time");
                    for (ServerLevel level : ctx.getSource().getServer().m_129785_()) {
                        level.setDayTime(level.m_46468_() + add);
                    }
                    // Reports the overworld's time as literal English text; vanilla reports the
                    // source level's time with a translatable message.
                    int time = (int) (ctx.getSource().getServer().m_129783_().m_46468_() % 24000L);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + time), true);
                    return time;
                }))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }
}
