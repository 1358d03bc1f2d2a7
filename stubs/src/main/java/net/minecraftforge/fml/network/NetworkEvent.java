// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /**
     * What a packet handler is told about the packet: its direction and, for a packet to the
     * server, the player who sent it. Everything runs in one thread here, so enqueued work runs at
     * once.
     */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayerEntity sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayerEntity sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The sending player for a packet to the server; null for a packet to the client. */
        public ServerPlayerEntity getSender() {
            return sender;
        }

        /** Runs the work on the receiving side's thread: the client's (Minecraft.execute) or the server's (at once). */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            if (direction == NetworkDirection.PLAY_TO_CLIENT) {
                net.minecraft.client.Minecraft.func_71410_x().execute(runnable);
                return CompletableFuture.completedFuture(null);
            }
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

    }
}
