/*
 * Replaces the first-person main-hand render with the item in slot 0 of the player's "fist" group
 * when the player's fighting style is one of four listed styles. The method builds the hand pose
 * on the event's matrix stack and hands the item to the item renderer. It then cancels the event,
 * so the default hand is not drawn for that hand.
 */
package net.fensania.zazaaddon.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.api.helper.ZazaItemsHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FirstPersonFistRenderer {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        LivingEntity player = mc.field_71439_g;
        if (player == null) return;

        // Only the main hand is handled; the off hand keeps its normal render.
        if (event.getHand() != Hand.MAIN_HAND) return;
        if (!ZazaItemsHelper.hasSwordInSlot(player, "fist", 0)) return;

        ItemStack fistItem = ZazaItemsHelper.getSwordInSlot(player, "fist", 0);
        // Even when the slot check passes, an empty stack is skipped so nothing blank replaces the
        // hand.
        if (fistItem.func_190926_b()) return;

        IEntityStats props = EntityStatsCapability.get(player);
        if (props == null) return;

        boolean isBrawler  = ModValues.BRAWLER.equals(props.getFightingStyle());
        boolean isRyusoken = CartValues.RYUSOKEN.equals(props.getFightingStyle());
        boolean isHasshoken = CartValues.HASSHOKEN.equals(props.getFightingStyle());
        boolean isBlackLeg = ModValues.BLACK_LEG.equals(props.getFightingStyle());

        // For any other style the event is left untouched and the default hand renders.
        if (!isBrawler && !isRyusoken && !isHasshoken && !isBlackLeg) return;

        MatrixStack ms = event.getMatrixStack();
        IRenderTypeBuffer buf = event.getBuffers();
        int light = event.getLight();

        float equip = event.getEquipProgress();
        float swing = event.getSwingProgress();
        // Pushes a matrix state that is popped after rendering, so these transforms do not leak
        // into later rendering.
        ms.func_227860_a_();

        HandSide side = player.func_184591_cq();
        // Order matters: the arm offset comes first, then the swing rotation about that position,
        // then the fixed tilt below.
        applyItemArmTransform(ms, side, equip);
        applySwingRotation(ms, swing);

        // The sign mirrors the yaw for left-handed players so the tilt points inward on either
        // side.
        int dir = side == HandSide.RIGHT ? 1 : -1;
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(dir * 10.0F));
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-15.0F));

        // The transform type and the left-hand flag both follow the player's main-hand side so the
        // model is posed and mirrored correctly.
        mc.func_175599_af().func_229109_a_(
                player,
                fistItem,
                side == HandSide.RIGHT ? ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                        : ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND,
                side == HandSide.LEFT,
                ms,
                buf,
                player.field_70170_p,
                light,
                OverlayTexture.field_229196_a_
        );

        ms.func_227865_b_();
        // Cancelling suppresses the default hand render that would otherwise draw on top.
        event.setCanceled(true);
    }

    private static void applyItemArmTransform(MatrixStack ms, HandSide side, float equipProgress) {
        // Example: right hand with equip progress 1.0 gives x = 0.56 and y = -0.52 - 0.6 = -1.12,
        // lowering the item as it is being equipped.
        int sideSign = side == HandSide.RIGHT ? 1 : -1;
        ms.func_227861_a_(
                sideSign * 0.56F,
                -0.52F + equipProgress * -0.6F,
                -0.7200000286102295
        );
    }

    private static void applySwingRotation(MatrixStack ms, float swingProgress) {
        // Both curves are 0 at swing 0 and at swing 1, so the pose returns to rest. At 0.5, bob is
        // sin(0.25π) ≈ 0.707, which gives about 14.1°, and sway is sin(√0.5·π) ≈ 0.796, which
        // gives about 15.9° and 63.7°.
        float bob  = MathHelper.func_76126_a(swingProgress * swingProgress * 3.1415927F);
        float sway = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * 3.1415927F);

        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(bob  * 20.0F));
        ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(sway * 20.0F));
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(sway * 80.0F));
    }
}
