/*
 * Keeps a first-join window in each player's persistent NBT under one compound, timed in
 * wall-clock milliseconds from the first login or respawn handled here. While the window is open,
 * every login and respawn teleports the player to the stored first-join spawn. The first time
 * through, it also applies movement-block and blindness effects and adds the player to
 * STORY_TICKS. The server tick handler then advances that counter, sending flash text packets and
 * finally a sound. That same first pass spawns six order members at a stored position. onClone
 * carries the compound over to the new player entity, so the window and its flags survive death.
 */
package net.fensania.zazaaddon.events;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.data.FirstJoinSpawnData;
import net.fensania.zazaaddon.data.OrderSpawnData;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ScreenTextPacket;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

@Mod.EventBusSubscriber
public class FirstJoinSpawnHandler {

    private static final String TAG_ROOT = "zaza_first_join";
    private static final String TAG_START = "start_time";
    private static final String TAG_EXPIRED = "expired";
    private static final String TAG_STARTED = "started";
    private static final String TAG_ORDER_SPAWNED = "order_spawned";

    /**
     * Wall-clock time, so the 480000 ms window keeps running while the player is offline.
     */
    private static final long DURATION_MS = 8 * 60 * 1000; // 8 min

    private static final int TICKS_BETWEEN_MESSAGES = 60;

    private static final int MOVEMENT_BLOCK_TICKS = 200;

    /**
     * In-memory tick counters keyed by player UUID, shared by handleTeleport and onServerTick.
     * They are not saved, but the persisted started flag stops the story from being registered
     * again.
     */
    private static final Map<UUID, Integer> STORY_TICKS = new HashMap<>();

    // =========================
    // CLONE
    // =========================
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;

        CompoundNBT original = event.getOriginal().getPersistentData();
        CompoundNBT clone = event.getPlayer().getPersistentData();

        // The stored compound goes under the same key in the new entity's data; players who never
        // had it get nothing.
        if (original.func_74764_b(TAG_ROOT)) {
            clone.func_218657_a(TAG_ROOT, original.func_74775_l(TAG_ROOT).func_74737_b());
        }
    }

    // =========================
    // LOGIN
    // =========================
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            handleTeleport((ServerPlayerEntity) event.getPlayer());
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            handleTeleport((ServerPlayerEntity) event.getPlayer());
        }
    }

    // =========================
    // MAIN LOGIC
    // =========================
    private static void handleTeleport(ServerPlayerEntity player) {

        CompoundNBT data = player.getPersistentData();
        CompoundNBT tag = data.func_74775_l(TAG_ROOT);

        long now = System.currentTimeMillis();

        // Only the first call stamps the start time; later calls measure from it.
        if (!tag.func_74764_b(TAG_START)) {
            tag.func_74772_a(TAG_START, now);
        }

        long start = tag.func_74763_f(TAG_START);

        // Example: start 0 and login at 480001 ms gives 480001 > 480000, so the tag is marked
        // expired and stored, and no teleport happens.
        if ((now - start) > DURATION_MS) {
            tag.func_74757_a(TAG_EXPIRED, true);
            data.func_218657_a(TAG_ROOT, tag);
            return;
        }

        FirstJoinSpawnData spawn = FirstJoinSpawnData.get();
        // With no configured first-join spawn, nothing further happens: no teleport, story or
        // order spawn.
        if (!spawn.hasSpawn()) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The stored dimension string is turned into a world key; a dimension the server does not
        // have gives a null world and an early return.
        RegistryKey<World> worldKey = RegistryKey.func_240903_a_(
                Registry.field_239699_ae_,
                new ResourceLocation(spawn.getDimension())
        );

        ServerWorld world = server.func_71218_a(worldKey);
        if (world == null) return;

        // teleport
        player.func_200619_a(world,
                spawn.getX() + 0.5,
                spawn.getY(),
                spawn.getZ() + 0.5,
                player.field_70177_z,
                player.field_70125_A
        );

        // =========================
        // STORY START
        // =========================
        if (!tag.func_74767_n(TAG_STARTED)) {

            // Set before the effects are applied, so a later login inside the window only
            // teleports and does not replay the story.
            tag.func_74757_a(TAG_STARTED, true);

            // 🔒 movement block
            player.func_195064_c(new EffectInstance(
                    ModEffects.MOVEMENT_BLOCKED.get(),
                    MOVEMENT_BLOCK_TICKS, 0, false, false
            ));

            // 🌫 BLINDNESS
            player.func_195064_c(new EffectInstance(
                    Effects.field_76440_q,
                    MOVEMENT_BLOCK_TICKS,
                    0,
                    false,
                    false
            ));

            // Starting at 0, onServerTick raises this by one per tick until the entry is removed.
            STORY_TICKS.put(player.func_110124_au(), 0);
        }



        // =========================
        // ORDER SPAWN
        // =========================
        if (!tag.func_74767_n(TAG_ORDER_SPAWNED)) {

            // Once per player: the flag is set before spawning, so a failed spawn is not retried.
            tag.func_74757_a(TAG_ORDER_SPAWNED, true);

            BlockPos basePos = OrderSpawnData.get().getPos();

            world.func_175726_f(basePos); // force load

            for (int i = 0; i < 6; i++) {
                // i from 0 to 5 gives x offsets -3 to +2, so six members stand in a row along x in
                // the first-join world.
                BlockPos pos = basePos.func_177982_a(i - 3, 0, 0);

                Entity entity = ZazaEntities.ORDER_MEMBER.get().func_220331_a(
                        world,
                        null,
                        null,
                        pos,
                        SpawnReason.EVENT,
                        true,
                        true
                );

                // A failure only messages the player; the loop goes on with the remaining
                // positions.
                if (entity == null) {
                    player.func_145747_a(
                            new StringTextComponent("§cOrder member spawn failed"),
                            player.func_110124_au()
                    );
                }
            }
        }

        // Writes the edited tag back, keeping the started and order_spawned flags for later calls.
        data.func_218657_a(TAG_ROOT, tag);
    }

    // =========================
    // SERVER TICK
    // =========================
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        // Only the END phase counts, so each entry gains one per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        Iterator<Map.Entry<UUID, Integer>> it = STORY_TICKS.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<UUID, Integer> entry = it.next();
            UUID uuid = entry.getKey();
            // The new count is written back at the end, and only if the entry is kept.
            int ticks = entry.getValue() + 1;

            ServerPlayerEntity player = ServerLifecycleHooks
                    .getCurrentServer()
                    .func_184103_al()
                    .func_177451_a(uuid);

            // A UUID with no online player is dropped, so a logout ends that player's story.
            if (player == null) {
                it.remove();
                continue;
            }

            // 🔥 SHORT FAST FLASH TEXT
            if (ticks % 70 == 0 && ticks <= 350) {

                ZazaNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new ScreenTextPacket(
                                "WAKE UP",
                                0xFF0000,
                                3.0F,
                                0.5F,
                                0.45F,
                                30,
                                5,
                                30
                        )
                );
            }


            // stop
            if (ticks > MOVEMENT_BLOCK_TICKS - 10) {

                // 🔊 WAKE SOUND
                player.field_70170_p.func_184133_a(
                        null,
                        player.func_233580_cy_(),
                        SoundEvents.field_187539_bB,
                        SoundCategory.PLAYERS,
                        3.0F,
                        0.65F
                );

                // Removing through the iterator is what lets this loop delete entries while
                // walking the map.
                it.remove();
                continue;
            }


            entry.setValue(ticks);
        }
    }

}
