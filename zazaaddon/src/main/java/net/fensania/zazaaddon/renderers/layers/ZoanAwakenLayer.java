/*
 * Draws a grey animated smoke cloud around a living entity that has the ZoanAwaken passive and a
 * non-empty zoan point. The cloud is sized from the current morph's size for the entity's pose,
 * falling back to the default when no such size exists. A brightness wave tied to the frame index
 * and a small scale pulse come from the entity's age. All transforms sit inside one matrix push
 * and pop.
 */
package net.fensania.zazaaddon.renderers.layers;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.Map;
import java.util.Optional;

import net.fensania.zazaaddon.abilities.awaken.ZoanAwaken;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.models.abilities.GomuSmokeModel;

public class ZoanAwakenLayer<T extends LivingEntity, M extends EntityModel<T>>
extends LayerRenderer<T, M> {
    private static final ResourceLocation[] SMOKE_ANIM = new ResourceLocation[]{new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_0.png"), new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_1.png"), new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_2.png"), new ResourceLocation("mineminenomi", "textures/models/zoanmorph/g5/smoke_3.png")};
    private static final float EXTRA_SCALE_MULTIPLIER = 1.2f;
    private final GomuSmokeModel model = new GomuSmokeModel();

    public ZoanAwakenLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // These locals are assigned inside the condition chain below, which stops at the first
        // missing piece.
        Optional<MorphInfo> curOpt;
        Map<Pose, EntitySize> sizes;
        Pose pose;
        EntitySize size;
        if (!entity.func_70089_S()) {
            return;
        }
        IAbilityData props = AbilityDataCapability.get(entity);
        if (props == null || !props.hasPassiveAbility(ZoanAwaken.INSTANCE)) {
            return;
        }
        IDevilFruit df = DevilFruitCapability.get(entity);
        if (df == null) {
            return;
        }
        // No zoan point, or an empty one, means no Zoan form is set, so nothing is drawn.
        if (df.getZoanPoint() == null || df.getZoanPoint().isEmpty()) {
            return;
        }
        float speed = 1000.0f;
        // A 1000 ms loop gives 250 ms per frame; for example, 780 ms gives 780/250 = 3.12, which
        // is frame 3.
        float anim = Util.func_211177_b() % speed / (speed / SMOKE_ANIM.length);
        int frame = (int)Math.floor(anim);
        // Popped at the end of the method; every early return comes before this push.
        matrixStack.func_227860_a_();
        // These defaults stay in place when there is no morph, no size map, or no size for the
        // current pose.
        float dynamicScale = 1.0f;
        float width = 1.0f;
        float height = 1.0f;
        try {
            IDevilFruit fruitProps = DevilFruitCapability.get(entity);
            // The size is chosen by the entity's current pose. For example, width 1.2 and height
            // 3.0 give a scale of 3.0*0.6 = 1.8.
            if (fruitProps != null && (curOpt = fruitProps.getCurrentMorph()).isPresent() && (sizes = curOpt.get().getSizes()) != null && (size = sizes.get(pose = entity.func_213283_Z())) != null) {
                width = size.field_220315_a;
                height = size.field_220316_b;
                dynamicScale = Math.max(width, height) * 0.6f;
            }
        }
        catch (Throwable throwable) {
            // morph sizes are optional; fall back to the default scale
        }
        // Only morphs larger than the default get the extra 15%, so 1.8 becomes 2.07. A morph with
        // height 1.5 stays at 0.9, smaller than the default.
        if (dynamicScale > 1.0f) {
            dynamicScale *= 1.15f;
        }
        float horizontalScale = dynamicScale * 1.2f;
        float verticalScale = dynamicScale;
        // The cloud sinks by 8% of the morph height, so with the defaults it sinks 0.08.
        matrixStack.func_227861_a_(0.0, height * -0.08, 0.0);
        // With the extra 1.2 here, the net scale is dynamicScale*1.44 sideways and
        // dynamicScale*1.2 upward, which is 1.44 by 1.2 with the defaults.
        matrixStack.func_227862_a_(horizontalScale * 1.2f, verticalScale * 1.2f, horizontalScale * 1.2f);
        IVertexBuilder builder = buffer.getBuffer(RenderType.func_228644_e_(SMOKE_ANIM[frame]));
        float time = ((float)entity.field_70173_aa + partialTicks) * 0.08f;
        float offset = (float)frame * 0.8f;
        // The frame index shifts the wave's phase, so brightness jumps a little each time the
        // frame changes.
        float wave = (float)Math.sin(time + offset);
        float normalized = wave * 0.5f + 0.5f;
        float min = 0.05f;
        float max = 0.22f;
        // The wave is mapped from -1..1 to 0..1, then to a grey level from 0.05 to 0.22.
        float color = min + (max - min) * normalized;
        // A gentle breathing scale from 0.96 to 1.04, applied on top of the size scaling.
        float pulse = 1.0f + (float)Math.sin(time) * 0.04f;
        matrixStack.func_227862_a_(pulse, pulse, pulse);
        this.model.func_225597_a_(entity, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        // Opacity rises with the wave, from 0.9 to 0.95.
        float alpha = 0.9f + 0.05f * normalized;
        this.model.func_225598_a_(matrixStack, builder, packedLight, OverlayTexture.field_229196_a_, color, color, color, alpha);
        matrixStack.func_227865_b_();
    }
}
