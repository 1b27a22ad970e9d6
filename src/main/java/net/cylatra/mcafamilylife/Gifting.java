/*
 * Drives villagers to walk gifts over to nearby players they are tied to. tick runs for each
 * villager on a staggered phase: on every tenth phase it advances a pending Delivery held in the
 * static DELIVERIES map, keyed by villager UUID, and on phase 0 it updates spouse tracking and,
 * unless a homecoming errand started, may choose a recipient in consider. start sets the
 * villager's next gift time and registers a Delivery only if the player is within hand-over range
 * or a path to them is found. deliver then steers the villager toward the player, cancels the
 * errand on timeout or bad state, and calls handOver, which gives copies of the stacks. Entries
 * leave the map only through forget, clear, deliver's cancellation or handOver.
 */
package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.MoveState;
import forge.net.mca.entity.ai.relationship.AgeState;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Villagers bringing gifts to players they are close to:
 *
 * - A spouse coming home after a long absence is welcomed with food or a gift from work.
 * - Spouses otherwise bring home food, or a gift from work in the evening window.
 * - Courting villagers bring sweets.
 * - Children bring their parent a flower or a rock.
 */
public final class Gifting {
    private Gifting() {}

    private static final double NEARBY = 24.0;
    /**
     * The spouse counts as near only within this distance. Presence is sampled once per 100 ticks,
     * on phase 0, so spouseLastNear moves in steps of that size.
     */
    private static final double HOME_RANGE = 64.0;
    /**
     * At or below this distance deliver hands the items straight over, and start skips
     * pathfinding.
     */
    private static final double HAND_OVER = 3.0;
    /**
     * After TOSS_AFTER ticks, a player within this distance and in line of sight has the items
     * thrown to them instead.
     */
    private static final double TOSS = 8.0;
    private static final int TOSS_AFTER = 200;
    /**
     * deliver checks this only on every tenth phase, so the cancel can come up to 10 ticks after
     * the limit is passed.
     */
    private static final int DELIVERY_TIMEOUT = 400;
    /** Chance per consideration that a villager looks for someone nearby to gift. */
    private static final float GIFT_CHANCE = 0.04F;

    /**
     * started is the game time set in start; the items held here are only ever copied on
     * hand-over.
     */
    private record Delivery(UUID player, List<ItemStack> items, String phrase, long started) {}

    /**
     * A villager is busy while it has an entry here; put replaces any older entry, so each
     * villager has at most one delivery.
     */
    private static final Map<UUID, Delivery> DELIVERIES = new HashMap<>();

    static void forget(UUID villager) {
        DELIVERIES.remove(villager);
    }

    static void clear() {
        DELIVERIES.clear();
    }

    public static boolean isBusy(VillagerEntityMCA villager) {
        return DELIVERIES.containsKey(villager.m_20148_());
    }

    /** Staggered by entity id so villagers don't all act on the same tick. */
    static void tick(VillagerEntityMCA villager, ServerLevel level) {
        // Tick count plus entity id, mod 100, so each villager reaches phase 0 once every 100
        // ticks at its own offset; tick count 250 with id 37 gives phase 87.
        int phase = (villager.f_19797_ + villager.m_19879_()) % 100;

        // A villager with a pending errand returns here, even on phase 0, so no new gift can start
        // while one is in progress.
        if (phase % 10 == 0) {
            Delivery delivery = DELIVERIES.get(villager.m_20148_());
            if (delivery != null) {
                deliver(villager, level, delivery);
                return;
            }
        }

        if (phase == 0) {
            // Runs even when the villager cannot walk and talk, so the absence clock and letters
            // keep working.
            boolean cameHome = trackSpouse(villager, level);
            if (Family.canWalkAndTalk(villager) && !cameHome) consider(villager, level);
        }
    }

    /** Tracks when the spouse was last nearby, and fires the homecoming errand when due. */
    private static boolean trackSpouse(VillagerEntityMCA villager, ServerLevel level) {
        VillagerLife life = Family.life(villager);
        // Presence is recorded only when the spouse is a player in this level within HOME_RANGE.
        // Otherwise spouseLastNear keeps its old value and the time away grows.
        if (life.marriedTo == null
                || !(level.m_46003_(life.marriedTo) instanceof ServerPlayer spouse)
                || spouse.m_20270_(villager) >= HOME_RANGE) {
            return false;
        }
        long now = level.m_46467_();
        long lastNear = life.spouseLastNear;
        life.spouseLastNear = now;
        if (lastNear < 0) return false; // first observation of this spouse

        // A long enough absence earns a letter; a homecoming gift may follow as well.
        long away = now - lastNear;
        // Both thresholds are tested against the same gap; lastNear 10000 and now 34000 give away
        // = 24000.
        if (away >= FamilyConfig.LETTER_ABSENCE_TICKS.get()) {
            Letters.write(villager, spouse, level, away);
        }

        RandomSource random = villager.m_217043_();
        // Failing the threshold, the 75% roll or canDeliver returns false, and consider still runs
        // in this same phase.
        if (away >= FamilyConfig.ABSENCE_TICKS.get()
                && random.m_188501_() < 0.75F
                && canDeliver(villager)) {
            if (Family.isStayAtHome(villager)) {
                start(villager, spouse, List.of(GiftPools.homeFood(random)),
                        "familylife.gift.welcomeHome", now);
            } else {
                start(villager, spouse, workGift(random), "familylife.gift.fromWork", now);
            }
            // Returns true even when start skips an unreachable spouse, so consider is not run in
            // this cycle.
            return true;
        }
        return false;
    }

    /**
     * Shared gate for both the homecoming gift and consider.
     */
    private static boolean canDeliver(VillagerEntityMCA villager) {
        return Family.canWalkAndTalk(villager)
                && !ChestHabits.isBusy(villager)
                && villager.getVillagerBrain().getMoveState() != MoveState.STAY;
    }

    private static void consider(VillagerEntityMCA villager, ServerLevel level) {
        if (!canDeliver(villager)) return;
        VillagerLife life = Family.life(villager);
        RandomSource random = villager.m_217043_();
        long now = level.m_46467_();
        // The cooldown is checked before the 4% roll. With one check per 100 ticks, that averages
        // 25 checks, about 2500 ticks, once the cooldown has passed.
        if (now < life.nextGiftTime || random.m_188501_() >= GIFT_CHANCE) return;

        List<ServerPlayer> nearby = level.m_45976_(ServerPlayer.class,
                villager.m_20191_().m_82400_(NEARBY));
        // Nearest first: the closest qualifying player gets the gift, and the loop returns after
        // the first start.
        nearby.sort(Comparator.comparingDouble(p -> p.m_20280_(villager)));
        for (ServerPlayer player : nearby) {
            UUID uuid = player.m_20148_();
            if (Family.isSpouseOf(villager, uuid)) {
                if (Family.isStayAtHome(villager)) {
                    start(villager, player, List.of(GiftPools.homeFood(random)),
                            "familylife.gift.homeFood", now);
                } else {
                    int time = Calendar.timeOfDay(level);
                    // A working spouse gives only for times from 11000 to 14000 inclusive. Outside
                    // that window this player is skipped, and a farther player can still receive a
                    // courting or child gift.
                    if (time < 11000 || time > 14000) continue;
                    start(villager, player, workGift(random), "familylife.gift.fromWork", now);
                }
                return;
            }
            if (Family.isCourting(villager, uuid)) {
                start(villager, player, List.of(GiftPools.sweets(random)),
                        "familylife.gift.sweets", now);
                return;
            }
            // Only non-adult villagers. Because the spouse branch is checked first, it wins when a
            // player matches more than one relation.
            if (Family.isChildOf(villager, uuid) && villager.getAgeState() != AgeState.ADULT) {
                boolean flower = random.m_188499_();
                start(villager, player, List.of(flower ? GiftPools.flower(random) : GiftPools.rock(random)),
                        flower ? "familylife.gift.childFlower" : "familylife.gift.childRock", now);
                return;
            }
        }
    }

    private static List<ItemStack> workGift(RandomSource random) {
        // An even split between a bouquet of several stacks and a single sweets stack.
        return random.m_188499_() ? GiftPools.bouquet(random) : List.of(GiftPools.sweets(random));
    }

    private static void start(VillagerEntityMCA villager, ServerPlayer player, List<ItemStack> items,
                              String phrase, long now) {
        int interval = FamilyConfig.GIFT_INTERVAL.get();
        // The cooldown is set before reachability is checked, so an unreachable player still costs
        // a full interval. The next time falls from interval/2 to interval/2 + interval - 1; an
        // interval of 24000 gives 12000 to 35999 ticks ahead.
        Family.life(villager).nextGiftTime = now + interval / 2 + villager.m_217043_().m_188503_(interval);

        if (villager.m_20270_(player) > HAND_OVER) {
            Path path = villager.m_21573_().m_6570_(player, 1);
            if (path == null || !path.m_77403_()) return; // player can't be reached; skip this gift
        }
        // Replaces any earlier entry for this villager.
        DELIVERIES.put(villager.m_20148_(), new Delivery(player.m_20148_(), items, phrase, now));
    }

    private static void deliver(VillagerEntityMCA villager, ServerLevel level, Delivery delivery) {
        long elapsed = level.m_46467_() - delivery.started();
        ServerPlayer player = level.m_46003_(delivery.player()) instanceof ServerPlayer p ? p : null;

        // Any failed condition cancels silently, with no items and no message, and the cooldown
        // set in start stays in force.
        if (player == null || !player.m_6084_() || player.m_9236_() != level
                || elapsed > DELIVERY_TIMEOUT
                || villager.m_5803_()
                || villager.getVillagerBrain().getMoveState() == MoveState.STAY) {
            DELIVERIES.remove(villager.m_20148_());
            return;
        }

        double distance = villager.m_20270_(player);
        // Checked before the toss, so a villager within reach always hands the items over
        // directly.
        if (distance <= HAND_OVER) {
            handOver(villager, level, player, delivery, false);
        } else if (elapsed >= TOSS_AFTER && distance <= TOSS && villager.m_142582_(player)) {
            // Close and in sight but still not reached after a while: throw the gift over.
            handOver(villager, level, player, delivery, true);
        } else {
            // Keep walking toward the player and looking at them.
            villager.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                    new WalkTarget(new EntityTracker(player, false), 0.6F, 1));
            // Both memories are set again on each 10-tick pass for as long as the errand is
            // active.
            villager.m_6274_().m_21879_(MemoryModuleType.f_26371_, new EntityTracker(player, true));
        }
    }

    private static void handOver(VillagerEntityMCA villager, ServerLevel level, ServerPlayer player,
                                 Delivery delivery, boolean toss) {
        // Removed first, so the villager counts as free before the items and message go out.
        DELIVERIES.remove(villager.m_20148_());
        villager.m_6674_(InteractionHand.MAIN_HAND);
        for (ItemStack stack : delivery.items()) {
            // Copies leave the Delivery's stacks untouched; the original first stack still
            // supplies the name for the chat message.
            ItemStack copy = stack.m_41777_();
            if (toss) {
                BehaviorUtils.m_22613_(villager, copy, player.m_20182_());
            } else if (!player.m_150109_().m_36054_(copy)) {
                // When the inventory call returns false, the copy is passed to m_36176_ instead.
                player.m_36176_(copy, false);
            }
        }
        // The sound plays only for a direct hand-over, not a toss.
        if (!toss) level.m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.4F, 1.2F);
        // Only the first stack is named, so a bouquet of several stacks names only the first.
        // Every path in this class passes a non-empty list.
        villager.sendChatMessage(player, delivery.phrase(), delivery.items().get(0).m_41786_());
        villager.getVillagerBrain().modifyMoodValue(1);
    }
}
