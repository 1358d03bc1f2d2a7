/*
 * At client setup, replaces each registered entity renderer that is an AbilityProjectileRenderer
 * with a wrapper that draws the same projectile through the original renderer, inside a pushed
 * matrix scaled by a computed factor. The factor stays 1 unless the projectile's owner is a living
 * entity whose race is GIANT. For such owners, a value from RenderScaleUtil is used, and a
 * "zaza_proj_scale" float in the projectile's persistent data overrides it. That value is then
 * pulled halfway toward 1 and clamped.
 */
package net.fensania.zazaaddon.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Map;

import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.util.RenderScaleUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.renderers.abilities.AbilityProjectileRenderer;

@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AbilityProjectileVisualScaleInstaller {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The swap is deferred through enqueueWork, which runs it on the main thread rather than
        // on the parallel mod-loading thread that delivers this event.
        event.enqueueWork(() -> {
            EntityRendererManager mgr = Minecraft.func_71410_x().func_175598_ae();
            // If the renderer manager or its renderer map is not ready yet, nothing is wrapped and
            // projectiles render at normal size.
            if (mgr == null || mgr.field_78729_o == null) return;

            for (Map.Entry<EntityType<?>, EntityRenderer<?>> e : mgr.field_78729_o.entrySet()) {
                // Only AbilityProjectileRenderer instances are wrapped; every other entity type
                // keeps its renderer.
                if (!(e.getValue() instanceof AbilityProjectileRenderer)) continue;

                @SuppressWarnings("unchecked")
                EntityRenderer<AbilityProjectileEntity> original = (EntityRenderer<AbilityProjectileEntity>) e.getValue();

                EntityRenderer<AbilityProjectileEntity> wrap =
                        new VisualScaledProjectileRenderer<>(mgr, original);

                // Putting a value under a key that is already present replaces that type's
                // renderer in place.
                mgr.field_78729_o.put(e.getKey(), wrap);
            }
        });
    }

    /** Wraps an AbilityProjectileRenderer and scales its output for giant owners. */
    static final class VisualScaledProjectileRenderer<T extends AbilityProjectileEntity> extends EntityRenderer<T> {
        /**
         * The renderer that actually draws the projectile; texture lookup is passed through to it
         * as well.
         */
        private final EntityRenderer<T> delegate;

        VisualScaledProjectileRenderer(EntityRendererManager mgr, EntityRenderer<T> delegate) {
            super(mgr);
            this.delegate = delegate;
        }

        @Override
        public void func_225623_a_(T entity, float entityYaw, float partialTicks,
                           MatrixStack ms, IRenderTypeBuffer buf, int light) {
            if (this.delegate == null) return;

            // The scale is applied between a push and a pop so it cannot leak into entities drawn
            // after this one.
            ms.func_227860_a_();
            float s = computeVisualScale(entity);
            // Factors within 0.001 of 1 skip the scale call entirely.
            if (Math.abs(s - 1.0f) > 0.001f) ms.func_227862_a_(s, s, s);
            this.delegate.func_225623_a_(entity, entityYaw, partialTicks, ms, buf, light);
            ms.func_227865_b_();
        }

        @Override
        public ResourceLocation func_110775_a(T entity) {
            return this.delegate.func_110775_a(entity);
        }

        private float computeVisualScale(T entity) {
            // Only Giant scales this projectile at all.
            if (!isGiantOwner(entity)) return 1.0f;

            // Prefer explicit PDATA, then generic scale, then 1.0.
            float raw = 1.0f;
            // Any failure while reading either source is swallowed and leaves the previous value,
            // so a broken lookup renders at 1.0 instead of crashing the frame.
            try { raw = RenderScaleUtil.getVisualScale(entity, 1.0f); } catch (Throwable ignored) {}
            try {
                CompoundNBT tag = entity.getPersistentData();
                // The NBT value is read after the util value, so when the key exists it wins.
                if (tag.func_74764_b("zaza_proj_scale")) raw = tag.func_74760_g("zaza_proj_scale");
            } catch (Throwable ignored) {}

            // Damp and clamp (50% growth, sane bounds)
            float damped = 1.0f + (raw - 1.0f) * 0.5f;
            // Worked examples: raw 3 gives 1 + 2 × 0.5 = 2; raw 20 gives 10.5, clamped to 8; raw 0
            // gives 0.5; raw −1 gives 0, clamped to 0.05.
            return MathHelper.func_76131_a(damped, 0.05f, 8.0f);
        }

        private boolean isGiantOwner(T entity) {
            try {
                // An owner that is missing or is not a LivingEntity counts as not Giant.
                LivingEntity owner = entity.func_234616_v_() instanceof LivingEntity ? (LivingEntity) entity.func_234616_v_() : null;
                if (owner == null) return false;
                IEntityStats props = EntityStatsCapability.get(owner);
                // A missing stats capability, or any exception, also yields false.
                return props != null && ZazaValues.GIANT.equals(props.getRace());
            } catch (Throwable ignored) { return false; }
        }
    }
}
