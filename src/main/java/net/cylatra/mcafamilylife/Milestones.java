package net.cylatra.mcafamilylife;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;

/**
 * One-shot childhood milestones of a villager, saved with the villager.
 * Missing fields load as their defaults.
 */
public final class Milestones {

    /**
     * Every field is optional with a default matching the no-argument constructor, so saves
     * without some fields still load.
     */
    public static final Codec<Milestones> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("seenAsBaby", false).forGetter(m -> m.seenAsBaby),
            Codec.BOOL.optionalFieldOf("firstWordsSaid", false).forGetter(m -> m.firstWordsSaid),
            Codec.unboundedMap(UUIDUtil.f_260719_, Codec.INT).optionalFieldOf("parentTime", Map.of()).forGetter(m -> m.parentTime),
            Codec.INT.optionalFieldOf("bedtimeStoryDay", -1).forGetter(m -> m.bedtimeStoryDay)
    ).apply(instance, Milestones::new));

    /** Whether this villager has been seen as a baby. */
    public boolean seenAsBaby;
    /** Whether the first words have already been said. */
    public boolean firstWordsSaid;
    /** Accumulated time with each parent, by parent UUID. */
    public final Map<UUID, Integer> parentTime;
    /** Day a bedtime story was last told, or -1 if none. */
    public int bedtimeStoryDay;

    /** Fresh, untouched milestones — the state a villager starts out in. */
    public Milestones() {
        // Map.of() can't be modified, but the constructor copies it.
        this(false, false, Map.of(), -1);
    }

    private Milestones(boolean seenAsBaby, boolean firstWordsSaid, Map<UUID, Integer> parentTime, int bedtimeStoryDay) {
        this.seenAsBaby = seenAsBaby;
        this.firstWordsSaid = firstWordsSaid;
        // Copied into a HashMap because Map.of() and decoded maps may not be modifiable, while
        // parentTime is updated in place.
        this.parentTime = new HashMap<>(parentTime);
        this.bedtimeStoryDay = bedtimeStoryDay;
    }
}
