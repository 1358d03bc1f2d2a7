// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.storage.DimensionSavedDataManager;

/** A world on the server: its server, players, saved data, spawn point and weather. */
public class ServerWorld extends World implements IServerWorld {
    private final MinecraftServer server;
    private final DimensionSavedDataManager savedData = new DimensionSavedDataManager();
    private final ServerChunkProvider chunkProvider;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private BlockPos spawnPoint = new BlockPos(0, 64, 0);
    private float spawnAngle;
    private int clearWeatherTime, rainTime, thunderTime;

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkProvider = new ServerChunkProvider(this);
    }

    @Override public MinecraftServer func_73046_m() { return server; }
    @Override public GameRules func_82736_K() { return server.func_200252_aR(); }
    @Override public Scoreboard func_96441_U() { return server.func_200251_aP(); }
    @Override public ServerWorld func_201672_e() { return this; }
    public DimensionSavedDataManager func_217481_x() { return savedData; }
    public ServerChunkProvider func_72863_F() { return chunkProvider; }

    // ---------------------------------------------------------------- spawn point
    public BlockPos func_241135_u_() { return spawnPoint; }
    public float func_241137_v_() { return spawnAngle; }
    public void func_241124_a__(BlockPos pos, float angle) { this.spawnPoint = pos.func_185334_h(); this.spawnAngle = angle; }

    // ---------------------------------------------------------------- weather
    /** Clear for clearTime ticks, or raining (and thundering) for rainTime ticks. */
    public void func_241113_a_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.thunderTime = thundering ? rainTime : 0;
        setWeatherFlags(raining, thundering);
    }

    // ---------------------------------------------------------------- players and entities
    @Override public List<ServerPlayerEntity> func_217369_A() { return new ArrayList<>(players); }
    /** Adds a joining player. */
    public void func_217446_a(ServerPlayerEntity player) { addPlayer(player); }
    public void func_217447_b(ServerPlayerEntity player) { addPlayer(player); }
    private void addPlayer(ServerPlayerEntity player) {
        if (func_217376_c(player) && !players.contains(player)) players.add(player);
    }
    /** Takes a player out of this world. */
    public void func_217434_e(ServerPlayerEntity player, boolean keepData) {
        players.remove(player);
        removeEntityFromLists(player);
    }
    public void func_217467_h(Entity e) {
        if (e instanceof ServerPlayerEntity) func_217434_e((ServerPlayerEntity) e, false);
        else { e.func_70106_y(); removeEntityFromLists(e); }
    }
    public Entity func_217461_a(UUID id) { return entitiesByUuid.get(id); }

    /** Every player in the world sees every entity in it: tracking starts when either joins (PlayerEvent.StartTracking). */
    @Override protected void onEntityAdded(Entity entity) {
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity p = (ServerPlayerEntity) entity;
            for (Entity e : getAllEntities()) if (e != p) startTracking(p, e);
        } else {
            for (ServerPlayerEntity p : func_217369_A()) startTracking(p, entity);
        }
    }
    @Override protected void onEntityRemoved(Entity entity) {
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity p = (ServerPlayerEntity) entity;
            for (Entity e : getAllEntities()) if (e != p) stopTracking(p, e);
        } else {
            for (ServerPlayerEntity p : func_217369_A()) stopTracking(p, entity);
        }
    }
    private void startTracking(ServerPlayerEntity p, Entity e) {
        e.func_184178_b(p);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(p, e));
    }
    private void stopTracking(ServerPlayerEntity p, Entity e) {
        e.func_184203_c(p);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StopTracking(p, e));
    }
    /** Every entity of the world. */
    public Iterable<Entity> func_241136_z_() { return getAllEntities(); }
    /** Entities of the type (any type when null) that pass the filter. */
    public List<Entity> func_217482_a(EntityType<?> type, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (e.field_70128_L) continue;
            if ((type == null || e.func_200600_R() == type) && (filter == null || filter.test(e))) out.add(e);
        }
        return out;
    }

    /** Sends particles to nearby players; particles draw nothing, so none are sent. */
    public <T extends IParticleData> int func_195598_a(T data, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
    public <T extends IParticleData> boolean func_195600_a(ServerPlayerEntity player, T data, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return false; }

    // ---------------------------------------------------------------- ticking
    @Override public void func_72835_b(java.util.function.BooleanSupplier hasTimeLeft) {
        if (func_72896_J()) { if (rainTime > 0 && --rainTime == 0) setWeatherFlags(false, false); }
        else if (clearWeatherTime > 0) --clearWeatherTime;
        super.func_72835_b(hasTimeLeft);
    }

    /** Ticks one entity that rides nothing, with its passengers (the mod's ProjectileSleepMixin injects here). */
    public void tickNonPassenger(Entity entity) { tickEntity(entity); }
    /** One chunk's share of a world tick; the stand-in has no random block ticks, so nothing happens (RandomTickLimiterMixin injects here). */
    public void tickChunk(net.minecraft.world.chunk.Chunk chunk, int randomTickSpeed) {}

    @Override public String toString() { return "ServerLevel[" + func_234923_W_().func_240901_a_() + "]"; }
}
