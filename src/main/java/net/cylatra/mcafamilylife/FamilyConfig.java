/*
 * Builds one ForgeConfigSpec that holds every tunable number and switch, grouped into calendar,
 * wishes, gifts and activities sections. Each public field is a final handle assigned once in the
 * static block, and SPEC is built from the same builder at the end. Other classes read the current
 * value through get(), for example Defense for the defense rewards and Family for the close-friend
 * threshold.
 */
package net.cylatra.mcafamilylife;

import net.minecraftforge.common.ForgeConfigSpec;

public final class FamilyConfig {
    /**
     * BUILDER is declared above the static block, so its initializer runs first and the block can
     * use it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The minimum of 2 keeps a year at least two days long, so a birthday can differ from the day
     * after it.
     */
    public static final ForgeConfigSpec.IntValue YEAR_LENGTH;
    /**
     * Its 1 to 10000 range is not tied to YEAR_LENGTH, while the birthday set command checks a
     * player's own choice against the year length.
     */
    public static final ForgeConfigSpec.IntValue DEFAULT_PLAYER_BIRTHDAY;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_NEW_DAY;
    public static final ForgeConfigSpec.BooleanValue REMIND_BIRTHDAYS;
    public static final ForgeConfigSpec.BooleanValue REMIND_ANNIVERSARIES;

    public static final ForgeConfigSpec.IntValue BIRTHDAY_MIN_HEARTS;
    /**
     * Family.isClose compares hearts with this value using >=. At the default 75, a villager with
     * exactly 75 hearts already counts as close.
     */
    public static final ForgeConfigSpec.IntValue CLOSE_FRIEND_HEARTS;
    public static final ForgeConfigSpec.IntValue FORGOTTEN_BIRTHDAY_MOOD;
    public static final ForgeConfigSpec.IntValue FORGOTTEN_ANNIVERSARY_MOOD;
    public static final ForgeConfigSpec.IntValue FORGOTTEN_ANNIVERSARY_HEARTS;

    /**
     * The tick values below use 24000 ticks per day, and each has a floor of 200.
     */
    public static final ForgeConfigSpec.IntValue GIFT_INTERVAL;
    public static final ForgeConfigSpec.IntValue ABSENCE_TICKS;
    public static final ForgeConfigSpec.IntValue LETTER_ABSENCE_TICKS;
    public static final ForgeConfigSpec.IntValue HEALING_GIFT_BONUS;
    public static final ForgeConfigSpec.IntValue CHEST_INTERVAL;

    public static final ForgeConfigSpec.IntValue WALK_DISTANCE;
    public static final ForgeConfigSpec.IntValue WALK_HEARTS;
    /**
     * Defense gives min(DEFENSE_HEARTS, DEFENSE_DAILY_CAP minus hearts already given today) per
     * kill. With the defaults 4 and 25, six kills give 4 each, for 24 in total. The seventh gives
     * 1, and any later kill that day gives nothing.
     */
    public static final ForgeConfigSpec.IntValue DEFENSE_HEARTS;
    /**
     * This cap is counted per villager and per player. Defense clears its tally when the
     * villager's recorded defense day changes.
     */
    public static final ForgeConfigSpec.IntValue DEFENSE_DAILY_CAP;

    public static final ForgeConfigSpec SPEC;

    static {
        // Each push opens a named section that the following defines belong to. The matching pop
        // must come before the next push, or later keys end up nested inside the wrong section.
        BUILDER.push("calendar");
        YEAR_LENGTH = BUILDER.comment("Days in a year. Birthdays and anniversaries repeat every this many days.")
                .defineInRange("yearLength", 100, 2, 10000);
        DEFAULT_PLAYER_BIRTHDAY = BUILDER.comment("Day of the year that is a player's birthday until they set their own with /familylife birthday set.")
                .defineInRange("defaultPlayerBirthday", 100, 1, 10000);
        ANNOUNCE_NEW_DAY = BUILDER.comment("Show the date (\"Day 18, Year 2\") above the hotbar at the start of each day. /familylife date always works.")
                .define("announceNewDay", false);
        REMIND_BIRTHDAYS = BUILDER.comment("In the morning, remind players when a loved one (spouse, partner, family or close friend) has a birthday.")
                .define("remindBirthdays", true);
        REMIND_ANNIVERSARIES = BUILDER.comment("In the morning, remind players of their wedding anniversary. Off by default, so remembering is up to you.")
                .define("remindAnniversaries", false);
        BUILDER.pop();

        BUILDER.push("wishes");
        BIRTHDAY_MIN_HEARTS = BUILDER.comment("Hearts needed before a villager cares about birthday wishes.")
                .defineInRange("birthdayMinHearts", 50, 0, 1000);
        CLOSE_FRIEND_HEARTS = BUILDER.comment("Hearts at which a villager talks to you as a friend instead of in their job role (e.g. guard lines).")
                .defineInRange("closeFriendHearts", 75, 0, 1000);
        FORGOTTEN_BIRTHDAY_MOOD = BUILDER.comment("Mood lost the day after a birthday that a close player saw them on but didn't wish.")
                .defineInRange("forgottenBirthdayMood", 4, 0, 30);
        // These two values have no builder comment, so the generated config file shows no
        // description for them.
        FORGOTTEN_ANNIVERSARY_MOOD = BUILDER.defineInRange("forgottenAnniversaryMood", 10, 0, 30);
        FORGOTTEN_ANNIVERSARY_HEARTS = BUILDER.defineInRange("forgottenAnniversaryHearts", 10, 0, 1000);
        BUILDER.pop();

        BUILDER.push("gifts");
        GIFT_INTERVAL = BUILDER.comment("Average ticks between gifts from one villager (24000 = one day).")
                .defineInRange("giftInterval", 24000, 200, Integer.MAX_VALUE);
        ABSENCE_TICKS = BUILDER.comment("How long you must be away before your spouse greets you with food or a gift.")
                .defineInRange("absenceTicks", 12000, 200, Integer.MAX_VALUE);
        LETTER_ABSENCE_TICKS = BUILDER.comment("How long you must be away before your spouse writes you a letter (72000 = three days).")
                .defineInRange("letterAbsenceTicks", 72000, 200, Integer.MAX_VALUE);
        HEALING_GIFT_BONUS = BUILDER.comment("Bonus for healing food or potions given to an injured villager.")
                .defineInRange("healingGiftBonus", 15, 0, 1000);
        BUILDER.pop();

        BUILDER.push("activities");
        CHEST_INTERVAL = BUILDER.comment("Average ticks between a spouse snacking from or stocking a chest.")
                .defineInRange("chestInterval", 12000, 200, Integer.MAX_VALUE);
        WALK_DISTANCE = BUILDER.comment("Blocks walked while following you before a sociable villager thanks you.")
                .defineInRange("walkDistance", 100, 1, 100000);
        WALK_HEARTS = BUILDER.defineInRange("walkHearts", 10, 0, 1000);
        DEFENSE_HEARTS = BUILDER.comment("Hearts per monster killed that was threatening a villager.")
                .defineInRange("defenseHearts", 4, 0, 1000);
        DEFENSE_DAILY_CAP = BUILDER.comment("Most hearts one villager gives you per day for defending them.")
                .defineInRange("defenseDailyCap", 25, 0, 1000);
        BUILDER.pop();

        // SPEC must be built after every define. A value defined after this call would not belong
        // to the spec.
        SPEC = BUILDER.build();
    }

    private FamilyConfig() {}
}
