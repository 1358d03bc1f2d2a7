/*
 * Static helpers that tie the crate pieces together. get and getLinks fetch or create the
 * CrateData and CrateWorldLinks instances from a ServerWorld's storage. Keys are stacks tagged
 * with "ZzCrateKey" and "ZzCrateId", minted from a crate's template. Linked chest items carry the
 * crate id under "zaza_crate" → "link". roll draws an entry by weight, and playOpenEffects plays
 * the open sounds.
 */
package net.fensania.zazaaddon.crates;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.DimensionSavedDataManager;

public final class CrateManager {
    private CrateManager() {}

    /**
     * func_215752_a is given the constructor and DATA_NAME, and its result is cast. Each
     * ServerWorld passed in is served from its own storage.
     */
    public static CrateData get(ServerWorld sw) {
        DimensionSavedDataManager storage = sw.func_217481_x();
        return (CrateData) storage.func_215752_a(CrateData::new, CrateData.DATA_NAME);
    }

    public static CrateWorldLinks getLinks(ServerWorld sw) {
        DimensionSavedDataManager storage = sw.func_217481_x();
        return (CrateWorldLinks) storage.func_215752_a(CrateWorldLinks::new, CrateWorldLinks.DATA_NAME);
    }

    // ===== Keys =====
    public static boolean isKey(ItemStack stack) {
        // Any item counts as a key once its tag has "ZzCrateKey" set to true.
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_74767_n("ZzCrateKey");
    }
    public static String getKeyCrateId(ItemStack stack) {
        CompoundNBT t = stack.func_77978_p();
        // A stack without a tag gives "".
        return t != null ? t.func_74779_i("ZzCrateId") : "";
    }
    private static void tagAsKey(ItemStack stack, String crateId) {
        CompoundNBT t = stack.func_196082_o();
        t.func_74757_a("ZzCrateKey", true);
        t.func_74778_a("ZzCrateId", crateId);
    }

    public static void setCrateKeyTemplate(ServerWorld sw, String crateId, ItemStack template) {
        get(sw).setKeyTemplate(crateId, template);
    }

    public static boolean hasCrateKeyTemplate(ServerWorld sw, String crateId) {
        return get(sw).hasKeyTemplate(crateId);
    }

    public static ItemStack getCrateKeyTemplate(ServerWorld sw, String crateId) {
        return get(sw).getKeyTemplate(crateId);
    }

    /**
     * With no template this returns ItemStack.field_190927_a. Otherwise the key gets a count of 1
     * and the key fields are written into its tag, next to whatever tag the template already
     * carries.
     */
    public static ItemStack mintKey(ServerWorld sw, String crateId) {
        ItemStack template = get(sw).getKeyTemplate(crateId);
        if (template.func_190926_b()) return ItemStack.field_190927_a;
        ItemStack key = template.func_77946_l();
        key.func_190920_e(1);
        tagAsKey(key, crateId);
        return key;
    }

    /**
     * A key is checked only against its own tag, not the current template. Keys minted earlier
     * still open the crate after the template changes or is removed.
     */
    public static boolean isValidKeyForCrate(ServerWorld sw, String crateId, ItemStack held) {
        if (held == null || held.func_190926_b()) return false;
        if (!isKey(held)) return false;
        return crateId.equals(getKeyCrateId(held));
    }

    // ===== Linked Chest Items =====
    public static ItemStack makeLinkedChestItem(ServerWorld sw, String crateId, int count) {
        // An unknown crate gives ItemStack.field_190927_a. A count of 0 or less becomes 1.
        if (!get(sw).hasCrate(crateId)) return ItemStack.field_190927_a;
        ItemStack chest = new ItemStack(Items.field_221675_bZ, Math.max(1, count)); // minecraft:chest
        CompoundNBT tag = chest.func_196082_o();
        // An existing "zaza_crate" compound is reused, so only its "link" value is replaced.
        CompoundNBT z = tag.func_150297_b("zaza_crate", 10) ? tag.func_74775_l("zaza_crate") : new CompoundNBT();
        z.func_74778_a("link", crateId);
        tag.func_218657_a("zaza_crate", z);
        return chest;
    }

    public static String readLinkedCrateId(ItemStack stack) {
        // An empty, tagless or unlinked stack gives "", which onPlaceChest takes to mean not
        // linked.
        if (stack == null || stack.func_190926_b() || !stack.func_77942_o()) return "";
        CompoundNBT tag = stack.func_77978_p();
        if (!tag.func_150297_b("zaza_crate", 10)) return "";
        return tag.func_74775_l("zaza_crate").func_74779_i("link");
    }

    // ===== World Linking =====
    public static String getCrateAt(ServerWorld sw, BlockPos pos) {
        // Returns null when no link is stored at pos.
        return getLinks(sw).get(pos);
    }
    public static void setCrateAt(ServerWorld sw, BlockPos pos, String crateId) {
        getLinks(sw).set(pos, crateId);
    }
    public static void clearCrateAt(ServerWorld sw, BlockPos pos) {
        getLinks(sw).clear(pos);
    }

    // ===== Rolling & Effects =====
    public static ItemStack roll(ServerPlayerEntity sp, String id, Random rng) {
        // Example: weights 3 and 1 give total 4, and pick falls in 0–3. A pick of 0–2 is below
        // acc=3 and chooses the first entry. A pick of 3 reaches acc=4 and chooses the second. The
        // result is func_77946_l of the entry's stack. An unknown id gets an empty list stored
        // under it by getEntries and yields ItemStack.field_190927_a.
        ServerWorld sw = sp.func_71121_q();
        CrateData data = get(sw);
        List<CrateEntry> list = data.getEntries(id);
        if (list.isEmpty()) return ItemStack.field_190927_a;

        int total = 0;
        // Each weight counts as at least 1, the same floor CrateEntry applies.
        for (CrateEntry e : list) total += Math.max(1, e.getWeight());
        if (total <= 0) return ItemStack.field_190927_a;
        int pick = rng.nextInt(total);
        int acc = 0;
        for (CrateEntry e : list) {
            acc += Math.max(1, e.getWeight());
            if (pick < acc) return e.getStack().func_77946_l();
        }
        return list.get(list.size() - 1).getStack().func_77946_l();
    }

    public static void playOpenEffects(ServerPlayerEntity sp) {
        // Plays two sounds at the player's position with different volume and pitch.
        sp.field_70170_p.func_184133_a(null, sp.func_233580_cy_(), SoundEvents.field_187657_V, SoundCategory.PLAYERS, 0.9F, 1.0F);
        sp.field_70170_p.func_184133_a(null, sp.func_233580_cy_(), SoundEvents.field_187604_bf, SoundCategory.PLAYERS, 0.6F, 1.5F);
    }
}
