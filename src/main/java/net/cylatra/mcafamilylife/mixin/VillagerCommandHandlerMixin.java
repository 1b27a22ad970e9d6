/*
 * Puts Occasions in front of VillagerCommandHandler.handle. Each command a player sends is first
 * offered to Occasions.handleCommand, and MCA's own handling runs only when that returns false.
 */
package net.cylatra.mcafamilylife.mixin;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.interaction.EntityCommandHandler;
import forge.net.mca.entity.interaction.VillagerCommandHandler;

import net.minecraft.server.level.ServerPlayer;
import net.cylatra.mcafamilylife.Occasions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link Occasions} handle villager commands first. A command it handles ends the original handler with {@code true}.
 */
@Mixin(value = VillagerCommandHandler.class, remap = false)
public abstract class VillagerCommandHandlerMixin extends EntityCommandHandler<VillagerEntityMCA> {

    /**
     * Present only so the class can extend EntityCommandHandler and read its entity field.
     */
    private VillagerCommandHandlerMixin(VillagerEntityMCA entity) {
        super(entity);
    }

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void mcafamilylife$handle(ServerPlayer player, String command, CallbackInfoReturnable<Boolean> cir) {
        // this.entity is the villager this handler was built for.
        if (Occasions.handleCommand(this.entity, player, command)) {
            cir.setReturnValue(true);
        }
    }
}
