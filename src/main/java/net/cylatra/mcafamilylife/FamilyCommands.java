/*
 * Registers one "familylife" command tree with three branches: date, debug and birthday, which has
 * a nested set branch. The debug branch only runs when the source passes its requires predicate.
 * The other branches run for any caller. Each executor returns 1 when it succeeds and 0 when it
 * reports an error, which Brigadier passes on as the command result. Work is handed to Calendar,
 * FamilyDebug, Occasions and ModAttachments, so this class only parses input, checks it and sends
 * replies.
 */
package net.cylatra.mcafamilylife;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class FamilyCommands {
    private FamilyCommands() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("familylife")
                .then(Commands.m_82127_("date").executes(ctx -> {
                    // Today's day index is computed once and reused, so the date shown is the one
                    // Calendar.date formats for that index.
                    CommandSourceStack source = ctx.getSource();
                    int today = Calendar.today(source.m_81372_());
                    Component date = Calendar.date(source.m_81372_(), today);
                    source.m_288197_(() -> Component.m_237110_("familylife.command.today", date), false);
                    return 1;
                }))
                .then(Commands.m_82127_("debug")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> {
                            // FamilyDebug.lines returns null when it finds no villager, so this
                            // branch reports an error and returns 0.
                            List<String> report = FamilyDebug.lines(ctx.getSource().m_81375_());
                            if (report == null) {
                                // The "6 blocks" wording repeats the 6.0 search radius hard-coded
                                // in FamilyDebug, so change both together.
                                ctx.getSource().m_81352_(Component.m_237113_("No MCA villager within 6 blocks."));
                                return 0;
                            }
                            // Each report line is sent as its own message, in the order
                            // FamilyDebug built them.
                            report.forEach(line -> ctx.getSource().m_288197_(() -> Component.m_237113_(line), false));
                            return 1;
                        }))
                .then(Commands.m_82127_("birthday")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // Without a set argument, this shows the player's current birthday
                            // from Occasions, formatted as a day of the year.
                            Component birthday = Calendar.dayOfYearText(player.m_9236_(), Occasions.playerBirthday(player));
                            ctx.getSource().m_288197_(() -> Component.m_237110_("familylife.command.birthday", birthday), false);
                            return 1;
                        })
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            // Brigadier already rejects values below 1 at parse
                                            // time, so only the upper bound is left to check here.
                                            int day = IntegerArgumentType.getInteger(ctx, "day");
                                            int yearLength = Calendar.yearLength(player.m_9236_());
                                            // The upper bound is the calendar's current year
                                            // length, known only at run time. For example, with a
                                            // 100-day year, "set 150" fails here and nothing is
                                            // stored, while "set 100" is accepted.
                                            if (day > yearLength) {
                                                ctx.getSource().m_81352_(Component.m_237110_(
                                                        "familylife.command.yearLength", yearLength));
                                                return 0;
                                            }
                                            // The birthday is stored only after the range check
                                            // passes, so a rejected day leaves the old birthday in
                                            // place.
                                            ModAttachments.setPlayerBirthday(player, day);
                                            Component birthday = Calendar.dayOfYearText(player.m_9236_(), day);
                                            ctx.getSource().m_288197_(() -> Component.m_237110_(
                                                    "familylife.command.birthdaySet", birthday), false);
                                            return 1;
                                        })))));
    }
}
