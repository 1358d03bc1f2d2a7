/*
 * Adds the GURA_SPHERE model to the right hand of an entity whose equipped QuakeAwaken is
 * charging. Both injections run at the head of GuraPassiveEvents' render handlers and share the
 * same gating: ability data must exist, ShingenNoIchigekiAbility must not be continuous, and
 * QuakeAwaken must be equipped and charging. The third-person hook only adds drawing and lets the
 * original handler run. Once its checks pass, the first-person hook draws the arm and sphere
 * itself and cancels both the Forge event and the original handler.
 */
package net.fensania.zazaaddon.mixins;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.abilities.awaken.QuakeAwaken;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.entity.model.IHasArm;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.abilities.gura.ShingenNoIchigekiAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.events.passives.GuraPassiveEvents;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;
import xyz.pixelatedw.mineminenomi.models.abilities.SphereModel;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Renders the Gura sphere in hand while QuakeAwaken is charging,
 * in third person and first person.
 */
@Mixin(value = GuraPassiveEvents.class, remap = false)
public abstract class GuraPassiveEventsMixin {

    /**
     * Binds to the static GURA_SPHERE field of GuraPassiveEvents, so both draws use that class's
     * own model instance; remap is off because the target is not a Minecraft class.
     */
    @Shadow
    private static SphereModel<? extends Entity> GURA_SPHERE;

    /**
     * Runs before the original onEntityRendered body and never cancels it, so every early return
     * leaves the original rendering unchanged.
     */
    @Inject(method = "onEntityRendered(Lnet/minecraftforge/client/event/RenderLivingEvent$Post;)V", at = @At("HEAD"))
    private static void zaza$renderQuakeSphere3P(RenderLivingEvent.Post<LivingEntity, EntityModel<LivingEntity>> event, CallbackInfo ci) {
        LivingEntity entity = event.getEntity();
        IAbilityData props = AbilityDataCapability.get(entity);
        if (props == null)
            return;

        // Don't interfere with Gura's continuous sphere.
        ShingenNoIchigekiAbility gura = (ShingenNoIchigekiAbility) props.getEquippedAbility(ShingenNoIchigekiAbility.INSTANCE);
        if (gura != null && gura.isContinuous())
            return;

        QuakeAwaken quake = (QuakeAwaken) props.getEquippedAbility(QuakeAwaken.INSTANCE);
        if (quake == null || !quake.isCharging())
            return;

        final LivingRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = event.getRenderer();
        // The model is cast to IHasArm below to position the stack at the right arm, so models
        // without it get no sphere.
        if (!(renderer.func_217764_d() instanceof IHasArm))
            return;

        final MatrixStack matrixStack = event.getMatrixStack();
        // The matching call at the end of the method undoes these transforms, so they do not carry
        // into later rendering.
        matrixStack.func_227860_a_();
        matrixStack.func_227863_a_(new Quaternion(Vector3f.field_229179_b_, 180F, true));
        matrixStack.func_227863_a_(new Quaternion(Vector3f.field_229181_d_, 180F, true));

        float partialTicks = event.getPartialRenderTick();
        // ticks adds the partial tick to field_70173_aa, and the yaw is interpolated by
        // partialTicks between field_70760_ar and field_70761_aq, so rotateCorpse orients the
        // stack smoothly between ticks.
        float ticks = entity.field_70173_aa + partialTicks;
        float interpolatedYaw = MathHelper.func_219805_h(partialTicks, entity.field_70760_ar, entity.field_70761_aq);
        WyHelper.rotateCorpse(matrixStack, entity, ticks, interpolatedYaw, partialTicks);

        matrixStack.func_227861_a_(-0.04D, -1.3D, 0.12D);
        ((IHasArm) renderer.func_217764_d()).func_225599_a_(HandSide.RIGHT, matrixStack);
        matrixStack.func_227863_a_(new Quaternion(Vector3f.field_229181_d_, 90F, true));
        matrixStack.func_227862_a_(1.1F, 1.1F, 1.1F);
        matrixStack.func_227861_a_(0.1D, 0.35D, -0.01D);

        // The arguments after the buffer match the first-person draw, so the sphere looks alike in
        // both views; only the scale differs, 1.1 here against 1.5 there.
        GURA_SPHERE.func_225598_a_(matrixStack, event.getBuffers().getBuffer(ModRenderTypes.ENERGY), 10000, 0, 0.4F, 0.4F, 0.4F, 0.7F);

        matrixStack.func_227865_b_();
    }

    /**
     * Marked cancellable because, when every check passes, it replaces the original
     * onHandRendering entirely; any early return lets the original handler and the default hand
     * rendering proceed.
     */
    @Inject(method = "onHandRendering(Lnet/minecraftforge/client/event/RenderHandEvent;)V", at = @At("HEAD"), cancellable = true)
    private static void zaza$renderQuakeSphere1P(RenderHandEvent event, CallbackInfo ci) {
        if (event.getHand() != Hand.MAIN_HAND)
            return;
        // Proceeds only when func_190926_b is true for the main-hand stack; otherwise held items
        // render as usual.
        if (!event.getItemStack().func_190926_b())
            return;

        final Minecraft minecraft = Minecraft.func_71410_x();
        final ClientPlayerEntity player = minecraft.field_71439_g;
        if (player == null)
            return;

        IAbilityData props = AbilityDataCapability.get(player);
        if (props == null)
            return;

        ShingenNoIchigekiAbility gura = (ShingenNoIchigekiAbility) props.getEquippedAbility(ShingenNoIchigekiAbility.INSTANCE);
        if (gura != null && gura.isContinuous())
            return;

        QuakeAwaken quake = (QuakeAwaken) props.getEquippedAbility(QuakeAwaken.INSTANCE);
        if (quake == null || !quake.isCharging())
            return;

        final EntityRendererManager renderManager = minecraft.func_175598_ae();
        final EntityRenderer<? super ClientPlayerEntity> entityRenderer = renderManager.<ClientPlayerEntity>func_78713_a(player);
        // A PlayerRenderer is required because its model and skin texture are needed to draw the
        // arm.
        if (!(entityRenderer instanceof PlayerRenderer))
            return;
        final PlayerRenderer playerRenderer = (PlayerRenderer) entityRenderer;

        // This is cancelled only after every check has passed, so the default hand rendering is
        // suppressed just in frames where this method draws its own arm.
        event.setCanceled(true);

        final MatrixStack ms = event.getMatrixStack();
        ms.func_227860_a_();

        // firstHand fixes the side at 1.0, so each firstHand factor leaves its term unchanged; for
        // example, the last translation below moves 5.6 along the first axis.
        final float firstHand = 1.0F;
        float f4 = MathHelper.func_76129_c(event.getSwingProgress());
        float f5 = -0.3F * MathHelper.func_76126_a(f4 * 3.1415927F);
        float f6 = 0.4F * MathHelper.func_76126_a(f4 * ((float) Math.PI * 2F));
        float f7 = -0.4F * MathHelper.func_76126_a(event.getSwingProgress() * 3.1415927F);
        // Swing progress feeds f4 to f7, and equip progress shifts the second coordinate by -0.6
        // per unit, so the arm follows the swing and equip motion.
        ms.func_227861_a_((double) (firstHand * (f5 + 0.64000005F)), (double) (f6 + -0.6F + event.getEquipProgress() * -0.6F), (double) (f7 + -0.71999997F));
        ms.func_227863_a_(new Quaternion(Vector3f.field_229181_d_, firstHand * 45.0F, true));
        float f8 = MathHelper.func_76126_a(event.getSwingProgress() * event.getSwingProgress() * 3.1415927F);
        float f9 = MathHelper.func_76126_a(f4 * 3.1415927F);
        ms.func_227863_a_(new Quaternion(Vector3f.field_229181_d_, firstHand * f9 * 70.0F, true));
        ms.func_227863_a_(new Quaternion(Vector3f.field_229183_f_, firstHand * f8 * -20.0F, true));
        ms.func_227861_a_((double) (firstHand * -1.0F), 3.6D, 3.5D);
        ms.func_227863_a_(new Quaternion(Vector3f.field_229183_f_, firstHand * 120.0F, true));
        ms.func_227863_a_(new Quaternion(Vector3f.field_229179_b_, 200.0F, true));
        ms.func_227863_a_(new Quaternion(Vector3f.field_229181_d_, firstHand * -135.0F, true));
        ms.func_227861_a_((double) (firstHand * 5.6F), 0.0D, 0.0D);

        PlayerModel<?> model = playerRenderer.func_217764_d();
        ResourceLocation playerTexture = playerRenderer.func_110775_a(player);
        RenderType skinLayer = ModRenderTypes.getAbilityBody(playerTexture);
        // The arm piece is drawn with a ModRenderTypes.getAbilityBody layer built from the
        // player's own skin texture, lit with the event's light value.
        model.field_178723_h.func_228309_a_(ms, event.getBuffers().getBuffer(skinLayer), event.getLight(), 0, 1.0F, 1.0F, 1.0F, 1.0F);

        ms.func_227861_a_(-0.4D, 0.8D, 0.01D);
        ms.func_227862_a_(1.5F, 1.5F, 1.5F);


        GURA_SPHERE.func_225598_a_(ms, event.getBuffers().getBuffer(ModRenderTypes.ENERGY), 10000, 0, 0.4F, 0.4F, 0.4F, 0.7F);

        ms.func_227865_b_();
        // Cancels the original onHandRendering so GuraPassiveEvents does not also render the hand
        // for this event.
        ci.cancel();
    }
}
