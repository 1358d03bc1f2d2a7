// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity.model;

import java.util.function.Function;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;

/**
 * Head, headwear, body, two arms, two legs. Subclasses may put their own parts in these fields;
 * posing, rendering and copying always go through the fields.
 */
public class BipedModel<T extends LivingEntity> extends EntityModel<T> implements IHasArm {
    public ModelRenderer field_78116_c;
    public ModelRenderer field_178720_f;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    /** sneaking */
    public boolean field_228270_o_;
    /** swim animation amount, 0..1 */
    public float field_205061_a;

    public BipedModel(float modelSize) {
        this(RenderType::func_228640_c_, modelSize, 0.0F, 64, 32);
    }

    protected BipedModel(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        this(RenderType::func_228640_c_, modelSize, yOffset, textureWidth, textureHeight);
    }

    public BipedModel(Function<ResourceLocation, RenderType> renderType, float modelSize, float yOffset, int textureWidth, int textureHeight) {
        super(renderType);
        this.field_78090_t = textureWidth;
        this.field_78089_u = textureHeight;
        this.field_78116_c = new ModelRenderer(this, 0, 0);
        this.field_78116_c.func_228301_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, modelSize);
        this.field_78116_c.func_78793_a(0.0F, yOffset, 0.0F);
        this.field_178720_f = new ModelRenderer(this, 32, 0);
        this.field_178720_f.func_228301_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, modelSize + 0.5F);
        this.field_178720_f.func_78793_a(0.0F, yOffset, 0.0F);
        this.field_78115_e = new ModelRenderer(this, 16, 16);
        this.field_78115_e.func_228301_a_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, modelSize);
        this.field_78115_e.func_78793_a(0.0F, yOffset, 0.0F);
        this.field_178723_h = new ModelRenderer(this, 40, 16);
        this.field_178723_h.func_228301_a_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize);
        this.field_178723_h.func_78793_a(-5.0F, 2.0F + yOffset, 0.0F);
        this.field_178724_i = new ModelRenderer(this, 40, 16);
        this.field_178724_i.field_78809_i = true;
        this.field_178724_i.func_228301_a_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize);
        this.field_178724_i.func_78793_a(5.0F, 2.0F + yOffset, 0.0F);
        this.field_178721_j = new ModelRenderer(this, 0, 16);
        this.field_178721_j.func_228301_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize);
        this.field_178721_j.func_78793_a(-1.9F, 12.0F + yOffset, 0.0F);
        this.field_178722_k = new ModelRenderer(this, 0, 16);
        this.field_178722_k.field_78809_i = true;
        this.field_178722_k.func_228301_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, modelSize);
        this.field_178722_k.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
    }

    /**
     * Head follows yaw/pitch (degrees), arms and legs swing with the walk, arms follow the attack
     * swing, the body leans while sneaking; the headwear copies the head.
     */
    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        final float deg = (float) Math.PI / 180.0F;
        field_78116_c.field_78796_g = netHeadYaw * deg;
        field_78116_c.field_78795_f = headPitch * deg;
        field_78115_e.field_78796_g = 0.0F;
        float walk = limbSwing * 0.6662F;
        field_178723_h.field_78795_f = (float) Math.cos(walk + Math.PI) * limbSwingAmount;
        field_178724_i.field_78795_f = (float) Math.cos(walk) * limbSwingAmount;
        field_178723_h.field_78796_g = 0.0F;
        field_178724_i.field_78796_g = 0.0F;
        field_178723_h.field_78808_h = 0.0F;
        field_178724_i.field_78808_h = 0.0F;
        field_178721_j.field_78795_f = (float) Math.cos(walk) * 1.4F * limbSwingAmount;
        field_178722_k.field_78795_f = (float) Math.cos(walk + Math.PI) * 1.4F * limbSwingAmount;
        field_178721_j.field_78796_g = 0.0F;
        field_178722_k.field_78796_g = 0.0F;
        field_178721_j.field_78808_h = 0.0F;
        field_178722_k.field_78808_h = 0.0F;
        if (field_217112_c > 0.0F) {
            float swing = (float) Math.sqrt(field_217112_c);
            field_78115_e.field_78796_g = (float) Math.sin(swing * Math.PI * 2.0) * 0.2F;
            field_178723_h.field_78796_g += field_78115_e.field_78796_g;
            field_178724_i.field_78796_g += field_78115_e.field_78796_g;
            field_178723_h.field_78795_f -= (float) Math.sin(swing * Math.PI) * 1.2F;
        }
        if (field_228270_o_) {
            field_78115_e.field_78795_f = 0.5F;
            field_178723_h.field_78795_f += 0.4F;
            field_178724_i.field_78795_f += 0.4F;
        } else {
            field_78115_e.field_78795_f = 0.0F;
        }
        field_178723_h.field_78808_h += (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_178724_i.field_78808_h -= (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_178720_f.func_217177_a(field_78116_c);
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        field_78116_c.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        field_78115_e.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        field_178723_h.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        field_178724_i.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        field_178721_j.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        field_178722_k.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        field_178720_f.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /** set all parts visible / hidden */
    public void func_178719_a(boolean visible) {
        field_78116_c.field_78806_j = visible;
        field_178720_f.field_78806_j = visible;
        field_78115_e.field_78806_j = visible;
        field_178723_h.field_78806_j = visible;
        field_178724_i.field_78806_j = visible;
        field_178721_j.field_78806_j = visible;
        field_178722_k.field_78806_j = visible;
    }

    /** copies this model's state (swing, sneak, swim, every part's pose) onto another biped model */
    public void func_217148_a(BipedModel<T> other) {
        super.func_217111_a(other);
        other.field_228270_o_ = this.field_228270_o_;
        other.field_205061_a = this.field_205061_a;
        other.field_78116_c.func_217177_a(this.field_78116_c);
        other.field_178720_f.func_217177_a(this.field_178720_f);
        other.field_78115_e.func_217177_a(this.field_78115_e);
        other.field_178723_h.func_217177_a(this.field_178723_h);
        other.field_178724_i.func_217177_a(this.field_178724_i);
        other.field_178721_j.func_217177_a(this.field_178721_j);
        other.field_178722_k.func_217177_a(this.field_178722_k);
    }

    @Override
    public void func_225599_a_(HandSide side, MatrixStack matrixStack) {
        func_187074_a(side).func_228307_a_(matrixStack);
    }

    /** the arm on that side */
    protected ModelRenderer func_187074_a(HandSide side) {
        return side == HandSide.LEFT ? field_178724_i : field_178723_h;
    }

    /** turns angle a toward b by t, the short way round (radians) */
    protected float func_205060_a(float a, float b, float t) {
        float twoPi = (float) (Math.PI * 2.0);
        float d = (b - a) % twoPi;
        if (d < -Math.PI) d += twoPi;
        if (d >= Math.PI) d -= twoPi;
        return a + t * d;
    }
}
