// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws a living entity with a model and layers: posts RenderLivingEvent.Pre (cancel = skip),
 * poses the model from the entity (walk from its horizontal motion, head from its yaw/pitch, the
 * attack swing), renders the model unless the entity is invisible, runs every layer in order,
 * then the name tag pass, then posts RenderLivingEvent.Post.
 */
public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements IEntityRenderer<T, M> {
    /** the model */
    protected M field_77045_g;
    /** the layers, drawn in this order */
    protected final List<LayerRenderer<T, M>> field_177097_h = new ArrayList<>();

    public LivingRenderer(EntityRendererManager manager, M model, float shadowSize) {
        super(manager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** add a layer after the others */
    public final boolean func_177094_a(LayerRenderer<T, M> layer) {
        return field_177097_h.add(layer);
    }

    @Override
    public M func_217764_d() {
        return field_77045_g;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, this, partialTicks, matrixStack, buffer, packedLight))) {
            return;
        }
        matrixStack.func_227860_a_();
        M model = field_77045_g;
        model.field_217112_c = entity.field_70733_aJ;
        model.field_217113_d = entity.func_184218_aH();
        // No entity of the stand-in grows up, so none is drawn as a child.
        model.field_217114_e = false;
        float bodyYaw = entity.field_70761_aq;
        float netHeadYaw = wrapDegrees(entity.field_70759_as - bodyYaw);
        float headPitch = entity.field_70125_A;
        float ageInTicks = entity.field_70173_aa + partialTicks;
        func_225621_a_(entity, matrixStack, ageInTicks, bodyYaw, partialTicks);
        matrixStack.func_227862_a_(-1.0F, -1.0F, 1.0F);
        func_225620_a_(entity, matrixStack, partialTicks);
        matrixStack.func_227861_a_(0.0D, -1.501F, 0.0D);
        Vector3d motion = entity.func_213322_ci();
        float speed = (float) Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
        float limbSwingAmount = Math.min(1.0F, speed * 4.0F);
        float limbSwing = ageInTicks * limbSwingAmount;
        model.func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);
        model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (!entity.func_82150_aj()) {
            RenderType type = model.func_228282_a_(func_110775_a(entity));
            model.func_225598_a_(matrixStack, buffer.getBuffer(type), packedLight, func_229117_c_(entity, 0.0F),
                    1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (LayerRenderer<T, M> layer : field_177097_h) {
            layer.func_225628_a_(matrixStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks,
                    ageInTicks, netHeadYaw, headPitch);
        }
        matrixStack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entity, this, partialTicks, matrixStack, buffer, packedLight));
    }

    /** turns the pose to the body's yaw */
    protected void func_225621_a_(T entity, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - rotationYaw));
    }

    /** a hook before the model is drawn (scaling etc.); nothing by default */
    protected void func_225620_a_(T entity, MatrixStack matrixStack, float partialTickTime) {
    }

    /** packed overlay: u from the white flash, v 3 (red) while hurt, else 10 */
    public static int func_229117_c_(LivingEntity entity, float whiteOverlay) {
        int u = (int) (whiteOverlay * 15.0F);
        int v = entity.field_70737_aN > 0 ? 3 : 10;
        return u | v << 16;
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
