package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.MoveState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.item.BowlFoodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SuspiciousStewItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.cylatra.mcafamilylife.compat.Compat;

/**
 * A married villager remembers the pantry: now and then he walks to a barrel
 * or chest nearby and eats a snack from it, or after a day's work puts
 * something into it. Snacks are only taken without Townstead.
 */
public final class ChestHabits {
    private ChestHabits() {}

    /** How far out to look for a family barrel. */
    private static final int SEARCH_RADIUS = 10;
    /**
     * With the radius of 10, the search box is 21 x 7 x 21 blocks around the villager.
     */
    private static final int SEARCH_HEIGHT = 3;

    /** Give up on a trip to a chest not reached in time. */
    private static final int TRIP_TIMEOUT = 400;

    /** What the villager came home for. */
    private enum Errand { SNACK, STOCK }

    /** An errand to a barrel or chest. */
    private record Trip(BlockPos pos, Errand errand, long expires) {}

    /** A container the villager opened itself sits shut again a moment
     * later, without anyone having to come close. */
    private record OpenLid(BlockPos pos, long closeAt) {}

    /**
     * Ticks a lid stays open, measured against the level's game time in tickLids.
     */
    private static final int LID_OPEN_TICKS = 30;

    /**
     * Keyed by villager UUID; an entry means a walk is under way. Entries leave on arrival, when
     * travel gives up, in forget and in closeAll.
     */
    private static final Map<UUID, Trip> TRIPS = new HashMap<>();

    /** Lids this mod opened and has not yet closed, per source world. */
    private static final Map<ResourceKey<Level>, List<OpenLid>> OPEN_LIDS = new HashMap<>();

    /** Busy walking to the barrel. */
    public static boolean isBusy(VillagerEntityMCA villager) {
        return TRIPS.containsKey(villager.m_20148_());
    }

    static void tick(VillagerEntityMCA villager, ServerLevel level) {
        // Adding the entity id spreads villagers over a 200-tick cycle. Trips advance every 10
        // ticks; a new errand is considered once per cycle.
        int slot = (villager.f_19797_ + villager.m_19879_()) % 200;
        if (slot % 10 == 0) {
            var trip = TRIPS.get(villager.m_20148_());
            if (trip != null) {
                travel(villager, level, trip);
                // Returning here also keeps slot 0 from calling consider while a trip is open.
                return;
            }
        }
        // An errand under way is not decided again.
        if (slot == 0) {
            consider(villager, level);
        }
    }

    /** Decide whether there is a reason to go and which one, at most once
     * per configured interval. After a day's work the errand may be to
     * stock the container instead. */
    private static void consider(VillagerEntityMCA villager, ServerLevel level) {
        var life = Family.life(villager);
        long now = level.m_46467_();
        if (life.marriedTo == null || now < life.nextChestTime
                || !Family.canWalkAndTalk(villager)
                || villager.getVillagerBrain().getMoveState() != MoveState.MOVE
                || Gifting.isBusy(villager)) {
            return;
        }
        int interval = FamilyConfig.CHEST_INTERVAL.get();
        // The cooldown is set before the search, so a try that finds no container still waits a
        // full interval.
        life.nextChestTime = now + interval / 2 + villager.m_217043_().m_188503_(interval);

        // Worked today and at least 9000 ticks into the day counts as after work.
        boolean worked = life.workedDay == Calendar.today(level)
                && Calendar.timeOfDay(level) >= 9000;
        // Snacks are only taken without Townstead.
        boolean snacks = !Compat.townstead();
        // With Townstead a worked day always means STOCK; without it STOCK is a random pick after
        // work and SNACK otherwise.
        Errand errand = worked && (!snacks || villager.m_217043_().m_188499_())
                ? Errand.STOCK : Errand.SNACK;
        // With Townstead and no work today there is nothing to do.
        if (errand == Errand.SNACK && !snacks) {
            return;
        }
        Predicate<Container> wanted = errand == Errand.SNACK ? ChestHabits::hasSnack : ChestHabits::hasRoom;
        var target = findContainer(villager, level, wanted);
        if (target != null) {
            // Nothing is walked yet; travel picks the trip up on the next 10-tick slot.
            TRIPS.put(villager.m_20148_(), new Trip(target, errand, now + TRIP_TIMEOUT));
        }
    }

    private static BlockPos findContainer(VillagerEntityMCA villager, ServerLevel level,
                                          Predicate<Container> wanted) {
        var center = villager.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (var pos : BlockPos.m_121940_(
                center.m_7918_(-SEARCH_RADIUS, -SEARCH_HEIGHT, -SEARCH_RADIUS),
                center.m_7918_(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS))) {
            var container = container(level, pos);
            if (container == null || !wanted.test(container)) {
                continue;
            }
            // Keeps the nearest container that passes the filter; paths are only computed for
            // candidates closer than the best so far.
            double d = pos.m_123331_(center);
            // Only a container he can actually walk to: a barrel across a
            // wall would be walked at forever.
            if (d < bestDistance && canReach(villager, pos)) {
                best = pos.m_7949_();
                bestDistance = d;
            }
        }
        return best;
    }

    private static boolean canReach(VillagerEntityMCA villager, BlockPos pos) {
        Path path = villager.m_21573_().m_7864_(pos, 1);
        return path != null && path.m_77403_();
    }

    /** The chest or barrel at this position, if there is one. */
    private static Container container(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        // Only chests and barrels; any other container is ignored.
        return be instanceof ChestBlockEntity || be instanceof BarrelBlockEntity
                ? (Container) be : null;
    }

    private static boolean hasSnack(Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            if (GiftPools.isSnack(container.m_8020_(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRoom(Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            if (container.m_8020_(i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    private static void travel(VillagerEntityMCA villager, ServerLevel level, Trip trip) {
        var container = container(level, trip.pos());
        // The trip ends without effect once the container is gone or the time limit has passed.
        if (container == null || level.m_46467_() > trip.expires() || villager.m_5803_()) {
            TRIPS.remove(villager.m_20148_());
            return;
        }
        double d = villager.m_20182_().m_82557_(Vec3.m_82512_(trip.pos()));
        // Squared distance: within 2.5 blocks of the block's centre counts as arrived.
        if (d > 2.5 * 2.5) {
            // The walk target is set again on every travel call until arrival.
            villager.m_6274_().m_21879_(MemoryModuleType.f_26370_,
                    new WalkTarget(trip.pos(), 0.5F, 1));
            return;
        }

        // Removed before acting, so the errand runs at most once whatever happens below.
        TRIPS.remove(villager.m_20148_());
        openLid(villager, level, trip.pos());
        if (trip.errand() == Errand.SNACK) {
            snack(villager, level, container);
        } else {
            stock(villager, level, container);
        }
    }

    /** Eats the first snack found in the container. */
    private static void snack(VillagerEntityMCA villager, ServerLevel level, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            var stack = container.m_8020_(i);
            if (GiftPools.isSnack(stack)) {
                // The item is taken before removal, because removing may leave the slot empty.
                var item = stack.m_41720_();
                var eaten = container.m_7407_(i, 1);
                leaveContainer(villager, container, eaten);
                container.m_6596_();
                villager.m_5634_(2.0F);
                level.m_5594_(null, villager.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.6F, 1.0F);
                level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(item)),
                        villager.m_20185_(), villager.m_20188_() - 0.2, villager.m_20189_(),
                        6, 0.15, 0.1, 0.15, 0.05);
                tellSpouse(villager, level, "familylife.chest.snack", new ItemStack(item));
                return;
            }
        }
    }

    /** What eating leaves behind, such as a bowl, goes back into the
     * container, or is dropped if there is no room. */
    private static void leaveContainer(VillagerEntityMCA villager, Container container, ItemStack eaten) {
        var remainder = eaten.getCraftingRemainingItem();
        // These foods give back the item set below when no crafting remainder is reported.
        if (remainder.m_41619_() && (eaten.m_41720_() instanceof BowlFoodItem
                || eaten.m_41720_() instanceof SuspiciousStewItem)) {
            remainder = new ItemStack(Items.f_42399_);
        }
        if (remainder.m_41619_()) {
            return;
        }
        var left = HopperBlockEntity
                .m_59326_(null, container, remainder, null);
        // Whatever the insert hands back did not fit and is dropped by the villager.
        if (!left.m_41619_()) {
            villager.m_19983_(left);
        }
    }

    /** Puts surplus food, or else a work item, into the container. */
    private static void stock(VillagerEntityMCA villager, ServerLevel level, Container container) {
        var surplus = takeFoodSurplus(villager.m_35311_());
        var stack = surplus.m_41619_() ? GiftPools.workItem(villager, villager.m_217043_()) : surplus;
        // Kept aside before the insert so the message names what was offered.
        var shown = stack.m_41777_();
        var left = HopperBlockEntity
                .m_59326_(null, container, stack, null);
        // Only surplus food that did not fit returns to the inventory; a work item comes from
        // GiftPools, not the inventory, so nothing goes back for it.
        if (!left.m_41619_() && !surplus.m_41619_()) {
            villager.m_35311_().m_19173_(left);
        }
        container.m_6596_();
        tellSpouse(villager, level, "familylife.chest.stock", shown);
    }

    /** Food carried over a full stack is his to give. */
    private static ItemStack takeFoodSurplus(SimpleContainer inventory) {
        // Totals each food across all slots, so split stacks count together.
        Map<Item, Integer> counts = new HashMap<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            var stack = inventory.m_8020_(i);
            if (stack.m_41614_()) {
                counts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
            }
        }
        for (var entry : counts.entrySet()) {
            int stackSize = entry.getKey().m_41459_();
            // At most one stack of the excess is given: 80 bread with a stack size of 64 gives 16,
            // 150 gives 64. Only the first item found with an excess is used.
            int extra = entry.getValue() - stackSize;
            if (extra > 0) {
                return inventory.m_19170_(entry.getKey(), Math.min(extra, stackSize));
            }
        }
        return ItemStack.f_41583_;
    }

    private static void tellSpouse(VillagerEntityMCA villager, ServerLevel level,
                                   String phrase, ItemStack item) {
        // Only a married spouse within 12 blocks hears it, and only half the time.
        if (Family.life(villager).marriedTo != null
                && level.m_46003_(Family.life(villager).marriedTo) instanceof ServerPlayer spouse
                && spouse.m_20270_(villager) < 12
                && villager.m_217043_().m_188501_() < 0.5F) {
            villager.sendChatMessage(spouse, phrase, item.m_41786_());
        }
    }

    /** Open whatever lid there is with the real sounds, remembering to shut
     * it again. */
    private static void openLid(VillagerEntityMCA villager, ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof BarrelBlock) {
            level.m_7731_(pos, state.m_61124_(BarrelBlock.f_49043_, true), 3);
            level.m_5594_(null, pos, SoundEvents.f_11725_, SoundSource.BLOCKS, 0.5F, 1.0F);
        } else {
            // A chest's lid follows the block event argument: 1 here, 0 in closeLid.
            level.m_7696_(pos, state.m_60734_(), 1, 1);
            level.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.5F, 1.0F);
        }
        // Kept per dimension so tickLids and closeAll see only the lids of the world they handle.
        OPEN_LIDS.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>())
                .add(new OpenLid(pos, level.m_46467_() + LID_OPEN_TICKS));
    }

    /** A forgotten villager must not leave an errand behind. */
    static void forget(UUID villager) {
        TRIPS.remove(villager);
    }

    /** Closes every open lid in loaded chunks and forgets all trips. */
    static void closeAll(Iterable<ServerLevel> levels) {
        for (var level : levels) {
            var lids = OPEN_LIDS.get(level.m_46472_());
            if (lids != null) {
                // Lids in unloaded chunks are not closed here, and the clear below forgets them.
                lids.stream().filter(l -> level.m_46749_(l.pos())).forEach(l -> closeLid(level, l));
            }
        }
        OPEN_LIDS.clear();
        TRIPS.clear();
    }

    /** On the server's own beat, so the chest shuts even with nobody there. */
    static void tickLids(ServerLevel level) {
        var lids = OPEN_LIDS.get(level.m_46472_());
        if (lids == null || lids.isEmpty()) {
            return;
        }
        lids.removeIf(lid -> {
            // Lids in unloaded chunks stay listed until the chunk loads again, so they are closed
            // later rather than forgotten.
            if (level.m_46467_() < lid.closeAt() || !level.m_46749_(lid.pos())) {
                return false;
            }
            closeLid(level, lid);
            return true;
        });
    }

    private static void closeLid(ServerLevel level, OpenLid lid) {
        BlockState state = level.m_8055_(lid.pos());
        if (state.m_60734_() instanceof BarrelBlock) {
            level.m_7731_(lid.pos(),
                    state.m_61124_(BarrelBlock.f_49043_, false), 3);
            level.m_5594_(null, lid.pos(), SoundEvents.f_11724_, SoundSource.BLOCKS, 0.5F, 1.0F);
        } else if (level.m_7702_(lid.pos()) instanceof ChestBlockEntity) {
            level.m_7696_(lid.pos(), state.m_60734_(), 1, 0);
            level.m_5594_(null, lid.pos(), SoundEvents.f_11747_, SoundSource.BLOCKS, 0.5F, 1.0F);
        }
    }
}
