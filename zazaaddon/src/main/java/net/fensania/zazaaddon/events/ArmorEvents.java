/*
 * Keeps two potion effects on a player whose feet item carries the zaza_luffy_boots tag, and
 * cancels that player's fall events. A boolean in the player's persistent data records whether the
 * effects were applied. The tick handler therefore re-adds the effects while the item is worn and
 * strips them once when it comes off. Removal only touches effects whose amplifiers match the ones
 * this class applies.
 */
package net.fensania.zazaaddon.events;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ArmorEvents {

    private static boolean isWearingLuffyBoots(PlayerEntity player) {
        ItemStack boots = player.func_184582_a(EquipmentSlotType.FEET);
        // Returns false for a stack that fails either check before the tag is read, so an unmarked
        // item never counts.
        if (boots.func_190926_b()) return false;
        if (!boots.func_77942_o()) return false;
        return boots.func_77978_p().func_74767_n("zaza_luffy_boots");
    }

    private static void removeBootsEffect(PlayerEntity player, Effect effect, int amplifier) {
        EffectInstance current = player.func_70660_b(effect);
        // The effect is only removed when its amplifier matches the one this class applies and
        // func_188418_e is false, so an effect of another level from elsewhere stays.
        if (current != null && current.func_76458_c() == amplifier && !current.func_188418_e()) {
            player.func_195063_d(effect);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, and returns when field_72995_K is set.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.field_72995_K) return;

        PlayerEntity player = event.player;
        boolean wearing = isWearingLuffyBoots(player);
        boolean active = player.getPersistentData().func_74767_n("zaza_luffy_boots_active");

        // Reapplies when the flag is unset or either effect is missing, so an effect cleared by
        // something else returns on the next pass. The amplifiers are 1 and 0, with
        // Integer.MAX_VALUE duration.
        if (wearing && (!active || !player.func_70644_a(Effects.field_76430_j) || !player.func_70644_a(Effects.field_76424_c))) {
            player.getPersistentData().func_74757_a("zaza_luffy_boots_active", true);
            player.func_195064_c(new EffectInstance(Effects.field_76430_j, Integer.MAX_VALUE, 1, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, Integer.MAX_VALUE, 0, false, false));
        } else if (!wearing && active) {
            player.getPersistentData().func_74757_a("zaza_luffy_boots_active", false);
            removeBootsEffect(player, Effects.field_76430_j, 1);
            removeBootsEffect(player, Effects.field_76424_c, 0);
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (!isWearingLuffyBoots(player)) return;
        // Every fall event of a wearer is cancelled, whatever the height.
        event.setCanceled(true);
    }
}
