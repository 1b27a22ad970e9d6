package net.cylatra.mcafamilylife;

import static forge.net.mca.entity.ai.relationship.AgeState.*;
import static net.minecraft.world.entity.npc.VillagerProfession.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.MoveState;
import forge.net.mca.entity.ai.relationship.*;
import forge.net.mca.entity.interaction.gifts.GiftPredicate;
import forge.net.mca.server.world.data.PlayerSaveData;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.*;

/** Jobs 13, 15-19 and 22 (server half), driven the way the game drives them. */
class ActivitiesTest {
    TestWorld w = new TestWorld();
    ServerPlayer alex = w.player;
    VillagerEntityMCA v = w.villager;

    @AfterEach
    void stop() {
        w.close();
    }

    /** Lines heard: key without "familylife." and MCA's #X segments, then arguments. */
    List<String> said(Player p, String prefix) {
        return p.messages().stream().filter(m -> m.kind() == Player.Kind.CHAT).map(m -> {
            var c = (TranslatableContents) m.text().m_7360_().get(2).m_214077_();
            return c.m_237508_().replaceAll(".*\\.familylife\\.", "")
                    + Stream.of(c.m_237523_()).map(a -> " " + ((Component) a).getString()).reduce("", String::concat);
        }).filter(s -> s.startsWith(prefix)).toList();
    }

    void until(int max, BooleanSupplier done, Runnable each) {
        for (int i = 0; !done.getAsBoolean(); i++, w.tick(1)) {
            assertTrue(i < max, "timed out");
            each.run();
        }
    }

    VillagerEntityMCA kid(AgeState age, double x, Player... ps) {
        var kid = w.villager(age, x);
        for (var p : ps) kid.getRelationships().getFamilyEntry().assignParent(p.m_20148_());
        return kid;
    }

    Container box(Block block, int x) {
        w.level.m_7731_(new BlockPos(x, 0, 0), block.defaultBlockState(), 3);
        return (Container) w.level.m_7702_(new BlockPos(x, 0, 0));
    }

    List<ItemStack> dropped() {
        return w.level.getEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    ItemStack first(Object o) {
        return (o instanceof Player p ? p.m_150109_() : (Container) o).m_8020_(0);
    }

    void marry(VillagerEntityMCA a, Entity b) {
        a.getRelationships().marry(b);
    }

    void away(int ticks, Player... ps) {
        w.tick(200);
        for (var p : ps) p.setPos(p.m_20185_() + 1000, 0, 0);
        w.tick(ticks);
        for (var p : ps) p.setPos(p.m_20185_() - 1000, 0, 0);
        w.tick(200);
    }

    @Test
    void firstWordsNameTheFavouriteAndStoriesAreDaily() {
        var sam = w.player("Sam", 30);
        var kid = kid(BABY, 3, alex, sam);
        PlayerSaveData.get(alex).setGender(Gender.FEMALE);
        w.tick(200);
        sam.setPos(6, 0, 0);
        w.tick(40);
        var time = Childhood.milestones(kid).parentTime;
        assertEquals(List.of(12, 2), List.of(time.get(alex.m_20148_()), time.get(sam.m_20148_())));
        kid.setAgeState(TODDLER);
        w.tick(100);
        assertEquals(List.of("firstWords.mama Alex Alex"), said(alex, "first"));
        assertEquals(List.of("firstWords.mama Sam Alex"), said(sam, "first"));
        assertEquals("[early]", story(kid, 11499));
        assertEquals("[ok]", story(kid, 11500));
        kid.getInteractions().handle(alex, Childhood.BEDTIME_STORY);
        assertEquals("[again]", story(kid, 23000));
        assertEquals("[ok]", story(kid, 47000));
    }

    String story(VillagerEntityMCA kid, long time) {
        w.level.setDayTime(time);
        return Stream.of("ok", "early", "again").filter(s -> GiftPredicate.fromJson(JsonParser.parseString(
                "{familylife_bedtime:" + s + "}").getAsJsonObject()).test(kid, null, alex) > 0).toList() + "";
    }

    @Test
    void firstWordsNeedBabyhoodAndAParentInEarshot() {
        var b = kid(TODDLER, 4, alex);
        for (var g : List.of(Gender.MALE, Gender.UNASSIGNED)) {
            PlayerSaveData.get(alex).setGender(g);
            var a = kid(BABY, 3, alex);
            w.tick(20);
            alex.setPos(30, 0, 0);
            a.setAgeState(TODDLER);
            w.tick(100);
            alex.setPos(0, 0, 0);
            w.tick(20);
        }
        assertEquals(List.of("firstWords.dada Alex Alex", "firstWords.name Alex Alex"), said(alex, "first"));
        assertFalse(Childhood.milestones(b).firstWordsSaid);
    }

    @Test
    void homecomingGiftThenOnePerInterval() {
        for (var job : List.of(f_35590_, f_35585_)) {
            w.close();
            w = new TestWorld();
            alex = w.player;
            v = w.villager;
            v.setProfession(job);
            marry(v, alex);
            w.level.setDayTime(15000);
            until(9, () -> !said(alex, "gift").isEmpty(), () -> away(12000, alex));
            assertEquals(1, said(alex, job == f_35585_ ? "gift.welcomeHome" : "gift.fromWork").size());
            assertFalse(first(alex).m_41619_());
            w.tick(11900);
            assertEquals(1, said(alex, "gift").size());
        }
    }

    @Test
    void giftsFollowTheRelationship() {
        alex.setPos(12, 0, 0);
        var ps = List.of(alex, w.player("Sam", 100), w.player("Kim", 200), w.player("Lee", 300), w.player("Max", 400));
        marry(v, alex);
        w.villager(ADULT, 102).getRelationships().engage(ps.get(1));
        w.villager(ADULT, 202).getRelationships().promise(ps.get(2));
        kid(CHILD, 302, ps.get(3));
        var farmer = w.villager(ADULT, 402);
        farmer.setProfession(f_35590_);
        marry(farmer, ps.get(4));
        until(99999, () -> !said(ps.get(4), "gift").isEmpty(), () -> {});
        int time = Calendar.timeOfDay(w.level);
        assertTrue(time >= 11000 && time <= 14010);
        until(99999, () -> ps.stream().noneMatch(p -> said(p, "gift").isEmpty()), () -> {});
        var want = "homeFood sweets sweets child(Flower|Rock) fromWork".split(" ");
        for (int i = 0; i < 5; i++) for (var s : said(ps.get(i), "gift")) assertTrue(s.matches("gift." + want[i] + " .*"), s);
        assertTrue(!first(alex).m_41619_() && v.m_20185_() > 8);
    }

    @Test
    void deliveryIsTossedOrGivenUp() {
        var sam = w.player("Sam", 206);
        var kim = w.player("Kim", 420);
        var v2 = w.villager(ADULT, 200);
        var v3 = w.villager(ADULT, 400);
        marry(v2, sam);
        marry(v3, kim);
        int[] busy = new int[2];
        until(99999, () -> !said(sam, "gift").isEmpty() && busy[1] > 0 && !Gifting.isBusy(v3), () -> {
            sam.setPos(v2.m_20185_() + 6, 0, 0);
            kim.setPos(v3.m_20185_() + 20, 0, 0);
            if (Gifting.isBusy(v2)) busy[0]++;
            if (Gifting.isBusy(v3)) busy[1]++;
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

    @Test
    void letterToAChestWithRoomElseInventoryElseGround() {
        var sam = w.player("Sam", 100);
        var kim = w.player("Kim", 200);
        var vs = List.of(v, w.villager(ADULT, 102), w.villager(ADULT, 202));
        var full = box(Blocks.CHEST, 4);
        var barrel = box(Blocks.BARREL, 6);
        for (int i = 0; i < 36; i++) {
            if (i < 27) full.setItem(i, new ItemStack(f_41905_, 64));
            kim.m_150109_().setItem(i, new ItemStack(f_41905_, 64));
        }
        marry(vs.get(0), alex);
        marry(vs.get(1), sam);
        marry(vs.get(2), kim);
        away(72000, alex, sam, kim);
        letter(first(barrel), vs.get(0));
        assertEquals(1, said(alex, "letter.inChest").size());
        letter(first(sam), vs.get(1));
        letter(dropped().get(0), vs.get(2));
    }

    @Test
    void snacksOrStocksAfterWorkThenShutsTheLid() {
        var chest = (ChestBlockEntity) box(Blocks.CHEST, 6);
        var barrel = box(Blocks.BARREL, 4);
        BooleanSupplier open = () -> w.level.m_8055_(new BlockPos(4, 0, 0)).getValue(BarrelBlock.f_49043_);
        Runnable again = () -> Family.life(v).nextChestTime = 0;
        chest.setItem(0, new ItemStack(f_42787_));
        v.setProfession(f_35590_);
        v.m_35311_().setItem(0, new ItemStack(f_42406_, 64));
        v.m_35311_().setItem(1, new ItemStack(f_42406_, 6));
        marry(v, alex);
        until(400, () -> chest.getOpenNess(0) > 0, () -> {});
        assertTrue(first(chest).m_150930_(f_42590_));
        w.tick(30);
        assertEquals(0, chest.getOpenNess(0));
        w.level.setDayTime(8980);
        until(4000, open, again);
        assertEquals(6, first(barrel).m_41613_());
        w.tick(30);
        assertFalse(open.getAsBoolean());
        barrel.setItem(0, ItemStack.f_41583_);
        until(4000, open, again);
        assertFalse(first(barrel).m_41619_());
        w.close();
        assertFalse(open.getAsBoolean());
    }

    int walk(int ticks) {
        var brain = v.getVillagerBrain();
        brain.setMoveState(MoveState.FOLLOW, alex);
        for (int i = 0; i < ticks; i++, w.tick(1)) alex.setPos(alex.m_20185_() + .3, 0, 0);
        brain.setMoveState(MoveState.MOVE, null);
        w.tick(20);
        return Family.hearts(v, alex);
    }

    @Test
    void aLongWalkIsThankedOnceADay() {
        var brain = v.getVillagerBrain();
        brain.setPersonality(Personality.FRIENDLY);
        assertEquals(10, walk(400));
        assertEquals(List.of("walk.thanks Alex"), said(alex, "walk"));
        assertTrue(brain.getMoodValue() > 10);
        assertEquals(10, walk(400));
        w.day(1);
        assertEquals(10, walk(200));
        assertEquals(20, walk(400));
        brain.setPersonality(Personality.GRUMPY);
        w.day(2);
        assertEquals(20, walk(400));
    }

    int kill(double x, LivingEntity target, Entity killer) {
        var z = EntityType.ZOMBIE.create(w.level);
        z.setPos(x, 0, 0);
        w.level.addFreshEntity(z);
        z.setTarget(target);
        z.hurt(new DamageSource(killer), 100);
        return Family.hearts(v, alex);
    }

    @Test
    void killingAThreatEarnsHeartsCappedPerDay() {
        assertEquals(4, kill(14, v, alex));
        assertEquals(8, kill(9, null, alex));
        assertEquals(8, kill(11, null, alex));
        assertEquals(8, kill(3, v, null));
        assertEquals(8, kill(3, v, EntityType.ZOMBIE.create(w.level)));
        for (int i = 0; i < 5; i++) kill(3, v, alex);
        assertEquals(25, kill(3, v, alex));
        w.day(1);
        assertEquals(29, kill(3, v, alex));
    }

    @Test
    void interactingSendsTheWeddingDate() {
        marry(v, w.villager(ADULT, 4));
        w.day(5);
        w.tick(20);
        alex.interactOn(v, InteractionHand.MAIN_HAND);
        assertEquals(Calendar.date(w.level, 5).getString(), ModAttachments.clientWeddingDate(v).getString());
        alex.interactOn(w.villager(ADULT, 3), InteractionHand.MAIN_HAND);
        assertNull(ModAttachments.clientWeddingDate(v));
    }
}
