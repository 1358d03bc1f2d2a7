package net.fensania.zazaaddon.events;

import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Util;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.onefruit.EatDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Cancels eating the listed Devil Fruits for players whose race is GIANT. Other races and other
 * fruits pass through.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GiantFruitRestrictionEvent {

    @SubscribeEvent
    public static void onEatDevilFruit(EatDevilFruitEvent.Pre event) {

        PlayerEntity player = event.getPlayer();
        ItemStack stack = event.getItem();

        IEntityStats stats = EntityStatsCapability.get(player);
        // Without a stats capability the race cannot be checked, so the fruit is allowed.
        if (stats == null) return;

        // Only Giants
        if (!ZazaValues.GIANT.equals(stats.getRace())) return;

        // Only Devil Fruit items
        if (!(stack.func_77973_b() instanceof AkumaNoMiItem)) return;

        AkumaNoMiItem fruit = (AkumaNoMiItem) stack.func_77973_b();

        // Compares item instances by identity. Blocking another fruit means adding its constant
        // here.
        if (fruit == ModAbilities.HITO_HITO_NO_MI_DAIBUTSU
                || fruit == ModAbilities.ZOU_ZOU_NO_MI
                || fruit == ModAbilities.ZOU_ZOU_NO_MI_MAMMOTH
                || fruit == ModAbilities.USHI_USHI_NO_MI_GIRAFFE
                || fruit == ModAbilities.SAI_SAI_NO_MI
                || fruit == CartAbilities.UO_UO_NO_MI_MODEL_SEIRYU
                || fruit == CartAbilities.INU_INU_NO_MI_MODEL_CERBERUS
                || fruit == CartAbilities.TORI_TORI_NO_MI_MODEL_NUE
                || fruit == CartAbilities.GORU_GORU_NO_MI
                || fruit == CartAbilities.MORI_MORI_NO_MI
                || fruit == CartAbilities.SHIRO_SHIRO_NO_MI
                || fruit == CartAbilities.SHIBO_SHIBO_NO_MI
                || fruit == ModAbilities.GORO_GORO_NO_MI
                || fruit == ModAbilities.DEKA_DEKA_NO_MI
                || fruit == ModAbilities.JIKI_JIKI_NO_MI
                || fruit == ModAbilities.DOKU_DOKU_NO_MI
                || fruit == ModAbilities.KAME_KAME_NO_MI) {

            // Cancelling Pre stops the fruit from being eaten. The player only receives the chat
            // message.
            event.setCanceled(true);

            player.func_145747_a(
                    new StringTextComponent("Giants cannot consume this Devil Fruit."),
                    Util.field_240973_b_
            );
        }
    }
}
