/*
 * Sets up a Forge SimpleChannel that carries one message type, WeddingDate, from the server to a
 * single player. sendWeddingDate builds the message, and write and read encode it as a varint
 * entity id followed by an optional component. handle queues Client.apply on the main thread,
 * which stores the date in ModAttachments under that entity id. register must run before any send
 * so that index 0 is bound to the record.
 */
package net.cylatra.mcafamilylife.network;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.cylatra.mcafamilylife.McaFamilyLife;
import net.cylatra.mcafamilylife.ModAttachments;

/**
 * The channel that sends wedding dates from the server to clients.
 */
public final class FamilyNetwork {

    /**
     * This string is both the version offered and the only version accepted on either side, so a
     * peer with a different version is refused.
     */
    private static final String VERSION = "1";

    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(McaFamilyLife.MOD_ID, "main"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    private FamilyNetwork() {
    }

    public static void register() {
        // Discriminator 0 is the only one used; the direction limit means this message is accepted
        // only when it travels to a client.
        CHANNEL.registerMessage(0, WeddingDate.class, WeddingDate::write, WeddingDate::read, WeddingDate::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendWeddingDate(ServerPlayer player, int entityId, Component date) {
        // Sent to this one player only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new WeddingDate(entityId, date));
    }

    /** A {@code null} date is sent as absent. */
    public record WeddingDate(int entityId, Component date) {

        static void write(WeddingDate message, FriendlyByteBuf buf) {
            // Written as a varint, so read must use the matching varint read, in the same order.
            buf.m_130130_(message.entityId);
            // A presence flag comes before the component so that null survives the trip; a null
            // date writes the id, then false, and nothing more.
            buf.writeBoolean(message.date != null);
            if (message.date != null) {
                buf.m_130083_(message.date);
            }
        }

        static WeddingDate read(FriendlyByteBuf buf) {
            int entityId = buf.m_130242_();
            return new WeddingDate(entityId, buf.readBoolean() ? buf.m_130238_() : null);
        }

        static void handle(WeddingDate message, Supplier<NetworkEvent.Context> context) {
            // enqueueWork moves the update off the network thread, and DistExecutor keeps the
            // client-only class from loading on a dedicated server.
            context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Client.apply(message)));
            // Marked as handled at once, before the queued work runs.
            context.get().setPacketHandled(true);
        }
    }

    /** Client-side handling of received messages. */
    private static final class Client {

        static void apply(WeddingDate message) {
            // A null date is passed through as is.
            ModAttachments.setClientWeddingDate(message.entityId(), message.date());
        }
    }
}
