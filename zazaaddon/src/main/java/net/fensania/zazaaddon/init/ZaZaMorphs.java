package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.abilities.awaken.CyborgArmAwaken;
import net.fensania.zazaaddon.abilities.awaken.CyborgAwaken;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.fensania.zazaaddon.entities.zoans.ImuDemonFormInfo;
import net.fensania.zazaaddon.renderers.morphs.CyborgArmPartialMorphRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;

/**
 * The add-on's morphs. Abilities use the infos directly; register queues them on
 * IsaiahRegistry.MORPHS_DR and attaches that register to the mod bus.
 */
public class ZaZaMorphs {
    public static final MorphInfo IMU_DEMON_FORM = new ImuDemonFormInfo();

    /**
     * The cyborg arm: the body stays as it is and the right arm is replaced by the cyborg arm.
     */
    public static final MorphInfo CYBORG_ARM = new CyborgArmInfo("cyborg_arm", false);

    /**
     * The same arm turned into a cannon, for the cyborg awakening's shot.
     */
    public static final MorphInfo CYBORG_ARM_CANNON = new CyborgArmInfo("cyborg_arm_cannon", true);

    /**
     * Call this once during mod construction, with the mod bus.
     */
    public static void register(IEventBus eventBus) {
        IsaiahRegistry.registerMorph("imu_demon_form", () -> IMU_DEMON_FORM);
        IsaiahRegistry.registerMorph("cyborg_arm", () -> CYBORG_ARM);
        IsaiahRegistry.registerMorph("cyborg_arm_cannon", () -> CYBORG_ARM_CANNON);
        IsaiahRegistry.MORPHS_DR.register(eventBus);
    }

    /**
     * A partial morph drawn by CyborgArmPartialMorphRenderer; the cannon flag picks the arm layer.
     */
    private static class CyborgArmInfo extends MorphInfo {
        private final String form;
        private final boolean isCannonMode;

        CyborgArmInfo(String form, boolean isCannonMode) {
            this.form = form;
            this.isCannonMode = isCannonMode;
        }

        @OnlyIn(Dist.CLIENT)
        @Override
        public IRenderFactory getRendererFactory(LivingEntity entity) {
            return new CyborgArmPartialMorphRenderer.Factory<>(this, this.isCannonMode);
        }

        @Override
        public String getForm() {
            return this.form;
        }

        @Override
        public String getDisplayName() {
            return this.isCannonMode ? CyborgAwaken.INSTANCE.getUnlocalizedName() : CyborgArmAwaken.INSTANCE.getUnlocalizedName();
        }

        @Override
        public MorphModel getModel() {
            // The renderer builds its own model.
            return null;
        }
    }
}
