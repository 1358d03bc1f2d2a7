/*
 * Draws the boss entity on the client with BlackBeardModel and one fixed texture. The nested
 * factory lets Forge build a renderer once it has the entity renderer manager.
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

@OnlyIn(Dist.CLIENT)
public class BlackBeardRenderer extends HumanoidRenderer2<BlackBeardBossEntity, BipedModel<BlackBeardBossEntity>> {

	private static final ResourceLocation BLACKBEARD_TEX = new ResourceLocation("zazaaddon", "textures/models/blackbeard.png");

	public BlackBeardRenderer(EntityRendererManager manager) {
		// The parent receives the same arguments as in BigMomRenderer, apart from the model and
		// the key "blackbeard".
		super(manager, new BlackBeardModel(), new float[]{1.3F, 1.1F, 1.3F}, "blackbeard");
	}

	@Override
	public ResourceLocation func_110775_a(BlackBeardBossEntity entity) {
		// Returns the shared constant, so every instance uses one texture whatever entity is
		// passed.
		return BLACKBEARD_TEX;
	}

	public static class Factory implements IRenderFactory<BlackBeardBossEntity> {
		@Override
		public EntityRenderer<? super BlackBeardBossEntity> createRenderFor(EntityRendererManager manager) {
			return new BlackBeardRenderer(manager);
		}
	}
}
