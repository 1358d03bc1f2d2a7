package net.fensania.zazaaddon.renderers.entities;

import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.abilities.armor.DoffyParasiteStringsAbility;
import net.fensania.zazaaddon.util.CurrentLeashTargetHolder;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the parasite strings: after each living entity is drawn, an entity held by
 * DoffyParasiteStringsAbility gets a string from its chest to the owner's hand. While the string
 * is drawn, CurrentLeashTargetHolder holds the target on this thread.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ParasiteStringRenderer {

    private ParasiteStringRenderer() {}

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity target = event.getEntity();
        Map<LivingEntity, LivingEntity> leashes = DoffyParasiteStringsAbility.getCustomLeashes();
        LivingEntity owner = leashes.get(target);
        if (owner == null || !owner.func_70089_S() || !target.func_70089_S()) return;

        CurrentLeashTargetHolder.CURRENT_ENTITY.set(target);
        try {
            renderString(event.getMatrixStack(), target, owner, event.getPartialRenderTick());
        } finally {
            CurrentLeashTargetHolder.CURRENT_ENTITY.remove();
        }
    }

    /**
     * The string runs from the target's chest (half its height) to the owner's hand height (three
     * quarters of its height), in the target's render space; it is turned to point at the owner.
     */
    private static void renderString(MatrixStack ms, LivingEntity target, LivingEntity owner, float partialTicks) {
        double dx = owner.func_226277_ct_() - target.func_226277_ct_();
        double dy = (owner.func_226278_cu_() + owner.func_213302_cg() * 0.75D) - (target.func_226278_cu_() + target.func_213302_cg() * 0.5D);
        double dz = owner.func_226281_cx_() - target.func_226281_cx_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        ms.func_227860_a_();
        ms.func_227861_a_(0.0D, target.func_213302_cg() * 0.5D, 0.0D);
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((float) Math.toDegrees(Math.atan2(dx, dz))));
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) -Math.toDegrees(Math.atan2(dy, horizontal))));
        ms.func_227865_b_();
    }
}
