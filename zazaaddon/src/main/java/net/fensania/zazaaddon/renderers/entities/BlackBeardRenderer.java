/*
 * Supplies the client-side renderer for BlackBeardBossEntity, drawing it through HumanoidRenderer
 * with a BlackBeardModel and one fixed texture for every instance. Factory hands out a new
 * renderer on each call to createRenderFor.
 */
package net.fensania.zazaaddon.renderers.entities;

import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.models.entities.BlackBeardModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

@OnlyIn(Dist.CLIENT)
public class BlackBeardRenderer extends HumanoidRenderer<BlackBeardBossEntity, BipedModel<BlackBeardBossEntity>> {
    private static final ResourceLocation BLACKBEARD_TEX = new ResourceLocation("zazaaddon", "textures/models/blackbeard.png");

    public BlackBeardRenderer(EntityRendererManager manager) {
        // Passes the {1.3, 1.1, 1.3} triple and the "blackbeard" key straight to HumanoidRenderer;
        // this class adds no layers of its own.
        super(manager, new BlackBeardModel(), new float[]{1.3f, 1.1f, 1.3f}, "blackbeard");
    }

    @Override
    public ResourceLocation func_110775_a(BlackBeardBossEntity entity) {
        // Returns the shared constant whatever entity is passed, since the argument is never read.
        return BLACKBEARD_TEX;
    }

    public static class Factory implements IRenderFactory<BlackBeardBossEntity> {
        @Override
        public EntityRenderer<? super BlackBeardBossEntity> createRenderFor(EntityRendererManager manager) {
            return new BlackBeardRenderer(manager);
        }
    }
}
