/*
 * Lets players stamp a per-item no-drop percentage onto a held item with a scroll, and on death
 * keeps a random share of each stack instead of dropping it. The death handler rolls each item of
 * every stack in the main inventory, armor and offhand, and saves the survivors as a keep list in
 * a temp compound in the player's persistent data. The lowest-priority drops handler then removes
 * those quantities from the drop entities and rewrites the list to what it actually found. The
 * clone handler copies the temp compound onto the new player entity, and the respawn handler hands
 * the items back and clears the markers.
 */
package net.fensania.zazaaddon.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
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

/**
 * Drop-chance handling:
 * - Scroll application: apply no-drop chance to any item (0..100%).
 * - Death handling:
 *     Pass 1 (highest) collects per-stack survivors before drops.
 *     Pass 2 (lowest) removes survivors from the final drop list.
 *     Pass 3 (clone) carries the marker forward across dimension/clone flows.
 *     Pass 4 (respawn) gives the survivors back to the player.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public final class DropChanceHandler {

    /**
     * Shared random source for every survival roll; each item in a stack gets its own roll.
     */
    private static final Random RNG = new Random();

    // Marker stored in player's persistent data
    private static final String TAG_ROOT       = "zazaaddon_temp";
    /**
     * Keys inside the temp compound: the saved survivor list, the game time of the death that
     * produced it, and a flag telling the drops pass it has already run for that death.
     */
    private static final String TAG_KEEP_LIST  = "keep_items";
    private static final String TAG_DEATH_MARK = "keep_mark";
    private static final String TAG_APPLIED    = "keep_applied";

    // ---- Config default (single variable in common config) ----
    private static int defaultNoDropPercent() {
        // Clamps the configured default into 0..100, so a config value of 150 acts as 100 and -5
        // acts as 0; used for any stack without its own percentage tag.
        return Math.max(0, Math.min(100,
                ZaZaCommonConfig.DEFAULT_NO_DROP_PERCENT.get()));
    }

    private DropChanceHandler() {}

    // =======================================================
    // Item Use: Drop Chance Scroll
    // =======================================================
    @SubscribeEvent
    public static void onUseScroll(PlayerInteractEvent.RightClickItem e) {
        PlayerEntity player = e.getPlayer();
        if (player == null || player.field_70170_p.field_72995_K) return;

        ItemStack scroll = e.getItemStack();
        if (scroll == null || scroll.func_190926_b()) return;

        CompoundNBT tag = scroll.func_77978_p();
        // Only stacks whose tag holds a zaza_scroll compound with type dropchance, in any letter
        // case, act as drop-chance scrolls; everything else falls through to normal item use.
        if (tag == null || !tag.func_74764_b("zaza_scroll")) return;

        CompoundNBT scrollTag = tag.func_74775_l("zaza_scroll");
        String type = scrollTag.func_74779_i("type");
        if (!"dropchance".equalsIgnoreCase(type)) return;

        // The scroll's value is clamped to 0..100, so a scroll holding 250 applies 100.
        int value = Math.max(0, Math.min(100, scrollTag.func_74762_e("value")));

        Hand used = e.getHand();
        // The target is the item in the hand not holding the scroll: using it from the main hand
        // targets the offhand, and the reverse.
        ItemStack target = (used == Hand.MAIN_HAND) ? player.func_184592_cb() : player.func_184614_ca();
        if (target == null || target.func_190926_b()) {
            player.func_146105_b(new StringTextComponent("Hold the target item in the other hand."), true);
            return;
        }

        CompoundNBT tnbt = target.func_77978_p();
        // Refuses targets that are scrolls themselves, so one scroll can't be stamped onto
        // another.
        if (tnbt != null && tnbt.func_74764_b("zaza_scroll")) {
            player.func_146105_b(new StringTextComponent("Cannot apply a scroll to another scroll."), true);
            return;
        }

        CompoundNBT t = target.func_196082_o();
        // This integer tag is the per-item percentage the death handler later reads; a new scroll
        // overwrites the old value rather than adding to it.
        t.func_74768_a("drop_chance_material", value);

        // Reuses the existing display compound and its list of string lore lines when present,
        // otherwise starts empty ones.
        CompoundNBT display = t.func_150297_b("display", 10) ? t.func_74775_l("display") : new CompoundNBT();
        ListNBT lore = display.func_150297_b("Lore", 9) ? display.func_150295_c("Lore", 8) : new ListNBT();

        ListNBT newLore = new ListNBT();
        // Copies every lore line except earlier drop-chance lines, so reapplying a scroll leaves
        // just one current line; a line that fails to parse as a text component is kept as is.
        for (int i = 0; i < lore.size(); i++) {
            String raw = lore.func_150307_f(i);
            try {
                ITextComponent comp = ITextComponent.Serializer.func_240643_a_(raw);
                String plain = (comp != null) ? comp.getString() : raw;
                if (plain != null) {
                    String trimmed = plain.trim();
                    if (trimmed.startsWith("Drop Chance:") || trimmed.startsWith("No-Drop Chance:")) {
                        continue;
                    }
                }
            } catch (Throwable ignored) {}
            newLore.add(lore.get(i));
        }
        // The new line is stored as serialized text-component JSON, the form the other lore
        // entries use.
        StringTextComponent line = new StringTextComponent("No-Drop Chance: " + value + "%");
        String json = ITextComponent.Serializer.func_150696_a(line);
        newLore.add(StringNBT.func_229705_a_(json));

        display.func_218657_a("Lore", newLore);
        t.func_218657_a("display", display);
        target.func_77982_d(t);

        // Consumes one scroll only after the target has been changed.
        scroll.func_190918_g(1);

        // Marks the inventory changed and, for server players, pushes container changes so the
        // client sees the new tag and lore right away.
        player.field_71071_by.func_70296_d();
        if (player instanceof ServerPlayerEntity) {
            ((ServerPlayerEntity) player).field_71069_bz.func_75142_b();
        }

        player.func_146105_b(new StringTextComponent("Applied no-drop chance " + value + "%."), true);

        // Cancelling with SUCCESS stops the scroll's own use behaviour from also running.
        e.setCancellationResult(ActionResultType.SUCCESS);
        e.setCanceled(true);
    }

    // =======================================================
    // Death Handling: Collect survivors early, then protect them from final drop loot
    // =======================================================

    /** Pass 1 (before most handlers): roll and stash per-stack survivors into temp NBT. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;

        if (player.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c)) return; // respect keepInventory

        try {
            ListNBT keepList = new ListNBT();

            // Pools the main inventory, armor and offhand lists; the stacks themselves are not
            // modified here, only copied when something survives.
            List<ItemStack> pools = new ArrayList<>();
            pools.addAll(player.field_71071_by.field_70462_a);
            pools.addAll(player.field_71071_by.field_70460_b);
            pools.addAll(player.field_71071_by.field_184439_c);

            for (ItemStack stack : pools) {
                if (stack == null || stack.func_190926_b()) continue;

                // Determine per-item no-drop %
                int configuredNoDrop = -1; // -1 => use default
                // A stack's own percentage tag takes priority over the config default, and its
                // value is clamped to 0..100.
                if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("drop_chance_material")) {
                    configuredNoDrop = Math.max(0, Math.min(100, stack.func_77978_p().func_74762_e("drop_chance_material")));
                }
                int keepPercent = (configuredNoDrop >= 0) ? configuredNoDrop : defaultNoDropPercent();

                int count = stack.func_190916_E();
                int keep = 0;
                // Each item rolls independently: with keepPercent 30 and a stack of 10, an item
                // survives when nextInt(100) is below 30, so about 3 survive on average, anywhere
                // from 0 to 10.
                for (int i = 0; i < count; i++) {
                    if (RNG.nextInt(100) < keepPercent) keep++;
                }
                if (keep > 0) {
                    // Survivors are saved as a copy with the rolled count, keeping the original's
                    // item and tag so the drops pass can match it.
                    ItemStack kept = stack.func_77946_l();
                    kept.func_190920_e(keep);
                    CompoundNBT entry = new CompoundNBT();
                    kept.func_77955_b(entry);
                    keepList.add(entry);
                }
            }

            CompoundNBT root = player.getPersistentData();
            CompoundNBT z = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();

            // Removes any list left from an earlier death when nothing survived this time, so a
            // stale list isn't returned on the next respawn.
            if (!keepList.isEmpty()) {
                z.func_218657_a(TAG_KEEP_LIST, keepList);
            } else {
                z.func_82580_o(TAG_KEEP_LIST);
            }
            long mark = player.field_70170_p.func_82737_E();
            z.func_74772_a(TAG_DEATH_MARK, mark);
            // Resets the applied flag so the drops pass runs once for this death.
            z.func_74757_a(TAG_APPLIED, false);
            root.func_218657_a(TAG_ROOT, z);

        } catch (Throwable ignored) {}
    }

    /** Pass 2 (lowest priority): strip keep portions from final drop list. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDrops(LivingDropsEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;

        // respect keepInventory
        if (player.field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c)) return;

        CompoundNBT root = player.getPersistentData();
        if (!root.func_74764_b(TAG_ROOT)) return;

        CompoundNBT z = root.func_74775_l(TAG_ROOT);
        // Without a keep list nothing survived the rolls, so the drops are left as they are.
        if (!z.func_74764_b(TAG_KEEP_LIST)) return;
        if (z.func_74767_n(TAG_APPLIED)) return; // already applied earlier (idempotent)

        ListNBT keepList = z.func_150295_c(TAG_KEEP_LIST, 10);
        // An empty list still sets the applied flag, so later firings for the same death return
        // early.
        if (keepList.isEmpty()) {
            z.func_74757_a(TAG_APPLIED, true);
            root.func_218657_a(TAG_ROOT, z);
            return;
        }

        try {
            // Rebuild survivors as ItemStacks
            List<ItemStack> toKeep = new ArrayList<>();
            for (int i = 0; i < keepList.size(); i++) {
                CompoundNBT entry = keepList.func_150305_b(i);
                ItemStack kept = ItemStack.func_199557_a(entry);
                if (!kept.func_190926_b()) toKeep.add(kept);
            }

            if (!toKeep.isEmpty()) {
                // Remove the corresponding quantities from the final drop list.
                drainFromDrops(event.getDrops(), toKeep);
                // drainFromDrops has lowered each count to what it actually removed, so the saved
                // list is rewritten with those counts and the respawn pass returns only items
                // taken out of the drops, never ones that still spawn.
                ListNBT drained = new ListNBT();
                for (ItemStack k : toKeep) {
                    if (!k.func_190926_b()) drained.add(k.func_77955_b(new CompoundNBT()));
                }
                z.func_218657_a(TAG_KEEP_LIST, drained);
            }

            z.func_74757_a(TAG_APPLIED, true);
            root.func_218657_a(TAG_ROOT, z);

        } catch (Throwable ignored) {
            // If anything goes wrong, mark applied anyway.
            z.func_74757_a(TAG_APPLIED, true);
            root.func_218657_a(TAG_ROOT, z);
        }
    }

    /** Ensure marker and keep-list survive respawn flows that clone data (e.g., dimension change or actual respawn). */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!(event.getPlayer() instanceof PlayerEntity)) return;
        PlayerEntity newPlayer = (PlayerEntity) event.getPlayer();
        PlayerEntity oldPlayer = (PlayerEntity) event.getOriginal();
        if (newPlayer.field_70170_p.field_72995_K) return;

        try {
            // onRespawn reads the temp compound from the new entity, so it is written onto it here
            // from the original; an original without the compound leaves the new entity untouched.
            CompoundNBT oldRoot = oldPlayer.getPersistentData();
            if (!oldRoot.func_74764_b(TAG_ROOT)) return;

            CompoundNBT newRoot = newPlayer.getPersistentData();
            newRoot.func_218657_a(TAG_ROOT, oldRoot.func_74775_l(TAG_ROOT).func_74737_b());
        } catch (Throwable ignored) {}
    }

    /** Give the protected items back to the respawned player, then clear the marker. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getPlayer() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getPlayer();
        if (player.field_70170_p.field_72995_K) return;

        CompoundNBT root = player.getPersistentData();
        if (!root.func_74764_b(TAG_ROOT)) return;

        CompoundNBT z = root.func_74775_l(TAG_ROOT);
        // With no keep list there is nothing to return, so only the applied flag and death mark
        // are cleared.
        if (!z.func_74764_b(TAG_KEEP_LIST)) {
            z.func_82580_o(TAG_APPLIED);
            z.func_82580_o(TAG_DEATH_MARK);
            root.func_218657_a(TAG_ROOT, z);
            return;
        }

        ListNBT keepList = z.func_150295_c(TAG_KEEP_LIST, 10);
        try {
            for (int i = 0; i < keepList.size(); i++) {
                CompoundNBT entry = keepList.func_150305_b(i);
                ItemStack kept = ItemStack.func_199557_a(entry);
                if (!kept.func_190926_b()) {
                    // Whatever part of kept does not fit into the inventory is dropped into the
                    // world at the player rather than lost.
                    if (!player.func_191521_c(kept) && !kept.func_190926_b()) {
                        player.func_71019_a(kept, false);
                    }
                }
            }
        } catch (Throwable ignored) {}

        // Clears the list and flags after handing items back, so a later respawn can't return them
        // a second time.
        z.func_82580_o(TAG_KEEP_LIST);
        z.func_82580_o(TAG_APPLIED);
        z.func_82580_o(TAG_DEATH_MARK);
        root.func_218657_a(TAG_ROOT, z);
    }

    // Remove quantities of 'toKeep' from the live drops collection so they do not spawn in world.
    private static void drainFromDrops(Collection<ItemEntity> drops, List<ItemStack> toKeep) {
        // Nothing to do if there is nothing to keep.
        if (drops == null || toKeep == null || toKeep.isEmpty()) return;

        // Walks the live drop entities once per survivor stack; keeping 5 arrows against drops of
        // 3 and 4 arrows removes the first entity (remaining 2), shrinks the second to 2 and
        // stops.
        for (ItemStack keep : toKeep) {
            int remaining = keep.func_190916_E();
            if (remaining <= 0) continue;

            Iterator<ItemEntity> it = drops.iterator();
            while (it.hasNext() && remaining > 0) {
                ItemEntity ent = it.next();
                ItemStack dropStack = ent.func_92059_d();
                if (dropStack.func_190926_b()) continue;

                // Match by item and NBT
                if (ItemStack.func_179545_c(keep, dropStack) && ItemStack.func_77970_a(keep, dropStack)) {
                    int dropCount = dropStack.func_190916_E();
                    if (dropCount <= remaining) {
                        // Entire entity is survivor; remove it
                        remaining -= dropCount;
                        it.remove();
                    } else {
                        // Partial; shrink this entity by remaining and stop
                        dropStack.func_190918_g(remaining);
                        // Writes the shrunk stack back to the entity so the smaller count is what
                        // spawns.
                        ent.func_92058_a(dropStack);
                        remaining = 0;
                    }
                }
            }
            // If remaining > 0 here, not all of it was found in the drops; keep only what was found.
            keep.func_190920_e(keep.func_190916_E() - remaining);
        }
    }
}
