/*
 * Handles living-entity deaths whose damage source resolves to a player entity and rolls loot for
 * them on the server side. Each such kill first rolls a rare shard and a config-gated scroll with
 * a weighted value, whatever the victim is. It then checks the victim's entity type registry name
 * against six boss ids. A matching boss gets a freshly built list of RewardEntry pairs, each an
 * NBT-decorated armor stack with its own chance, which dropBossRewards rolls one by one and spawns
 * near the victim. All rolls draw from one static Random.
 */
package net.fensania.zazaaddon.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fensania.zazaaddon.api.helper.ScrollHelper;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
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
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the event bus for mod id zazaaddon; the handler is static, so no instance of this
 * class is needed.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class BossRewardDropEvent {

    /**
     * Shared by every roll in this class; on a boss kill the shard, scroll and reward rolls draw
     * from it in that order.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        Entity source = event.getSource().func_76346_g();
        LivingEntity victim = event.getEntityLiving();
        World world = victim.field_70170_p;

        // instanceof is false for null, so a death with no resolved source entity drops nothing
        // from this handler.
        if (!(source instanceof PlayerEntity))
            return;

        // These two rolls run for every player kill, boss or not, and before the boss lookup, so a
        // boss can drop a shard and a scroll on top of its reward.
        tryDropBlackShard(world, victim);
        tryDropScroll(world, victim);

        // A missing registry name becomes the empty string, which matches none of the ids below,
        // so such an entity only gets the shard and scroll rolls.
        String id = victim.func_200600_R().getRegistryName() != null
                ? victim.func_200600_R().getRegistryName().toString()
                : "";

        // Exact match on the full namespace:path string; any other id gives no boss reward. Each
        // branch builds a new list for this kill only.
        if (id.equals("zazaaddon:whitebeard_boss")) {
            dropBossRewards(world, victim, buildWhitebeardRewards());
        } else if (id.equals("zazaaddon:kaido_boss")) {
            dropBossRewards(world, victim, buildKaidoRewards());
        } else if (id.equals("zazaaddon:shanks_boss")) {
            dropBossRewards(world, victim, buildShanksRewards());
        } else if (id.equals("zazaaddon:doflamingo_boss")) {
            dropBossRewards(world, victim, buildDoflamingoRewards());
        } else if (id.equals("zazaaddon:blackbeard_boss")) {
            dropBossRewards(world, victim, buildBlackbeardRewards());
        } else if (id.equals("zazaaddon:bigmom_boss")) {
            dropBossRewards(world, victim, buildBigMomRewards());
        }
    }

    /**
     * Rolls each entry on its own, so a list of several entries could drop several items from one
     * kill; each builder below returns exactly one entry.
     */
    private static void dropBossRewards(World world, LivingEntity victim, List<RewardEntry> rewards) {
        // Returns early when world.field_72995_K is set, the same guard the shard and scroll
        // methods use, and also on an empty list.
        if (world.field_72995_K || rewards.isEmpty())
            return;

        for (RewardEntry entry : rewards) {
            // nextFloat() lies in [0, 1), so a chance of 0.25 drops on about one kill in four, and
            // a chance of 1 always drops.
            if (RANDOM.nextFloat() <= entry.chance) {
                // Scatters the drop horizontally by up to 0.375 blocks either way: a nextDouble()
                // of 0.9 gives (0.9 - 0.5) * 0.75 = +0.3. The height is one block above the
                // victim's position.
                double x = victim.func_226277_ct_() + (RANDOM.nextDouble() - 0.5) * 0.75;
                double y = victim.func_226278_cu_() + 1.0;
                double z = victim.func_226281_cx_() + (RANDOM.nextDouble() - 0.5) * 0.75;
                ItemEntity drop = new ItemEntity(world, x, y, z, entry.stack.func_77946_l());
                drop.func_174869_p();
                drop.func_174873_u();
                world.func_217376_c(drop);
            }
        }
    }

    /**
     * A 0.0005 chance, about one in 2,000 player kills, spawns a single black shard one block
     * above the victim, without the scatter used for boss rewards.
     */
    private static void tryDropBlackShard(World world, LivingEntity victim) {
        if (world.field_72995_K)
            return;
        if (RANDOM.nextFloat() <= 0.0005f) {
            ItemEntity drop = new ItemEntity(world, victim.func_226277_ct_(), victim.func_226278_cu_() + 1.0,
                    victim.func_226281_cx_(), new ItemStack((IItemProvider) MiscItems.BLACK_SHARD.get()));
            drop.func_174869_p();
            drop.func_174873_u();
            world.func_217376_c(drop);
        }
    }

    /**
     * When the config flag is on, about 51% of player kills give a scroll, whose value is picked
     * from cumulative bands of one roll and passed to ScrollHelper.createDropChanceScroll.
     */
    private static void tryDropScroll(World world, LivingEntity victim) {
        if (world.field_72995_K)
            return;
        if (!ZaZaCommonConfig.ENABLE_SCROLL_DROPS.get())
            return;

        // One draw picks the band, and each threshold is the running total of the band widths: a
        // roll of 0.33 fails < 0.30 but passes < 0.38, so the value is 86 + nextInt(3), that is 86
        // to 88.
        float roll = RANDOM.nextFloat();
        int value;

        if (roll < 0.20f)
            value = 70 + RANDOM.nextInt(11); // 70-80 (20%)
        else if (roll < 0.30f)
            value = 81 + RANDOM.nextInt(5); // 81-85 (10%)
        else if (roll < 0.38f)
            value = 86 + RANDOM.nextInt(3); // 86-88 (8%)
        else if (roll < 0.42f)
            value = 89 + RANDOM.nextInt(2); // 89-90 (4%)
        else if (roll < 0.45f)
            value = 91 + RANDOM.nextInt(2); // 91-92 (3%)
        else if (roll < 0.47f)
            value = 93 + RANDOM.nextInt(2); // 93-94 (2%)
        else if (roll < 0.49f)
            value = 95 + RANDOM.nextInt(2); // 95-96 (2%)
        else if (roll < 0.50f)
            value = 97; // 97 (1%)
        else if (roll < 0.51f)
            value = 98; // 98 (1%)
        else
            return;

        // Rolls of 0.51 or more have returned above, so the value reaching here is always between
        // 70 and 98.
        ItemStack scroll = ScrollHelper.createDropChanceScroll(value);
        ItemEntity drop = new ItemEntity(world, victim.func_226277_ct_(), victim.func_226278_cu_() + 1.0,
                victim.func_226281_cx_(), scroll);
        drop.func_174869_p();
        drop.func_174873_u();
        world.func_217376_c(drop);
    }

    /**
     * Looks the class up by name at call time and invokes its applyPersistent(ItemStack) with a
     * null target, which only works for a static method. Any Throwable, including a missing class
     * or method, is swallowed, so the stack keeps the rest of its setup either way.
     */
    private static void tryApplySingleHold(ItemStack stack) {
        try {
            Class<?> clazz = Class.forName("com.example.damageboost.enchantments.SingleHoldEnchantment");
            clazz.getMethod("applyPersistent", ItemStack.class).invoke(null, stack);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each builder makes a new stack per call and returns it in a single-entry list; the six
     * builders differ only in item, name colours, lore, ability id and chance.
     */
    private static List<RewardEntry> buildBigMomRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        ItemStack pants = new ItemStack(Items.field_234765_lu_);
        // This compound receives the puts below and is handed back to the stack by func_77982_d at
        // the end of the method.
        CompoundNBT tag = pants.func_196082_o();
        pants.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(pants);
        // HideFlags 1 hides the enchantment lines from the tooltip, and Unbreakable is read by the
        // game as a plain boolean tag.
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);
        // The name is a JSON text component: a bold coloured first part with an extra part
        // appended in a second colour.
        pants.func_200302_a(ITextComponent.Serializer.func_240643_a_(
                "{\"text\":\"Big Mom\",\"bold\":true,\"color\":\"#FF66CC\",\"extra\":[{\"text\":\"’s Sovereign Leggings\",\"color\":\"#FFD6EB\",\"bold\":true}]}"));
        // The display sub-compound gets a Lore list of JSON strings, each using § formatting
        // codes, and is then stored under display again.
        CompoundNBT display = pants.func_190925_c("display");
        ListNBT loreList = new ListNBT();
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7Leggings worn by the Emperor Charlotte Linlin.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7They radiate terror and maternal dominance.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘Even her shadow commands fear.’\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Soul Blast when worn.\"}"));
        display.func_218657_a("Lore", loreList);
        tag.func_218657_a("display", display);
        // The ability id lives in a nested compound whose key repeats the outer key, so it sits at
        // MMNMAbility.MMNMAbility in the stack tag.
        CompoundNBT abilityTag = new CompoundNBT();
        abilityTag.func_74778_a("MMNMAbility", "mineminenomi:soul_blast");
        tag.func_218657_a("MMNMAbility", abilityTag);
        pants.func_77982_d(tag);
        // A 1.5% chance per kill, the lowest of the six bosses.
        rewards.add(new RewardEntry(pants, 0.015f));
        return rewards;
    }

    /**
     * Same steps as the Big Mom builder, with a chestplate item, the gura_armor ability id and a
     * 15% chance.
     */
    private static List<RewardEntry> buildWhitebeardRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        ItemStack chestplate = new ItemStack(Items.field_151163_ad);
        CompoundNBT tag = chestplate.func_196082_o();
        chestplate.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(chestplate);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);
        chestplate.func_200302_a(ITextComponent.Serializer.func_240643_a_(
                "{\"text\":\"Whitebeard\",\"bold\":true,\"color\":\"#A0A0A0\",\"extra\":[{\"text\":\"’s Armor\",\"color\":\"#80DFFF\",\"bold\":true}]}"));
        CompoundNBT display = chestplate.func_190925_c("display");
        ListNBT loreList = new ListNBT();
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7The armor of the great pirate Whitebeard,\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7said to withstand even the power of earthquakes.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘A relic of the strongest man in the world.’\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Shockwave Guard when equipped.\"}"));
        display.func_218657_a("Lore", loreList);
        tag.func_218657_a("display", display);
        CompoundNBT abilityTag = new CompoundNBT();
        abilityTag.func_74778_a("MMNMAbility", "mineminenomi:gura_armor");
        tag.func_218657_a("MMNMAbility", abilityTag);
        chestplate.func_77982_d(tag);
        rewards.add(new RewardEntry(chestplate, 0.15f));
        return rewards;
    }

    /**
     * Same steps with a different chest item, the thunder_baguar ability id and a 25% chance, tied
     * with Shanks for the highest.
     */
    private static List<RewardEntry> buildKaidoRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        ItemStack chest = new ItemStack(Items.field_234764_lt_);
        CompoundNBT tag = chest.func_196082_o();
        chest.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(chest);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);
        chest.func_200302_a(ITextComponent.Serializer.func_240643_a_(
                "{\"text\":\"Kaido\",\"bold\":true,\"color\":\"#5D5DFF\",\"extra\":[{\"text\":\"’s Scale Armor\",\"color\":\"#7FA8FF\",\"bold\":true}]}"));
        CompoundNBT display = chest.func_190925_c("display");
        ListNBT loreList = new ListNBT();
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7Forged from the scales of the Dragon Emperor.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7Said to be indestructible even by thunder.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘Embodiment of a Beast’s Might.’\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Thunder Bagua passive power.\"}"));
        display.func_218657_a("Lore", loreList);
        tag.func_218657_a("display", display);
        CompoundNBT abilityTag = new CompoundNBT();
        abilityTag.func_74778_a("MMNMAbility", "mineminenomi:thunder_baguar");
        tag.func_218657_a("MMNMAbility", abilityTag);
        chest.func_77982_d(tag);
        rewards.add(new RewardEntry(chest, 0.25f));
        return rewards;
    }

    /**
     * Same steps with the same leggings item as Big Mom, the shanks_armor ability id and a 25%
     * chance.
     */
    private static List<RewardEntry> buildShanksRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        ItemStack pants = new ItemStack(Items.field_234765_lu_);
        CompoundNBT tag = pants.func_196082_o();
        pants.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(pants);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);
        pants.func_200302_a(ITextComponent.Serializer.func_240643_a_(
                "{\"text\":\"Shanks\",\"bold\":true,\"color\":\"#FF4040\",\"extra\":[{\"text\":\"’s Honor Pants\",\"color\":\"#FFD0D0\",\"bold\":true}]}"));
        CompoundNBT display = pants.func_190925_c("display");
        ListNBT loreList = new ListNBT();
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7Worn by the legendary Emperor Shanks.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7A symbol of honor and supreme Haki.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘His will alone can shatter mountains.’\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Haki Dash Ability when worn.\"}"));
        display.func_218657_a("Lore", loreList);
        tag.func_218657_a("display", display);
        CompoundNBT abilityTag = new CompoundNBT();
        abilityTag.func_74778_a("MMNMAbility", "mineminenomi:shanks_armor");
        tag.func_218657_a("MMNMAbility", abilityTag);
        pants.func_77982_d(tag);
        rewards.add(new RewardEntry(pants, 0.25f));
        return rewards;
    }

    /**
     * Same steps with a boots item, the string_parasite ability id and a 5% chance.
     */
    private static List<RewardEntry> buildDoflamingoRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        ItemStack boots = new ItemStack(Items.field_151175_af);
        CompoundNBT tag = boots.func_196082_o();
        boots.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(boots);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);
        boots.func_200302_a(ITextComponent.Serializer.func_240643_a_(
                "{\"text\":\"Doflamingo\",\"bold\":true,\"color\":\"#FF69B4\",\"extra\":[{\"text\":\"’s Silk Boots\",\"color\":\"#FFC0CB\",\"bold\":true}]}"));
        CompoundNBT display = boots.func_190925_c("display");
        ListNBT loreList = new ListNBT();
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7Fashioned from threads stronger than steel.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7They shimmer with a deceptive charm.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘The sky puppeteer’s steps leave strings of fate.’\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants String Parasite Ability when worn.\"}"));
        display.func_218657_a("Lore", loreList);
        tag.func_218657_a("display", display);
        CompoundNBT abilityTag = new CompoundNBT();
        abilityTag.func_74778_a("MMNMAbility", "mineminenomi:string_parasite");
        tag.func_218657_a("MMNMAbility", abilityTag);
        boots.func_77982_d(tag);
        rewards.add(new RewardEntry(boots, 0.05f));
        return rewards;
    }

    /**
     * Same steps with a helmet item, the dark_matter_pull ability id and a 10% chance.
     */
    private static List<RewardEntry> buildBlackbeardRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        ItemStack helm = new ItemStack(Items.field_151161_ac);
        CompoundNBT tag = helm.func_196082_o();
        helm.func_77966_a(Enchantments.field_180310_c, 5);
        tryApplySingleHold(helm);
        tag.func_74768_a("HideFlags", 1);
        tag.func_74757_a("Unbreakable", true);
        helm.func_200302_a(ITextComponent.Serializer.func_240643_a_(
                "{\"text\":\"Blackbeard\",\"bold\":true,\"color\":\"#2A2A2A\",\"extra\":[{\"text\":\"’s Void Helm\",\"color\":\"#4B0082\",\"bold\":true}]}"));
        CompoundNBT display = helm.func_190925_c("display");
        ListNBT loreList = new ListNBT();
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7A helm touched by darkness itself.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7It hums with the gravity of two fruits.\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘The abyss gazes back through him.’\"}"));
        loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Dark Matter Pull Ability when worn.\"}"));
        display.func_218657_a("Lore", loreList);
        tag.func_218657_a("display", display);
        CompoundNBT abilityTag = new CompoundNBT();
        abilityTag.func_74778_a("MMNMAbility", "mineminenomi:dark_matter_pull");
        tag.func_218657_a("MMNMAbility", abilityTag);
        helm.func_77982_d(tag);
        rewards.add(new RewardEntry(helm, 0.10f));
        return rewards;
    }

    /**
     * Pairs a stack with a probability from 0 to 1 that dropBossRewards compares against
     * nextFloat(); both fields are final, so an entry never changes after it is built.
     */
    private static class RewardEntry {
        public final ItemStack stack;
        public final float chance;

        public RewardEntry(ItemStack stack, float chance) {
            this.stack = stack;
            this.chance = chance;
        }
    }
}
