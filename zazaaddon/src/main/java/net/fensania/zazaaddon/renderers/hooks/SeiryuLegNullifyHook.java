/*
 * Hides parts of a Kaido boss for the span of one render. onPre edits the renderer's live layer
 * list and clears field_78806_j on model parts, recording each change per renderer in identity
 * maps. onPost adds the recorded layers back and sets the recorded parts to true again. With the
 * heavy-point flag on, every layer but SeiryuHeavyPointLayer is pulled and the whole model plus
 * cached armor models is hidden; when only morphed, horns layers are pulled and a few fields are
 * hidden. onPre and onPost must pair up per renderer, since onPost undoes whatever the last onPre
 * recorded.
 */
package net.fensania.zazaaddon.renderers.hooks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.renderers.layers.morphs.GatedSeiryuHeavyLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.KaidoHornsLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.SeiryuHeavyPointLayer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.renderers.layers.BodyCoatingLayer;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SeiryuLegNullifyHook {
    /**
     * When true, isMorphedOrDebug returns DEBUG_MORPH_STATE instead of asking the entity, so the
     * morphed path can be forced on or off; heavy-point detection is not affected.
     */
    public static boolean DEBUG_OVERRIDE = false;
    public static boolean DEBUG_MORPH_STATE = false;
    /**
     * When false, GatedSeiryuHeavyLayer is pulled for the frame even while morphed.
     */
    public static boolean ENABLE_SEIRYU_LAYER = true;
    /**
     * Parts whose flag onPre cleared, per renderer; onPost removes the entry and sets each flag
     * back.
     */
    private static final Map<LivingRenderer<?, ?>, List<ModelRenderer>> HIDDEN_PARTS = new IdentityHashMap<>();
    /**
     * Layers taken out of the live list by onPre, per renderer, for onPost to add back.
     */
    private static final Map<LivingRenderer<?, ?>, List<LayerRenderer<?, ?>>> REMOVED_LAYERS = new IdentityHashMap<>();
    /**
     * Resolved once by getLayers; volatile so the double-checked read outside the lock sees a
     * fully set field.
     */
    private static volatile Field LAYERS_FIELD;
    private static final Set<LivingRenderer<?, ?>> SANITIZED = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Armor BipedModels collected once per renderer and never refreshed.
     */
    private static final Map<LivingRenderer<?, ?>, ArmorModels> ARMOR_CACHE = new IdentityHashMap<>();

    private static final class ArmorModels {
        final List<BipedModel<?>> bipedModels = new ArrayList<>(4);
    }

    private SeiryuLegNullifyHook() {}

    @SubscribeEvent
    public static void onPre(RenderLivingEvent.Pre<? extends LivingEntity, ? extends BipedModel<?>> e) {
        LivingEntity entity = e.getEntity();
        if (!(entity instanceof KaidoBossEntity)) return;

        LivingRenderer<?, ?> renderer = e.getRenderer();
        List<?> layers = getLayers(renderer);

        boolean morphed = isMorphedOrDebug(entity);
        boolean seiryuActive = isSeiryuActive2(entity);

        // Set.add returns true only on first sight, so stripping happens once per renderer; if
        // getLayers fails, the renderer is not marked and the strip is tried again on a later
        // frame.
        if (layers != null && SANITIZED.add(renderer)) stripForeignSeiryuLayers(layers);
        if (layers != null) {
            List<LayerRenderer<?, ?>> removed = null;
            // The heavy-point case wins over morphed: it keeps SeiryuHeavyPointLayer alone and
            // skips both checks below.
            if (seiryuActive) {
                for (Object lr : layers) {
                    if (!(lr instanceof SeiryuHeavyPointLayer)) {
                        if (removed == null) removed = new ArrayList<>();
                        removed.add((LayerRenderer<?, ?>) lr);
                    }
                }
            } else {
                if (morphed) {
                    for (Object lr : layers) {
                        if (lr instanceof KaidoHornsLayer) {
                            if (removed == null) removed = new ArrayList<>();
                            removed.add((LayerRenderer<?, ?>) lr);
                        }
                    }
                }
                // For example, morphed with ENABLE_SEIRYU_LAYER true keeps GatedSeiryuHeavyLayer;
                // morphed with the flag false, or not morphed at all, pulls it.
                if (!morphed || !ENABLE_SEIRYU_LAYER) {
                    for (Object lr : layers) {
                        if (lr instanceof GatedSeiryuHeavyLayer) {
                            if (removed == null) removed = new ArrayList<>();
                            removed.add((LayerRenderer<?, ?>) lr);
                        }
                    }
                }
            }

            // removeAll and the map entry go together, so onPost adds back exactly what left; an
            // empty list is not stored.
            if (removed != null && !removed.isEmpty()) {
                layers.removeAll(removed);
                REMOVED_LAYERS.put(renderer, removed);
            }
        }

        if (!morphed && !seiryuActive) return;

        BipedModel<?> model = tryGetBiped(renderer);
        if (model == null) return;

        List<ModelRenderer> hidden = HIDDEN_PARTS.computeIfAbsent(renderer, k -> new ArrayList<>());

        if (seiryuActive) {
            // Heavy-point hides every part of the main model; the morphed case below hides only
            // two BipedModel fields and, on a PlayerModel, two more.
            hideFullModel(model, hidden);
        } else {
            hideIfVisible(model.field_178721_j, hidden);
            hideIfVisible(model.field_178722_k, hidden);
            if (model instanceof PlayerModel) {
                PlayerModel<?> pm = (PlayerModel<?>) model;
                hideIfVisible(pm.field_178731_d, hidden);
                hideIfVisible(pm.field_178733_c, hidden);
            }
        }

        // Built on the first Kaido render that reaches this point, from the BipedArmorLayer
        // entries present in layers at that moment.
        ArmorModels cache = ARMOR_CACHE.computeIfAbsent(renderer, r -> {
            ArmorModels c = new ArmorModels();
            if (layers != null) {
                for (Object otherLayer : layers) {
                    if (otherLayer instanceof BipedArmorLayer) {
                        BipedArmorLayer<?, ?, ?> armor = (BipedArmorLayer<?, ?, ?>) otherLayer;
                        // The inner and outer models are BipedArmorLayer's BipedModel fields, found
                        // by type since their names differ at runtime.
                        for (Field f : BipedArmorLayer.class.getDeclaredFields()) {
                            if (BipedModel.class.isAssignableFrom(f.getType())) addBiped(tryReflectBiped(armor, f.getName()), c.bipedModels);
                        }
                    }
                }
            }
            return c;
        });

        // Armor models are hidden only in heavy-point mode; their parts go into the same list, so
        // onPost shows them again.
        if (seiryuActive) {
            for (BipedModel<?> bm : cache.bipedModels) if (bm != null) hideFullModel(bm, hidden);
        }
    }

    @SubscribeEvent
    public static void onPost(RenderLivingEvent.Post<? extends LivingEntity, ? extends BipedModel<?>> e) {
        // Runs after every living entity render, but the maps hold entries only for renderers that
        // a Kaido onPre changed, so other renders find nothing to undo.
        LivingRenderer<?, ?> r = e.getRenderer();
        List<ModelRenderer> parts = HIDDEN_PARTS.remove(r);
        if (parts != null) {
            // Setting true matches the prior state because hideIfVisible recorded only parts that
            // were true.
            for (ModelRenderer mr : parts) if (mr != null) mr.field_78806_j = true;
        }

        List<?> layers = getLayers(r);
        List<LayerRenderer<?, ?>> removed = REMOVED_LAYERS.remove(r);
        // addAll appends, so restored layers end up after the ones that stayed rather than in
        // their first positions.
        if (layers != null && removed != null && !removed.isEmpty()) ((List<Object>) layers).addAll(removed);
    }

    private static boolean isSeiryuActive2(LivingEntity e) {
        return (e instanceof KaidoBossEntity) && ((KaidoBossEntity) e).isHeavyPointActive();
    }

    /**
     * Hides the seven BipedModel fields and, on a PlayerModel, five more, adding only those that
     * were visible to bag.
     */
    private static void hideFullModel(BipedModel<?> model, List<ModelRenderer> bag) {
        hideIfVisible(model.field_78116_c, bag);
        hideIfVisible(model.field_178720_f, bag);
        hideIfVisible(model.field_78115_e, bag);
        hideIfVisible(model.field_178723_h, bag);
        hideIfVisible(model.field_178724_i, bag);
        hideIfVisible(model.field_178721_j, bag);
        hideIfVisible(model.field_178722_k, bag);

        if (model instanceof PlayerModel) {
            PlayerModel<?> pm = (PlayerModel<?>) model;
            hideIfVisible(pm.field_178734_a, bag);
            hideIfVisible(pm.field_178732_b, bag);
            hideIfVisible(pm.field_178733_c, bag);
            hideIfVisible(pm.field_178731_d, bag);
            hideIfVisible(pm.field_178730_v, bag);
        }
    }

    private static void stripForeignSeiryuLayers(List<?> layers) {
        // Walks backwards so removing by index does not shift elements not yet visited.
        for (int i = layers.size() - 1; i >= 0; i--) {
            Object lr = layers.get(i);
            if (!(lr instanceof LayerRenderer)) continue;

            // Layers of these five types survive; any other LayerRenderer is removed for good and
            // never recorded, so onPost does not bring it back. Non-LayerRenderer entries stay.
            if (lr instanceof HeldItemLayer ||
                    lr instanceof GatedSeiryuHeavyLayer ||
                    lr instanceof KaidoHornsLayer ||
                    lr instanceof BodyCoatingLayer ||
                    lr instanceof SeiryuHeavyPointLayer) continue;

            layers.remove(i);
        }
    }

    private static BipedModel<?> tryGetBiped(LivingRenderer<?, ?> r) {
        // Any failure while reading the model gives null, and onPre then hides nothing.
        try {
            Object mdl = r.func_217764_d();
            return (mdl instanceof BipedModel) ? (BipedModel<?>) mdl : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static void hideIfVisible(ModelRenderer mr, List<ModelRenderer> bag) {
        // Only parts still visible are cleared and recorded, so a part already hidden stays hidden
        // after onPost, and a repeated call on the same part adds it once.
        if (mr != null && mr.field_78806_j) {
            mr.field_78806_j = false;
            bag.add(mr);
        }
    }

    private static void addBiped(Object candidate, List<BipedModel<?>> out) {
        if (candidate instanceof BipedModel) out.add((BipedModel<?>) candidate);
    }

    /**
     * Tries BipedArmorLayer's declared field first, which can be private. It then falls back to public fields,
     * including inherited ones. Any failure yields null, which addBiped ignores.
     */
    private static BipedModel<?> tryReflectBiped(BipedArmorLayer<?, ?, ?> armor, String field) {
        try {
            Field f = BipedArmorLayer.class.getDeclaredField(field);
            f.setAccessible(true);
            Object v = f.get(armor);
            return (v instanceof BipedModel) ? (BipedModel<?>) v : null;
        } catch (Throwable ignored) {
            try {
                Field f = armor.getClass().getField(field);
                Object v = f.get(armor);
                return (v instanceof BipedModel) ? (BipedModel<?>) v : null;
            } catch (Throwable ignored2) {
                return null;
            }
        }
    }

    private static boolean isMorphedOrDebug(LivingEntity e) {
        if (DEBUG_OVERRIDE) return DEBUG_MORPH_STATE;
        return (e instanceof KaidoBossEntity) && ((KaidoBossEntity) e).isSeiryuActive();
    }

    private static List<?> getLayers(LivingRenderer<?, ?> r) {
        try {
            // Double-checked locking: the field is looked up under the class lock only while
            // LAYERS_FIELD is null, trying the readable name first and then the runtime name.
            Field f = LAYERS_FIELD;
            if (f == null) {
                synchronized (SeiryuLegNullifyHook.class) {
                    f = LAYERS_FIELD;
                    if (f == null) {
                        try {
                            f = LivingRenderer.class.getDeclaredField("layers");
                        } catch (NoSuchFieldException e) {
                            f = LivingRenderer.class.getDeclaredField("field_177097_h");
                        }
                        f.setAccessible(true);
                        LAYERS_FIELD = f;
                    }
                }
            }
            Object v = f.get(r);
            return (v instanceof List) ? (List<?>) v : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
