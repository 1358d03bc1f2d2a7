/*
 * Draws a partial Seiryu dragon model over a Kaido boss's biped model while the boss is in its
 * Seiryu state, or while a debug flag forces that state, and keeps the dragon's three tail
 * segments from swinging too far. func_225628_a_ checks the entity type, the morph state and the
 * ENABLE_SEIRYU_LAYER switch. It then copies the parent's body, head and arm parts into the dragon
 * model, animates the model at a slowed age and hands it to constrainTail before drawing.
 * constrainTail reads the tail segments by reflection, clamps them and eases them toward last
 * frame's angles, which are stored per entity UUID, then writes them back. Leaving the morph state
 * clears those stored angles.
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
import net.fensania.zazaaddon.entities.mobs.bosses.KaidoBossEntity;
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
    /**
     * Shift on the y axis, applied before the body counter-rotation and everything after it.
     */
    private static final double Y_OFFSET = 0.17D;
    private final SeiryuHeavyPartialModel<T> seiryu = new SeiryuHeavyPartialModel<>();
    /**
     * Reassigned on every drawn frame, so this initial value only matters until the first draw.
     */
    private ResourceLocation texture = new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_partial.png");

    /**
     * Mutable triple of x, y, z angles: clamp edits one in place, while smooth always returns a
     * new one.
     */
    private static final class Angles { float x,y,z; Angles(){} Angles(float x,float y,float z){this.x=x;this.y=y;this.z=z;} }
    /**
     * Last drawn angles of one tail segment per entity UUID: constrainTail reads them as the
     * previous frame, and they are dropped when the entity leaves the morph state.
     */
    private final Map<UUID,Angles> prevTail  = new WeakHashMap<>();
    private final Map<UUID,Angles> prevTail2 = new WeakHashMap<>();
    private final Map<UUID,Angles> prevTail3 = new WeakHashMap<>();

    public GatedSeiryuHeavyLayer(IEntityRenderer<T, M> parent) { super(parent); }

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight, T entity,
                               float limbSwing, float limbSwingAmount, float partialTicks,
                               float ageInTicks, float netHeadYaw, float headPitch) {

        // Only render on Kaido
        if (!(entity instanceof KaidoBossEntity)) return;

        if (entity == null || entity.func_82150_aj()) return;
        if (!isMorphedOrDebug(entity)) {
            UUID id = entity.func_110124_au();
            // Clearing here means the first frame after morphing again eases from the animation's
            // own pose, not from a stale one.
            prevTail.remove(id); prevTail2.remove(id); prevTail3.remove(id);
            return;
        }
        // Checked after the cleanup above, so stored angles are still cleared while this switch is
        // off.
        if (!SeiryuLegNullifyHook.ENABLE_SEIRYU_LAYER) return;

        M parent = this.func_215332_c();
        if (!(parent instanceof BipedModel)) return;
        BipedModel<?> og = (BipedModel<?>) parent;

        // Paired with func_227865_b_ in finally, which runs even if a step below throws, so later
        // layers get the stack back as it was.
        ms.func_227860_a_();
        try {
            ms.func_227861_a_(0.0D, Y_OFFSET, 0.0D);

            if (parent instanceof PlayerModel) {
                PlayerModel<?> pm = (PlayerModel<?>) parent;
                // A PlayerModel parent gets rotated by the negated field_78115_e angles about each
                // axis in turn, and any zero angle is skipped; other biped parents get no
                // rotation.
                if (pm.field_78115_e.field_78795_f != 0F) ms.func_227863_a_(Vector3f.field_229179_b_.func_229193_c_(-pm.field_78115_e.field_78795_f));
                if (pm.field_78115_e.field_78796_g != 0F) ms.func_227863_a_(Vector3f.field_229181_d_.func_229193_c_(-pm.field_78115_e.field_78796_g));
                if (pm.field_78115_e.field_78808_h != 0F) ms.func_227863_a_(Vector3f.field_229183_f_.func_229193_c_(-pm.field_78115_e.field_78808_h));
            }

            // Chosen anew each frame, so the texture switches as soon as CartHelper.isApril
            // changes its answer.
            texture = CartHelper.isApril()
                    ? new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_partial_art.png")
                    : new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_partial.png");

            // Align boxes
            seiryu.bodyScales.func_217177_a(og.field_78115_e);
            seiryu.headScales.func_217177_a(og.field_78116_c);
            seiryu.rightArmScales.func_217177_a(og.field_178723_h);
            seiryu.leftArmScales.func_217177_a(og.field_178724_i);
            seiryu.field_228270_o_ = entity.func_213453_ef();

            // Decorative dragon animation
            final float controlledAge = (entity.field_70173_aa + partialTicks) * 0.30F;
            // Must run before constrainTail, which reads the tail angles set here; head yaw and
            // pitch are passed as zero.
            seiryu.func_225597_a_(entity, limbSwing, limbSwingAmount, controlledAge, 0, 0);

            // Clamp + smooth tail chain
            constrainTail(entity, seiryu, partialTicks);

            // Render with the culling zoan render type
            RenderType rt = ModRenderTypes.getZoanWithCullingRenderType(texture);
            IVertexBuilder vb = buf.getBuffer(rt);
            seiryu.func_225598_a_(ms, vb, packedLight, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
        } finally {
            ms.func_227865_b_();
        }
    }

    private boolean isMorphedOrDebug(LivingEntity e) {
        if (SeiryuLegNullifyHook.DEBUG_OVERRIDE) return SeiryuLegNullifyHook.DEBUG_MORPH_STATE;
        return (e instanceof KaidoBossEntity) && ((KaidoBossEntity) e).isSeiryuActive();
    }

    /**
     * Expects the model to be animated for this frame already. If tail, tail2 or tail3 can't be
     * read as a ModelRenderer, it returns and leaves the pose untouched.
     */
    private void constrainTail(T entity, SeiryuHeavyPartialModel<T> m, float partialTicks) {
        final UUID id = entity.func_110124_au();

        Object tail  = get(m, "tail");   // base
        Object tail2 = get(m, "tail2");  // mid
        Object tail3 = get(m, "tail3");  // tip

        if (!(tail instanceof ModelRenderer) ||
                !(tail2 instanceof ModelRenderer) ||
                !(tail3 instanceof ModelRenderer)) return;

        Angles a1 = read((ModelRenderer) tail);
        Angles a2 = read((ModelRenderer) tail2);
        Angles a3 = read((ModelRenderer) tail3);

        // The fallbacks are fresh copies taken before clamping. Because clamp edits a1 in place,
        // first-frame smoothing still moves from the raw pose toward the clamped one.
        Angles p1 = prevTail .getOrDefault(id, new Angles(a1.x, a1.y, a1.z));
        Angles p2 = prevTail2.getOrDefault(id, new Angles(a2.x, a2.y, a2.z));
        Angles p3 = prevTail3.getOrDefault(id, new Angles(a3.x, a3.y, a3.z));

        // Tighter clamps keep the tail chain connected
        clamp(a1, -0.55f, 0.35f, -0.35f, 0.35f, -0.45f, 0.45f);
        clamp(a2, -0.45f, 0.45f, -0.30f, 0.30f, -0.35f, 0.35f);
        clamp(a3, -0.40f, 0.50f, -0.25f, 0.25f, -0.30f, 0.30f);

        // Spring smoothing + max per-frame delta
        final float spring  = 0.25f;
        final float maxDelta = 0.08f;
        // Example for x: previous 0, clamped target 0.35. A quarter step gives 0.0875, which the
        // 0.08 cap cuts to 0.08.
        a1 = smooth(p1, a1, spring, maxDelta);
        a2 = smooth(p2, a2, spring, maxDelta);
        a3 = smooth(p3, a3, spring, maxDelta);

        write((ModelRenderer) tail,  a1);
        write((ModelRenderer) tail2, a2);
        write((ModelRenderer) tail3, a3);

        // The smoothed values just written become next frame's previous angles.
        prevTail .put(id, a1);
        prevTail2.put(id, a2);
        prevTail3.put(id, a3);
    }

    // --- tiny helpers ---

    private Angles read(ModelRenderer r){ return new Angles(r.field_78795_f, r.field_78796_g, r.field_78808_h); }
    private void write(ModelRenderer r, Angles a){ r.field_78795_f=a.x; r.field_78796_g=a.y; r.field_78808_h=a.z; }
    private void clamp(Angles a, float minX,float maxX,float minY,float maxY,float minZ,float maxZ){
        a.x = Math.max(minX, Math.min(maxX, a.x)); a.y = Math.max(minY, Math.min(maxY, a.y)); a.z = Math.max(minZ, Math.min(maxZ, a.z));
    }
    /**
     * Moves spring (a quarter here) of the way from prev to target on each axis, then limits that
     * move to maxDelta either way. The cap only takes effect when the gap is larger than maxDelta
     * / spring, which is 0.32 here.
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
    private float clampMag(float v, float m){ return v > m ? m : (v < -m ? -m : v); }

    /**
     * Tries public fields first, including inherited ones, then falls back to a field declared on
     * the runtime class itself and makes it accessible. Any failure yields null, which makes
     * constrainTail skip the tail.
     */
    private Object get(Object obj, String name) {
        try {
            try {
                Field f = obj.getClass().getField(name);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                Field f = obj.getClass().getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            }
        } catch (Throwable ignored) { return null; }
    }
}
