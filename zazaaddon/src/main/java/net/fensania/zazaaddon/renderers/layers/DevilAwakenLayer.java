/*
 * Draws a pulsing, dark-red animated smoke shell around a living entity while it has the
 * DevilAssimForm passive ability. The smoke frame comes from the wall clock, while the size and
 * tint come from the entity's tick age plus partial ticks. The shell is drawn with the shared
 * smoke model under its own matrix push and pop.
 */
package net.fensania.zazaaddon.renderers.layers;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.fensania.zazaaddon.abilities.devilassim.DevilAssimForm;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.models.abilities.GomuSmokeModel;

public class DevilAwakenLayer<T extends LivingEntity, M extends EntityModel<T>>
extends LayerRenderer<T, M> {
    /**
     * Four frames, picked in turn by the millisecond clock in the render method.
     */
    private static final ResourceLocation[] SMOKE_ANIM = new ResourceLocation[]{new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_0.png"), new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_1.png"), new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_2.png"), new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_3.png")};
    /**
     * One model instance per layer, reused for every entity this layer draws.
     */
    private final GomuSmokeModel model = new GomuSmokeModel();

    public DevilAwakenLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Dead entities are skipped, so the smoke vanishes on death.
        if (!entity.func_70089_S()) {
            return;
        }
        IAbilityData props = AbilityDataCapability.get(entity);
        if (props == null || !props.hasPassiveAbility(DevilAssimForm.INSTANCE)) {
            return;
        }
        float speed = 700.0f;
        // A 700 ms loop split into 175 ms per frame; for example, a clock value of 400 ms into the
        // loop gives 400/175 = 2.28, which is frame 2. The value stays below 4, so the index is
        // always in range.
        float anim = Util.func_211177_b() % speed / (speed / SMOKE_ANIM.length);
        int frame = (int)Math.floor(anim);
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0, -0.1, 0.0);
        // Age in ticks plus partial ticks gives a smooth phase, so pulse swings from 0.7 to 1.0.
        // That makes r run 0.765 to 0.9, g 0.085 to 0.1 and b 0.136 to 0.16.
        float time = ((float)entity.field_70173_aa + partialTicks) * 0.15f;
        float pulse = 0.85f + (float)Math.sin(time) * 0.15f;
        float r = 0.45f + pulse * 0.45f;
        float g = 0.05f + pulse * 0.05f;
        float b = 0.08f + pulse * 0.08f;
        // The shell scale follows the pulse, from 0.945 up to 1.35.
        matrixStack.func_227862_a_(1.35f * pulse, 1.35f * pulse, 1.35f * pulse);
        IVertexBuilder builder = buffer.getBuffer(RenderType.func_228644_e_(SMOKE_ANIM[frame]));
        // Rotation angles are all zero, so the smoke model stays unposed and does not follow
        // limbs.
        this.model.func_225597_a_(entity, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        this.model.func_225598_a_(matrixStack, builder, packedLight, OverlayTexture.field_229196_a_, r, g, b, 0.9f);
        // This matches the push above; the early returns all happen before that push, so the stack
        // stays balanced.
        matrixStack.func_227865_b_();
    }
}
