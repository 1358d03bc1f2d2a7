/*
 * Supplies the client-side renderer for BigMomBossEntity: HumanoidRenderer draws it with a
 * BigMomModel, and every instance gets the same fixed texture. Factory builds a new renderer from
 * the manager it is handed on each createRenderFor call.
 */
package net.fensania.zazaaddon.renderers.entities;

import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.models.entities.BigMomModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

@OnlyIn(Dist.CLIENT)
public class BigMomRenderer extends HumanoidRenderer<BigMomBossEntity, BipedModel<BigMomBossEntity>> {
    private static final ResourceLocation BIGMOM_TEX = new ResourceLocation("zazaaddon", "textures/models/bigmom.png");

    public BigMomRenderer(EntityRendererManager manager) {
        // The {1.3, 1.1, 1.3} triple and the "bigmom" key go unchanged to HumanoidRenderer;
        // BlackBeardRenderer passes the same triple.
        super(manager, new BigMomModel(), new float[]{1.3f, 1.1f, 1.3f}, "bigmom");
    }

    @Override
    public ResourceLocation func_110775_a(BigMomBossEntity entity) {
        // Ignores the entity argument, so every instance is drawn with this one texture.
        return BIGMOM_TEX;
    }

    public static class Factory implements IRenderFactory<BigMomBossEntity> {
        @Override
        public EntityRenderer<? super BigMomBossEntity> createRenderFor(EntityRendererManager manager) {
            return new BigMomRenderer(manager);
        }
    }
}
