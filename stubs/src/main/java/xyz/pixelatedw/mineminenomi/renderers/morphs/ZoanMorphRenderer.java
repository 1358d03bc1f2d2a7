// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;

/**
 * The base mod's renderer of an entity in a zoan morph, drawn with a player-shaped model. A morph's
 * renderer factory may be asked for any living entity, so the renderer takes any; players go to
 * the player overload of render (the one subclasses override) and wear their own skin.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ZoanMorphRenderer<T extends AbstractClientPlayerEntity, M extends MorphModel> extends LivingRenderer {
    protected final MorphInfo info;

    public ZoanMorphRenderer(EntityRendererManager manager, MorphInfo info) {
        this(manager, info, false);
    }

    public ZoanMorphRenderer(EntityRendererManager manager, MorphInfo info, boolean slim) {
        super(manager, new PlayerModel<>(0.0F, slim), 0.5F);
        this.info = info;
    }

    /** true while a player is handed to the player overload (whose super call lands here again) */
    private boolean inPlayerRender;

    @Override
    public void func_225623_a_(LivingEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        if (entity instanceof AbstractClientPlayerEntity && !inPlayerRender) {
            inPlayerRender = true;
            try {
                this.func_225623_a_((T) entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
            } finally {
                inPlayerRender = false;
            }
        } else {
            ((BipedModel) field_77045_g).field_228270_o_ = entity.func_213453_ef();
            super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        }
    }

    /** render for players; subclasses override this one and call super */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        this.func_225623_a_((LivingEntity) entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(Entity entity) {
        return entity instanceof AbstractClientPlayerEntity ? ((AbstractClientPlayerEntity) entity).func_110306_p() : null;
    }

    /** removes every layer of that class (or a subclass) */
    public void removeLayer(Class<?> layerClass) {
        field_177097_h.removeIf(layerClass::isInstance);
    }
}
