/*
 * For a Shanks boss drawn with a PlayerModel, onPre clears field_78806_j on field_178724_i and
 * field_178734_a of the model and of each BipedArmorLayer's two armor models. It also swaps each
 * such part's cube list for an empty one, saving the original in SWAP_BACK. onPost, run after any
 * living entity renders, puts every saved cube list back but clears the flag again, so visibility
 * is not restored here.
 */
package net.fensania.zazaaddon.renderers.hooks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ShanksLeftArmNullifyHook {

    // Map to hold the original cubes of ModelRenderer objects
    private static final Map<Object, List<?>> SWAP_BACK = new IdentityHashMap<>();

    private ShanksLeftArmNullifyHook() {}

    // Event listener for entity rendering
    @SubscribeEvent
    public static void onPre(
            RenderLivingEvent.Pre<? extends LivingEntity, ? extends BipedModel<?>> e) {
        LivingEntity entity = e.getEntity();
        if (!(entity instanceof ShanksBossEntity)) return;

        LivingRenderer<?, ?> r = e.getRenderer();
        // Renderers whose model is not a PlayerModel are left alone, armor layers included.
        if (!(r.func_217764_d() instanceof PlayerModel)) return;

        PlayerModel<?> pm = (PlayerModel<?>) r.func_217764_d();
        // Each nullifyPart saves a part's original cubes only the first time, so a part reached
        // again keeps its real list in SWAP_BACK.
        nullifyPart(pm.field_178724_i);
        nullifyPart(pm.field_178734_a);

        // Also nullify the left arm in the armor layer models
        List<?> layers = getLayers(r);
        // Without a readable layer list, the main model stays changed but armor is skipped.
        if (layers == null) return;

        for (Object layerObj : layers) {
            if (!(layerObj instanceof LayerRenderer)) continue;
            LayerRenderer<?, ?> layer = (LayerRenderer<?, ?>) layerObj;

            if (!(layer instanceof BipedArmorLayer)) continue;

            // armorModel throws when neither the name nor the index finds a field; the catch skips
            // only this layer.
            try {
                // If the readable names are absent, index 0 and 1 pick the first and second
                // BipedModel-typed fields declared in BipedArmorLayer, in the order reflection
                // returns them.
                Object inner = armorModel(layer, "innerModel", 0);
                Object outer = armorModel(layer, "outerModel", 1);
                if (inner instanceof PlayerModel) {
                    PlayerModel<?> ip = (PlayerModel<?>) inner;
                    nullifyPart(ip.field_178724_i);
                    nullifyPart(ip.field_178734_a);
                } else if (inner instanceof BipedModel) {
                    BipedModel<?> ib = (BipedModel<?>) inner;
                    nullifyPart(ib.field_178724_i);
                }
                if (outer instanceof PlayerModel) {
                    PlayerModel<?> op = (PlayerModel<?>) outer;
                    nullifyPart(op.field_178724_i);
                    nullifyPart(op.field_178734_a);
                } else if (outer instanceof BipedModel) {
                    BipedModel<?> ob = (BipedModel<?>) outer;
                    nullifyPart(ob.field_178724_i);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // Event listener for entity rendering post-processing
    @SubscribeEvent
    public static void onPost(
            RenderLivingEvent.Post<? extends LivingEntity, ? extends BipedModel<?>> e) {
        // Iterates a copy of the entries so removing from SWAP_BACK inside the loop cannot throw
        // ConcurrentModificationException; afterwards the map is empty.
        for (Map.Entry<Object, List<?>> ent : new ArrayList<>(SWAP_BACK.entrySet())) {
            restoreCubes(ent.getKey(), ent.getValue());
            SWAP_BACK.remove(ent.getKey());
        }
    }

    // Nullify a part by hiding it and clearing its cubes
    private static void nullifyPart(Object obj) {
        if (!(obj instanceof ModelRenderer)) return;
        ModelRenderer mr = (ModelRenderer) obj;
        // The flag is cleared even if the cube list cannot be read.
        mr.field_78806_j = false;

        List<?> orig = getCubes(mr);
        if (orig == null) return;

        // Example: the first call stores the real list and installs an empty one; a second call in
        // the same frame finds the key and does not overwrite the saved list with that empty one.
        if (!SWAP_BACK.containsKey(mr)) {
            SWAP_BACK.put(mr, orig);
            setCubes(mr, new ArrayList<>());
        }
    }

    // Restore original cubes to the ModelRenderer, keeping it hidden
    private static void restoreCubes(Object obj, List<?> original) {
        if (!(obj instanceof ModelRenderer)) return;
        // Only the cube swap is undone; the flag cleared in nullifyPart is cleared again.
        setCubes((ModelRenderer) obj, original);
        ((ModelRenderer) obj).field_78806_j = false;
    }

    // Get the layers from a LivingRenderer
    private static List<?> getLayers(LivingRenderer<?, ?> r) {
        // The Field is looked up again on every call, readable name first, then the runtime name;
        // any failure yields null.
        try {
            Field f;
            try {
                f = LivingRenderer.class.getDeclaredField("layers");
            } catch (NoSuchFieldException e) {
                f = LivingRenderer.class.getDeclaredField("field_177097_h");
            }
            f.setAccessible(true);
            Object v = f.get(r);
            return v instanceof List ? (List<?>) v : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Get cubes from a ModelRenderer
    private static List<?> getCubes(ModelRenderer mr) {
        // Same two-name lookup for the cube list; null on failure makes nullifyPart skip the swap.
        try {
            Field f;
            try {
                f = ModelRenderer.class.getDeclaredField("cubes");
            } catch (NoSuchFieldException e) {
                f = ModelRenderer.class.getDeclaredField("field_78804_l");
            }
            f.setAccessible(true);
            Object v = f.get(mr);
            return v instanceof List ? (List<?>) v : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Set cubes of a ModelRenderer
    private static void setCubes(ModelRenderer mr, List<?> list) {
        // Failures are dropped silently, leaving whatever list the part already had.
        try {
            Field f;
            try {
                f = ModelRenderer.class.getDeclaredField("cubes");
            } catch (NoSuchFieldException e) {
                f = ModelRenderer.class.getDeclaredField("field_78804_l");
            }
            f.setAccessible(true);
            f.set(mr, list);
        } catch (Throwable ignored) {
        }
    }

    // Get an armor model by readable name, else the index-th BipedModel field of BipedArmorLayer
    private static Object armorModel(Object layer, String name, int index) throws Exception {
        try {
            return reflect(layer, name);
        } catch (NoSuchFieldException nsf) {
            int i = 0;
            for (Field f : BipedArmorLayer.class.getDeclaredFields()) {
                if (!BipedModel.class.isAssignableFrom(f.getType())) continue;
                if (i++ == index) {
                    f.setAccessible(true);
                    return f.get(layer);
                }
            }
            throw nsf;
        }
    }

    // Reflect to get a field from an object
    private static Object reflect(Object obj, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class; the getField fallback
        // finds public fields, inherited ones too, and a miss rethrows NoSuchFieldException to
        // armorModel.
        try {
            Field f = obj.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(obj);
        } catch (NoSuchFieldException nsf) {
            Field f = obj.getClass().getField(name);
            return f.get(obj);
        }
    }
}
