package net.fensania.zazaaddon.events;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.data.FirstJoinSpawnData;
import net.fensania.zazaaddon.data.OrderSpawnData;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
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
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sends players to the stored first-join spawn, plays a timed story while movement is blocked, and
 * spawns the order group once. Per-player state lives under TAG_ROOT in persistent data.
 */
@Mod.EventBusSubscriber
public class FirstJoinSpawnHandler {

    private static final String TAG_ROOT = "zaza_first_join";
    private static final String TAG_START = "start_time";
    private static final String TAG_EXPIRED = "expired";
    private static final String TAG_STARTED = "started";
    private static final String TAG_ORDER_SPAWNED = "order_spawned";

    /**
     * 480,000 ms is 8 minutes of wall-clock time from the recorded start. After that,
     * handleTeleport only marks the tag expired.
     */
    private static final long DURATION_MS = 480_000L;
    /**
     * 60 ticks is 3 s at 20 ticks per second. The 15 lines land on ticks 60 to 900, and the
     * closing sound on tick 960.
     */
    private static final int TICKS_BETWEEN_MESSAGES = 60;
    /**
     * 900 ticks (45 s) matches the tick of the fifteenth story line.
     */
    private static final int MOVEMENT_BLOCK_TICKS = 900;

    private static final List<String> STORY_LINES = Arrays.asList(
            "You wake up far from home...",
            "The seas are unstable. Power shifts in silence.",
            "Pirates rise. Marines tighten their grip.",
            "Devil Fruits reappear — and legends stir.",
            "Your memory is foggy, with no recollection of your past.",
            "Fragments surface — restraints, voices, cold steel.",
            "You were not born here. You were brought here.",
            "An order operating beyond flags and factions took interest in you.",
            "Not pirates. Not marines. Something older… quieter.",
            "They tested limits. Body. Will. Potential.",
            "Something went wrong — or right.",
            "The experiment was abandoned.",
            "You survived.",
            "And now the world must deal with the result.",
            "Your story begins now."
    );

    /**
     * Kept in memory only, so counters are lost on restart. TAG_STARTED stays saved, so the story
     * is not replayed.
     */
    private static final Map<UUID, Integer> STORY_TICKS = new HashMap<>();

    // =====================================================
    // COPY DATA ON RESPAWN
    // =====================================================
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {

        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;

        // Carries the first-join state onto the new entity. Without it, a respawn would reset the
        // start time and the flags.
        CompoundNBT original = event.getOriginal().getPersistentData();
        CompoundNBT clone = event.getPlayer().getPersistentData();

        if (original.func_74764_b(TAG_ROOT)) {
            clone.func_218657_a(
                    TAG_ROOT,
                    original.func_74775_l(TAG_ROOT).func_74737_b()
            );
        }
    }

    // =====================================================
    // ENTRY POINTS
    // =====================================================
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity)
            handleTeleport((ServerPlayerEntity) event.getPlayer());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity)
            handleTeleport((ServerPlayerEntity) event.getPlayer());
    }

    // =====================================================
    // CORE LOGIC
    // =====================================================
    private static void handleTeleport(ServerPlayerEntity player) {

        CompoundNBT data = player.getPersistentData();
        CompoundNBT tag = data.func_74775_l(TAG_ROOT);

        // Wall-clock time, so the window keeps running while the player is offline.
        long now = System.currentTimeMillis();

        if (!tag.func_74764_b(TAG_START))
            tag.func_74772_a(TAG_START, now);

        long start = tag.func_74763_f(TAG_START);

        if (now - start > DURATION_MS) {
            tag.func_74757_a(TAG_EXPIRED, true);
            data.func_218657_a(TAG_ROOT, tag);
            return;
        }

        FirstJoinSpawnData spawn = FirstJoinSpawnData.get();
        // When the tag was just created, returning here drops the start time, so the window only
        // begins on a later call.
        if (!spawn.hasSpawn()) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

        RegistryKey<World> worldKey =
                RegistryKey.func_240903_a_(Registry.field_239699_ae_,
                        new ResourceLocation(spawn.getDimension()));

        ServerWorld world = server.func_71218_a(worldKey);
        // An unknown or unloaded dimension id gives null. The player is not moved and nothing is
        // saved.
        if (world == null) return;

        // The stored point is where the command was run, so the player lands exactly there.
        player.func_200619_a(
                world,
                spawn.getX(),
                spawn.getY(),
                spawn.getZ(),
                player.field_70177_z,
                player.field_70125_A
        );

        // ==========================
        // START STORY
        // ==========================
        if (!tag.func_74767_n(TAG_STARTED)) {

            // The flag is set before anything else, so the story starts at most once per player.
            tag.func_74757_a(TAG_STARTED, true);

            player.func_195064_c(new EffectInstance(
                    ModEffects.MOVEMENT_BLOCKED.get(),
                    MOVEMENT_BLOCK_TICKS, 0, false, false));

            player.func_195064_c(new EffectInstance(
                    Effects.field_76440_q,
                    MOVEMENT_BLOCK_TICKS, 0, false, false));

            // The counter starts at 0, so the first line appears 60 ticks later.
            STORY_TICKS.put(player.func_110124_au(), 0);
        }

        // ==========================
        // ORDER SPAWN (at the position /setfirstjoinspawn order <pos> stored)
        // ==========================
        if (!tag.func_74767_n(TAG_ORDER_SPAWNED)) {

            tag.func_74757_a(TAG_ORDER_SPAWNED, true);

            BlockPos basePos = OrderSpawnData.get().getPos();

            world.func_175726_f(basePos);

            // Offsets i - 3 give six members in a row along X, from 3 blocks before the stored
            // position to 2 after it.
            for (int i = 0; i < 6; i++) {

                if (ZazaEntities.ORDER_MEMBER.get()
                        .func_220331_a(world,
                                null,
                                null,
                                basePos.func_177982_a(i - 3, 0, 0),
                                SpawnReason.EVENT,
                                true,
                                true) == null) {

                    // The flag is already set, so a failed spawn is not retried.
                    player.func_145747_a(
                            new StringTextComponent("§cOrder member spawn failed"),
                            player.func_110124_au()
                    );
                }
            }
        }

        // Writes the tag back, because a compound read for a missing key is not attached to data.
        data.func_218657_a(TAG_ROOT, tag);
    }

    // =====================================================
    // SERVER STORY TICKER
    // =====================================================
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        // An explicit iterator lets finished or absent players be removed during the loop.
        Iterator<Map.Entry<UUID, Integer>> it = STORY_TICKS.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<UUID, Integer> entry = it.next();
            UUID uuid = entry.getKey();
            int tick = entry.getValue() + 1;

            ServerPlayerEntity player = ServerLifecycleHooks.getCurrentServer()
                    .func_184103_al()
                    .func_177451_a(uuid);

            // The player is not on the server, so the entry is dropped. The story will not resume
            // when they return.
            if (player == null) {
                it.remove();
                continue;
            }

            // First line is shown at the first interval
            int lineIndex = tick / TICKS_BETWEEN_MESSAGES - 1;

            if (tick % TICKS_BETWEEN_MESSAGES == 0) {

                if (lineIndex < STORY_LINES.size()) {
                    player.func_145747_a(
                            new StringTextComponent(STORY_LINES.get(lineIndex)),
                            uuid
                    );
                } else {
                    player.field_70170_p.func_184133_a(
                            null,
                            player.func_233580_cy_(),
                            SoundEvents.field_187539_bB,
                            SoundCategory.PLAYERS,
                            3F,
                            0.65F
                    );
                    it.remove();
                }
            }

            entry.setValue(tick);
        }
    }
}
