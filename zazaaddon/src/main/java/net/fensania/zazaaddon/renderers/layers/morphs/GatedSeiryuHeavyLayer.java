/*
 * Draws an extra partial dragon model over a Kaido boss while its Seiryu state is active, gated by
 * the hook's debug override and its global switch. Each frame the render method copies the parent
 * biped's body, head and arm parts into the partial model and animates it on a slowed clock. It
 * then passes the three tail segments through constrainTail, which clamps their angles and eases
 * them toward the new pose from the previous frame's angles, kept per entity UUID. Those stored
 * angles are dropped whenever the entity is seen unmorphed, so the next morph starts from the
 * fresh pose.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.MrMagicalCart.cartaddon.cartapi.CartHelper;
import net.MrMagicalCart.cartaddon.models.morphs.SeiryuHeavyPartialModel;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.renderers.hooks.SeiryuLegNullifyHook;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

public class GatedSeiryuHeavyLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {
    
	private final SeiryuHeavyPartialModel<T> seiryu = new SeiryuHeavyPartialModel<>();
    /**
     * Reassigned on every render call, so this initial value only matters before the first frame.
     */
    private ResourceLocation texture = new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_partial.png");
    // Vertical offset applied to the whole partial model before rendering
    private static final double Y_OFFSET = 0.17D;


    /**
     * Mutable holder for one part's X, Y and Z rotation; clamp changes it in place, while smooth
     * returns a new instance.
     */
    private static final class Angles {
        float x, y, z;
        Angles() {}
        Angles(float x,float y,float z){this.x=x;this.y=y;this.z=z;}
    }
    // Per-entity (weak) maps for smoothing tail segments
    private final Map<UUID, Angles> prevTail = new WeakHashMap<>();
    /**
     * Hold the second and third tail segments; all three maps are written together at the end of
     * constrainTail and cleared together in the render method.
     */
    private final Map<UUID, Angles> prevTail2 = new WeakHashMap<>();
    private final Map<UUID, Angles> prevTail3 = new WeakHashMap<>();

    public GatedSeiryuHeavyLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
     
    	// Only Kaido bosses are handled; any other entity drawn by the parent renderer gets
    	// nothing from this layer.
    	if (!(entity instanceof KaidoBossEntity)) {
			return;
		}
    	if (entity == null || entity.func_82150_aj()) return;
        // Clearing the three maps here means the next morph seeds its previous angles from the
        // freshly animated pose, instead of easing from where the tail was in an earlier morph.
        if (!isMorphedOrDebug(entity)) {
            UUID id = entity.func_110124_au();
            prevTail.remove(id);
            prevTail2.remove(id);
            prevTail3.remove(id);
            return;
        }
        if (!SeiryuLegNullifyHook.ENABLE_SEIRYU_LAYER) return; // global kill-switch
        M parent = this.func_215332_c();
        // The partial model is posed from BipedModel parts, so any other parent model is skipped.
        if (!(parent instanceof BipedModel)) return;
        BipedModel<?> og = (BipedModel<?>) parent;
        // Every transform below is undone in the finally block, so a thrown exception still leaves
        // the matrix stack balanced for later layers.
        ms.func_227860_a_();
        try {
            // Apply compensating transform before copying angles
            // Global vertical offset first
            ms.func_227861_a_(0, Y_OFFSET, 0);
            // Undo the body part's rotation, each axis negated, in X, Y, Z order and only when
            // non-zero; biped models that are not player models get no compensation.
            if (parent instanceof PlayerModel) {
                PlayerModel<?> pm = (PlayerModel<?>) parent;
                if (pm.field_78115_e.field_78795_f != 0.0F) ms.func_227863_a_(Vector3f.field_229179_b_.func_229193_c_(-pm.field_78115_e.field_78795_f));
                if (pm.field_78115_e.field_78796_g != 0.0F) ms.func_227863_a_(Vector3f.field_229181_d_.func_229193_c_(-pm.field_78115_e.field_78796_g));
                if (pm.field_78115_e.field_78808_h != 0.0F) ms.func_227863_a_(Vector3f.field_229183_f_.func_229193_c_(-pm.field_78115_e.field_78808_h));
            }
            // When CartHelper.isApril() is true the _art texture variant is used.
            texture = CartHelper.isApril()
                    ? new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_partial_art.png")
                    : new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_partial.png");
            // Copy the parent's posed parts so the body, head and arm scales follow the wearer's
            // current pose.
            seiryu.bodyScales.func_217177_a(og.field_78115_e);
            seiryu.headScales.func_217177_a(og.field_78116_c);
            seiryu.rightArmScales.func_217177_a(og.field_178723_h);
            seiryu.leftArmScales.func_217177_a(og.field_178724_i);
            seiryu.field_228270_o_ = entity.func_213453_ef();
            // The model runs on its own clock at 0.3 of the entity's ticks, e.g. tick 100 with
            // partialTicks 0.5 gives 30.15, and gets zero head yaw and pitch.
            float controlledAge = (entity.field_70173_aa + partialTicks) * 0.3f;
            seiryu.func_225597_a_(entity, limbSwing, limbSwingAmount, controlledAge, 0f, 0f);
            // Must run after the animation setup, since it reads and overwrites the tail angles
            // that call just produced.
            constrainTail(entity, seiryu, partialTicks);
            RenderType rt = ModRenderTypes.getZoanWithCullingRenderType(texture);
            IVertexBuilder vb = buf.getBuffer(rt);
            seiryu.func_225598_a_(ms, vb, packedLight, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
        } finally {
            ms.func_227865_b_();
        }
    }

    private boolean isMorphedOrDebug(LivingEntity e) {
        if (SeiryuLegNullifyHook.DEBUG_OVERRIDE) return SeiryuLegNullifyHook.DEBUG_MORPH_STATE;
    	if (e instanceof KaidoBossEntity) {
            return ((KaidoBossEntity) e).isSeiryuActive();
        }
        return false;
    }

    /**
     * Clamps and eases only if all three tail fields resolve to ModelRenderer instances; otherwise
     * the animated angles are drawn unchanged.
     */
    private void constrainTail(T entity, SeiryuHeavyPartialModel<T> model, float pt) {
        UUID id = entity.func_110124_au();
        Object tail = get(model, "tail");
        Object tail2 = get(model, "tail2");
        Object tail3 = get(model, "tail3");
        if (!(tail instanceof ModelRenderer) || !(tail2 instanceof ModelRenderer) || !(tail3 instanceof ModelRenderer)) return;

        Angles a1 = read((ModelRenderer)tail);
        Angles a2 = read((ModelRenderer)tail2);
        Angles a3 = read((ModelRenderer)tail3);

        // On an entity's first frame the previous angles default to the raw, unclamped animated
        // values, so easing starts from the pose the model produced.
        Angles p1 = prevTail.getOrDefault(id, new Angles(a1.x,a1.y,a1.z));
        Angles p2 = prevTail2.getOrDefault(id, new Angles(a2.x,a2.y,a2.z));
        Angles p3 = prevTail3.getOrDefault(id, new Angles(a3.x,a3.y,a3.z));

        // Clamp
        clamp(a1, -0.55f, 0.35f, -0.35f,0.35f,-0.45f,0.45f);
        // Each segment has its own X, Y and Z ranges in radians, e.g. an X of -0.9 becomes -0.55
        // on the first segment and -0.45 on the second.
        clamp(a2, -0.45f, 0.45f, -0.30f,0.30f,-0.35f,0.35f);
        clamp(a3, -0.40f, 0.50f, -0.25f,0.25f,-0.30f,0.30f);

        // Smooth
        float spring = 0.25f;
        // Each frame moves 25% of the way to the clamped target, but no axis moves more than 0.08
        // per frame; the step is taken per render call, not per game tick.
        float maxDelta = 0.08f;
        Angles s1 = smooth(p1, a1, spring, maxDelta);
        Angles s2 = smooth(p2, a2, spring, maxDelta);
        Angles s3 = smooth(p3, a3, spring, maxDelta);

        write((ModelRenderer)tail, s1);
        write((ModelRenderer)tail2, s2);
        write((ModelRenderer)tail3, s3);

        // The smoothed values, not the clamped targets, become the next frame's starting point.
        prevTail.put(id, s1); prevTail2.put(id, s2); prevTail3.put(id, s3);
    }

    private Angles read(ModelRenderer r){ return new Angles(r.field_78795_f, r.field_78796_g, r.field_78808_h);}    
    private void write(ModelRenderer r, Angles a){ r.field_78795_f = a.x; r.field_78796_g = a.y; r.field_78808_h = a.z; }
    private void clamp(Angles a,float minX,float maxX,float minY,float maxY,float minZ,float maxZ){
        a.x = Math.max(minX, Math.min(maxX,a.x));
        a.y = Math.max(minY, Math.min(maxY,a.y));
        a.z = Math.max(minZ, Math.min(maxZ,a.z));
    }

    /**
     * Worked example: prev.x 0 and target 0.35 give a 0.0875 step, capped to 0.08; next frame,
     * from 0.08, the step is 0.0675 and the result 0.1475.
     */
    private Angles smooth(Angles prev, Angles target, float spring, float maxDelta){
        float tx = prev.x + (target.x - prev.x)*spring;
        float ty = prev.y + (target.y - prev.y)*spring;
        float tz = prev.z + (target.z - prev.z)*spring;

        float dx = clampMag(tx - prev.x, maxDelta);
        float dy = clampMag(ty - prev.y, maxDelta);
        float dz = clampMag(tz - prev.z, maxDelta);

        return new Angles(prev.x + dx, prev.y + dy, prev.z + dz);
    }
    private float clampMag(float v,float m){ return v>m? m : (v<-m? -m : v); }
    /**
     * Looks up a public field, inherited ones included, first, then a field declared on the
     * object's own runtime class made accessible; any failure, such as a field of neither kind,
     * returns null.
     */
    private Object get(Object obj,String name){
        try {
            try { return obj.getClass().getField(name).get(obj);} catch (NoSuchFieldException e){
                Field f = obj.getClass().getDeclaredField(name); f.setAccessible(true); return f.get(obj);
            }
        } catch(Throwable ignored){ return null; }
    }
}
