/*
 * Checks the mod's data through MCA's own paths: a birthday wish answered by dialogue and its
 * effect on a gift's score. It also matches the English lang file key for key against the keys the
 * code builds.
 */
package net.cylatra.mcafamilylife;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.teamtea.eclipticseasons.api.constant.solar.SolarTerm;
import forge.net.mca.resources.Dialogues;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import sereneseasons.api.season.Season;

/** The mod's dialogue answers, gift files and lang lines. */
class DataTest {

    /**
     * With 60 hearts and today as the birthday, the gift analysis adds familylife_birthday_wish 25
     * to base 5. A wish stores today's day index for the player, and a second wish is refused. On
     * the next day the bonus is gone.
     */
    @Test
    void birthdayWishAndGift() {
        try (TestWorld world = new TestWorld()) {
            world.villager.getVillagerBrain().getMemoriesForPlayer(world.player).setHearts(60);
            int today = Calendar.today(world.level);
            Family.life(world.villager).birthday = Calendar.dayOfYear(world.level, today);
            assertEquals(Map.of("base", 5, "familylife_birthday_wish", 25), giveCookie(world));

            assertEquals("Thank you, Alex! You remembered!", wish(world));
            assertEquals(today, Family.life(world.villager).birthdayWishes.get(world.player.m_20148_()));
            assertEquals("You already wished me a happy birthday today.", wish(world));

            world.day(today + 1);
            assertEquals(Map.of("base", 5), giveCookie(world));
        }
    }

    /**
     * Returns the last line the player saw, with the speaker prefix up to the first ": " removed.
     */
    private static String wish(TestWorld world) {
        Dialogues.selectAnswer(world.villager, world.player, "main", "familylife_birthday_wish");
        List<String> texts = TestWorld.texts(world.player);
        return texts.get(texts.size() - 1).replaceFirst("^[^:]*: ", "");
    }

    /**
     * Puts the item in the main hand, gifts it through MCA, and maps the last analysis by summand
     * name. A repeated name would make toMap throw.
     */
    private static Map<String, Integer> giveCookie(TestWorld world) {
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42572_));
        world.villager.getInteractions().handle(world.player, "gift");
        return world.villager.getRelationships().getLastGiftAnalysis().getSummands().stream()
                .collect(Collectors.toMap(s -> s.getFirst(), s -> s.getSecond()));
    }

    /** A line for each key the code builds, and no other but the data files' own. */
    @Test
    void langHasEveryKeyTheCodeSends() throws Exception {
        Set<String> lang;
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/assets/mcafamilylife/lang/en_us.json"))) {
            lang = JsonParser.parseReader(reader).getAsJsonObject().keySet();
        }
        List<String> keys = new ArrayList<>(List.of(("command.today command.birthday command.birthdaySet command.yearLength"
                + " date.default date.season dayOfYear.default dayOfYear.season remind.birthday remind.anniversary"
                + " letter.days letter.sign birthday.unknown birthday.tell birthday.tellBorn anniversary.tell playerBirthday"
                + " firstWords.mama firstWords.dada firstWords.name letter.inChest letter.handed walk.thanks defended healed"
                + " gift.welcomeHome gift.fromWork gift.homeFood gift.sweets gift.childFlower gift.childRock"
                + " chest.snack chest.stock").split(" ")));
        // Adds five letter moods with three variants each and four season starts. It then adds
        // every Serene Seasons sub-season and Ecliptic Seasons solar term except NONE, lower-cased
        // with Locale.ROOT so the key does not depend on the default locale.
        for (String part : List.of("open", "happy", "okay", "sad", "close"))
            for (int i = 1; i <= 3; i++) keys.add("letter." + part + "." + i);
        for (String season : List.of("spring", "summer", "autumn", "winter")) keys.add("season.start." + season);
        List<Enum<?>> periods = new ArrayList<>(List.of(Season.SubSeason.values()));
        periods.addAll(List.of(SolarTerm.values()));
        periods.remove(SolarTerm.NONE);
        periods.forEach(p -> keys.add("period." + p.name().toLowerCase(Locale.ROOT)));
        keys.replaceAll(key -> "familylife." + key);
        keys.addAll(List.of("gui.mcafamilylife.weddingDate", "analysis.familylifeHealing"));
        // Lang keys under dialogue. and analysis.familylife_ belong to the data files and are left
        // out. analysis.familylifeHealing has no underscore, so it stays and must be expected.
        assertEquals(new TreeSet<>(keys), lang.stream().filter(k -> !k.startsWith("dialogue.")
                && !k.startsWith("analysis.familylife_")).collect(Collectors.toCollection(TreeSet::new)));
    }
}
