// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.command.ICommandSource;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

/**
 * Something in a world: position, motion, rotation, size and box, UUID and network id, riding, tags, data
 * manager, Forge persistent data. Ticking moves it by its motion (no block collision in the stand-in).
 */
public abstract class Entity implements ICommandSource {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private int entityId = NEXT_ID.incrementAndGet();
    public World field_70170_p;
    public final Random field_70146_Z = new Random();
    protected UUID field_96093_i = UUID.randomUUID();
    protected String field_189513_ar = field_96093_i.toString();
    protected final EntityDataManager field_70180_af;

    private double posX, posY, posZ;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70142_S, field_70137_T, field_70136_U;
    private Vector3d motion = Vector3d.field_186680_a;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private EntitySize size;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;

    public boolean field_70128_L;
    public int field_70173_aa;
    public float field_70143_R;
    public boolean field_70145_X;
    public boolean field_70133_I;
    public boolean field_70158_ak;
    public boolean field_70160_al;
    public float field_70138_W = 0.6F;
    public int field_70172_ad;
    protected boolean field_70122_E = true;
    private int fire = -1;
    private int air = 300;
    private boolean addedToWorld;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean glowing;
    private boolean invisible;
    private boolean sprinting;
    private boolean sneaking;
    private ITextComponent customName;
    private boolean customNameVisible;

    private final List<Entity> passengers = new ArrayList<>();
    private Entity ridingEntity;
    private final Set<String> tags = new HashSet<>();
    private CompoundNBT persistentData;
    /** Set while an entity is collecting its death drops. */
    protected Collection<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        this.size = type != null ? type.func_220334_j() : EntitySize.func_220311_c(0.6F, 1.8F);
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
        this.eyeHeight = this.func_213316_a(Pose.STANDING, this.size);
        this.func_70107_b(0.0D, 0.0D, 0.0D);
    }

    // ---------------------------------------------------------------- hooks for subclasses
    /** Registers the data-manager keys with their defaults. */
    protected void func_70088_a() {}
    /** Reads the subclass's own data. */
    protected void func_70037_a(CompoundNBT nbt) {}
    /** Writes the subclass's own data. */
    protected void func_213281_b(CompoundNBT nbt) {}
    /** The spawn packet for clients; the stand-in sends none. */
    public IPacket<?> func_213297_N() { return null; }
    /** Called when a data-manager value changes. */
    public void func_184206_a(DataParameter<?> key) {}

    // ---------------------------------------------------------------- identity
    public EntityType<?> func_200600_R() { return type; }
    /** Forge: the entity itself. */
    public Entity getEntity() { return this; }
    public int func_145782_y() { return entityId; }
    public void func_145769_d(int id) { this.entityId = id; }
    public UUID func_110124_au() { return field_96093_i; }
    public void func_184221_a(UUID id) { this.field_96093_i = id; this.field_189513_ar = id.toString(); }
    public String func_189512_bd() { return field_189513_ar; }
    public EntityDataManager func_184212_Q() { return field_70180_af; }
    public World func_130014_f_() { return field_70170_p; }
    public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    // ---------------------------------------------------------------- names
    public ITextComponent func_200200_C_() {
        ITextComponent c = func_200201_e();
        return c != null ? c : func_225513_by_();
    }
    protected ITextComponent func_225513_by_() { return type != null ? type.func_212546_e() : new StringTextComponent(getClass().getSimpleName()); }
    public ITextComponent func_145748_c_() { return func_200200_C_(); }
    public boolean func_145818_k_() { return customName != null; }
    public ITextComponent func_200201_e() { return customName; }
    public void func_200203_b(ITextComponent name) { this.customName = name; }
    public boolean func_174833_aM() { return customNameVisible; }
    public void func_174805_g(boolean v) { this.customNameVisible = v; }
    /** The name the scoreboard knows the entity by (its UUID string; players use their name). */
    public String func_195047_I_() { return func_189512_bd(); }

    // ---------------------------------------------------------------- position
    public double func_226277_ct_() { return posX; }
    public double func_226278_cu_() { return posY; }
    public double func_226281_cx_() { return posZ; }
    public double func_226280_cw_() { return posY + eyeHeight; }
    public double func_226283_e_(double f) { return posY + size.field_220316_b * f; }
    public Vector3d func_213303_ch() { return new Vector3d(posX, posY, posZ); }
    public BlockPos func_233580_cy_() { return new BlockPos(posX, posY, posZ); }
    public BlockPos func_233581_cz_() { return func_233580_cy_(); }

    /** Moves to the point and refits the box. */
    public void func_70107_b(double x, double y, double z) {
        this.posX = x; this.posY = y; this.posZ = z;
        float w = size.field_220315_a / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + size.field_220316_b, z + w);
    }
    public void func_226286_f_(double x, double y, double z) { func_70107_b(x, y, z); }
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = this.field_70142_S = x;
        this.field_70167_r = this.field_70137_T = y;
        this.field_70166_s = this.field_70136_U = z;
        func_70107_b(x, y, z);
        this.field_70177_z = yaw; this.field_70125_A = pitch;
        this.field_70126_B = yaw; this.field_70127_C = pitch;
    }
    public void func_174828_a(BlockPos pos, float yaw, float pitch) { func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, yaw, pitch); }
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        func_70012_b(x, y, z, yaw, pitch);
    }
    public void func_70634_a(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); }
    /** Moves to the point keeping the surroundings loaded (everything stays loaded in the stand-in). */
    public void func_225653_b_(double x, double y, double z) { func_70634_a(x, y, z); }
    protected void func_70101_b(float yaw, float pitch) { this.field_70177_z = yaw % 360.0F; this.field_70125_A = pitch % 360.0F; }
    public void func_223102_j(double x, double y, double z) { func_70634_a(x, y, z); }
    /** Adds the vector to the position (the stand-in does no block collision). */
    public void func_213315_a(MoverType type, Vector3d by) {
        if (by.func_189985_c() == 0) return;
        func_70107_b(posX + by.x, posY + by.y, posZ + by.z);
    }

    // ---------------------------------------------------------------- motion
    public Vector3d func_213322_ci() { return motion; }
    public void func_213317_d(Vector3d v) { this.motion = v; }
    public void setMotion(Vector3d v) { func_213317_d(v); }
    public void func_213293_j(double x, double y, double z) { func_213317_d(new Vector3d(x, y, z)); }
    public void func_70024_g(double x, double y, double z) { func_213317_d(motion.func_72441_c(x, y, z)); this.field_70160_al = true; }
    public boolean func_233570_aj_() { return field_70122_E; }
    public void func_230245_c_(boolean v) { field_70122_E = v; }

    // ---------------------------------------------------------------- rotation and look
    public float func_70079_am() { return 0.0F; }
    public void func_70034_d(float yaw) {}
    public Vector3d func_70040_Z() { return func_70676_i(1.0F); }
    public Vector3d func_70676_i(float partialTicks) {
        float pitch = partialTicks == 1.0F ? field_70125_A : MathHelper.func_219799_g(partialTicks, field_70127_C, field_70125_A);
        float yaw = partialTicks == 1.0F ? field_70177_z : MathHelper.func_219799_g(partialTicks, field_70126_B, field_70177_z);
        return Vector3d.func_189986_a(pitch, yaw);
    }
    public Vector3d func_174824_e(float partialTicks) {
        if (partialTicks == 1.0F) return new Vector3d(posX, func_226280_cw_(), posZ);
        double x = MathHelper.func_219803_d(partialTicks, field_70169_q, posX);
        double y = MathHelper.func_219803_d(partialTicks, field_70167_r, posY) + eyeHeight;
        double z = MathHelper.func_219803_d(partialTicks, field_70166_s, posZ);
        return new Vector3d(x, y, z);
    }
    public float func_70047_e() { return eyeHeight; }
    public final float func_213307_e(Pose p) { return func_213316_a(p, func_213305_a(p)); }
    protected float func_213316_a(Pose p, EntitySize s) { return s.field_220316_b * 0.85F; }
    /** Forge's public access to the eye height for a pose and size. */
    public final float getEyeHeightAccess(Pose p, EntitySize s) { return func_213316_a(p, s); }

    /** Turns to look at the point from the anchor (eyes or feet). */
    public void func_200602_a(net.minecraft.command.arguments.EntityAnchorArgument.Type anchor, Vector3d target) {
        Vector3d from = anchor.func_201017_a(this);
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        double h = Math.sqrt(dx * dx + dz * dz);
        this.field_70125_A = MathHelper.func_76142_g((float) (-(Math.atan2(dy, h) * (180.0D / Math.PI))));
        this.field_70177_z = MathHelper.func_76142_g((float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
        func_70034_d(this.field_70177_z);
        this.field_70127_C = this.field_70125_A;
        this.field_70126_B = this.field_70177_z;
    }

    /** A command source for this entity (permission level from func_211513_k). */
    public net.minecraft.command.CommandSource func_195051_bN() {
        return new net.minecraft.command.CommandSource(this, func_213303_ch(), new net.minecraft.util.math.vector.Vector2f(field_70125_A, field_70177_z),
                field_70170_p instanceof net.minecraft.world.server.ServerWorld ? (net.minecraft.world.server.ServerWorld) field_70170_p : null,
                func_211513_k(), func_200200_C_().getString(), func_145748_c_(), func_184102_h(), this);
    }
    protected int func_211513_k() { return 0; }

    // ---------------------------------------------------------------- size and box
    public AxisAlignedBB func_174813_aQ() { return boundingBox; }
    public AxisAlignedBB getBoundingBox() { return boundingBox; }
    public void func_174826_a(AxisAlignedBB box) { this.boundingBox = box; }
    public float func_213311_cf() { return size.field_220315_a; }
    public float func_213302_cg() { return size.field_220316_b; }
    public EntitySize func_213305_a(Pose p) { return type != null ? type.func_220334_j() : size; }
    public Pose func_213283_Z() { return pose; }
    public void func_213301_b(Pose p) { this.pose = p; }
    /** Recomputes size and eye height for the pose, letting EntityEvent.Size handlers change them. */
    public void func_213323_x_() {
        EntitySize old = this.size;
        Pose p = func_213283_Z();
        EntitySize fresh = func_213305_a(p);
        net.minecraftforge.event.entity.EntityEvent.Size ev = new net.minecraftforge.event.entity.EntityEvent.Size(this, p, old, fresh, this.eyeHeight, func_213316_a(p, fresh));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(ev);
        this.size = ev.getNewSize();
        this.eyeHeight = ev.getNewEyeHeight();
        func_70107_b(posX, posY, posZ);
    }

    // ---------------------------------------------------------------- distances
    public float func_70032_d(Entity e) { return (float) Math.sqrt(func_70068_e(e)); }
    public double func_70068_e(Entity e) { return func_70092_e(e.posX, e.posY, e.posZ); }
    public double func_70092_e(double x, double y, double z) { double dx = posX - x, dy = posY - y, dz = posZ - z; return dx * dx + dy * dy + dz * dz; }
    public double func_195048_a(Vector3d v) { return func_70092_e(v.x, v.y, v.z); }

    // ---------------------------------------------------------------- life
    public void func_70071_h_() { func_70030_z(); }
    /** Counts ticks, remembers last positions, burns. */
    public void func_70030_z() {
        this.field_70169_q = this.field_70142_S = posX;
        this.field_70167_r = this.field_70137_T = posY;
        this.field_70166_s = this.field_70136_U = posZ;
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
        if (fire > 0) {
            if (func_230279_az_()) fire = Math.max(0, fire - 4);
            else {
                if (fire % 20 == 0) func_70097_a(DamageSource.field_76370_b, 1.0F);
                --fire;
            }
        }
        ++this.field_70173_aa;
    }
    public boolean func_70089_S() { return !field_70128_L; }
    public boolean isAlive() { return func_70089_S(); }
    /** Marks the entity removed; its world drops it. */
    public void func_70106_y() { remove(false); }
    public void remove(boolean keepData) { this.field_70128_L = true; }
    public void func_174812_G() { func_70106_y(); }

    /** Non-living entities take no damage. */
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        this.field_70133_I = true;
        return false;
    }
    public boolean func_180431_b(DamageSource source) { return invulnerable && source != DamageSource.field_76380_i && !source.func_180136_u(); }
    public boolean func_190530_aW() { return invulnerable; }
    public void func_184224_h(boolean v) { this.invulnerable = v; }

    // ---------------------------------------------------------------- fire, water, flags
    public boolean func_230279_az_() { return type != null && type.func_220338_c(); }
    public boolean func_70027_ad() { return fire > 0; }
    public void func_70015_d(int seconds) { int t = seconds * 20; if (fire < t) fire = t; }
    public int func_223314_ad() { return fire; }
    public void func_241209_g_(int ticks) { this.fire = ticks; }
    public void func_70066_B() { this.fire = 0; }
    public boolean func_70090_H() { return field_70170_p != null && !field_70170_p.func_204610_c(func_233580_cy_()).func_206888_e(); }
    public int func_205010_bg() { return 300; }
    public int func_70086_ai() { return air; }
    public void func_70050_g(int a) { this.air = a; }
    /** In water, or out in the rain. */
    public boolean func_70026_G() { return func_70090_H() || (field_70170_p != null && field_70170_p.func_72896_J()); }
    public boolean func_203008_ap() { return func_70026_G(); }
    public boolean func_70051_ag() { return sprinting; }
    public void func_70031_b(boolean v) { this.sprinting = v; }
    public boolean func_225608_bj_() { return sneaking; }
    public void func_226284_e_(boolean v) { this.sneaking = v; }
    public boolean func_213453_ef() { return pose == Pose.CROUCHING; }
    public boolean func_213314_bj() { return pose == Pose.SWIMMING; }
    public boolean func_82150_aj() { return invisible; }
    public void func_82142_c(boolean v) { this.invisible = v; }
    public boolean func_225510_bt_() { return glowing; }
    public void func_184195_f(boolean v) { this.glowing = v; }
    public boolean func_189652_ae() { return noGravity; }
    public void func_189654_d(boolean v) { this.noGravity = v; }
    public boolean func_175149_v() { return false; }
    public boolean func_70067_L() { return false; }
    public boolean func_70104_M() { return false; }

    /** Whether the eyes are in a fluid of the tag. */
    public boolean func_208600_a(net.minecraft.tags.ITag<net.minecraft.fluid.Fluid> tag) {
        return field_70170_p != null && field_70170_p.func_204610_c(new BlockPos(posX, func_226280_cw_(), posZ)).func_206884_a(tag);
    }
    /** What the entity looks at within the distance: the first solid block on its look ray, else a miss at the end. */
    public net.minecraft.util.math.RayTraceResult func_213324_a(double distance, float partialTicks, boolean fluids) {
        Vector3d eye = func_174824_e(partialTicks);
        Vector3d end = eye.func_178787_e(func_70676_i(partialTicks).func_186678_a(distance));
        return field_70170_p.func_217299_a(new net.minecraft.util.math.RayTraceContext(eye, end, net.minecraft.util.math.RayTraceContext.BlockMode.OUTLINE,
                fluids ? net.minecraft.util.math.RayTraceContext.FluidMode.ANY : net.minecraft.util.math.RayTraceContext.FluidMode.NONE, this));
    }

    // ---------------------------------------------------------------- riding
    public List<Entity> func_184188_bt() { return passengers.isEmpty() ? Collections.<Entity>emptyList() : new ArrayList<>(passengers); }
    public Entity func_184187_bx() { return ridingEntity; }
    public boolean func_184218_aH() { return ridingEntity != null; }
    public boolean func_184207_aI() { return !passengers.isEmpty(); }
    public boolean func_184220_m(Entity vehicle) { return func_184205_a(vehicle, false); }
    public boolean func_184205_a(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle.ridingEntity == this) return false;
        net.minecraftforge.event.entity.EntityMountEvent ev = new net.minecraftforge.event.entity.EntityMountEvent(this, vehicle, field_70170_p, true);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(ev)) return false;
        if (func_184218_aH()) func_184210_p();
        this.ridingEntity = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void func_184210_p() {
        if (ridingEntity != null) {
            Entity v = ridingEntity;
            net.minecraftforge.event.entity.EntityMountEvent ev = new net.minecraftforge.event.entity.EntityMountEvent(this, v, field_70170_p, false);
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(ev)) return;
            this.ridingEntity = null;
            v.passengers.remove(this);
        }
    }
    public void func_184226_ay() { for (Entity p : func_184188_bt()) p.func_184210_p(); }

    // ---------------------------------------------------------------- teams
    public Team func_96124_cp() {
        if (field_70170_p == null) return null;
        return field_70170_p.func_96441_U().func_96509_i(func_195047_I_());
    }
    public boolean func_184191_r(Entity other) { return func_184194_a(other.func_96124_cp()); }
    public boolean func_184194_a(Team team) { Team t = func_96124_cp(); return t != null && t.func_142054_a(team); }
    /** The alliance check under the name a mixin of the mod injects into (CrewAlliesBypassMixin); same answer as func_184191_r. */
    public boolean isAlliedTo(Entity other) { return func_184191_r(other); }

    // ---------------------------------------------------------------- world membership and tracking
    /** Forge: called when the world takes the entity in. */
    public void onAddedToWorld() { this.addedToWorld = true; }
    /** Forge: called when the world lets the entity go. */
    public void onRemovedFromWorld() { this.addedToWorld = false; }
    /** A player starts seeing this entity (every player in the same world does, in the stand-in). */
    public void func_184178_b(net.minecraft.entity.player.ServerPlayerEntity player) {}
    /** A player stops seeing this entity. */
    public void func_184203_c(net.minecraft.entity.player.ServerPlayerEntity player) {}

    // ---------------------------------------------------------------- tags and persistent data
    public Set<String> func_184216_O() { return tags; }
    public boolean func_184211_a(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean func_184197_b(String tag) { return tags.remove(tag); }
    /** Forge's per-entity data compound, saved with the entity. */
    public CompoundNBT getPersistentData() {
        if (persistentData == null) persistentData = new CompoundNBT();
        return persistentData;
    }

    // ---------------------------------------------------------------- save / load
    /** Writes everything but the type id. */
    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        ListNBT pos = new ListNBT();
        pos.add(DoubleNBT.func_229684_a_(posX)); pos.add(DoubleNBT.func_229684_a_(posY)); pos.add(DoubleNBT.func_229684_a_(posZ));
        nbt.func_218657_a("Pos", pos);
        ListNBT mot = new ListNBT();
        mot.add(DoubleNBT.func_229684_a_(motion.x)); mot.add(DoubleNBT.func_229684_a_(motion.y)); mot.add(DoubleNBT.func_229684_a_(motion.z));
        nbt.func_218657_a("Motion", mot);
        ListNBT rot = new ListNBT();
        rot.add(FloatNBT.func_229689_a_(field_70177_z)); rot.add(FloatNBT.func_229689_a_(field_70125_A));
        nbt.func_218657_a("Rotation", rot);
        nbt.func_74776_a("FallDistance", field_70143_R);
        nbt.func_74777_a("Fire", (short) fire);
        nbt.func_74757_a("OnGround", field_70122_E);
        nbt.func_74757_a("Invulnerable", invulnerable);
        nbt.func_186854_a("UUID", field_96093_i);
        if (customName != null) nbt.func_74778_a("CustomName", ITextComponent.Serializer.func_150696_a(customName));
        if (noGravity) nbt.func_74757_a("NoGravity", true);
        if (!tags.isEmpty()) {
            ListNBT t = new ListNBT();
            for (String s : tags) t.add(StringNBT.func_229705_a_(s));
            nbt.func_218657_a("Tags", t);
        }
        if (persistentData != null) nbt.func_218657_a("ForgeData", persistentData.func_74737_b());
        func_213281_b(nbt);
        return nbt;
    }
    /** Writes with the type id under "id". */
    public boolean func_70039_c(CompoundNBT nbt) {
        if (type != null && type.getRegistryName() != null) nbt.func_74778_a("id", type.getRegistryName().toString());
        func_189511_e(nbt);
        return true;
    }
    public void func_70020_e(CompoundNBT nbt) {
        ListNBT pos = nbt.func_150295_c("Pos", 6);
        if (pos.size() == 3) func_70107_b(((DoubleNBT) pos.get(0)).func_150286_g(), ((DoubleNBT) pos.get(1)).func_150286_g(), ((DoubleNBT) pos.get(2)).func_150286_g());
        ListNBT mot = nbt.func_150295_c("Motion", 6);
        if (mot.size() == 3) func_213293_j(((DoubleNBT) mot.get(0)).func_150286_g(), ((DoubleNBT) mot.get(1)).func_150286_g(), ((DoubleNBT) mot.get(2)).func_150286_g());
        ListNBT rot = nbt.func_150295_c("Rotation", 5);
        if (rot.size() == 2) { field_70177_z = ((FloatNBT) rot.get(0)).func_150288_h(); field_70125_A = ((FloatNBT) rot.get(1)).func_150288_h(); }
        field_70143_R = nbt.func_74760_g("FallDistance");
        fire = nbt.func_74765_d("Fire");
        field_70122_E = nbt.func_74767_n("OnGround");
        invulnerable = nbt.func_74767_n("Invulnerable");
        if (nbt.func_186855_b("UUID")) func_184221_a(nbt.func_186857_a("UUID"));
        if (nbt.func_150297_b("CustomName", 8)) customName = ITextComponent.Serializer.func_240643_a_(nbt.func_74779_i("CustomName"));
        noGravity = nbt.func_74767_n("NoGravity");
        tags.clear();
        ListNBT t = nbt.func_150295_c("Tags", 8);
        for (int i = 0; i < t.size(); i++) tags.add(t.func_150307_f(i));
        if (nbt.func_150297_b("ForgeData", 10)) persistentData = nbt.func_74775_l("ForgeData").func_74737_b();
        func_70037_a(nbt);
    }

    // ---------------------------------------------------------------- items and sound
    public ItemEntity func_199703_a(net.minecraft.util.IItemProvider item) { return func_70099_a(new ItemStack(item), 0.0F); }
    public ItemEntity func_199701_a_(ItemStack stack) { return func_70099_a(stack, 0.0F); }
    /** Drops the stack at the entity (offset up by y); during death drops it is collected instead of added. */
    public ItemEntity func_70099_a(ItemStack stack, float yOffset) {
        if (stack.func_190926_b() || field_70170_p == null || field_70170_p.field_72995_K) return null;
        ItemEntity ie = new ItemEntity(field_70170_p, posX, posY + yOffset, posZ, stack);
        ie.func_174869_p();
        if (captureDrops != null) captureDrops.add(ie);
        else field_70170_p.func_217376_c(ie);
        return ie;
    }
    public Collection<ItemEntity> captureDrops() { return captureDrops; }
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) { Collection<ItemEntity> old = captureDrops; captureDrops = value; return old; }
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {}

    // ---------------------------------------------------------------- messages (ICommandSource)
    /** Entities other than players ignore messages. */
    @Override public void func_145747_a(ITextComponent component, UUID sender) {}
    @Override public boolean func_195039_a() { return false; }
    @Override public boolean func_195040_b() { return false; }
    @Override public boolean func_195041_r_() { return false; }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), func_200200_C_().getString(), entityId,
                field_70170_p == null ? "~NULL~" : String.valueOf(field_70170_p.func_234923_W_() == null ? "?" : field_70170_p.func_234923_W_().func_240901_a_()), posX, posY, posZ);
    }
}
