/*
 * Renders the order member entity on the client as a player-shaped model with wide arms and a
 * single fixed texture. It adds no layers of its own, and its render override only forwards to the
 * HumanoidRenderer2 base; the Factory creates instances for registration.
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

@OnlyIn(Dist.CLIENT)
public class OrderEntityRenderer extends HumanoidRenderer2<OrderMemberEntity, PlayerModel<OrderMemberEntity>> {
    private static final ResourceLocation ORDER_TEX = new ResourceLocation("zazaaddon", "textures/models/order_member.png");

    /**
     * Passes the name "order_member" and a freshly built model to the base constructor; no armor
     * or held-item layer is added here.
     */
    public OrderEntityRenderer(EntityRendererManager manager) {
        super(manager, createPlayerModel(), "order_member");
    }

    /**
     * Zero inflation gives the plain body size, and false selects the wide-arm player layout.
     */
    private static PlayerModel<OrderMemberEntity> createPlayerModel() {
        PlayerModel<OrderMemberEntity> model = new PlayerModel<>(0.0F, false);
        return model;
    }

    /**
     * Forwards every argument unchanged, so drawing is identical to the base renderer's.
     */
    @Override
    public void func_225623_a_(OrderMemberEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(OrderMemberEntity entity) {
        // The same texture for every member, independent of entity state.
        return ORDER_TEX;
    }

    public static class Factory implements IRenderFactory<OrderMemberEntity> {
        @Override
        public EntityRenderer<? super OrderMemberEntity> createRenderFor(EntityRendererManager manager) {
            return new OrderEntityRenderer(manager);
        }
    }
}
