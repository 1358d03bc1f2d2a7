// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

/**
 * The base mod's renderer of humanoid mobs: a biped model scaled by (x, y, z) and no layers of
 * its own (subclasses add them); the texture is textures/models/<texture>.png of the base mod
 * unless a subclass says otherwise; the model crouches while the entity does.
 */
public class HumanoidRenderer<T extends LivingEntity, M extends BipedModel<T>> extends LivingRenderer<T, M> {
    private final float[] scale;
    private final String texture;

    public HumanoidRenderer(EntityRendererManager manager, M model, String texture) {
        this(manager, model, new float[] { 1.0F, 1.0F, 1.0F }, texture);
    }

    public HumanoidRenderer(EntityRendererManager manager, M model, float[] scale, String texture) {
        super(manager, model, 0.5F * scale[0]);
        this.scale = scale;
        this.texture = texture;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        field_77045_g.field_228270_o_ = entity.func_213453_ef();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    protected void func_225620_a_(T entity, MatrixStack matrixStack, float partialTickTime) {
        matrixStack.func_227862_a_(scale[0], scale[1], scale[2]);
    }

    @Override
    public ResourceLocation func_110775_a(T entity) {
        return texture == null ? null : new ResourceLocation("mineminenomi", "textures/models/" + texture + ".png");
    }
}
