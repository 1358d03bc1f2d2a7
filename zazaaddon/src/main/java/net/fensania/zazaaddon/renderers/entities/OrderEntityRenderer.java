/*
 * Renders OrderMemberEntity on the client with a vanilla PlayerModel built by createPlayerModel,
 * which switches field_78806_j on for six parts before the model is handed to HumanoidRenderer.
 * Unlike the world boss renderers, it uses HumanoidRenderer's constructor without the float
 * triple. The render override only forwards to the base class, and every instance shares one
 * texture.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.OrderMemberEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

@OnlyIn(Dist.CLIENT)
public class OrderEntityRenderer extends HumanoidRenderer<OrderMemberEntity, PlayerModel<OrderMemberEntity>> {
    private static final ResourceLocation ORDER_TEX = new ResourceLocation("zazaaddon", "textures/models/order_member.png");

    public OrderEntityRenderer(EntityRendererManager manager) {
        // Only the model and the "order_member" key are passed; createPlayerModel is static so it
        // can run inside the super call.
        super(manager, createPlayerModel(), "order_member");
    }

    /**
     * Pre-configure the player model with outer-layer overlays visible so the
     * skin's outer layer renders alongside the inner body.
     */
    private static PlayerModel<OrderMemberEntity> createPlayerModel() {
        // A new model is made for each renderer, so the flags set below belong to this renderer's
        // model alone.
        PlayerModel<OrderMemberEntity> model = new PlayerModel<>(0.0F, false);
        model.field_178720_f.field_78806_j = true;
        model.field_178730_v.field_78806_j = true;
        model.field_178734_a.field_78806_j = true;
        model.field_178732_b.field_78806_j = true;
        model.field_178733_c.field_78806_j = true;
        model.field_178731_d.field_78806_j = true;
        return model;
    }
    @Override
    public void func_225623_a_(OrderMemberEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // Outer-layer overlays are pre-set to visible in createPlayerModel().
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }
    @Override
    public ResourceLocation func_110775_a(OrderMemberEntity entity) {
        // Does not depend on the entity, so all order members are drawn with the same texture.
        return ORDER_TEX;
    }
    
    public static class Factory implements IRenderFactory<OrderMemberEntity> {
        @Override
        public EntityRenderer<? super OrderMemberEntity> createRenderFor(EntityRendererManager manager) {
            return new OrderEntityRenderer(manager);
        }
    }
}
