/*
 * Each test enters through an MCA entry point, such as interaction handling, ticking, translation
 * lookup, screen rendering or client language loading. It checks that family-life behaviour
 * appears there, and that MCA's own behaviour is kept where the mod does not step in.
 */
package net.cylatra.mcafamilylife;

import static net.cylatra.mcafamilylife.TestWorld.heard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;

import forge.net.mca.client.gui.InteractScreen;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.RelationshipState;
import forge.net.mca.entity.ai.relationship.family.FamilyTree;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.ClientLanguage;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

/** Each test goes through MCA's stand-in as MCA calls it, so through one of the mod's mixins. */
class MixinJobsTest {

    /**
     * The mod's own id is handled and answered. The plain gift id still reaches MCA, which takes
     * one item from the stack of two.
     */
    @Test
    void dialogueIdsReachTheModFirst() {
        try (TestWorld world = new TestWorld()) {
            world.tick(20);
            assertTrue(world.villager.getInteractions().handle(world.player, "familylife_ask"));
            assertTrue(heard(world.player, "familylife.birthday.tell"));

            world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42406_, 2));
            assertTrue(world.villager.getInteractions().handle(world.player, "gift"));
            assertEquals(1, world.player.m_21205_().m_41613_(), "MCA's own gift path took the bread");
        }
    }

    /**
     * The greeting needs a day change: 40 ticks on day 3 give none, and day 4 brings it. 60 hearts
     * raise the mood by 3.
     */
    @Test
    void childGreetsParentOnceANewDayBegan() {
        try (TestWorld world = new TestWorld()) {
            VillagerEntityMCA child = world.villager(AgeState.CHILD, 1);
            FamilyTree.get(world.level).getOrCreate(child).assignParent(world.player.m_20148_());
            world.day(3);
            Memories memories = child.getVillagerBrain().getMemoriesForPlayer(world.player);
            memories.setHearts(60);
            world.tick(40);
            assertFalse(heard(world.player, "welcome"), "same day: MCA's rule, no greeting");

            world.day(4);
            world.tick(20);
            assertTrue(heard(world.player, "welcome"));
            assertEquals(3, child.getVillagerBrain().getMoodValue(), "50 to 74 hearts: the third step");
        }
    }

    /**
     * From 10 health, the healing potion restores 4, leaves the bottle, and gives exactly
     * HEALING_GIFT_BONUS hearts from zero. A golden apple while hurt adds a familylifeHealing
     * summand and brings health to 18. At full health no such summand appears.
     */
    @Test
    void healingGiftsForInjuredVillagers() {
        try (TestWorld world = new TestWorld()) {
            ServerPlayer player = world.player;
            VillagerEntityMCA villager = world.villager;
            villager.setHealth(10);
            player.setItemInHand(InteractionHand.MAIN_HAND, PotionUtils.setPotion(new ItemStack(Items.f_42589_), Potions.HEALING));
            villager.getInteractions().handle(player, "gift");
            assertEquals(14, villager.m_21223_());
            assertTrue(player.m_21205_().m_150930_(Items.f_42590_), "the potion is gone, its bottle came back");
            assertEquals(FamilyConfig.HEALING_GIFT_BONUS.get(), villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts());
            assertTrue(heard(player, "familylife.healed"));

            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE));
            villager.getInteractions().handle(player, "gift");
            assertTrue(summands(villager).contains(Pair.of("familylifeHealing", FamilyConfig.HEALING_GIFT_BONUS.get())));
            assertEquals(18, villager.m_21223_());

            villager.setHealth(villager.m_21233_());
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE));
            villager.getInteractions().handle(player, "gift");
            assertTrue(summands(villager).stream().noneMatch(p -> p.getFirst().equals("familylifeHealing")));
        }
    }

    private static List<Pair<String, Integer>> summands(VillagerEntityMCA villager) {
        return villager.getRelationships().getLastGiftAnalysis().getSummands();
    }

    /**
     * The spouse and a friend at exactly CLOSE_FRIEND_HEARTS get the plain key, so the threshold
     * is inclusive. A stranger gets the profession-specific #P form.
     */
    @Test
    void lovedOnesHearThePlainLine() {
        try (TestWorld world = new TestWorld()) {
            VillagerEntityMCA villager = world.villager;
            villager.setProfession(VillagerProfession.f_35590_);
            ServerPlayer friend = world.player("Friend", 1);
            villager.getVillagerBrain().getMemoriesForPlayer(friend).setHearts(FamilyConfig.CLOSE_FRIEND_HEARTS.get());
            ServerPlayer stranger = world.player("Stranger", 1);
            villager.getRelationships().marry(world.player);

            assertFalse(key(villager.getTranslatable(world.player, "familylife.walk.thanks")).contains("#P"));
            assertFalse(key(villager.getTranslatable(friend, "familylife.walk.thanks")).contains("#P"));
            assertTrue(key(villager.getTranslatable(stranger, "familylife.walk.thanks")).contains("#Pfarmer."));
        }
    }

    private static String key(Component text) {
        return ((TranslatableContents) text.m_214077_()).m_237508_();
    }

    /**
     * The mouse sits one pixel inside the married icon. The stored date's tooltip carries the date
     * as argument 1. Storing a date under -5 replaces the stored one, so this villager falls back
     * to MCA's married label.
     */
    @Test
    void marriedPopupShowsTheWeddingDate() {
        try (TestWorld world = new TestWorld()) {
            VillagerEntityMCA villager = world.villager;
            villager.getRelationships().marry(world.villager(AgeState.ADULT, 3));
            InteractScreen screen = new InteractScreen(villager);
            screen.setSpouse(RelationshipState.MARRIED_TO_VILLAGER, "Bea");
            int[] icon = screen.iconPosition("married");

            Component date = Component.m_237113_("Day 5, Year 1");
            ModAttachments.setClientWeddingDate(villager.m_19879_(), date);
            GuiGraphics graphics = new GuiGraphics();
            screen.render(graphics, icon[0] + 1, icon[1] + 1, 0);
            assertEquals("gui.mcafamilylife.weddingDate", key(graphics.tooltips.get(0)));
            assertEquals(date, ((TranslatableContents) graphics.tooltips.get(0).m_214077_()).m_237523_()[1]);

            ModAttachments.setClientWeddingDate(-5, date);
            graphics = new GuiGraphics();
            screen.render(graphics, icon[0] + 1, icon[1] + 1, 0);
            assertEquals("gui.interact.label.married", key(graphics.tooltips.get(0)));
        }
    }

    /**
     * Only keys ending in /n lose a leading "number. " prefix: "a/2" gives Hello and "b" keeps its
     * text. "2.5 blocks" has no dot-space after the number, so it stays.
     */
    @Test
    void variantTranslationsLoseTheirListNumber() {
        ClientLanguage language = new ClientLanguage(Map.of("a/2", "2. Hello", "b", "2. Hello", "c/1", "2.5 blocks"), false);
        assertEquals("Hello", language.getOrDefault("a/2", null));
        assertEquals("2. Hello", language.getOrDefault("b", null));
        assertEquals("2.5 blocks", language.getOrDefault("c/1", null));
    }
}
