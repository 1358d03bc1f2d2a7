// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.IParticleData;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * A world: blocks (a map over flat ground: stone below groundLevel, bedrock at 0, air above, unless set), tile
 * entities in chunks, entities (found by id, UUID, class and box), game time, weather, rules, difficulty.
 * Sounds and particles do nothing.
 */
public abstract class World implements IWorld {
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.func_240903_a_(net.minecraft.util.registry.Registry.field_239699_ae_, new ResourceLocation("minecraft", "overworld"));
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.func_240903_a_(net.minecraft.util.registry.Registry.field_239699_ae_, new ResourceLocation("minecraft", "the_nether"));
    public static final RegistryKey<World> field_234920_i_ = RegistryKey.func_240903_a_(net.minecraft.util.registry.Registry.field_239699_ae_, new ResourceLocation("minecraft", "the_end"));

    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    private final RegistryKey<World> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, Chunk> chunks = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Biome biome = new Biome(Biome.Category.PLAINS, 0.8F).setRegistryName("minecraft", "plains");
    protected long gameTime;
    protected long dayTime;
    private boolean raining, thundering;
    private final int groundLevel = 64;

    protected World(RegistryKey<World> dimension, boolean isRemote) {
        this.dimension = dimension;
        this.field_72995_K = isRemote;
    }

    public RegistryKey<World> func_234923_W_() { return dimension; }
    @Override public boolean func_201670_d() { return field_72995_K; }
    private final GameRules localRules = new GameRules();
    private final Scoreboard localScoreboard = new Scoreboard();
    /** The server (none for a client world). */
    public MinecraftServer func_73046_m() { return null; }
    public GameRules func_82736_K() { return localRules; }
    public Scoreboard func_96441_U() { return localScoreboard; }
    @Override public Difficulty func_175659_aa() { MinecraftServer s = func_73046_m(); return s == null ? Difficulty.NORMAL : s.func_147135_j(); }
    public DifficultyInstance func_175649_E(BlockPos pos) { return new DifficultyInstance(func_175659_aa(), dayTime, 0L, 0.0F); }
    public WorldBorder func_175723_af() { return worldBorder; }
    public Random func_201674_k() { return field_73012_v; }

    // ---------------------------------------------------------------- time and weather
    public long func_82737_E() { return gameTime; }
    public long func_72820_D() { return dayTime; }
    public void func_241114_a_(long t) { this.dayTime = t; }
    public boolean func_72896_J() { return raining; }
    public boolean func_72911_I() { return thundering; }
    protected void setWeatherFlags(boolean rain, boolean thunder) { this.raining = rain; this.thundering = thunder; }
    public boolean func_72935_r() { long t = dayTime % 24000L; return t < 12542L || t > 23460L; }

    // ---------------------------------------------------------------- blocks
    private static long key(BlockPos p) { return p.func_218275_a(); }
    private BlockState naturalState(BlockPos pos) {
        int y = pos.func_177956_o();
        if (y < 0 || y >= 256) return Blocks.field_150350_a.func_176223_P();
        if (y == 0) return Blocks.field_150357_h.func_176223_P();
        return y < groundLevel ? Blocks.field_150348_b.func_176223_P() : Blocks.field_150350_a.func_176223_P();
    }
    @Override public BlockState func_180495_p(BlockPos pos) {
        BlockState s = blocks.get(key(pos));
        return s != null ? s : naturalState(pos);
    }
    @Override public FluidState func_204610_c(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150355_j ? Fluids.field_204546_a.func_207188_f() : Fluids.field_204541_a.func_207188_f();
    }
    /** Sets the block; a different block loses its tile entity (and makes its own, when it keeps one). Flags are accepted but neighbours are not updated. */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) return false;
        BlockState old = func_180495_p(pos);
        if (old == state) return false;
        blocks.put(key(pos.func_185334_h()), state);
        if (old.func_177230_c() != state.func_177230_c()) {
            func_175713_t(pos);
            if (state.func_177230_c().hasTileEntity(state)) func_175690_a(pos, state.func_177230_c().createTileEntity(state, this));
        }
        func_212866_a_(pos);
        return true;
    }
    public boolean func_175656_a(BlockPos pos, BlockState state) { return func_180501_a(pos, state, 3); }
    public boolean func_217377_a(BlockPos pos, boolean isMoving) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        BlockState s = func_180495_p(pos);
        if (s.func_196958_f()) return false;
        if (dropBlock && !field_72995_K) {
            ItemStack drop = new ItemStack(s.func_177230_c());
            if (!drop.func_190926_b()) func_217376_c(new ItemEntity(this, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, drop));
        }
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_196958_f(); }
    public boolean func_175667_e(BlockPos pos) { return true; }
    public boolean func_195588_v(BlockPos pos) { return true; }
    /** The y just above the highest non-air block of the column. */
    @Override public int func_201676_a(Heightmap.Type type, int x, int z) {
        int top = 0;
        for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
            BlockPos p = BlockPos.func_218283_e(e.getKey());
            if (p.func_177958_n() == x && p.func_177952_p() == z && !e.getValue().func_196958_f()) top = Math.max(top, p.func_177956_o() + 1);
        }
        for (int y = Math.max(top, groundLevel) ; y > top; y--) {
            if (!func_180495_p(new BlockPos(x, y - 1, z)).func_196958_f()) { top = y; break; }
        }
        return top;
    }
    public BlockPos func_205770_a(Heightmap.Type type, BlockPos pos) { return new BlockPos(pos.func_177958_n(), func_201676_a(type, pos.func_177958_n(), pos.func_177952_p()), pos.func_177952_p()); }
    public Biome func_226691_t_(BlockPos pos) { return biome; }
    public void func_217379_c(int type, BlockPos pos, int data) {}
    /** Tells clients a block changed; nothing to tell in the stand-in. */
    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    /** Raining on this block: rain, open to the sky, and warm enough for rain. */
    public boolean func_175727_C(BlockPos pos) {
        if (!func_72896_J()) return false;
        if (func_201676_a(Heightmap.Type.MOTION_BLOCKING, pos.func_177958_n(), pos.func_177952_p()) > pos.func_177956_o()) return false;
        return func_226691_t_(pos).func_225486_c(pos) >= 0.15F;
    }

    // ---------------------------------------------------------------- chunks and tile entities
    /** The chunk at the position (made, and announced with ChunkEvent.Load, on first use). */
    public Chunk func_212866_a_(int cx, int cz) {
        long k = ChunkPos.func_77272_a(cx, cz);
        Chunk c = chunks.get(k);
        if (c == null) {
            c = new Chunk(this, new ChunkPos(cx, cz));
            chunks.put(k, c);
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.ChunkEvent.Load(c));
        }
        return c;
    }
    public Chunk func_175726_f(BlockPos pos) { return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }
    protected Chunk func_212866_a_(BlockPos pos) { return func_175726_f(pos); }
    public List<Chunk> loadedChunks() { return new ArrayList<>(chunks.values()); }
    public TileEntity func_175625_s(BlockPos pos) { return func_175726_f(pos).func_175625_s(pos); }
    public void func_175690_a(BlockPos pos, TileEntity te) {
        if (te == null) { func_175713_t(pos); return; }
        te.func_226984_a_(this, pos);
        te.func_145829_t();
        func_175726_f(pos).func_177434_r().put(pos.func_185334_h(), te);
    }
    public void func_175713_t(BlockPos pos) {
        TileEntity te = func_175726_f(pos).func_177434_r().remove(pos.func_185334_h());
        if (te != null) te.func_145843_s();
    }

    // ---------------------------------------------------------------- entities
    /** Adds the entity unless EntityJoinWorldEvent is cancelled. */
    public boolean func_217376_c(Entity entity) {
        if (entity == null || entity.field_70128_L) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        entitiesById.put(entity.func_145782_y(), entity);
        entitiesByUuid.put(entity.func_110124_au(), entity);
        entity.onAddedToWorld();
        onEntityAdded(entity);
        return true;
    }
    /** Drops the entity from the world's lists. */
    public void removeEntityFromLists(Entity entity) {
        if (entitiesById.remove(entity.func_145782_y()) == null) return;
        if (entitiesByUuid.get(entity.func_110124_au()) == entity) entitiesByUuid.remove(entity.func_110124_au());
        onEntityRemoved(entity);
        entity.onRemovedFromWorld();
    }
    /** Hook for worlds that track who sees what. */
    protected void onEntityAdded(Entity entity) {}
    protected void onEntityRemoved(Entity entity) {}
    public List<Entity> getAllEntities() { return new ArrayList<>(entitiesById.values()); }
    public Entity func_73045_a(int id) { return entitiesById.get(id); }
    public PlayerEntity func_217371_b(UUID id) {
        Entity e = entitiesByUuid.get(id);
        return e instanceof PlayerEntity ? (PlayerEntity) e : null;
    }
    /** The players in this world. */
    public List<? extends PlayerEntity> func_217369_A() {
        List<PlayerEntity> l = new ArrayList<>();
        for (Entity e : entitiesById.values()) if (e instanceof PlayerEntity) l.add((PlayerEntity) e);
        return l;
    }
    public PlayerEntity func_217362_a(Entity from, double distance) {
        PlayerEntity best = null;
        double bestD = -1;
        for (PlayerEntity p : func_217369_A()) {
            if (!p.func_70089_S() || p == from) continue;
            double d = p.func_70092_e(from.func_226277_ct_(), from.func_226278_cu_(), from.func_226281_cx_());
            if ((distance < 0.0D || d < distance * distance) && (bestD == -1 || d < bestD)) { bestD = d; best = p; }
        }
        return best;
    }
    /** Living entities of the class whose boxes meet the box, except spectators. */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> cls, AxisAlignedBB box) {
        return func_175647_a(cls, box, e -> !(e instanceof PlayerEntity) || !((PlayerEntity) e).func_175149_v());
    }
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> cls, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (e.field_70128_L || !cls.isInstance(e) || !e.func_174813_aQ().func_72326_a(box)) continue;
            T t = (T) e;
            if (filter == null || filter.test(t)) out.add(t);
        }
        return out;
    }
    public <T extends Entity> List<T> func_225317_b(Class<? extends T> cls, AxisAlignedBB box) { return func_175647_a(cls, box, null); }
    public List<Entity> func_175674_a(Entity except, AxisAlignedBB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (e == except || e.field_70128_L || !e.func_174813_aQ().func_72326_a(box)) continue;
            if (filter == null || filter.test(e)) out.add(e);
            for (Entity p : e.func_184188_bt()) if (p != except && !out.contains(p) && (filter == null || filter.test(p))) out.add(p);
        }
        return out;
    }
    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) { return func_175674_a(except, box, e -> !(e instanceof PlayerEntity) || !((PlayerEntity) e).func_175149_v()); }

    // ---------------------------------------------------------------- ray tracing
    /** Steps along the ray and stops at the first solid block (fluids count when the mode asks for them). */
    public BlockRayTraceResult func_217299_a(RayTraceContext ctx) {
        Vector3d start = ctx.func_222253_b(), end = ctx.func_222250_a();
        Vector3d d = end.func_178788_d(start);
        double len = d.func_72433_c();
        int steps = Math.max(1, (int) Math.ceil(len / 0.05D));
        for (int i = 0; i <= steps; i++) {
            Vector3d p = start.func_178787_e(d.func_186678_a((double) i / steps));
            BlockPos bp = new BlockPos(p);
            BlockState s = func_180495_p(bp);
            boolean fluidHit = ctx.getFluidMode() != RayTraceContext.FluidMode.NONE && !func_204610_c(bp).func_206888_e();
            if ((!s.func_196958_f() && s.func_185904_a().func_76220_a()) || fluidHit) return new BlockRayTraceResult(p, faceHit(d), bp, false);
        }
        return BlockRayTraceResult.func_216352_a(end, faceHit(d), new BlockPos(end));
    }

    /** The face a ray along d enters a block by. */
    private static net.minecraft.util.Direction faceHit(Vector3d d) {
        double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
        if (ay >= ax && ay >= az) return d.y > 0 ? net.minecraft.util.Direction.DOWN : net.minecraft.util.Direction.UP;
        if (ax >= az) return d.x > 0 ? net.minecraft.util.Direction.WEST : net.minecraft.util.Direction.EAST;
        return d.z > 0 ? net.minecraft.util.Direction.NORTH : net.minecraft.util.Direction.SOUTH;
    }

    // ---------------------------------------------------------------- sounds and particles (nothing happens)
    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}
    public void func_184148_a(PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {}
    public void func_195594_a(IParticleData data, double x, double y, double z, double dx, double dy, double dz) {}
    public void func_195590_a(IParticleData data, boolean force, double x, double y, double z, double dx, double dy, double dz) {}
    public void func_72960_a(Entity entity, byte state) {}

    // ---------------------------------------------------------------- ticking
    /** Ticks every entity once (dead ones are dropped afterwards), then advances the clocks. */
    public void func_72835_b(java.util.function.BooleanSupplier hasTimeLeft) {
        for (Entity e : new ArrayList<>(entitiesById.values())) {
            if (e.field_70128_L) continue;
            if (e.func_184218_aH()) continue;
            tickEntity(e);
        }
        for (Entity e : new ArrayList<>(entitiesById.values())) if (e.field_70128_L && !(e instanceof PlayerEntity)) removeEntityFromLists(e);
        ++gameTime;
        ++dayTime;
    }
    protected void tickEntity(Entity e) {
        e.func_70071_h_();
        for (Entity p : e.func_184188_bt()) if (!p.field_70128_L) tickEntity(p);
    }
}
