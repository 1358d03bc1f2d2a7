/*
 * Forge event handlers that link chests to crates and open them, registered for mod id
 * "zazaaddon". When a server player places a chest while holding an item with a crate link, the
 * position is recorded in CrateWorldLinks. Right-clicking a linked chest does one of two things.
 * Sneaking lists the crate's contents. Otherwise, with a matching key in the clicking hand, the
 * handler rolls a reward, takes one key and gives the reward. Every handled branch cancels the
 * event, and RNG is shared by all openings.
 */
package net.fensania.zazaaddon.crates;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class CrateEvents {
    private static final Random RNG = new Random();

    @SubscribeEvent
    public static void onPlaceChest(BlockEvent.EntityPlaceEvent e) {
        // Only server player placements are handled. Other entities return before any lookup.
        if (!(e.getEntity() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getEntity();
        ServerWorld sw = sp.func_71121_q();
        if (e.getPlacedBlock().func_177230_c() != Blocks.field_150486_ae) return; // CHEST
        ItemStack main = sp.func_184614_ca();
        ItemStack off = sp.func_184592_cb();
        // The main hand is checked first. The offhand is read only when the main hand gives "", so
        // when both hands hold linked items, the main hand wins.
        String id = CrateManager.readLinkedCrateId(main);
        if (id.isEmpty()) id = CrateManager.readLinkedCrateId(off);
        if (id.isEmpty()) return;
        // A link is only recorded for a crate that exists in CrateData. Otherwise the player gets
        // a warning and the chest stays unlinked.
        if (!CrateManager.get(sw).hasCrate(id)) {
            sp.func_146105_b(new StringTextComponent("Crate '" + id + "' does not exist."), true);
            return;
        }
        CrateManager.setCrateAt(sw, e.getPos(), id);
        sp.func_146105_b(new StringTextComponent("Linked this chest to crate '" + id + "'."), true);
    }

    @SubscribeEvent
    public static void onUseChest(PlayerInteractEvent.RightClickBlock e) {
        PlayerEntity p = e.getPlayer();
        if (!(p instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) p;
        ServerWorld sw = sp.func_71121_q();
        // The block at the clicked position must be a chest, so other blocks return before any
        // link lookup.
        if (sw.func_180495_p(e.getPos()).func_177230_c() != Blocks.field_150486_ae) return; // CHEST
        BlockPos pos = e.getPos();
        String crateId = CrateManager.getCrateAt(sw, pos);
        // An unlinked chest returns without cancelling the event, so its normal interaction goes
        // ahead.
        if (crateId == null || crateId.isEmpty()) return;

        // Sneaking shows the contents and needs no key.
        if (sp.func_225608_bj_()) {
            List<CrateEntry> list = CrateManager.get(sw).getEntries(crateId);
            if (list.isEmpty()) {
                sp.func_146105_b(new StringTextComponent("Crate '" + crateId + "' has no items."), true);
                // Cancelling with SUCCESS stops the chest's own interaction here and in every
                // branch below.
                e.setCanceled(true);
                e.setCancellationResult(ActionResultType.SUCCESS);
                return;
            }
            sp.func_146105_b(new StringTextComponent("Contents of crate '" + crateId + "':"), false);
            int index = 1;
            for (CrateEntry ce : list) {
                ItemStack st = ce.getStack();
                int w = ce.getWeight();
                // Lines are numbered from 1, for example "1. <name> x3 (weight 5)". Line n matches
                // the zero-based index n-1 used by removeEntry.
                sp.func_146105_b(new StringTextComponent(index + ". " + st.func_200301_q().getString() + " x" + st.func_190916_E() + " (weight " + w + ")"), false);
                index++;
            }
            e.setCanceled(true);
            e.setCancellationResult(ActionResultType.SUCCESS);
            return;
        }

        Hand hand = e.getHand();
        // Only the hand that fired the event counts, so a key in the other hand is ignored.
        ItemStack held = sp.func_184586_b(hand);
        if (!CrateManager.isValidKeyForCrate(sw, crateId, held)) {
            sp.func_146105_b(new StringTextComponent("You need this crate's specific key."), true);
            e.setCanceled(true);
            e.setCancellationResult(ActionResultType.FAIL);
            return;
        }

        // The roll happens before the key is taken, so an empty crate never uses up a key.
        ItemStack reward = CrateManager.roll(sp, crateId, RNG);
        if (reward.func_190926_b()) {
            sp.func_146105_b(new StringTextComponent("Crate is empty."), true);
            e.setCanceled(true);
            e.setCancellationResult(ActionResultType.FAIL);
            return;
        }

        held.func_190918_g(1);
        boolean added = sp.func_191521_c(reward);
        // If the reward does not fit in the inventory, it is passed to func_71019_a on the player
        // instead.
        if (!added) {
            sp.func_71019_a(reward, false);
        }
        CrateManager.playOpenEffects(sp);
        sp.func_146105_b(new StringTextComponent("You opened crate '" + crateId + "'!"), true);
        e.setCanceled(true);
        e.setCancellationResult(ActionResultType.SUCCESS);
    }
}
