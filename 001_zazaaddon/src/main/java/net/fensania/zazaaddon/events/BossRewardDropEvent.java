/*
 * Rolls loot whenever a living entity dies at a player's hands, spawning item entities at the
 * corpse. Every such kill gets an independent roll for a rare shard and another for a drop-chance
 * scroll built by ScrollHelper. Kills whose entity type matches one of six boss registry ids also
 * roll against that boss's reward list, rebuilt per kill as RewardEntry pairs of a tagged armor
 * stack and a chance. dropBossRewards then spawns copies of the stacks that pass. One static
 * Random serves every roll.
 */
package net.fensania.zazaaddon.events;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fensania.zazaaddon.api.helper.ScrollHelper;
import net.fensania.zazaaddon.init.MiscItems;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class BossRewardDropEvent {
    /**
     * Shared by all rolls here; the rolls are independent, so one kill can yield a shard, a scroll
     * and a boss reward together.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        Entity source = event.getSource().func_76346_g();
        LivingEntity dead = event.getEntityLiving();
        World world = dead.field_70170_p;

        // Only kills credited to a player roll loot; deaths with no player behind them return
        // before any roll, including the shard and scroll rolls.
        if (!(source instanceof PlayerEntity)) return;

        // These two rolls run for any mob a player kills, boss or not, and before the boss check.
        tryDropBlackShard(world, dead);
        tryDropScroll(world, dead);

        // A missing registry name becomes an empty id, which matches no boss branch, so such
        // entities get only the shard and scroll rolls.
        String mobId = dead.func_200600_R().getRegistryName() != null
                ? dead.func_200600_R().getRegistryName().toString()
                : "";

        // Each branch builds a fresh list, so reward stacks are never shared between kills; an id
        // not listed here falls through with no boss reward.
        if (mobId.equals("zazaaddon:whitebeard_boss")) {
            dropBossRewards(world, dead, buildWhitebeardRewards());
        } else if (mobId.equals("zazaaddon:kaido_boss")) {
            dropBossRewards(world, dead, buildKaidoRewards());
        } else if (mobId.equals("zazaaddon:shanks_boss")) {
            dropBossRewards(world, dead, buildShanksRewards());
        } else if (mobId.equals("zazaaddon:doflamingo_boss")) {
            dropBossRewards(world, dead, buildDoflamingoRewards());
        } else if (mobId.equals("zazaaddon:blackbeard_boss")) {
            dropBossRewards(world, dead, buildBlackbeardRewards());
        } else if (mobId.equals("zazaaddon:bigmom_boss")) {
            dropBossRewards(world, dead, buildBigMomRewards());
        }
    }

    // --- Unified drop helper ---
    private static void dropBossRewards(World world, LivingEntity dead, List<RewardEntry> rewards) {
        // Drops spawn only on the server side; the client-side copy of the world returns without
        // rolling.
        if (world.field_72995_K) return;
        if (rewards.isEmpty()) return;

        for (RewardEntry entry : rewards) {
            // Each entry rolls on its own; nextFloat lies in [0, 1), so a chance of 0.05 passes on
            // about one kill in twenty and 1.0 always passes.
            if (RANDOM.nextFloat() <= entry.chance) {
                // Scatters drops by up to 0.375 blocks either way on X and Z and lifts them one
                // block; a nextDouble of 0.9 gives (0.9 - 0.5) * 0.75 = 0.3 blocks toward positive
                // X.
                double ox = dead.func_226277_ct_() + (RANDOM.nextDouble() - 0.5) * 0.75;
                double oy = dead.func_226278_cu_() + 1.0;
                double oz = dead.func_226281_cx_() + (RANDOM.nextDouble() - 0.5) * 0.75;

                // Spawns a copy, so the entry's template stack itself is never handed to the world
                // entity.
                ItemEntity drop = new ItemEntity(world, ox, oy, oz, entry.stack.func_77946_l());
                drop.func_174869_p();
                drop.func_174873_u();
                world.func_217376_c(drop);
            }
        }
    }

    private static void tryDropBlackShard(World world, LivingEntity dead) {
        if (world.field_72995_K) return;
        // About a 1% chance per player kill; unlike boss rewards, the shard spawns at the corpse's
        // exact X and Z with no spread.
        if (RANDOM.nextFloat() <= 0.01f) {
            ItemEntity drop = new ItemEntity(world,
                    dead.func_226277_ct_(), dead.func_226278_cu_() + 1.0, dead.func_226281_cx_(),
                    new ItemStack(MiscItems.BLACK_SHARD.get()));
            drop.func_174869_p();
            drop.func_174873_u();
            world.func_217376_c(drop);
        }
    }

    private static void tryDropScroll(World world, LivingEntity dead) {
        if (world.field_72995_K) return;

        // One roll picks a band from cumulative thresholds, so band widths give the odds: 20% for
        // 70–80, 10% for 81–85, 8% for 86–88, 4% for 89–90, 3% for 91–92, 2% each for 93–94 and
        // 95–96, 1% each for 97 and 98, and 49% for no scroll. A roll of 0.33 passes 0.30 but not
        // 0.38, so the tier is 86 plus nextInt(3), one of 86, 87 or 88.
        float roll = RANDOM.nextFloat();
        int tier;
        // nextInt(n) returns 0 to n-1, so 70 + nextInt(11) spans 70 to 80 inclusive.
        if (roll < 0.20f) tier = 70 + RANDOM.nextInt(11);
        else if (roll < 0.30f) tier = 81 + RANDOM.nextInt(5);
        else if (roll < 0.38f) tier = 86 + RANDOM.nextInt(3);
        else if (roll < 0.42f) tier = 89 + RANDOM.nextInt(2);
        else if (roll < 0.45f) tier = 91 + RANDOM.nextInt(2);
        else if (roll < 0.47f) tier = 93 + RANDOM.nextInt(2);
        else if (roll < 0.49f) tier = 95 + RANDOM.nextInt(2);
        else if (roll < 0.50f) tier = 97;
        else if (roll < 0.51f) tier = 98;
        else return;

        // The tier becomes both the scroll's stored value and the percent shown in its name.
        ItemStack scroll = ScrollHelper.createDropChanceScroll(tier);
        ItemEntity drop = new ItemEntity(world, dead.func_226277_ct_(), dead.func_226278_cu_() + 1.0, dead.func_226281_cx_(), scroll);
        drop.func_174869_p();
        drop.func_174873_u();
        world.func_217376_c(drop);
    }

    private static void tryApplySingleHold(ItemStack stack) {
        // The class and its applyPersistent(ItemStack) method are looked up by name at run time,
        // so this class needs no compile-time link to them; any failure, such as the class not
        // loading, is swallowed and the stack keeps only the changes made before the call.
        try {
            Class<?> cls = Class.forName("com.example.damageboost.enchantments.SingleHoldEnchantment");
            Method applyPersistent = cls.getMethod("applyPersistent", ItemStack.class);
            // A null receiver works only because applyPersistent is invoked as a static method;
            // any change it makes lands on the passed stack in place.
            applyPersistent.invoke(null, stack);
        } catch (Throwable ignored) {}
    }

    // === Rewards Lists ===

    private static List<RewardEntry> buildBigMomRewards() {
        List<RewardEntry> list = new ArrayList<>();

        ItemStack pants = new ItemStack(Items.field_234765_lu_);
        // The tag is fetched, or created if absent, before enchanting so the enchantment, flags,
        // name and lore all end up in this one compound.
        CompoundNBT tag = pants.func_196082_o();
        // A level 5 enchantment is added before the reflective hook runs, so the hook receives the
        // already enchanted stack.
        pants.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(pants);
        // HideFlags 1 hides the enchantment lines in the tooltip, and Unbreakable stops durability
        // loss.
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);

        // The name is JSON: a bold main part plus an appended bold suffix in a second color,
        // parsed into a text component on the next line.
        String name = "{\"text\":\"Big Mom\",\"bold\":true,\"color\":\"#FF66CC\",\"extra\":[{\"text\":\"’s Sovereign Leggings\",\"color\":\"#FFD6EB\",\"bold\":true}]}";
        pants.func_200302_a(ITextComponent.Serializer.func_240643_a_(name));
        // Setting the name has already created the display compound, so this returns that same
        // compound and the lore sits beside the name.
        CompoundNBT display = pants.func_190925_c("display");
        ListNBT lore = new ListNBT();
        // Each lore line is stored as a JSON text string; the section-sign codes inside set color
        // and bold per line.
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7Leggings worn by the Emperor Charlotte Linlin.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7They radiate terror and maternal dominance.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§8‘Even her shadow commands fear.’\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Soul Blast when worn.\"}"));
        display.func_218657_a("Lore", lore);
        // Puts the same compound back under display; because it came from this tag, the tag keeps
        // its contents unchanged.
        tag.func_218657_a("display", display);

        // The ability id is a string under the key MMNMAbility, nested inside a compound stored
        // under that same key.
        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", "mineminenomi:soul_blast");
        tag.func_218657_a("MMNMAbility", ability);

        // Sets back the tag the stack already holds, so the stack keeps everything written above.
        pants.func_77982_d(tag);
        // A single entry at 0.05, so this boss drops its piece on about 5% of kills.
        list.add(new RewardEntry(pants, 0.05f));
        return list;
    }

    /**
     * Same steps as the builder above on a different base item: tag first, level 5 enchantment,
     * reflective hook, flags, JSON name, five lore lines and a nested ability id, returned as one
     * 5% entry.
     */
    private static List<RewardEntry> buildWhitebeardRewards() {
        List<RewardEntry> list = new ArrayList<>();

        ItemStack chest = new ItemStack(Items.field_151163_ad);
        CompoundNBT tag = chest.func_196082_o();
        chest.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(chest);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);

        String name = "{\"text\":\"Whitebeard\",\"bold\":true,\"color\":\"#A0A0A0\",\"extra\":[{\"text\":\"’s Armor\",\"color\":\"#80DFFF\",\"bold\":true}]}";
        chest.func_200302_a(ITextComponent.Serializer.func_240643_a_(name));
        CompoundNBT display = chest.func_190925_c("display");
        ListNBT lore = new ListNBT();
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7The armor of the great pirate Whitebeard,\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7said to withstand even the power of earthquakes.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§8‘A relic of the strongest man in the world.’\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Shockwave Guard when equipped.\"}"));
        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);

        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", "mineminenomi:gura_armor");
        tag.func_218657_a("MMNMAbility", ability);

        chest.func_77982_d(tag);
        // Like every builder here, the list holds exactly one entry.
        list.add(new RewardEntry(chest, 0.05f));
        return list;
    }

    /**
     * Same pattern again with its own base item, name colors, lore and ability id; only the
     * strings and item differ.
     */
    private static List<RewardEntry> buildKaidoRewards() {
        List<RewardEntry> list = new ArrayList<>();

        ItemStack body = new ItemStack(Items.field_234764_lt_);
        CompoundNBT tag = body.func_196082_o();
        body.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(body);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);

        String name = "{\"text\":\"Kaido\",\"bold\":true,\"color\":\"#5D5DFF\",\"extra\":[{\"text\":\"’s Scale Armor\",\"color\":\"#7FA8FF\",\"bold\":true}]}";
        body.func_200302_a(ITextComponent.Serializer.func_240643_a_(name));
        CompoundNBT display = body.func_190925_c("display");
        ListNBT lore = new ListNBT();
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7Forged from the scales of the Dragon Emperor.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7Said to be indestructible even by thunder.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§8‘Embodiment of a Beast’s Might.’\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Thunder Bagua passive power.\"}"));
        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);

        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", "mineminenomi:thunder_baguar");
        tag.func_218657_a("MMNMAbility", ability);

        body.func_77982_d(tag);
        // The chance is 0.05, matching every other boss list.
        list.add(new RewardEntry(body, 0.05f));
        return list;
    }

    /**
     * Reuses the same base item as the first builder, so the two boss pieces differ only in name,
     * lore and ability id.
     */
    private static List<RewardEntry> buildShanksRewards() {
        List<RewardEntry> list = new ArrayList<>();

        ItemStack pants = new ItemStack(Items.field_234765_lu_);
        CompoundNBT tag = pants.func_196082_o();
        pants.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(pants);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);

        String name = "{\"text\":\"Shanks\",\"bold\":true,\"color\":\"#FF4040\",\"extra\":[{\"text\":\"’s Honor Pants\",\"color\":\"#FFD0D0\",\"bold\":true}]}";
        pants.func_200302_a(ITextComponent.Serializer.func_240643_a_(name));
        CompoundNBT display = pants.func_190925_c("display");
        ListNBT lore = new ListNBT();
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7Worn by the legendary Emperor Shanks.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7A symbol of honor and supreme Haki.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§8‘His will alone can shatter mountains.’\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Haki Dash Ability when worn.\"}"));
        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);

        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", "mineminenomi:shanks_armor");
        tag.func_218657_a("MMNMAbility", ability);

        pants.func_77982_d(tag);
        list.add(new RewardEntry(pants, 0.05f));
        return list;
    }

    /**
     * Same pattern on a boots item, with its own strings and ability id.
     */
    private static List<RewardEntry> buildDoflamingoRewards() {
        List<RewardEntry> list = new ArrayList<>();

        ItemStack boots = new ItemStack(Items.field_151175_af);
        CompoundNBT tag = boots.func_196082_o();
        boots.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(boots);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);

        String name = "{\"text\":\"Doflamingo\",\"bold\":true,\"color\":\"#FF69B4\",\"extra\":[{\"text\":\"’s Silk Boots\",\"color\":\"#FFC0CB\",\"bold\":true}]}";
        boots.func_200302_a(ITextComponent.Serializer.func_240643_a_(name));
        CompoundNBT display = boots.func_190925_c("display");
        ListNBT lore = new ListNBT();
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7Fashioned from threads stronger than steel.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7They shimmer with a deceptive charm.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§8‘The sky puppeteer’s steps leave strings of fate.’\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants String Parasite Ability when worn.\"}"));
        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);

        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", "mineminenomi:string_parasite");
        tag.func_218657_a("MMNMAbility", ability);

        boots.func_77982_d(tag);
        list.add(new RewardEntry(boots, 0.05f));
        return list;
    }

    /**
     * Same pattern on a helmet item; the last of the six lists selected in onBossDeath.
     */
    private static List<RewardEntry> buildBlackbeardRewards() {
        List<RewardEntry> list = new ArrayList<>();

        ItemStack head = new ItemStack(Items.field_151161_ac);
        CompoundNBT tag = head.func_196082_o();
        head.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(head);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);

        String name = "{\"text\":\"Blackbeard\",\"bold\":true,\"color\":\"#2A2A2A\",\"extra\":[{\"text\":\"’s Void Helm\",\"color\":\"#4B0082\",\"bold\":true}]}";
        head.func_200302_a(ITextComponent.Serializer.func_240643_a_(name));
        CompoundNBT display = head.func_190925_c("display");
        ListNBT lore = new ListNBT();
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7A helm touched by darkness itself.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§7It hums with the gravity of two fruits.\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§8‘The abyss gazes back through him.’\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Dark Matter Pull Ability when worn.\"}"));
        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);

        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", "mineminenomi:dark_matter_pull");
        tag.func_218657_a("MMNMAbility", ability);

        head.func_77982_d(tag);
        // Also a single 5% entry.
        list.add(new RewardEntry(head, 0.05f));
        return list;
    }

    // Helper
    private static class RewardEntry {
        /**
         * Template stack; dropBossRewards spawns only copies of it, so it never enters the world
         * itself.
         */
        public final ItemStack stack;
        /**
         * Probability in [0, 1] checked against nextFloat with <=, so even 0 passes when the roll
         * is exactly 0.0.
         */
        public final float chance;
        public RewardEntry(ItemStack stack, float chance) { this.stack = stack; this.chance = chance; }
    }
}
