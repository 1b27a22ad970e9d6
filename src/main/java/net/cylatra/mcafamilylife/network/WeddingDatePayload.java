/*
 * Sends a wedding date for one entity id over the network and keeps only the most recent one
 * received. The codec writes the id as a var-int, then an optional text component. handle records
 * both values, and weddingDate returns the date only for that same id. A newer payload replaces
 * the stored pair, whatever its id.
 */
package net.cylatra.mcafamilylife.network;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record WeddingDatePayload(int entityId, Optional<Component> date) implements CustomPacketPayload {

    public static final Type<WeddingDatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("mcafamilylife", "wedding_date"));
    public static final StreamCodec<RegistryFriendlyByteBuf, WeddingDatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, WeddingDatePayload::entityId,
            ComponentSerialization.OPTIONAL_STREAM_CODEC, WeddingDatePayload::date,
            WeddingDatePayload::new
    );

    // Most recently received wedding date and the entity it belongs to
    private static int lastEntityId = -1;
    private static Component lastDate;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(WeddingDatePayload payload, IPayloadContext context) {
        // The update is deferred to the main thread instead of running on the network thread.
        context.enqueueWork(() -> {
            lastEntityId = payload.entityId();
            // An empty date is stored as null, so weddingDate gives null both for another id and
            // for a matching id sent without a date.
            lastDate = payload.date().orElse(null);
        });
    }

    public static Component weddingDate(int entityId) {
        if (entityId == lastEntityId) {
            return lastDate;
        }
        return null;
    }
}
