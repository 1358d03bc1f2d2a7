/*
 * A gravity-free entity that follows a living owner and carries look settings for a renderer:
 * colour, size, textures, rotation, speed and render pass. On the server, each tick it moves to
 * the owner's position plus a vertical offset. It removes itself once the owner is gone or dead,
 * or once its age reaches the smaller of maxLife and speed. The look fields are saved to NBT and
 * sent to the client only in the spawn packet, so setter calls made after spawning do not reach an
 * existing client copy. The owner is not saved, so a reloaded aura removes itself on its first
 * server tick.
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
    /**
     * Set only on the server side. The client copy never receives it, because the spawn data does
     * not include it.
     */
    private LivingEntity owner;
    /**
     * Lifetime in ticks. Ticks also stop at speed, so with the defaults of 80 and 40 the aura
     * lasts 40 ticks.
     */
    private int maxLife = 80;
    private float size = 1.0f, offsetY = 0.0f;
    private String customName = "";

    /**
     * Colour and alpha as floats, which default to opaque white.
     */
    private float r = 1f, g = 1f, b = 1f, a = 1f;

    private int age = 0;
    private boolean rot = false;
    private float yaw = 0.0f, pitch = 0.0f;
    private int speed = 40;
    private boolean inner = true;
    private int rendpass = 1;
    private String tex = "aura", tex2 = "";
    /**
     * A random long per instance, drawn in both constructors.
     */
    public long lightVert;
    /**
     * A random value from 0 to 3 inclusive, because nextInt(4) excludes 4.
     */
    private int lightLivingTime;

    private String mot = "";

    private int color = 0xFFFFFF, colorl2 = 0xFFFFFF;
    private float state = 0.0f, state2 = 0.0f;
    private int crel = 0;
    private float alpha = 0.1f;


    /**
     * The server-side constructor places the entity at the owner's position right away and sets
     * the same flags as the registry constructor.
     */
    public AuraEntity(World level, LivingEntity owner) {
        super(ZazaProjectiles.AURA.get(), level);
        this.owner = owner;
        Vector3d p = owner.func_213303_ch();
        func_70107_b(p.field_72450_a, p.field_72448_b, p.field_72449_c);
        this.field_70145_X = true; this.field_70158_ak = true; this.func_189654_d(true);
        this.lightVert = this.field_70146_Z.nextLong();
        this.lightLivingTime = this.field_70146_Z.nextInt(4) + 0;

    }

    /**
     * The registry-type constructor starts with no owner and all defaults. On the client,
     * readSpawnData then fills in the look fields.
     */
    public AuraEntity(EntityType<?> type, World level) {
        super(type, level);
        this.field_70145_X = true; this.field_70158_ak = true; this.func_189654_d(true);
        this.lightVert = this.field_70146_Z.nextLong();
        this.lightLivingTime = this.field_70146_Z.nextInt(4) + 0;
    }

    public void setOwner(LivingEntity e){ this.owner = e; }

    public void setColor(float r,float g,float b,float a){ this.r=r; this.g=g; this.b=b; this.a=a; }

    public float getR(){ return r; }
    public float getG(){ return g; }
    public float getB(){ return b; }
    public float getA(){ return a; }

    public void setMaxLife(int ticks){ this.maxLife = ticks; }
    public int  getAge(){ return age; }
    /**
     * Refreshes the dimensions at once, so the hitbox follows the new scale.
     */
    public void setSize(float s){ this.size = s; this.func_213323_x_(); }
    public float getSize() { return size; }

    public void setYOffset(float y){ this.offsetY = y; }
    public void setCustomName(String name){ this.customName = name; }

    public void setRot(boolean z){ this.rot = z; }
    public boolean getRot(){ return rot; }

    public float getYaw(){ return yaw; }
    public float getPitch(){ return pitch; }

    public void setSpeed(int z){ this.speed = z; }
    public int  getSpeed(){ return speed; }

    public void setInner(boolean z){ this.inner = z; }
    public boolean getInner(){ return inner; }

    public void setRendpass(int z){ this.rendpass = z; }
    public int  getRendpass(){ return rendpass; }

    public void setTex(String z){ this.tex = z; }
    public String getTex(){ return tex; }

    public void setTex2(String z){ this.tex2 = z; }
    public String getTex2(){ return tex2; }

    public int  getLightLivingTime(){ return lightLivingTime; }

    public float getState(){ return state; }
    public float getState2(){ return state2; }
    /**
     * Returns the int field widened to a float.
     */
    public float getCRel(){ return crel; }

    public int getCol(){ return color; }
    public int getColL2(){ return colorl2; }
    public float getAlp(){ return alpha; }

    public String getmot(){ return mot; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The follow logic runs only on the server. The client copy just keeps the values it
        // received at spawn.
        if (!this.field_70170_p.field_72995_K) {
            if (owner == null || !owner.func_70089_S()) { this.func_70106_y(); return; }
            age++;
            // With maxLife 100 and speed 30, age reaches 30 first, so the aura is removed on its
            // 30th tick.
            if (age >= maxLife || age >= speed) { this.func_70106_y(); return; }
            // Only in rot mode does it copy the owner's current yaw and pitch. Otherwise both stay
            // at their last value.
            if (rot) { this.yaw = owner.field_70177_z; this.pitch = owner.field_70125_A; }
            Vector3d p = owner.func_213303_ch();
            // Sets the position directly each tick instead of moving, so the aura stays on the
            // owner with offsetY added to the height.
            func_70107_b(p.field_72450_a, p.field_72448_b + offsetY, p.field_72449_c);
        }
    }

    /**
     * No synced data parameters are registered, so the look fields travel only through the spawn
     * data.
     */
    @Override protected void func_70088_a() {}

    /**
     * Scales the entity type's base size by size. For example, a base of 1 by 1 with size 2 gives
     * a 2 by 2 box.
     */
    @Override public EntitySize func_213305_a(Pose pose) {
        return func_200600_R().func_220334_j().func_220313_a(size);
    }

    /**
     * Saves the coordinates before the parent resize and sets them again afterwards, so the box is
     * rebuilt centred on the same spot.
     */
    @Override public void func_213323_x_() {
        double x = func_226277_ct_(), y = func_226278_cu_(), z = func_226281_cx_();
        super.func_213323_x_();
        this.func_70107_b(x, y, z);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        maxLife = nbt.func_74762_e("MaxLife");
        size    = nbt.func_74760_g("Size");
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
        nbt.func_74768_a("MaxLife", this.maxLife);
        nbt.func_74776_a("Size", this.size);
        nbt.func_74776_a("YOffset", this.offsetY);

        nbt.func_74776_a("r", this.r);
        nbt.func_74776_a("g", this.g);
        nbt.func_74776_a("b", this.b);
        nbt.func_74776_a("a", this.a);

        nbt.func_74757_a("rot", this.rot);
        nbt.func_74776_a("yaw", this.yaw);
        nbt.func_74776_a("pitch", this.pitch);
        nbt.func_74768_a("speed", this.speed);
        nbt.func_74757_a("inner", this.inner);
        nbt.func_74768_a("rendpass", this.rendpass);
        nbt.func_74778_a("tex", this.tex);
        nbt.func_74778_a("tex2", this.tex2);

        // The name is written when the inherited custom-name check passes, which does not depend
        // on this class's customName field.
        if (this.func_145818_k_()) nbt.func_74778_a("CustomName", this.customName);
    }

    /**
     * The Forge spawning packet is what makes writeSpawnData run, so the client receives the extra
     * fields.
     */
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    public void writeSpawnData(PacketBuffer buf) {
        buf.writeFloat(size); buf.writeFloat(offsetY);
        buf.writeFloat(r); buf.writeFloat(g); buf.writeFloat(b); buf.writeFloat(a);
        buf.writeBoolean(rot); buf.writeFloat(yaw); buf.writeFloat(pitch);
        buf.writeInt(speed); buf.writeBoolean(inner); buf.writeInt(rendpass);
        buf.func_180714_a(tex); buf.func_180714_a(tex2);
        // A presence flag comes first, so the reader knows whether a name string follows.
        buf.writeBoolean(this.func_145818_k_());
        if (this.func_145818_k_()) buf.func_180714_a(customName);
    }

    @Override
    public void readSpawnData(PacketBuffer buf) {
        size = buf.readFloat(); offsetY = buf.readFloat();
        r = buf.readFloat(); g = buf.readFloat(); b = buf.readFloat(); a = buf.readFloat();
        rot = buf.readBoolean(); yaw = buf.readFloat(); pitch = buf.readFloat();
        speed = buf.readInt(); inner = buf.readBoolean(); rendpass = buf.readInt();
        tex = buf.func_218666_n(); tex2 = buf.func_218666_n();

        if (buf.readBoolean()) customName = buf.func_218666_n();
        // The dimensions were first computed with the default size of 1, so they are refreshed
        // once the real size has arrived.
        this.func_213323_x_();
    }
}
