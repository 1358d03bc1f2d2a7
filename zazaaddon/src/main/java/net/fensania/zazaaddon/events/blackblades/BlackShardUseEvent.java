/*
 * Turns a supported blade held in the offhand into its black-blade counterpart when the player
 * right-clicks with a black shard in the main hand. BLACKEN_MAP pairs each source weapon with its
 * replacement. onRightClick finds the offhand item among the keys and builds a fresh stack of the
 * mapped item carrying only the original's enchantments. It then puts that stack in the offhand,
 * takes one shard and cancels the event with SUCCESS. Only the server side acts.
 */
package net.fensania.zazaaddon.events.blackblades;

import java.util.HashMap;
import java.util.Map;

import net.fensania.zazaaddon.init.MiscItems;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModWeapons;

@Mod.EventBusSubscriber
public class BlackShardUseEvent {

    /**
     * Keys and values are RegistryObjects resolved with get() at click time rather than when the
     * map is filled in the static block.
     */
    private static final Map<RegistryObject<? extends Item>, RegistryObject<? extends Item>> BLACKEN_MAP = new HashMap<>();

    static {
        // Fully qualified names keep this mod's ModWeapons apart from the imported ModWeapons; the
        // last entry maps one of this mod's own weapons.
        BLACKEN_MAP.put(ModWeapons.ENMA, net.fensania.zazaaddon.init.ModWeapons.ENMABB);
        BLACKEN_MAP.put(ModWeapons.SHUSUI, net.fensania.zazaaddon.init.ModWeapons.SHUSUIBB);
        BLACKEN_MAP.put(ModWeapons.AME_NO_HABAKIRI, net.fensania.zazaaddon.init.ModWeapons.AMEBB);
        BLACKEN_MAP.put(ModWeapons.ACE, net.fensania.zazaaddon.init.ModWeapons.ACEBB);
        BLACKEN_MAP.put(ModWeapons.GRYPHON, net.fensania.zazaaddon.init.ModWeapons.GRYPHONBB);
        BLACKEN_MAP.put(ModWeapons.MURAKUMOGIRI, net.fensania.zazaaddon.init.ModWeapons.MURABB);
        BLACKEN_MAP.put(ModWeapons.NIDAI_KITETSU, net.fensania.zazaaddon.init.ModWeapons.NIDAIBB);
        BLACKEN_MAP.put(ModWeapons.WADO_ICHIMONJI, net.fensania.zazaaddon.init.ModWeapons.WADOBB);

        BLACKEN_MAP.put(net.fensania.zazaaddon.init.ModWeapons.DARKKING, net.fensania.zazaaddon.init.ModWeapons.DARKKINGBB);
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {

        PlayerEntity player = event.getPlayer();
        // Client-side clicks return here, so the swap and shard consumption happen only on the
        // server.
        if (!(player.field_70170_p instanceof ServerWorld)) return;

        ItemStack mainhand = player.func_184614_ca();
        ItemStack offhand = player.func_184592_cb();

        // Must hold black shard in MAINHAND
        if (mainhand.func_190926_b() || mainhand.func_77973_b() != MiscItems.BLACK_SHARD.get())
            return;

        // With an empty offhand there is nothing to convert and the shard is not consumed.
        if (offhand.func_190926_b()) return;

        // Items are matched by identity against each resolved key, one entry at a time.
        for (Map.Entry<RegistryObject<? extends Item>, RegistryObject<? extends Item>> entry : BLACKEN_MAP.entrySet()) {

            if (offhand.func_77973_b() == entry.getKey().get()) {

                // The new stack has a count of one, and it is built fresh, so only the
                // enchantments copied next carry over from the original.
                ItemStack blackBlade = new ItemStack((IItemProvider) entry.getValue().get());

                // Copy enchantments from the original blade
                EnchantmentHelper.func_82782_a(EnchantmentHelper.func_82781_a(offhand), blackBlade);

                // Cancelling stops the shard's normal right-click handling, and SUCCESS is
                // reported as the outcome.
                event.setCanceled(true);
                event.setCancellationResult(ActionResultType.SUCCESS);

                // Replace OFFHAND
                player.func_184611_a(Hand.OFF_HAND, blackBlade);

                // Consume 1 shard from MAINHAND
                mainhand.func_190918_g(1);

                // Returning after the first match means each click converts one blade and uses
                // exactly one shard.
                return;
            }
        }
    }
}
