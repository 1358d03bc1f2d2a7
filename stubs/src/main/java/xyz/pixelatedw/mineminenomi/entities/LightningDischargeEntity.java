// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities;

import java.awt.Color;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * A harmless crackle of lightning shown for a while: it stands where it is made (rotated like its owner) and
 * removes itself after its alive ticks; the other settings only shape how it is drawn.
 */
public class LightningDischargeEntity extends Entity {
    public static final EntityType<LightningDischargeEntity> TYPE = ModRegistration.entityType("mineminenomi", "lightning_discharge", 0.5F, 0.5F, (t, w) -> new LightningDischargeEntity(w));

    private int aliveTicks = 20;
    private int updateRate = 1;
    private float lightningLength = 1.0F;
    private Color color = Color.WHITE;
    private Color outlineColor = Color.WHITE;
    private boolean renderTransparent;
    private int details = 1;
    private int density = 1;
    private float size = 1.0F;
    private int skipSegments;
    private boolean split;

    public LightningDischargeEntity(World world) {
        super(TYPE, world);
    }

    public LightningDischargeEntity(Entity owner, double x, double y, double z, float yaw, float pitch) {
        this(owner.field_70170_p);
        this.func_70107_b(x, y, z);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    public void setAliveTicks(int ticks) {
        this.aliveTicks = ticks;
    }

    public void setUpdateRate(int rate) {
        this.updateRate = rate;
    }

    public void setLightningLength(float length) {
        this.lightningLength = length;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setOutlineColor(Color color) {
        this.outlineColor = color;
    }

    public void setRenderTransparent() {
        this.renderTransparent = true;
    }

    public void setDetails(int details) {
        this.details = details;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setSkipSegments(int skip) {
        this.skipSegments = skip;
    }

    public void setSplit() {
        this.split = true;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!this.field_70170_p.field_72995_K && this.field_70173_aa >= this.aliveTicks) this.func_70106_y();
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        this.aliveTicks = nbt.func_74762_e("AliveTicks");
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74768_a("AliveTicks", this.aliveTicks);
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
