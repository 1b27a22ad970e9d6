// Stand-in for Forge's NetworkEvent; not part of the mod.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        // Runs the work at once (the receiving game thread is this one); its exceptions propagate.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        // Nothing here waits for a packet to be marked handled.
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
