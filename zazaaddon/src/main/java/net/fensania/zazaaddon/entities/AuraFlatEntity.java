/*
 * A short-lived flat aura streak attached to a living owner. The owner constructor picks a random
 * axis, side signs and start height. Each server tick adds 0.05 to age and evaluates two
 * piecewise-linear curves, one for a sideways and downward offset from the owner and one for
 * alpha. It is removed when the owner is missing or dead, or when age reaches 0.25. Only the
 * colour goes to the client at spawn and into saves.
 */
package net.fensania.zazaaddon.entities;

import java.util.Random;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.network.NetworkHooks;

public class AuraFlatEntity extends Entity implements IEntityAdditionalSpawnData   {

    /* --------------------------- CORE --------------------------- */
    private LivingEntity owner;
    /**
     * Grows by 0.05 per server tick and stays below 0.25 while the entity lives.
     */
    private float age;
    private float startY;

    private boolean directionX; // true = flat along x-axis, false = flat along z-axis.
    private boolean lrX, lrZ;
    /**
     * updateCurve reads indices 2 and 4 as segment lengths and indices 0, 1, 3 and 5 as values;
     * this curve drives the offset.
     */
    private float[] array = new float[]{0,0, 0.125f,1, 0.25f,2};
    /**
     * Same layout, driving alpha, which rises from 0 toward 0.7 across the second segment.
     */
    private float[] transparency = new float[]{0,0, 0.125f,0.7f, 0.25f,0};
    private float arrayLast, transLast;
    private ResourceLocation texture;


    /* --------------------------- DATA --------------------------- */
    private float r = 1.0f, g = 1.0f, b = 1.0f, a = 1.0f;
    // ================================ CONSTRUCTORS ===================================
    public AuraFlatEntity(World level, LivingEntity owner) {
        super(ZazaProjectiles.AURA.get(), level);
        this.owner = owner;
        Vector3d p = owner.func_213303_ch();
        this.func_70107_b(p.field_72450_a, p.field_72448_b, p.field_72449_c);
        this.field_70145_X = true;
        this.field_70158_ak = true;
        this.func_189654_d(true);

        texture = new ResourceLocation("zazaaddon:textures/entity/aura/auraflat1.png");
        r = 1.0f;
        g = 0.0f;
        b = 0.0f;
        a = 0.7f;

        Random rr = new Random();
        boolean xz = rr.nextBoolean();
        lrX = rr.nextBoolean();
        lrZ = rr.nextBoolean();


        // nextInt(1000)/100 gives 0 to 9.99; minus 5 and divided by 4, that is about -1.25 to 1.25
        // blocks of sideways shift. startY divides by 3, negates and adds 2, landing between about
        // 0.34 and 3.67.
        float value = ((float) (rr.nextInt(1000) / 100.f -5) /4);
        startY = -((float)(rr.nextInt(1000) / 100.f -5) /3) +2;

        this.func_70107_b(this.func_226277_ct_(), this.func_226278_cu_()+startY, this.func_226281_cx_());


        if (!xz) { //xz = false causes z to change by value
            // The tick sets the position from the owner alone, so this sideways shift lasts only
            // until the first server tick.
            this.func_225653_b_(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_() + (value * (lrZ ? -1 : 1)));
        }else{
            this.func_225653_b_(this.func_226277_ct_() + (value * (lrX ? -1 : 1)), this.func_226278_cu_(), this.func_226281_cx_());
        }
        directionX = xz;

    }

    // Client spawn constructor (used by registry)
    public AuraFlatEntity(EntityType<?> t, World level) {
        // Sets nothing else, so on this path texture stays null and colour stays white and opaque
        // until readSpawnData fills in r, g, b and a.
        super(t, level);
    }


// ================================ TICK ===================================

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!this.field_70170_p.field_72995_K) {
            if (owner == null || !owner.func_70089_S()) {
                func_70106_y();
                return;
            }
            age += 0.05f;
            // Five steps of 0.05 reach 0.25, so the streak lives about five ticks, give or take
            // one because of float rounding.
            if (age >= 0.25f) {
                func_70106_y();
                return;
            }

            float lt = age;
            float v = updateCurve(array, lt);
            float tv = updateCurve(transparency, lt);
            arrayLast = v;
            transLast = tv;
            // Alpha is updated only on the server; the client keeps the value it got in spawn
            // data.
            a = tv;

            // stick to owner
            this.func_70107_b(
                    owner.func_226277_ct_() + (directionX ? (v  * (lrX ? -1 : 1) ) : 0),
                    owner.func_226278_cu_() + (startY - v) ,
                    owner.func_226281_cx_() + (!directionX ? (v * (lrZ ? -1 : 1) ) : 0)
            );
        }
    }


    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void setColor(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }



    private float updateCurve(float[] arr, float t){
        float f = 0f;
        // While t is below 0.25 only the first two branches run. With these arrays, t 0.05 or 0.1
        // gives 0 for both curves, and t 0.15 gives an offset of (0.15-0.125)/0.25 = 0.1 and an
        // alpha of 0.07.
        if(t < arr[2]){
            f = arr[0] + ((arr[1] - arr[0])) * (t/arr[2]);
        }else if(t < arr[2]+arr[4]){
            f = arr[1] + (arr[3] - arr[1]) * ((t-arr[2]) / arr[4]);
        }else{
            // The divisor is 0.25 minus both segment lengths, which is -0.125 for these arrays;
            // this branch is reached only when t is at least arr[2]+arr[4].
            f = arr[3] + (arr[5] - arr[3]) * ((t-arr[2]-arr[4]) / (0.25f - arr[2] - arr[4]));
        }
        return f;
    }

    public ResourceLocation getTexture(){
        return texture;
    }
    public float getR(){
        return r;
    }
    public float getG(){
        return g;
    }
    public float getB(){
        return b;
    }
    public float getA(){
        return a;
    }






    /* ====================================================================
   Entity plumbing
   ==================================================================== */
    @Override
    protected void func_70088_a() {
    }

    @Override
    public EntitySize func_213305_a(Pose pose) {
        return EntitySize.func_220314_b(0.1f, 0.1f); // small width/height
    }

    /* ====================================================================
   Client ⇄ server spawn sync
   ==================================================================== */
    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(PacketBuffer buf) {
        // Only colour is sent, in the same order readSpawnData reads it.
        buf.writeFloat(r);
        buf.writeFloat(g);
        buf.writeFloat(b);
        buf.writeFloat(a);
    }

    @Override
    public void readSpawnData(PacketBuffer buf) {
        this.r = buf.readFloat();
        this.g = buf.readFloat();
        this.b = buf.readFloat();
        this.a = buf.readFloat();
    }
    /* ====================================================================
   Save/Load
   ==================================================================== */
    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        // Only colour is stored; owner is not, so a reloaded streak is removed on its first server
        // tick.
        r = nbt.func_74760_g("r");
        g = nbt.func_74760_g("g");
        b = nbt.func_74760_g("b");
        a = nbt.func_74760_g("a");
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74776_a("r", r);
        nbt.func_74776_a("g", g);
        nbt.func_74776_a("b", b);
        nbt.func_74776_a("a", a);
    }


}
