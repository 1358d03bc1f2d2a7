// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.events.passives;

import net.minecraft.entity.Entity;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;

import xyz.pixelatedw.mineminenomi.models.abilities.SphereModel;

/**
 * The base mod's client handlers of the Gura passive: they draw the quake sphere around the arm
 * while the Gura ability is on. Drawing does nothing in the stand-in, so the handlers have nothing
 * to do here (the mod's GuraPassiveEventsMixin injects at their start).
 */
public class GuraPassiveEvents {
    private static SphereModel<? extends Entity> GURA_SPHERE = new SphereModel<>();

    public static void onEntityRendered(RenderLivingEvent.Post<?, ?> event) {
    }

    public static void onHandRendering(RenderHandEvent event) {
    }
}
