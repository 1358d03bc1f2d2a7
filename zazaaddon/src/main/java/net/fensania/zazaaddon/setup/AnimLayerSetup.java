/*
 * Adds one ZazaPlayerAnimLayer to each of the two player renderers stored under "default" and
 * "slim" in the skin map. ZaZaSetup calls init() inside its main-thread work, after its own layer
 * loops, and the whole class is client-only.
 */
package net.fensania.zazaaddon.setup;

import com.mojang.blaze3d.matrix.MatrixStack;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AnimLayerSetup {

    public static void init() {
        Minecraft mc = Minecraft.func_71410_x();

        // A key missing from the skin map gives null, and that renderer is skipped. Calling init()
        // twice would add a second layer to each renderer.
        PlayerRenderer defaultRenderer = (PlayerRenderer)mc.func_175598_ae().getSkinMap().get("default");
        PlayerRenderer slimRenderer = (PlayerRenderer)mc.func_175598_ae().getSkinMap().get("slim");

        if (defaultRenderer != null) {
            defaultRenderer.func_177094_a(new ZazaPlayerAnimLayer(defaultRenderer));
        }

        if (slimRenderer != null) {
            slimRenderer.func_177094_a(new ZazaPlayerAnimLayer(slimRenderer));
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static class ZazaPlayerAnimLayer extends LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {

        public ZazaPlayerAnimLayer(PlayerRenderer renderer) {
            super((IEntityRenderer)renderer);
        }

        public void func_225628_a_(@Nonnull MatrixStack matrixStack, @Nonnull IRenderTypeBuffer buffer, int packedLight, @Nonnull AbstractClientPlayerEntity player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        }
    }
}
