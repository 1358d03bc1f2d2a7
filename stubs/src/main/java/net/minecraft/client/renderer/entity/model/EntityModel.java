// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** A model posed from an entity each frame. */
public abstract class EntityModel<T extends Entity> extends Model {
    /** swing progress */
    public float field_217112_c;
    /** riding */
    public boolean field_217113_d;
    /** child */
    public boolean field_217114_e = true;

    protected EntityModel() {
        this(RenderType::func_228640_c_);
    }

    protected EntityModel(Function<ResourceLocation, RenderType> renderTypeFactory) {
        super(renderTypeFactory);
    }

    /** set rotation angles */
    public abstract void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    /** set living animations */
    public void func_212843_a_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }

    /** copies swing progress, riding and child state to another model */
    public void func_217111_a(EntityModel<T> other) {
        other.field_217112_c = this.field_217112_c;
        other.field_217113_d = this.field_217113_d;
        other.field_217114_e = this.field_217114_e;
    }
}
