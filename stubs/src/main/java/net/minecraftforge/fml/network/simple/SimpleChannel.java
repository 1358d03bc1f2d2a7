// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * A channel of registered message kinds. Sending encodes the message into a PacketBuffer, decodes
 * it again and hands the copy to the message's handler on the receiving side, in this process
 * (single player): a packet to the client reaches the handler only in a client, and only when it
 * is addressed to the client's own player (StandInLoader.isClientPlayer).
 */
public class SimpleChannel {
    private static final class Message<MSG> {
        final int index;
        final BiConsumer<MSG, PacketBuffer> encoder;
        final Function<PacketBuffer, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;
        final Optional<NetworkDirection> direction;

        Message(int index, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
            this.index = index;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
            this.direction = direction;
        }
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Class<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
            Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        if (byIndex.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Channel " + name + ": index " + index + " or " + messageType.getName() + " registered twice");
        }
        byIndex.put(index, messageType);
        byType.put(messageType, new Message<>(index, encoder, decoder, messageConsumer, networkDirection));
    }

    /** Sends a server-to-client message to the target's players. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayerEntity player : target.getPlayers()) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, player);
        }
    }

    /** Sends a message over one player's connection, in the given direction. */
    public <MSG> void sendTo(MSG message, NetworkManager manager, NetworkDirection direction) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The connection's own handler knows its player (also while a respawn swaps the player entity).
        ServerPlayerEntity owner = manager.getNetHandler() == null ? null : manager.getNetHandler().field_147369_b;
        if (owner == null && server != null) {
            for (ServerPlayerEntity p : server.func_184103_al().func_181057_v()) {
                if (p.field_71135_a != null && p.field_71135_a.field_147371_a == manager) {
                    owner = p;
                }
            }
        }
        if (owner == null) {
            throw new IllegalArgumentException("Channel " + name + ": no player on this connection");
        }
        deliver(message, direction, owner);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayerEntity player) {
        Message<MSG> m;
        synchronized (this) {
            m = (Message<MSG>) byType.get(message.getClass());
        }
        if (m == null) {
            throw new IllegalArgumentException("Channel " + name + ": " + message.getClass().getName() + " is not registered");
        }
        if (m.direction.isPresent() && m.direction.get() != direction) {
            throw new IllegalStateException("Channel " + name + ": " + message.getClass().getSimpleName() + " may only go " + m.direction.get());
        }
        PacketBuffer buf = new PacketBuffer();
        m.encoder.accept(message, buf);
        MSG copy = m.decoder.apply(buf);
        if (direction == NetworkDirection.PLAY_TO_CLIENT
                && (FMLEnvironment.dist != Dist.CLIENT || !StandInLoader.isClientPlayer(player))) {
            return;
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction,
                direction == NetworkDirection.PLAY_TO_SERVER ? player : null);
        m.handler.accept(copy, () -> context);
    }
}
