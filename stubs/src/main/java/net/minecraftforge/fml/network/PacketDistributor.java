// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * Picks the players a server-to-client packet goes to. An entity is tracked by the players in its
 * world within TRACKING_RANGE blocks.
 */
public class PacketDistributor<T> {
    public static final double TRACKING_RANGE = 160.0D;

    /** One player. */
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>(p -> Collections.singletonList(p));
    /** Every player on the server. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> allPlayers());
    /** The players tracking an entity. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> tracking(e, false));
    /** The players tracking an entity, and the entity itself when it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> tracking(e, true));

    private final Function<T, List<ServerPlayerEntity>> targets;

    private PacketDistributor(Function<T, List<ServerPlayerEntity>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> targets.apply(null));
    }

    private static List<ServerPlayerEntity> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? Collections.<ServerPlayerEntity>emptyList() : new ArrayList<>(server.func_184103_al().func_181057_v());
    }

    private static List<ServerPlayerEntity> tracking(Entity entity, boolean self) {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (ServerPlayerEntity p : allPlayers()) {
            if (p == entity) {
                if (self) {
                    out.add(p);
                }
            } else if (p.field_70170_p == entity.field_70170_p && p.func_70068_e(entity) <= TRACKING_RANGE * TRACKING_RANGE) {
                out.add(p);
            }
        }
        return out;
    }

    /** The chosen players, worked out when the packet is sent. */
    public static class PacketTarget {
        private final Supplier<List<ServerPlayerEntity>> players;

        PacketTarget(Supplier<List<ServerPlayerEntity>> players) {
            this.players = players;
        }

        public List<ServerPlayerEntity> getPlayers() {
            return players.get();
        }
    }
}
