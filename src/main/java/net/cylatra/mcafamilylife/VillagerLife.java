/*
 * Holds one villager's persisted family state as public mutable fields that other classes read and
 * write directly, such as the wish, greeting and walk-reward days. CODEC loads and saves them,
 * filling each missing key with a default. Both decoding and the public constructor go through the
 * private all-fields constructor, which turns absent UUIDs into null and copies maps into HashMaps
 * so they can be changed later. Day fields hold values from Calendar.today, and most use -1 for
 * "never".
 */
package net.cylatra.mcafamilylife;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;

/**
 * Mutable, persisted family state for a villager. All fields are optional in the
 * codec, with defaults for missing values.
 */
public final class VillagerLife {

    /**
     * Fields are passed to VillagerLife::new by position, so this order must match the private
     * constructor's parameters exactly. The group already has sixteen fields, the most one
     * RecordCodecBuilder group takes.
     */
    public static final Codec<VillagerLife> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("birthday", 0).forGetter(l -> l.birthday),
            Codec.INT.optionalFieldOf("marriedDay", -1).forGetter(l -> l.marriedDay),
            UUIDUtil.f_235867_.optionalFieldOf("marriedTo").forGetter(l -> Optional.ofNullable(l.marriedTo)),
            Codec.INT.optionalFieldOf("anniversaryWish", -1).forGetter(l -> l.anniversaryWish),
            Codec.unboundedMap(UUIDUtil.f_260719_, Codec.INT).optionalFieldOf("birthdayWishes", Map.of()).forGetter(l -> l.birthdayWishes),
            Codec.INT.optionalFieldOf("playerBirthdayGreeted", -1).forGetter(l -> l.playerBirthdayGreeted),
            Codec.INT.optionalFieldOf("lastProcessedDay", -1).forGetter(l -> l.lastProcessedDay),
            Codec.LONG.optionalFieldOf("nextGiftTime", 0L).forGetter(l -> l.nextGiftTime),
            Codec.LONG.optionalFieldOf("nextChestTime", 0L).forGetter(l -> l.nextChestTime),
            Codec.INT.optionalFieldOf("workedDay", -1).forGetter(l -> l.workedDay),
            Codec.INT.optionalFieldOf("defenseDay", -1).forGetter(l -> l.defenseDay),
            Codec.unboundedMap(UUIDUtil.f_260719_, Codec.INT).optionalFieldOf("defenseHearts", Map.of()).forGetter(l -> l.defenseHearts),
            Codec.INT.optionalFieldOf("walkRewardDay", -1).forGetter(l -> l.walkRewardDay),
            UUIDUtil.f_235867_.optionalFieldOf("weddingPartner").forGetter(l -> Optional.ofNullable(l.weddingPartner)),
            Codec.INT.optionalFieldOf("weddingDay", -1).forGetter(l -> l.weddingDay),
            Codec.LONG.optionalFieldOf("spouseLastNear", -1L).forGetter(l -> l.spouseLastNear)
    ).apply(i, VillagerLife::new));

    public int birthday;
    public int marriedDay; // -1 if not married
    public UUID marriedTo;
    public int anniversaryWish; // last day the player's anniversary wish was recorded
    /**
     * anniversaryWish in Occasions compares this entry with today; if they are equal it answers
     * AGAIN. A recorded answer overwrites the player's previous entry.
     */
    public final Map<UUID, Integer> birthdayWishes; // player id -> day their birthday wish was recorded
    public int playerBirthdayGreeted; // day the spouse last greeted the player on their birthday
    public int lastProcessedDay;
    public long nextGiftTime;
    public long nextChestTime;
    public int workedDay;
    public int defenseDay;
    public final Map<UUID, Integer> defenseHearts;
    /**
     * This is one value per villager, not per player, so Walks.finish rewards at most one walk a
     * day, whoever led it.
     */
    public int walkRewardDay; // day the last walk was rewarded
    public UUID weddingPartner;
    /**
     * When a villager is clicked, the wedding date goes to the client only if this is zero or
     * more; otherwise null is sent.
     */
    public int weddingDay; // -1 if none
    public long spouseLastNear;

    /**
     * These defaults mirror the codec's, so a new villager and one loaded from empty data start
     * out the same.
     */
    public VillagerLife() {
        this(0, -1, Optional.empty(), -1, Map.of(), -1, -1, 0L, 0L, -1, -1, Map.of(), -1, Optional.empty(), -1, -1L);
    }

    private VillagerLife(int birthday, int marriedDay, Optional<UUID> marriedTo, int anniversaryWish,
                         Map<UUID, Integer> birthdayWishes, int playerBirthdayGreeted, int lastProcessedDay,
                         long nextGiftTime, long nextChestTime,
                         int workedDay, int defenseDay, Map<UUID, Integer> defenseHearts, int walkRewardDay,
                         Optional<UUID> weddingPartner, int weddingDay, long spouseLastNear) {
        this.birthday = birthday;
        this.marriedDay = marriedDay;
        this.marriedTo = marriedTo.orElse(null);
        this.anniversaryWish = anniversaryWish;
        // Map.of() and decoded maps may be immutable, so the map is copied here to let later put
        // calls work.
        this.birthdayWishes = new HashMap<>(birthdayWishes);
        this.playerBirthdayGreeted = playerBirthdayGreeted;
        this.lastProcessedDay = lastProcessedDay;
        this.nextGiftTime = nextGiftTime;
        this.nextChestTime = nextChestTime;
        this.workedDay = workedDay;
        this.defenseDay = defenseDay;
        this.defenseHearts = new HashMap<>(defenseHearts);
        this.walkRewardDay = walkRewardDay;
        this.weddingPartner = weddingPartner.orElse(null);
        this.weddingDay = weddingDay;
        this.spouseLastNear = spouseLastNear;
    }
}
