/*
 * Owns the mod's single packet channel and assigns each packet type a numeric id in call order.
 * init registers eleven types, and each is tied to one direction. Ten go to the client, and
 * CSetSurnamePacket is the only one that goes to the server. CHANNEL is built during class
 * loading, while registration happens only when init runs. The class holds only static state and
 * cannot be instantiated.
 */
package net.fensania.zazaaddon.network;

import java.util.Optional;

import net.fensania.zazaaddon.network.packet.BountyLeaderboardSyncPacket;
import net.fensania.zazaaddon.network.packet.BountySyncPacket;
import net.fensania.zazaaddon.network.packet.CSetSurnamePacket;
import net.fensania.zazaaddon.network.packet.CombatTimerSyncPacket;
import net.fensania.zazaaddon.network.packet.DamageMultiplierSyncPacket;
import net.fensania.zazaaddon.network.packet.ParasiteSyncPacket;
import net.fensania.zazaaddon.network.packet.ScreenTextPacket;
import net.fensania.zazaaddon.network.packet.ServerClientAnim;
import net.fensania.zazaaddon.network.packet.ServerClientMobAnim;
import net.fensania.zazaaddon.network.packet.TabVisualSyncPacket;
import net.fensania.zazaaddon.network.packet.ZaZaForceDimensionsPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/**
 * Central hub for ALL ZazaAddon packets.
 */
public class ZazaNetwork {
    /**
     * Both acceptance predicates compare against this string. A peer is accepted on this channel
     * only when it reports exactly "1", so any other version string, including none, is refused.
     */
    private static final String PROTO = "1";

    /**
     * The channel name "zazaaddon:main" together with the version supplier and the two equals
     * checks decide which peers may use the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("zazaaddon", "main"),
            () -> PROTO,
            PROTO::equals,
            PROTO::equals
    );

    /**
     * Ids come from call order in init, so both sides must register the same packets in the same
     * sequence. Reordering or inserting one shifts every later id, from 0 up to 10 now. Call init
     * only once, since a second call would continue numbering from 11.
     */
    private static int id = 0;
    /**
     * The post-increment returns the current value and then advances, so the first call yields 0.
     */
    private static int nextId() { return id++; }

    /**
     * Each call pairs an encoder, decoder and handler with the next id. A packet type sent before
     * init has run has no id on this channel.
     */
    public static void init() {
        // Force-dimension sync (server→client)
        CHANNEL.registerMessage(
                nextId(),
                ZaZaForceDimensionsPacket.class,
                ZaZaForceDimensionsPacket::encode,
                ZaZaForceDimensionsPacket::decode,
                ZaZaForceDimensionsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Animations (server→client)
        CHANNEL.registerMessage(
                nextId(),
                ServerClientAnim.class,
                ServerClientAnim::encode,
                ServerClientAnim::decode,
                ServerClientAnim::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Combat timers (server→client)
        CHANNEL.registerMessage(
                nextId(),
                CombatTimerSyncPacket.class,
                CombatTimerSyncPacket::encode,
                CombatTimerSyncPacket::decode,
                CombatTimerSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Damage multiplier (server→client)
        CHANNEL.registerMessage(
                nextId(),
                DamageMultiplierSyncPacket.class,
                DamageMultiplierSyncPacket::encode,
                DamageMultiplierSyncPacket::decode,
                DamageMultiplierSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Set surname (client→server)
        CHANNEL.registerMessage(
                nextId(),
                CSetSurnamePacket.class,
                CSetSurnamePacket::encode,
                CSetSurnamePacket::decode,
                CSetSurnamePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        // Bounty (server→client)
        CHANNEL.registerMessage(
                nextId(),
                BountySyncPacket.class,
                BountySyncPacket::encode,
                BountySyncPacket::decode,
                BountySyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Bounty leaderboard, server to client. It takes id 6 because it follows the bounty
        // packet.
        CHANNEL.registerMessage(
                nextId(),
                BountyLeaderboardSyncPacket.class,
                BountyLeaderboardSyncPacket::encode,
                BountyLeaderboardSyncPacket::decode,
                BountyLeaderboardSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Parasite sync (server→client)
        CHANNEL.registerMessage(
                nextId(),
                ParasiteSyncPacket.class,
                ParasiteSyncPacket::encode,
                ParasiteSyncPacket::decode,
                ParasiteSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Tab-list visuals (server→client)
        CHANNEL.registerMessage(
                nextId(),
                TabVisualSyncPacket.class,
                TabVisualSyncPacket::encode,
                TabVisualSyncPacket::decode,
                TabVisualSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Mob animations (server→client)
        CHANNEL.registerMessage(
                nextId(),
                ServerClientMobAnim.class,
                ServerClientMobAnim::encode,
                ServerClientMobAnim::decode,
                ServerClientMobAnim::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        // Screen text (server→client)
        CHANNEL.registerMessage(
                nextId(),
                ScreenTextPacket.class,
                ScreenTextPacket::encode,
                ScreenTextPacket::decode,
                ScreenTextPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    /**
     * Blocks instantiation, since every member is static.
     */
    private ZazaNetwork() {}
}
