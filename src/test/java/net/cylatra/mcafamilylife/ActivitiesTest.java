/*
 * Drives family-life behaviour through a live TestWorld: each test places players, MCA villagers,
 * containers or zombies, advances ticks, and checks chat lines, inventories, dropped items, block
 * states and hearts. The fields hold one world with its default player and villager. @AfterEach
 * closes whatever world the field holds, so a test that swaps worlds must reassign all three
 * fields. Helpers shorten spoken lines to keys, loop ticks until a condition holds, and stage
 * absences, kin, containers and kills.
 */
package net.cylatra.mcafamilylife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.MoveState;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.Gender;
import forge.net.mca.entity.ai.relationship.Personality;
import forge.net.mca.entity.interaction.gifts.GiftPredicate;
import forge.net.mca.server.world.data.PlayerSaveData;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Childhood, gifts, letters, chest habits, walks, defense and the server half of the wedding date, driven the way the game drives them. */
class ActivitiesTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts with its own world.
     */
    TestWorld world = new TestWorld();
    ServerPlayer alex = world.player;
    VillagerEntityMCA villager = world.villager;

    @AfterEach
    void stop() {
        world.close();
    }

    /** Lines heard: key without "familylife." and MCA's #X segments, then arguments. */
    List<String> said(Player player, String prefix) {
        // Only CHAT messages count, in arrival order. The translatable is the part at index 2 of
        // each line, and every argument must be a Component. The greedy pattern turns
        // "x.familylife.gift.sweets" with argument Alex into "gift.sweets Alex", which the prefix
        // filter then matches.
        return player.messages().stream().filter(message -> message.kind() == Player.Kind.CHAT).map(message -> {
            var contents = (TranslatableContents) message.text().m_7360_().get(2).m_214077_();
            return contents.m_237508_().replaceAll(".*\\.familylife\\.", "")
                    + Stream.of(contents.m_237523_()).map(argument -> " " + ((Component) argument).getString()).reduce("", String::concat);
        }).filter(text -> text.startsWith(prefix)).toList();
    }

    /**
     * Checks done before each step, so a condition already true costs no ticks. Otherwise it runs
     * each, ticks once, and fails after max runs of each.
     */
    void until(int max, BooleanSupplier done, Runnable each) {
        for (int i = 0; !done.getAsBoolean(); i++, world.tick(1)) {
            assertTrue(i < max, "timed out");
            each.run();
        }
    }

    VillagerEntityMCA kid(AgeState age, double x, Player... parents) {
        var kid = world.villager(age, x);
        for (var parent : parents) kid.getRelationships().getFamilyEntry().assignParent(parent.m_20148_());
        return kid;
    }

    Container box(Block block, int x) {
        // Sets the block at (x, 0, 0) and returns its block entity as a Container.
        world.level.m_7731_(new BlockPos(x, 0, 0), block.defaultBlockState(), 3);
        return (Container) world.level.m_7702_(new BlockPos(x, 0, 0));
    }

    List<ItemStack> dropped() {
        return world.level.getEntities().stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).getItem()).toList();
    }

    ItemStack first(Object holder) {
        return (holder instanceof Player player ? player.m_150109_() : (Container) holder).m_8020_(0);
    }

    void marry(VillagerEntityMCA spouse, Entity partner) {
        spouse.getRelationships().marry(partner);
    }

    /**
     * Waits 200 ticks, then moves every player 1000 blocks along x for the given ticks. It puts
     * each player back at its exact start x and waits 200 more ticks.
     */
    void away(int ticks, Player... players) {
        world.tick(200);
        for (var player : players) player.setPos(player.m_20185_() + 1000, 0, 0);
        world.tick(ticks);
        for (var player : players) player.setPos(player.m_20185_() - 1000, 0, 0);
        world.tick(200);
    }

    /**
     * Alex stays near the baby for all 240 ticks, while Sam is near only for the 40 ticks after
     * moving from x 30 to 6. That gives counts of 12 and 2, one per 20 ticks nearby. The toddler's
     * words reach each parent, with the listener as the first argument. They name Alex, who has
     * more time, as mama because Alex is female.
     */
    @Test
    void firstWordsNameTheFavouriteAndStoriesAreDaily() {
        var sam = world.player("Sam", 30);
        var kid = kid(AgeState.BABY, 3, alex, sam);
        PlayerSaveData.get(alex).setGender(Gender.FEMALE);
        world.tick(200);
        sam.setPos(6, 0, 0);
        world.tick(40);
        var time = Childhood.milestones(kid).parentTime;
        assertEquals(List.of(12, 2), List.of(time.get(alex.m_20148_()), time.get(sam.m_20148_())));
        kid.setAgeState(AgeState.TODDLER);
        world.tick(100);
        assertEquals(List.of("firstWords.mama Alex Alex"), said(alex, "first"));
        assertEquals(List.of("firstWords.mama Sam Alex"), said(sam, "first"));
        // 11499 is too early and 11500 is accepted. After a story, 23000 is still day 0 and
        // answers again, while 47000 is day 1.
        assertEquals("[early]", story(kid, 11499));
        assertEquals("[ok]", story(kid, 11500));
        kid.getInteractions().handle(alex, Childhood.BEDTIME_STORY);
        assertEquals("[again]", story(kid, 23000));
        assertEquals("[ok]", story(kid, 47000));
    }

    /**
     * Returns the bedtime answers whose gift condition scores above zero for the kid and Alex, as
     * a list string such as "[ok]".
     */
    String story(VillagerEntityMCA kid, long time) {
        world.level.setDayTime(time);
        return Stream.of("ok", "early", "again").filter(answer -> GiftPredicate.fromJson(JsonParser.parseString(
                "{familylife_bedtime:" + answer + "}").getAsJsonObject()).test(kid, null, alex) > 0).toList() + "";
    }

    /**
     * Each baby grows while Alex stands at x 30 and speaks only after Alex returns: dada for MALE,
     * the plain name for UNASSIGNED. The kid made as a toddler never had babyhood and stays
     * silent.
     */
    @Test
    void firstWordsNeedBabyhoodAndAParentInEarshot() {
        var toddler = kid(AgeState.TODDLER, 4, alex);
        for (var gender : List.of(Gender.MALE, Gender.UNASSIGNED)) {
            PlayerSaveData.get(alex).setGender(gender);
            var baby = kid(AgeState.BABY, 3, alex);
            world.tick(20);
            alex.setPos(30, 0, 0);
            baby.setAgeState(AgeState.TODDLER);
            world.tick(100);
            alex.setPos(0, 0, 0);
            world.tick(20);
        }
        assertEquals(List.of("firstWords.dada Alex Alex", "firstWords.name Alex Alex"), said(alex, "first"));
        assertFalse(Childhood.milestones(toddler).firstWordsSaid);
    }

    @Test
    void homecomingGiftThenOnePerInterval() {
        for (var job : List.of(VillagerProfession.f_35590_, VillagerProfession.f_35585_)) {
            world.close();
            world = new TestWorld();
            alex = world.player;
            villager = world.villager;
            villager.setProfession(job);
            marry(villager, alex);
            world.level.setDayTime(15000);
            until(9, () -> !said(alex, "gift").isEmpty(), () -> away(12000, alex));
            assertEquals(1, said(alex, job == VillagerProfession.f_35585_ ? "gift.welcomeHome" : "gift.fromWork").size());
            assertFalse(first(alex).m_41619_());
            world.tick(11900);
            assertEquals(1, said(alex, "gift").size());
        }
    }

    /**
     * Each player has one kind of bond, and the want array matches each player's index to its gift
     * line. Max's gift lands between time of day 11000 and 14010. Alex stands at x 12, so the
     * spouse walked past x 8 to hand the gift over.
     */
    @Test
    void giftsFollowTheRelationship() {
        alex.setPos(12, 0, 0);
        var players = List.of(alex, world.player("Sam", 100), world.player("Kim", 200), world.player("Lee", 300), world.player("Max", 400));
        marry(villager, alex);
        world.villager(AgeState.ADULT, 102).getRelationships().engage(players.get(1));
        world.villager(AgeState.ADULT, 202).getRelationships().promise(players.get(2));
        kid(AgeState.CHILD, 302, players.get(3));
        var farmer = world.villager(AgeState.ADULT, 402);
        farmer.setProfession(VillagerProfession.f_35590_);
        marry(farmer, players.get(4));
        until(99999, () -> !said(players.get(4), "gift").isEmpty(), () -> {});
        int time = Calendar.timeOfDay(world.level);
        assertTrue(time >= 11000 && time <= 14010);
        until(99999, () -> players.stream().noneMatch(player -> said(player, "gift").isEmpty()), () -> {});
        var want = "homeFood sweets sweets child(Flower|Rock) fromWork".split(" ");
        for (int i = 0; i < 5; i++) for (var line : said(players.get(i), "gift")) assertTrue(line.matches("gift." + want[i] + " .*"), line);
        assertTrue(!first(alex).m_41619_() && villager.m_20185_() > 8);
    }

    /**
     * Each tick, Sam is held 6 blocks and Kim 20 blocks from their spouses, and busy counts each
     * spouse's delivery ticks. Sam's gift is tossed to the ground and is the only drop. Kim's
     * spouse gives up silently after 400 or more busy ticks.
     */
    @Test
    void deliveryIsTossedOrGivenUp() {
        var sam = world.player("Sam", 206);
        var kim = world.player("Kim", 420);
        var samSpouse = world.villager(AgeState.ADULT, 200);
        var kimSpouse = world.villager(AgeState.ADULT, 400);
        marry(samSpouse, sam);
        marry(kimSpouse, kim);
        int[] busy = new int[2];
        until(99999, () -> !said(sam, "gift").isEmpty() && busy[1] > 0 && !Gifting.isBusy(kimSpouse), () -> {
            sam.setPos(samSpouse.m_20185_() + 6, 0, 0);
            kim.setPos(kimSpouse.m_20185_() + 20, 0, 0);
            if (Gifting.isBusy(samSpouse)) busy[0]++;
            if (Gifting.isBusy(kimSpouse)) busy[1]++;
        });
        assertTrue(busy[0] >= 200 && busy[1] >= 400 && first(sam).m_41619_());
        assertEquals(1, dropped().size());
        assertEquals(List.of(), said(kim, "gift"));
    }

    void letter(ItemStack book, Entity author) {
        var tag = book.m_41784_();
        assertEquals("Letter from " + author.m_7755_().getString(), tag.getString("title"));
        assertEquals(2, ((List<?>) tag.m_128423_("pages")).size());
    }

    /**
     * After three 24000-tick days away, Alex's letter skips the chest holding 27 stacks, goes to
     * the barrel, and is announced. Sam's letter lands in his inventory, and Kim's, with all 36
     * slots filled, falls to the ground.
     */
    @Test
    void letterToAChestWithRoomElseInventoryElseGround() {
        var sam = world.player("Sam", 100);
        var kim = world.player("Kim", 200);
        var spouses = List.of(villager, world.villager(AgeState.ADULT, 102), world.villager(AgeState.ADULT, 202));
        var full = box(Blocks.CHEST, 4);
        var barrel = box(Blocks.BARREL, 6);
        for (int i = 0; i < 36; i++) {
            if (i < 27) full.setItem(i, new ItemStack(Items.f_41905_, 64));
            kim.m_150109_().setItem(i, new ItemStack(Items.f_41905_, 64));
        }
        marry(spouses.get(0), alex);
        marry(spouses.get(1), sam);
        marry(spouses.get(2), kim);
        away(72000, alex, sam, kim);
        letter(first(barrel), spouses.get(0));
        assertEquals(1, said(alex, "letter.inChest").size());
        letter(first(sam), spouses.get(1));
        letter(dropped().get(0), spouses.get(2));
    }

    /**
     * again zeroes the chest cooldown so every step may try a visit. The chest's item is swapped
     * and its lid shut 30 ticks later. At day time 8980 the barrel gets the 6-stack, not the 64,
     * and is stocked again once emptied. Closing the world shuts its open lid.
     */
    @Test
    void snacksOrStocksAfterWorkThenShutsTheLid() {
        var chest = (ChestBlockEntity) box(Blocks.CHEST, 6);
        var barrel = box(Blocks.BARREL, 4);
        BooleanSupplier open = () -> world.level.m_8055_(new BlockPos(4, 0, 0)).getValue(BarrelBlock.f_49043_);
        Runnable again = () -> Family.life(villager).nextChestTime = 0;
        chest.setItem(0, new ItemStack(Items.f_42787_));
        villager.setProfession(VillagerProfession.f_35590_);
        villager.m_35311_().setItem(0, new ItemStack(Items.f_42406_, 64));
        villager.m_35311_().setItem(1, new ItemStack(Items.f_42406_, 6));
        marry(villager, alex);
        until(400, () -> chest.getOpenNess(0) > 0, () -> {});
        assertTrue(first(chest).m_150930_(Items.f_42590_));
        world.tick(30);
        assertEquals(0, chest.getOpenNess(0));
        world.level.setDayTime(8980);
        until(4000, open, again);
        assertEquals(6, first(barrel).m_41613_());
        world.tick(30);
        assertFalse(open.getAsBoolean());
        barrel.setItem(0, ItemStack.f_41583_);
        until(4000, open, again);
        assertFalse(first(barrel).m_41619_());
        world.close();
        assertFalse(open.getAsBoolean());
    }

    /**
     * Alex moves 0.3 blocks a tick while followed, so 400 ticks cover 120 blocks. Returns the
     * hearts 20 ticks after following stops.
     */
    int walk(int ticks) {
        var brain = villager.getVillagerBrain();
        brain.setMoveState(MoveState.FOLLOW, alex);
        for (int i = 0; i < ticks; i++, world.tick(1)) alex.setPos(alex.m_20185_() + .3, 0, 0);
        brain.setMoveState(MoveState.MOVE, null);
        world.tick(20);
        return Family.hearts(villager, alex);
    }

    /**
     * A friendly villager gains 10 hearts and mood once per day for a 400-tick walk. A 200-tick
     * walk is too short, and a grumpy villager gains nothing.
     */
    @Test
    void aLongWalkIsThankedOnceADay() {
        var brain = villager.getVillagerBrain();
        brain.setPersonality(Personality.FRIENDLY);
        assertEquals(10, walk(400));
        assertEquals(List.of("walk.thanks Alex"), said(alex, "walk"));
        assertTrue(brain.getMoodValue() > 10);
        assertEquals(10, walk(400));
        world.day(1);
        assertEquals(10, walk(200));
        assertEquals(20, walk(400));
        brain.setPersonality(Personality.GRUMPY);
        world.day(2);
        assertEquals(20, walk(400));
    }

    int kill(double x, LivingEntity target, Entity killer) {
        var zombie = EntityType.ZOMBIE.create(world.level);
        zombie.setPos(x, 0, 0);
        world.level.addFreshEntity(zombie);
        zombie.setTarget(target);
        zombie.hurt(new DamageSource(killer), 100);
        return Family.hearts(villager, alex);
    }

    /**
     * A counted kill adds 4: a zombie hunting the villager from x 14 counts, and so does an idle
     * one at x 9 but not at x 11. A kill with no killer or a zombie killer counts nothing. Six
     * more kills would reach 32 but stop at 25 for the day, and day 1 adds 4 again.
     */
    @Test
    void killingAThreatEarnsHeartsCappedPerDay() {
        assertEquals(4, kill(14, villager, alex));
        assertEquals(8, kill(9, null, alex));
        assertEquals(8, kill(11, null, alex));
        assertEquals(8, kill(3, villager, null));
        assertEquals(8, kill(3, villager, EntityType.ZOMBIE.create(world.level)));
        for (int i = 0; i < 5; i++) kill(3, villager, alex);
        assertEquals(25, kill(3, villager, alex));
        world.day(1);
        assertEquals(29, kill(3, villager, alex));
    }

    /**
     * The villagers marry before day 5, yet the date sent is day 5's. Interacting with another,
     * unmarried villager leaves no date for the first.
     */
    @Test
    void interactingSendsTheWeddingDate() {
        marry(villager, world.villager(AgeState.ADULT, 4));
        world.day(5);
        world.tick(20);
        alex.interactOn(villager, InteractionHand.MAIN_HAND);
        assertEquals(Calendar.date(world.level, 5).getString(), ModAttachments.clientWeddingDate(villager).getString());
        alex.interactOn(world.villager(AgeState.ADULT, 3), InteractionHand.MAIN_HAND);
        assertNull(ModAttachments.clientWeddingDate(villager));
    }
}
