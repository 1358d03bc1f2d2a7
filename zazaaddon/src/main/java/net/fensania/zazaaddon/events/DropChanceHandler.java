/*
 * Lets items carry a no-drop chance and, when a player dies, keeps a random share of their items
 * and gives it back on respawn. Right-clicking a scroll writes the percentage to the item in the
 * other hand, as an integer tag plus a lore line. The death path runs in four steps that share one
 * record in the player's persistent data under TAG_ROOT. onDeath rolls and records what to keep,
 * onPlayerDrops removes those amounts from the drops, onClone carries the record to the respawned
 * player object, and onRespawn hands the items over and clears the record.
 */
package net.fensania.zazaaddon.events;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameRules;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public final class DropChanceHandler {
    /**
     * One generator is shared across all deaths, and the roll is made per single item, not per
     * stack.
     */
    private static final Random RNG = new Random();
    private static final String TAG_ROOT = "zazaaddon_temp";
    private static final String TAG_KEEP_LIST = "keep_items";
    /**
     * Holds the world game time at death; it is written by onDeath and removed on respawn.
     */
    private static final String TAG_DEATH_MARK = "keep_mark";
    /**
     * Set false by each death roll and true once the drops have been drained, so a repeated drops
     * event for the same death does not remove items a second time.
     */
    private static final String TAG_APPLIED = "keep_applied";
    private static int defaultNoDropPercent() {
        // The config value is clamped to 0..100, so 130 becomes 100 and -10 becomes 0. It applies
        // only to items without their own tag.
        return Math.max(0, Math.min(100, ZaZaCommonConfig.DEFAULT_NO_DROP_PERCENT.get()));
    }
    private DropChanceHandler() {}

    // -------- Apply "no-drop chance" via drop-chance scroll ----------
    @SubscribeEvent
    public static void onUseScroll(PlayerInteractEvent.RightClickItem e) {
        PlayerEntity player = e.getPlayer();
        // Runs only on the server side, so the tag and the scroll count change just once.
        if (player == null || player.field_70170_p.field_72995_K) return;
        ItemStack scroll = e.getItemStack();
        if (scroll == null || scroll.func_190926_b()) return;
        CompoundNBT tag = scroll.func_77978_p();
        // A scroll is any stack whose tag holds a "zaza_scroll" compound. Its "type" must equal
        // "dropchance" ignoring case, and its "value" is clamped, so 150 applies as 100.
        if (tag == null || !tag.func_74764_b("zaza_scroll")) return;
        CompoundNBT scrollTag = tag.func_74775_l("zaza_scroll");
        String type = scrollTag.func_74779_i("type");
        if (!"dropchance".equalsIgnoreCase(type)) return;
        int value = Math.max(0, Math.min(100, scrollTag.func_74762_e("value")));

        // Require player to hold target item in other hand
        Hand used = e.getHand();
        // The target is whichever hand did not use the scroll.
        ItemStack target = (used == Hand.MAIN_HAND) ? player.func_184592_cb() : player.func_184614_ca();

        // Disallow applying to another scroll
        if (target != null && !target.func_190926_b()) {
            CompoundNBT tnbt = target.func_77978_p();
            if (tnbt != null && tnbt.func_74764_b("zaza_scroll")) {
                player.func_146105_b(new StringTextComponent("Cannot apply a scroll to another scroll."), true);
                return;
            }
            // Apply/replace integer tag
            target.func_196082_o().func_74768_a("drop_chance_material", value);
            // Add/update lore line showing the no-drop chance
            CompoundNBT t = target.func_196082_o();
            CompoundNBT display = t.func_150297_b("display", 10) ? t.func_74775_l("display") : new CompoundNBT();
            ListNBT lore = display.func_150297_b("Lore", 9) ? display.func_150295_c("Lore", 8) : new ListNBT();
            // Replace any existing no-drop chance line
            ListNBT newLore = new ListNBT();
            // Each lore line is parsed from its JSON text. Lines whose plain text starts with
            // either chance prefix are dropped, so applying another scroll replaces the old line
            // instead of adding a second one. Lines that fail to parse are kept as they are.
            for (int i = 0; i < lore.size(); i++) {
                String raw = lore.func_150307_f(i);
                try {
                    ITextComponent comp = ITextComponent.Serializer.func_240643_a_(raw);
                    String plain = comp != null ? comp.getString() : raw;
                    if (plain != null) {
                        String trimmed = plain.trim();
                        if (trimmed.startsWith("Drop Chance:") || trimmed.startsWith("No-Drop Chance:")) continue;
                    }
                } catch (Throwable ignored) {
                    // keep raw if parsing fails
                }
                newLore.add(lore.get(i));
            }
            StringTextComponent line = new StringTextComponent("No-Drop Chance: " + value + "%");
            String json = ITextComponent.Serializer.func_150696_a(line);
            newLore.add(StringNBT.func_229705_a_(json));
            display.func_218657_a("Lore", newLore);
            t.func_218657_a("display", display);
            target.func_77982_d(t);
            // Consume scroll
            scroll.func_190918_g(1);
            player.field_71071_by.func_70296_d();
            if (player instanceof ServerPlayerEntity) {
                ((ServerPlayerEntity) player).field_71069_bz.func_75142_b();
            }
            player.func_146105_b(new StringTextComponent("Applied no-drop chance " + value + "%."), true);
            // Cancelling with SUCCESS stops the scroll's normal right-click use from also running.
            e.setCancellationResult(ActionResultType.SUCCESS);
            e.setCanceled(true);
        } else {
            // With an empty other hand, the scroll is not consumed and the event is not cancelled.
            player.func_146105_b(new StringTextComponent("Hold the target item in the other hand."), true);
        }
    }
    // -------- On death: roll which items are kept; they are removed from the drops and returned on respawn ----------
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        // Highest priority records the keep list before lower-priority death handlers run.
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;
        // Returns early when the game rule read here is set, leaving no new record; onPlayerDrops
        // checks the same rule.
        if (player.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c)) return;
        try {
            ListNBT keepList = new ListNBT();
            java.util.List<ItemStack> pools = new java.util.ArrayList<>();
            // The pool covers the player's three inventory lists plus every non-empty Curios slot.
            // It holds references to the live stacks, which are only read here.
            pools.addAll(player.field_71071_by.field_70462_a);
            pools.addAll(player.field_71071_by.field_70460_b);
            pools.addAll(player.field_71071_by.field_184439_c);
            CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(itemHandler -> {
                for (ICurioStacksHandler stacksHandler : itemHandler.getCurios().values()) {
                    IDynamicStackHandler stacks = stacksHandler.getStacks();
                    for (int i = 0; i < stacks.getSlots(); i++) {
                        ItemStack stack = stacks.getStackInSlot(i);
                        if (!stack.func_190926_b()) pools.add(stack);
                    }
                }
            });
            for (ItemStack stack : pools) {
                if (stack == null || stack.func_190926_b()) continue;
                int configuredNoDrop = -1;
                // An item's own "drop_chance_material" tag, clamped to 0..100, overrides the
                // config default; -1 marks that no tag was found.
                if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("drop_chance_material")) {
                    configuredNoDrop = Math.max(0, Math.min(100, stack.func_77978_p().func_74762_e("drop_chance_material")));
                }
                int keepPercent = (configuredNoDrop >= 0) ? configuredNoDrop : defaultNoDropPercent();
                int count = stack.func_190916_E();
                int keep = 0;
                // Each item in the stack rolls on its own. nextInt(100) gives 0..99, so a 25%
                // chance keeps the values 0..24, and a stack of 16 keeps about 4 on average. At 0%
                // nothing is kept, and at 100% everything is kept.
                for (int i = 0; i < count; i++) {
                    if (RNG.nextInt(100) < keepPercent) keep++;
                }
                if (keep > 0) {
                    // Only a copy carrying the kept count is saved; the live stack still drops in
                    // full until onPlayerDrops drains it.
                    ItemStack kept = stack.func_77946_l();
                    kept.func_190920_e(keep);
                    CompoundNBT entry = new CompoundNBT();
                    kept.func_77955_b(entry);
                    keepList.add(entry);
                }
            }
            CompoundNBT root = player.getPersistentData();
            CompoundNBT ztmp = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
            // An empty roll removes the list, which makes onPlayerDrops skip and onRespawn clear
            // only the flags.
            if (!keepList.isEmpty()) ztmp.func_218657_a(TAG_KEEP_LIST, keepList); else ztmp.func_82580_o(TAG_KEEP_LIST);
            long mark = player.field_70170_p.func_82737_E();
            ztmp.func_74772_a(TAG_DEATH_MARK, mark);
            // Marks this death as not yet drained. Any exception in the roll is caught, so a
            // failed roll never interrupts the death itself.
            ztmp.func_74757_a(TAG_APPLIED, false);
            root.func_218657_a(TAG_ROOT, ztmp);
        } catch (Throwable ignored) {}
    }
    /**
     * Lowest priority lets other handlers change the drop list first, so removal works on the
     * final list.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDrops(LivingDropsEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;
        if (player.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c)) return;
        CompoundNBT root = player.getPersistentData();
        if (!root.func_74764_b(TAG_ROOT)) return;
        CompoundNBT ztmp = root.func_74775_l(TAG_ROOT);
        if (!ztmp.func_74764_b(TAG_KEEP_LIST)) return;
        // Skips a drops event for a death that has already been drained.
        if (ztmp.func_74767_n(TAG_APPLIED)) return;
        ListNBT keepList = ztmp.func_150295_c(TAG_KEEP_LIST, 10);
        // An empty stored list is simply marked as handled.
        if (keepList.isEmpty()) { ztmp.func_74757_a(TAG_APPLIED, true); root.func_218657_a(TAG_ROOT, ztmp); return; }
        try {
            // Reconstruct all kept stacks and remove only that amount from real drops
            java.util.List<ItemStack> toKeep = new java.util.ArrayList<>();
            for (int i = 0; i < keepList.size(); i++) {
                CompoundNBT entry = keepList.func_150305_b(i);
                // Rebuilds each kept stack from its saved form; entries that read back as empty
                // are skipped.
                ItemStack kept = ItemStack.func_199557_a(entry);
                if (!kept.func_190926_b()) toKeep.add(kept);
            }
            if (!toKeep.isEmpty()) {
                // drainFromDrops lowers each stack in toKeep to the amount it actually removed, so
                // the list written back next holds only what was taken out of the drops.
                drainFromDrops(event.getDrops(), toKeep);
                // Only what was found in the drops is returned on respawn; an item destroyed on
                // death (curse of vanishing) or taken by another handler is not.
                ListNBT drained = new ListNBT();
                for (ItemStack k : toKeep) {
                    if (!k.func_190926_b()) drained.add(k.func_77955_b(new CompoundNBT()));
                }
                ztmp.func_218657_a(TAG_KEEP_LIST, drained);
            }
            ztmp.func_74757_a(TAG_APPLIED, true);
            root.func_218657_a(TAG_ROOT, ztmp);
        } catch (Throwable ignored) {
            // On failure the death is still marked handled, so no later drops event can remove
            // items again.
            ztmp.func_74757_a(TAG_APPLIED, true);
            root.func_218657_a(TAG_ROOT, ztmp);
        }
    }
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!(event.getPlayer() instanceof PlayerEntity)) return;
        PlayerEntity newPlayer = event.getPlayer();
        PlayerEntity oldPlayer = event.getOriginal();
        if (newPlayer.field_70170_p.field_72995_K) return;
        try {
            CompoundNBT oldRoot = oldPlayer.getPersistentData();
            if (!oldRoot.func_74764_b(TAG_ROOT)) return;
            CompoundNBT newRoot = newPlayer.getPersistentData();
            // The respawned player is a separate object with its own persistent data, so the whole
            // record is written across for onRespawn to read. The cause of the clone is not
            // checked here.
            newRoot.func_218657_a(TAG_ROOT, oldRoot.func_74775_l(TAG_ROOT).func_74737_b());
        } catch (Throwable ignored) {}
    }
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getPlayer() instanceof PlayerEntity)) return;
        PlayerEntity player = event.getPlayer();
        if (player.field_70170_p.field_72995_K) return;
        CompoundNBT root = player.getPersistentData();
        if (!root.func_74764_b(TAG_ROOT)) return;
        CompoundNBT ztmp = root.func_74775_l(TAG_ROOT);
        // Without a list there is nothing to return, so only the bookkeeping keys are removed.
        if (!ztmp.func_74764_b(TAG_KEEP_LIST)) {
            ztmp.func_82580_o(TAG_APPLIED);
            ztmp.func_82580_o(TAG_DEATH_MARK);
            root.func_218657_a(TAG_ROOT, ztmp);
            return;
        }
        ListNBT keepList = ztmp.func_150295_c(TAG_KEEP_LIST, 10);
        // Stacks are handed back in list order. An exception ends the hand-over early, and the
        // record is cleared below either way, so one respawn never returns items twice.
        try {
            for (int i = 0; i < keepList.size(); i++) {
                CompoundNBT entry = keepList.func_150305_b(i);
                ItemStack kept = ItemStack.func_199557_a(entry);
                // What does not fit in the inventory is dropped at the player's feet.
                if (!kept.func_190926_b() && !player.func_191521_c(kept)) player.func_71019_a(kept, false);
            }
        } catch (Throwable ignored) {}
        // Removing these three keys ends the cycle; the TAG_ROOT compound itself stays in place,
        // now empty of them.
        ztmp.func_82580_o(TAG_KEEP_LIST);
        ztmp.func_82580_o(TAG_APPLIED);
        ztmp.func_82580_o(TAG_DEATH_MARK);
        root.func_218657_a(TAG_ROOT, ztmp);
    }
    /**
     * Removes from the drop entities exactly the kept amounts of matching items, then rewrites
     * each keep stack's count to the amount it actually found.
     */
    private static void drainFromDrops(Collection<ItemEntity> drops, java.util.List<ItemStack> toKeep) {
        // Null drops or keep lists leave the drops untouched.
        if (drops == null || toKeep == null || toKeep.isEmpty()) return;
        for (ItemStack keep : toKeep) {
            // Keep stacks are changed in place. One that found nothing ends with count 0, which is
            // empty and skipped by the caller.
            int remaining = keep.func_190916_E();
            if (remaining <= 0) continue;
            Iterator<ItemEntity> it = drops.iterator();
            while (it.hasNext() && remaining > 0) {
                ItemEntity ent = it.next();
                ItemStack dropStack = ent.func_92059_d();
                if (dropStack.func_190926_b()) continue;
                // A drop is taken only when both the item comparison and the tag comparison match
                // the kept stack.
                if (ItemStack.func_179545_c(keep, dropStack) && ItemStack.func_77970_a(keep, dropStack)) {
                    int dropCount = dropStack.func_190916_E();
                    // Example: keeping 5 against drops of 3 and 4 removes the 3-entity (2 left to
                    // find) and shrinks the 4-entity to 2.
                    if (dropCount <= remaining) {
                        remaining -= dropCount;
                        it.remove();
                    } else {
                        // The reduced stack is set back on the entity, so the smaller amount is
                        // what spawns.
                        dropStack.func_190920_e(dropCount - remaining);
                        ent.func_92058_a(dropStack);
                        remaining = 0;
                    }
                }
            }
            // Whatever was not found in the drops is not kept.
            keep.func_190920_e(keep.func_190916_E() - remaining);
        }
    }
}
