/*
 * At client setup, swaps every AbilityProjectileRenderer in the renderer manager's
 * type-to-renderer map for a wrapper that owns the original. The wrapper pushes the pose, scales
 * it when the projectile's owner has the GIANT race, delegates the drawing, then pops. The scale
 * comes from RenderScaleUtil, is replaced by a stored NBT value when one exists, and is then
 * damped to 30% and clamped. Owner and scale lookups that throw fall back to a scale of 1.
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

/**
 * Uniform scaling of MMN ability projectiles fired by Giant-race owners, based on the shooter's visual scale.
 * Replaces each AbilityProjectileRenderer with a delegate that scales the MatrixStack,
 * so model + textures scale uniformly.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AbilityProjectileVisualScaleInstaller {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
    // The map is changed inside enqueueWork, which runs the work on the main client thread rather
    // than on the parallel setup thread.
    event.enqueueWork(() -> {
        EntityRendererManager mgr = Minecraft.func_71410_x().func_175598_ae();
        // If either the manager or its map is null, nothing is wrapped and no later retry is made.
        if (mgr == null || mgr.field_78729_o == null) return;

        // The wrapper extends EntityRenderer and not AbilityProjectileRenderer, so a second run
        // skips the wrappers already installed instead of wrapping them again.
        for (Map.Entry<EntityType<?>, EntityRenderer<?>> e : mgr.field_78729_o.entrySet()) {
            // only wrap ability projectile renderers
            if (!(e.getValue() instanceof AbilityProjectileRenderer)) continue;

            @SuppressWarnings("unchecked")
            EntityRenderer<AbilityProjectileEntity> original =
                    (EntityRenderer<AbilityProjectileEntity>) e.getValue();

            EntityRenderer<AbilityProjectileEntity> wrap =
                    new VisualScaledProjectileRenderer<>(mgr, original);

            // The entry is overwritten under the same key, so later lookups for that EntityType
            // return the wrapper.
            mgr.field_78729_o.put(e.getKey(), wrap);
        }
    });
}

    /** Renderer wrapper that just scales the MatrixStack and delegates to the original projectile renderer. */
    static final class VisualScaledProjectileRenderer<T extends AbilityProjectileEntity> extends EntityRenderer<T> {
        private final EntityRenderer<T> delegate;

        VisualScaledProjectileRenderer(EntityRendererManager mgr, EntityRenderer<T> delegate) {
            super(mgr);
            this.delegate = delegate;
        }

        @Override
        public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack ms, IRenderTypeBuffer buf, int light) {
            // The installer only passes values that passed the instanceof check, which excludes
            // null, so this guard only matters for other constructions.
            if (delegate == null) return;
            // The scale is applied after the push, so the pop removes it and it does not reach the
            // next entity drawn with this stack.
            ms.func_227860_a_(); // PoseStack#push()

            float s = computeVisualScale(entity);
            // Scales within 0.001 of 1 skip the call. This covers every non-giant owner, which
            // gets exactly 1.
            if (Math.abs(s - 1f) > 0.001f) {
                ms.func_227862_a_(s, s, s); // PoseStack#scale(x,y,z)
            }

            delegate.func_225623_a_(entity, entityYaw, partialTicks, ms, buf, light);

            ms.func_227865_b_(); // PoseStack#pop()
        }

        @Override
        public ResourceLocation func_110775_a(T entity) {
            // Texture lookups go straight to the wrapped renderer, so the wrapper never picks
            // textures itself.
            return delegate.func_110775_a(entity);
        }

        /**
         * Worked values: a raw scale of 2.0 gives 1 + 1.0 × 0.30 = 1.3, 0.5 gives 0.85, and 20
         * gives 6.7, which is clamped to 3.0. A raw of -10 gives -2.3, which is clamped to 0.05.
         */
        private float computeVisualScale(T entity) {
            if (!isGiantOwner(entity)) return 1f;
            float raw = 1f;
            // If the utility throws, raw stays at 1, and the result is 1 unless the NBT override
            // below sets a value.
            try { raw = RenderScaleUtil.getVisualScale(entity, 1f); } catch (Throwable ignored) {}
            try {
                CompoundNBT tag = entity.getPersistentData();
                // A stored zaza_proj_scale value always wins over the utility's value, because it
                // is read second.
                if (tag.func_74764_b("zaza_proj_scale")) raw = tag.func_74760_g("zaza_proj_scale");
            } catch (Throwable ignored) {}
            float damped = 1f + (raw - 1f) * 0.30f; // soften for projectiles
            return MathHelper.func_76131_a(damped, 0.05f, 3.0f);
        }

        private boolean isGiantOwner(T entity) {
            try {
                // When the value from func_234616_v_ is not a LivingEntity, owner becomes null and
                // the method returns false.
                LivingEntity owner = (entity.func_234616_v_() instanceof LivingEntity)
                        ? (LivingEntity) entity.func_234616_v_() : null;
                if (owner == null) return false;
                IEntityStats props = EntityStatsCapability.get(owner);
                // A missing stats object, a null race or any exception in this lookup all count as
                // not giant, which gives a scale of 1.
                return props != null && ZazaValues.GIANT.equals(props.getRace());
            } catch (Throwable ignored) { return false; }
        }
    }
}
