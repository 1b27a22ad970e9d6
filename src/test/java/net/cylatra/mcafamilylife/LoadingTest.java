/*
 * Starts a TestWorld and checks that loading left the config defaults, the villager capability,
 * the familylife command, the three gift conditions and the mixins in place, and that ticking
 * assigns a birthday.
 */
package net.cylatra.mcafamilylife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import forge.net.mca.entity.interaction.gifts.GiftPredicate;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.loading.mixin.MixinAgent;

/** The loader constructs the mod, and everything it registers is in place. */
class LoadingTest {

    @Test
    void modLoadsAndRegistersItsParts() {
        try (TestWorld world = new TestWorld()) {
            assertEquals(100, FamilyConfig.YEAR_LENGTH.get());
            assertEquals(75, FamilyConfig.CLOSE_FRIEND_HEARTS.get());
            assertTrue(world.villager.getCapability(ModAttachments.STORE).isPresent());
            assertNotNull(world.server.getCommands().getDispatcher().getRoot().getChild("familylife"));
            // All three condition ids must be present, and other registered ids are allowed.
            assertTrue(GiftPredicate.CONDITION_TYPES.keySet().containsAll(
                    java.util.List.of("familylife_birthday_wish", "familylife_anniversary_wish", "familylife_bedtime")));

            world.tick(20);
            assertTrue(Family.life(world.villager).birthday > 0, "LifeTicker gave the villager a birthday");
            // Common setup's mixin-target check ran while loading (it throws on a missing target).
            assertTrue(MixinAgent.errors().isEmpty(), MixinAgent.errors().toString());
        }
    }
}
