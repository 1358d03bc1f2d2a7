/*
 * A visual aura that follows a living owner. On the server it is removed once the owner is missing
 * or dead, or once its age reaches the lower of maxLife and speed. Otherwise each tick puts it
 * back at the owner's position raised by offsetY, and may copy the owner's yaw and pitch into its
 * own fields. Render settings such as colour, size, texture names, rendpass, inner and speed are
 * set through setters, sent to the client once in the spawn packet, and kept across saves in NBT.
 * Nothing here resends them after spawn, so they should be set before the entity is added to the
 * world.
 */
package net.fensania.zazaaddon.entities;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.network.NetworkHooks;

public class AuraEntity extends Entity implements IEntityAdditionalSpawnData {

   /* ---------------- Core ----------------- */
   private LivingEntity owner;
   /**
    * Upper bound on age in server ticks; the tick also removes the entity at speed, whichever
    * limit comes first.
    */
   private int maxLife = 80;
   /**
    * Scale applied to the entity type's base dimensions when the pose size is computed.
    */
   private float size = 1.0f;
   private float offsetY = 0.0f;
   private String customName = "";
   /* --------------------------- DATA --------------------------- */
   private float r = 1.0f, g = 1.0f, b = 1.0f, a = 1.0f;

    /* ────────────────────────────────────────────────────────────
       Server-side lifetime & optional rotation copy
       ─────────────────────────────────────────────────────────────── */
   private int age = 0;
   private boolean rot = false;     // true = copy the owner's yaw/pitch every tick
   private float yaw = 0.0f;
   private float pitch = 0.0f;

    /* ────────────────────────────────────────────────────────────
       Render controls
       ─────────────────────────────────────────────────────────────── */
   private int speed = 40;      // ticks
   private boolean inner = true;
   private int rendpass = 1;
   private String tex = "aura";
   private String tex2 = "";

   /* ---------------- Lighting ----------------- */
   public long lightVert;

   /**
    * Random value from 0 to 3, rolled in each constructor; client and server each roll their own,
    * and it is not in spawn data, so the two sides can differ.
    */
   private int lightLivingTime;

   /* ----------------- Colour parameters ------------------------ */
   private String mot = "";
   private int color = 0xFFFFFF;
   private int colorl2 = 0xFFFFFF;
   private float state = 0.0f;
   private float state2 = 0.0f;
   private int crel = 0;
   private float alpha = 0.1f;

    /* ====================================================================
       CONSTRUCTORS / Setters
       ==================================================================== */
   public AuraEntity(World level, LivingEntity owner) {
      // Starts at the owner's position with no clipping, no frustum culling and no gravity,
      // because the tick sets its position directly instead of simulating movement.
      super(ZazaProjectiles.AURA.get(), level);
      this.owner = owner;
      Vector3d p = owner.func_213303_ch();
      this.func_70107_b(p.field_72450_a, p.field_72448_b, p.field_72449_c);
      this.field_70145_X = true;
      this.field_70158_ak = true;
      this.func_189654_d(true);
      this.lightVert = this.field_70146_Z.nextLong();
      this.lightLivingTime = this.field_70146_Z.nextInt(4) + 0;
   }

    // Client spawn constructor (used by registry)
   public AuraEntity(EntityType<?> type, World level) {
      // Owner stays null on this path, which does no harm on the client because the owner checks
      // in the tick run only on the server.
      super(type, level);
      this.field_70145_X = true;
      this.field_70158_ak = true;
      this.func_189654_d(true);
      this.lightVert = this.field_70146_Z.nextLong();
      this.lightLivingTime = this.field_70146_Z.nextInt(4) + 0;
   }

   public void setOwner(LivingEntity e) {
      this.owner = e;
   }

   public void setColor(float r, float g, float b, float a) {
      this.r = r;
      this.g = g;
      this.b = b;
      this.a = a;
   }

   public float getR() {
      return this.r;
   }

   public float getG() {
      return this.g;
   }

   public float getB() {
      return this.b;
   }

   public float getA() {
      return this.a;
   }

   public void setMaxLife(int ticks) {
      this.maxLife = ticks;
   }

   public int getAge() {
      return this.age;
   }

   public void setSize(float size) {
      this.size = size;
      // Recomputes the bounding box at once so the new scale applies; the override below keeps the
      // position unchanged.
      this.func_213323_x_();
   }

   public float getSize() {
      return this.size;
   }

   public void setYOffset(float y) {
      this.offsetY = y;
   }

   public void setCustomName(String name) {
      this.customName = name;
   }

    /* ---- rotation ---- */
   public void setRot(boolean v) {
      this.rot = v;
   }

   public boolean getRot() {
      return this.rot;
   }

   public float getYaw() {
      return this.yaw;
   }

   public float getPitch() {
      return this.pitch;
   }

    /* ---- render controls ---- */
   public void setSpeed(int s) {
      this.speed = s;
   } // ticks

   public int getSpeed() {
      return this.speed;
   }

   public void setInner(boolean v) {
      this.inner = v;
   }

   public boolean getInner() {
      return this.inner;
   }

   public void setRendpass(int p) {
      this.rendpass = p;
   }

   public int getRendpass() {
      return this.rendpass;
   }

   public void setTex(String t) {
      this.tex = t;
   }

   public String getTex() {
      return this.tex;
   }

   public void setTex2(String t) {
      this.tex2 = t;
   }

   public String getTex2() {
      return this.tex2;
   }

   public int getLightLivingTime() {
      return this.lightLivingTime;
   }

   public float getState() {
      return this.state;
   }

   public float getState2() {
      return this.state2;
   }

   public float getCRel() {
      return this.crel;
   }

   public int getCol() {
      return this.color;
   }

   public int getColL2() {
      return this.colorl2;
   }

   public float getAlp() {
      return this.alpha;
   }

   public String getmot() {
      return this.mot;
   }

    /* ====================================================================
       TICK — server-side-only responsibilities:
       - auto kill when owner dead
       - increment & enforce lifetime (maxLife / speed)
       - optionally copy the owner's yaw/pitch
       - follow owner
       ==================================================================== */
   @Override
   public void func_70071_h_() {
      super.func_70071_h_();
      if (!this.field_70170_p.field_72995_K) {
         // The owner check runs before aging or moving. Owner is not saved, so an aura loaded from
         // NBT has no owner and is removed on its first server tick.
         if (owner == null || !owner.func_70089_S()) {
            func_70106_y();
            return;
         }

         // lifetime
         age++;
         // Both limits count: with the defaults maxLife 80 and speed 40 the aura is removed on the
         // 40th server tick. With speed 0, as after loading NBT that lacks the key, it is removed
         // on the first tick.
         if (age >= maxLife || age >= speed) {
            func_70106_y();
            return;
         }

         // optional rotation copy
         if (rot) {
            // Stored only in this object's yaw and pitch fields, not in the entity's own rotation,
            // and nothing here sends the new values to the client after spawn.
            yaw = owner.field_70177_z;
            pitch = owner.field_70125_A;
         }

         // stick to owner
         Vector3d p = owner.func_213303_ch();
         // Re-centred every server tick with offsetY added to height, so an owner at y 64 with
         // offsetY 1.5 puts the aura at y 65.5.
         func_70107_b(p.field_72450_a, p.field_72448_b + offsetY, p.field_72449_c);
      }
   }

    /* ====================================================================
       Entity plumbing
       ==================================================================== */
   @Override
   protected void func_70088_a() {
   }

   @Override
   public EntitySize func_213305_a(Pose pose) {
      // The type's base size is scaled evenly by size, so size 2 doubles both width and height.
      return this.func_200600_R().func_220334_j().func_220313_a(size);
   }

   @Override
   public void func_213323_x_() {
      // Position is saved before the base recalculation and restored after it, so resizing does
      // not shift where the aura stands.
      double x = func_226277_ct_(), y = func_226278_cu_(), z = func_226281_cx_();
      super.func_213323_x_();
      func_70107_b(x, y, z);
   }

    /* ====================================================================
       Save/Load
       ==================================================================== */
   @Override
   protected void func_70037_a(CompoundNBT nbt) {
      // Missing keys read as 0, false or an empty string, so saved data needs every key written
      // below; owner, age and the light values are not restored.
      maxLife = nbt.func_74762_e("MaxLife");
      size = nbt.func_74760_g("Size");
      offsetY = nbt.func_74760_g("YOffset");
      r = nbt.func_74760_g("r");
      g = nbt.func_74760_g("g");
      b = nbt.func_74760_g("b");
      a = nbt.func_74760_g("a");
      rot = nbt.func_74767_n("rot");
      yaw = nbt.func_74760_g("yaw");
      pitch = nbt.func_74760_g("pitch");
      speed = nbt.func_74762_e("speed");
      inner = nbt.func_74767_n("inner");
      rendpass = nbt.func_74762_e("rendpass");
      tex = nbt.func_74779_i("tex");
      tex2 = nbt.func_74779_i("tex2");
      if (nbt.func_74764_b("CustomName")) customName = nbt.func_74779_i("CustomName");
   }

   @Override
   protected void func_213281_b(CompoundNBT nbt) {
      nbt.func_74768_a("MaxLife", maxLife);
      nbt.func_74776_a("Size", size);
      nbt.func_74776_a("YOffset", offsetY);
      nbt.func_74776_a("r", r);
      nbt.func_74776_a("g", g);
      nbt.func_74776_a("b", b);
      nbt.func_74776_a("a", a);
      nbt.func_74757_a("rot", rot);
      nbt.func_74776_a("yaw", yaw);
      nbt.func_74776_a("pitch", pitch);
      nbt.func_74768_a("speed", speed);
      nbt.func_74757_a("inner", inner);
      nbt.func_74768_a("rendpass", rendpass);
      nbt.func_74778_a("tex", tex);
      nbt.func_74778_a("tex2", tex2);
      // CustomName is written only when the entity reports a custom name, the same check
      // writeSpawnData uses.
      if (this.func_145818_k_()) nbt.func_74778_a("CustomName", this.customName);
   }

   /* ====================================================================
      Client ⇄ server spawn sync
      ==================================================================== */
   @Override
   public IPacket<?> func_213297_N() {
      // Uses the Forge spawn packet so that writeSpawnData and readSpawnData carry the extra
      // fields.
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   @Override
   public void writeSpawnData(PacketBuffer buf) {
      // The buffer has no keys, so this order must match readSpawnData exactly. maxLife and age
      // are not sent because lifetime only runs on the server.
      buf.writeFloat(this.size);
      buf.writeFloat(this.offsetY);
      buf.writeFloat(this.r);
      buf.writeFloat(this.g);
      buf.writeFloat(this.b);
      buf.writeFloat(this.a);

      buf.writeBoolean(this.rot);
      buf.writeFloat(this.yaw);
      buf.writeFloat(this.pitch);
      buf.writeInt(this.speed);
      buf.writeBoolean(this.inner);
      buf.writeInt(this.rendpass);
      buf.func_180714_a(this.tex);
      buf.func_180714_a(this.tex2);

      // Optional name
      buf.writeBoolean(this.func_145818_k_());
      // The boolean written just before tells the reader whether a name string follows.
      if (this.func_145818_k_()) buf.func_180714_a(this.customName);
   }

   @Override
   public void readSpawnData(PacketBuffer buf) {
      this.size = buf.readFloat();
      this.offsetY = buf.readFloat();
      this.r = buf.readFloat();
      this.g = buf.readFloat();
      this.b = buf.readFloat();
      this.a = buf.readFloat();

      this.rot = buf.readBoolean();
      this.yaw = buf.readFloat();
      this.pitch = buf.readFloat();
      this.speed = buf.readInt();
      this.inner = buf.readBoolean();
      this.rendpass = buf.readInt();
      this.tex = buf.func_218666_n();
      this.tex2 = buf.func_218666_n();

      if (buf.readBoolean()) this.customName = buf.func_218666_n();

      // Recomputes the bounding box on the client now that size has arrived, since the constructor
      // sized it with the default 1.0.
      this.func_213323_x_();
   }
}
