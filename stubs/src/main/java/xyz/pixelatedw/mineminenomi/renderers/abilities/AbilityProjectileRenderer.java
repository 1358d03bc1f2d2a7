// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.renderers.abilities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's renderer of ability projectiles: one model, turned to the projectile's yaw and
 * pitch, then by a fixed rotation (degrees), scaled, tinted with a colour and alpha, optionally
 * glowing (full light).
 */
public class AbilityProjectileRenderer<T extends AbilityProjectileEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    private static final int FULL_LIGHT = 0xF000F0;
    private final M model;
    private final ResourceLocation texture;
    private final float red, green, blue, alpha;
    private final double scaleX, scaleY, scaleZ;
    private final float rotX, rotY, rotZ;
    private final boolean glowing;

    public AbilityProjectileRenderer(EntityRendererManager manager, M model, ResourceLocation texture, float red,
            float green, float blue, float alpha, double scaleX, double scaleY, double scaleZ, float rotX, float rotY,
            float rotZ, boolean glowing) {
        super(manager);
        this.model = model;
        this.texture = texture;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
        this.glowing = glowing;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        matrixStack.func_227860_a_();
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(entity.field_70177_z));
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-entity.field_70125_A));
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(rotX));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(rotY));
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(rotZ));
        matrixStack.func_227862_a_((float) scaleX, (float) scaleY, (float) scaleZ);
        model.func_225597_a_(entity, 0.0F, 0.0F, entity.field_70173_aa + partialTicks, entity.field_70177_z, entity.field_70125_A);
        RenderType type = model.func_228282_a_(func_110775_a(entity));
        model.func_225598_a_(matrixStack, buffer.getBuffer(type), glowing ? FULL_LIGHT : packedLight,
                OverlayTexture.field_229196_a_, red, green, blue, alpha);
        matrixStack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(T entity) {
        return texture;
    }

    /** Builds the renderer from a model and settings: texture, "#RRGGBB[AA]" colour, alpha, scale, rotation, glow. */
    public static class Factory implements IRenderFactory<AbilityProjectileEntity> {
        @SuppressWarnings("rawtypes")
        private final EntityModel model;
        private ResourceLocation texture;
        private float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;
        private double scaleX = 1.0, scaleY = 1.0, scaleZ = 1.0;
        private float rotX, rotY, rotZ;
        private boolean glowing;

        @SuppressWarnings("rawtypes")
        public Factory(EntityModel model) {
            this.model = model;
        }

        public Factory setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        /** "#RRGGBB" or "#RRGGBBAA" */
        public Factory setColor(String hex) {
            String h = hex.startsWith("#") ? hex.substring(1) : hex;
            long v = Long.parseLong(h, 16);
            if (h.length() > 6) {
                this.alpha = (v & 0xFF) / 255.0F;
                v >>= 8;
            }
            this.red = ((v >> 16) & 0xFF) / 255.0F;
            this.green = ((v >> 8) & 0xFF) / 255.0F;
            this.blue = (v & 0xFF) / 255.0F;
            return this;
        }

        public Factory setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Factory setScale(double scale) {
            return setScale(scale, scale, scale);
        }

        public Factory setScale(double x, double y, double z) {
            this.scaleX = x;
            this.scaleY = y;
            this.scaleZ = z;
            return this;
        }

        /** degrees about x, y, z */
        public Factory setRotation(float x, float y, float z) {
            this.rotX = x;
            this.rotY = y;
            this.rotZ = z;
            return this;
        }

        public Factory setGlowing() {
            this.glowing = true;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EntityRenderer<? super AbilityProjectileEntity> createRenderFor(EntityRendererManager manager) {
            return new AbilityProjectileRenderer<>(manager, model, texture, red, green, blue, alpha, scaleX, scaleY,
                    scaleZ, rotX, rotY, rotZ, glowing);
        }
    }
}
