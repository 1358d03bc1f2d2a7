package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Humanoid renderer base with the same constructors as the base mod's HumanoidRenderer: a biped
 * model drawn at a (x, y, z) scale, crouching with the entity. It adds no layers; subclasses add
 * the armour and held-item layers they want. The texture key names
 * textures/models/<key>.png in this mod's namespace, for subclasses that do not pick their own.
 */
@OnlyIn(Dist.CLIENT)
public class HumanoidRenderer2<T extends LivingEntity, M extends BipedModel<T>> extends LivingRenderer<T, M> {
    private final float[] scale;
    private final String textureKey;

    public HumanoidRenderer2(EntityRendererManager manager, M model, String textureKey) {
        this(manager, model, new float[]{1.0f, 1.0f, 1.0f}, textureKey);
    }

    public HumanoidRenderer2(EntityRendererManager manager, M model, float[] scale, String textureKey) {
        // The shadow grows with the horizontal scale.
        super(manager, model, 0.5f * scale[0]);
        this.scale = scale;
        this.textureKey = textureKey;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        this.field_77045_g.field_228270_o_ = entity.func_213453_ef();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    /**
     * Scales the model by the three values given to the constructor, e.g. 4 on every axis for
     * giants.
     */
    @Override
    protected void func_225620_a_(T entity, MatrixStack matrixStack, float partialTickTime) {
        matrixStack.func_227862_a_(scale[0], scale[1], scale[2]);
    }

    /**
     * A null key (as GiantRenderer passes) has no texture of its own.
     */
    @Override
    public ResourceLocation func_110775_a(T entity) {
        return textureKey == null ? null : new ResourceLocation("zazaaddon", "textures/models/" + textureKey + ".png");
    }
}
