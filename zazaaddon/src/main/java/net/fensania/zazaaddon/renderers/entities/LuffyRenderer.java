/*
 * Renders the Monkey D. Luffy boss on the client with a slim-armed player model, plus armor and
 * held-item layers. The texture is chosen on each texture lookup from the entity's Gear Fifth
 * flag, and the render override forwards to the HumanoidRenderer2 base unchanged. The Factory
 * creates instances for registration.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

/**
 * Renderer for Monkey D. Luffy. Slim-armed PlayerModel; switches to the
 * Gear 5 texture once Gear Fifth is awakened.
 */
@OnlyIn(Dist.CLIENT)
public class LuffyRenderer extends HumanoidRenderer2<MonkeyDLuffyEntity, PlayerModel<MonkeyDLuffyEntity>> {
    /**
     * The default skin, used whenever Gear Fifth is not awakened.
     */
    private static final ResourceLocation LUFFY =
            new ResourceLocation("zazaaddon", "textures/models/luffy.png");
    /**
     * The alternate skin, used only while isGearFifthAwakened returns true.
     */
    private static final ResourceLocation LUFFY_GEAR5 =
            new ResourceLocation("zazaaddon", "textures/models/luffy_gear5.png");

    public LuffyRenderer(EntityRendererManager manager) {
        // True selects the slim-arm player layout for the body model.
        super(manager, new PlayerModel<>(0.0F, true), "luffy");
        // The armor models use the wide-arm layout (false) even though the body is slim. The 0.5
        // and 1.0 inflations size the inner and outer armor models above the body.
        func_177094_a(new BipedArmorLayer<>(this,
                new PlayerModel<>(0.5F, false),
                new PlayerModel<>(1.0F, false)));
        func_177094_a(new HeldItemLayer<>(this));
    }

    @Override
    public void func_225623_a_(MonkeyDLuffyEntity entity, float entityYaw, float partialTicks,
                       MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(MonkeyDLuffyEntity entity) {
        // Evaluated on each call, so the skin switches as soon as the entity's flag changes, with
        // no cached state in the renderer. The entity is dereferenced directly, so a null argument
        // would throw here.
        return entity.isGearFifthAwakened() ? LUFFY_GEAR5 : LUFFY;
    }

    public static class Factory implements IRenderFactory<MonkeyDLuffyEntity> {
        @Override
        public EntityRenderer<? super MonkeyDLuffyEntity> createRenderFor(EntityRendererManager manager) {
            return new LuffyRenderer(manager);
        }
    }
}
