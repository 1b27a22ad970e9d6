/*
 * Replaces VillagerEntityMCA's getTranslatable so that each phrase built for a player passes
 * through Family.withoutProfessionLine. The phrase itself still comes from VillagerLike's default
 * implementation. That implementation is called non-virtually through a cached special method
 * handle, because a plain call would dispatch back to this override and recurse.
 */
package net.cylatra.mcafamilylife.mixin;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.VillagerLike;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.cylatra.mcafamilylife.Family;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Removes profession lines from messages to loved ones. Since this class overrides {@code getTranslatable}, the original
 * {@link VillagerLike} implementation is reached through a special method handle.
 */
@Mixin(value = VillagerEntityMCA.class, remap = false)
public abstract class MessengerMixin implements VillagerLike<VillagerEntityMCA> {

    /**
     * Shared by all villagers and filled lazily on the first call; it is null until then.
     */
    @Unique
    private static MethodHandle mcafamilylife$mcaGetTranslatable;

    @Override
    public MutableComponent getTranslatable(Player target, String phraseId, Object... params) {
        // The cast through Object is needed because the compiler sees this as the mixin class, not
        // the target.
        return Family.withoutProfessionLine((VillagerEntityMCA) (Object) this, target,
                mcafamilylife$mcaGetTranslatable(target, phraseId, params));
    }

    @Unique
    private MutableComponent mcafamilylife$mcaGetTranslatable(Player target, String phraseId, Object[] params) {
        try {
            if (mcafamilylife$mcaGetTranslatable == null) {
                // After merging, lookup() runs inside VillagerEntityMCA, which findSpecial
                // requires of the special caller. asFixedArity passes the trailing Object[] as one
                // array instead of spreading it as varargs.
                mcafamilylife$mcaGetTranslatable = MethodHandles.lookup()
                        .findSpecial(VillagerLike.class, "getTranslatable",
                                MethodType.methodType(MutableComponent.class, Player.class, String.class, Object[].class),
                                VillagerEntityMCA.class)
                        .asFixedArity();
            }
            return (MutableComponent) mcafamilylife$mcaGetTranslatable.invoke((VillagerEntityMCA) (Object) this, target, phraseId, params);
        } catch (Throwable e) {
            // Any failure, whether in the lookup or in the invoked method, is rethrown unchecked
            // with its cause kept.
            throw new IllegalStateException("Could not call MCA's getTranslatable", e);
        }
    }
}
