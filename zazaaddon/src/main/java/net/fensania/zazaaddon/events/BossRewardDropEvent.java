/*
 * Listens for living-entity deaths and, when a player caused the death, spawns reward items at the
 * victim's position on the server. Every player kill gets an independent rare shard roll and a
 * config-gated scroll roll. After that, the victim's registry id selects one of seven builder
 * methods. Each builder returns a fresh list pairing one tagged armor stack with a drop chance,
 * and dropBossRewards rolls that list. All rolls and spawn offsets draw from the single shared
 * RANDOM.
 */
package net.fensania.zazaaddon.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.init.MiscItems;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class BossRewardDropEvent
{
    /**
     * One generator shared by every roll in this class: drop checks, spawn scatter and scroll
     * bonus values all draw from it, so each kill advances it several times.
     */
    private static final Random RANDOM = new Random();

    /**
     * Ordering matters: shard and scroll are rolled before the id check, so any player kill, boss
     * or not, can drop them. The boss reward list is added on top only when the id matches one of
     * the seven fixed strings.
     */
    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event)
    {
        // The entity credited with the kill; it can be null, and instanceof is false for null, so
        // such deaths leave through the early return below.
        Entity source = event.getSource().func_76346_g();
        LivingEntity victim = event.getEntityLiving();
        // The victim's world is passed to every helper; each helper does its own client-side check
        // because this method does none.
        World world = victim.field_70170_p;

        // Only player kills continue; deaths caused by mobs or with no credited entity get no
        // drops at all, not even the shard or scroll roll.
        if (!(source instanceof net.minecraft.entity.player.PlayerEntity))
            return;

        // Shard & scroll roll on every player kill (the scroll also checks its config flag)
        tryDropBlackShard(world, victim);
        tryDropScroll(world, victim);

        // A null registry name yields the empty string, which matches none of the boss ids, so
        // such victims get only the shard and scroll rolls.
        String id = victim.func_200600_R().getRegistryName() != null
                ? victim.func_200600_R().getRegistryName().toString() : "";

        // At most one branch matches. The builder runs on every matching death, so each drop gets
        // newly built stacks and nothing is shared between kills.
        if (id.equals("zazaaddon:whitebeard_boss"))
            dropBossRewards(world, victim, buildWhitebeardRewards());
        else if (id.equals("zazaaddon:kaido_boss"))
            dropBossRewards(world, victim, buildKaidoRewards());
        else if (id.equals("zazaaddon:shanks_boss"))
            dropBossRewards(world, victim, buildShanksRewards());
        else if (id.equals("zazaaddon:doflamingo_boss"))
            dropBossRewards(world, victim, buildDoflamingoRewards());
        else if (id.equals("zazaaddon:blackbeard_boss"))
            dropBossRewards(world, victim, buildBlackbeardRewards());
        else if (id.equals("zazaaddon:bigmom_boss"))
            dropBossRewards(world, victim, buildBigMomRewards());
        else if (id.equals("zazaaddon:luffy_boss"))
            dropBossRewards(world, victim, buildLuffyRewards());
    }

    // Helpers
    private static void dropBossRewards(World world, LivingEntity victim, List<RewardEntry> rewards)
    {
        // Skips client-side worlds and empty lists. Each entry is rolled on its own, so a list
        // with several entries could drop any subset of them on one kill.
        if (world.field_72995_K || rewards.isEmpty()) return;
        for (RewardEntry entry : rewards)
        {
            // nextFloat returns a value in [0, 1), so a chance of 0.20 passes on about 20% of
            // kills; a chance of 1 or more always passes.
            if (RANDOM.nextFloat() <= entry.chance)
            {
                // Scatters the drop horizontally: (nextDouble - 0.5) * 0.75 lies in [-0.375,
                // 0.375), e.g. nextDouble 0.9 gives +0.3 blocks; y sits one block above the
                // victim's position.
                double x = victim.func_226277_ct_() + (RANDOM.nextDouble() - 0.5D) * 0.75D;
                double y = victim.func_226278_cu_() + 1.0D;
                double z = victim.func_226281_cx_() + (RANDOM.nextDouble() - 0.5D) * 0.75D;
                ItemEntity drop = new ItemEntity(world, x, y, z, entry.stack.func_77946_l());
                // The entity is configured with these two calls before it is added to the world;
                // all three drop paths in this class use the same sequence.
                drop.func_174869_p();
                drop.func_174873_u();
                world.func_217376_c(drop);
            }
        }
    }

    // Always-on Black Shard drop
    private static void tryDropBlackShard(World world, LivingEntity victim)
    {
        // Same client-side guard as the other drop paths, needed because onBossDeath calls this
        // unconditionally.
        if (world.field_72995_K) return;

        // 0.05% chance → 1 in 2000 kills
        float chance = 0.0005f;
        // With nextFloat in [0, 1), a value of at most 0.0005 comes up about 5 times in 10,000
        // rolls. This roll is independent of the scroll and boss rolls, so all three can drop on
        // one kill.
        if (RANDOM.nextFloat() <= chance)
        {
            // Spawns at the victim's exact x and z with no scatter, one block up, holding a single
            // new shard.
            ItemEntity drop = new ItemEntity(world,
                    victim.func_226277_ct_(),
                    victim.func_226278_cu_() + 1,
                    victim.func_226281_cx_(),
                    new ItemStack(MiscItems.BLACK_SHARD.get()));
            drop.func_174869_p();
            drop.func_174873_u();
            world.func_217376_c(drop);
        }
    }

    // Random Scroll of Drop Chance Boost
    private static void tryDropScroll(World world, LivingEntity victim)
    {
        if (world.field_72995_K) return;

        // The config flag is checked after the client guard; when it is off, no roll is taken, so
        // RANDOM is not advanced for the scroll.
        if (!ZaZaCommonConfig.ENABLE_SCROLL_DROPS.get())
            return;

        // One roll picks the band by cumulative thresholds, and each band's width is the gap to
        // the previous threshold, e.g. 0.20 to 0.30 is 10%. A roll of 0.33 lands in the third band
        // and gives 86 + nextInt(3), that is 86, 87 or 88. The bands cover all rolls below 0.51,
        // so a scroll drops on about 51% of player kills.
        float roll = RANDOM.nextFloat();
        int bonus;

        // nextInt(n) returns 0 to n-1, so 70 + nextInt(11) spans 70 to 80 inclusive; every later
        // band follows the same bound rule.
        if (roll < 0.20f)        // 20% → 70–80%
            bonus = 70 + RANDOM.nextInt(11);
        else if (roll < 0.30f)   // 10% → 81–85%
            bonus = 81 + RANDOM.nextInt(5);
        else if (roll < 0.38f)   // 8%  → 86–88%
            bonus = 86 + RANDOM.nextInt(3);
        else if (roll < 0.42f)   // 4%  → 89–90%
            bonus = 89 + RANDOM.nextInt(2);
        else if (roll < 0.45f) // 3%  → 91–92%
            bonus = 91 + RANDOM.nextInt(2);
        else if (roll < 0.47f) // 2%  → 93–94%
            bonus = 93 + RANDOM.nextInt(2);
        else if (roll < 0.49f) // 2%  → 95–96%
            bonus = 95 + RANDOM.nextInt(2);
        else if (roll < 0.50f) // 1%  → 97
            bonus = 97;
        else if (roll < 0.51f) // 1%  → 98
            bonus = 98;
        else
            return; // 49% → no drop

        // The bonus reaching this point is always between 70 and 98; ScrollHelper builds the stack
        // from it and this method only places it.
        ItemStack scroll = net.fensania.zazaaddon.api.helper.ScrollHelper.createDropChanceScroll(bonus);
        // Same placement as the shard: the victim's x and z, one block up, no scatter.
        ItemEntity drop = new ItemEntity(world,
                victim.func_226277_ct_(), victim.func_226278_cu_() + 1, victim.func_226281_cx_(),
                scroll);
        drop.func_174869_p();
        drop.func_174873_u();
        world.func_217376_c(drop);
    }

    // Shared helper: applies the optional Single Hold enchantment via reflection, silently skipped if unavailable
    private static void tryApplySingleHold(ItemStack stack)
    {
        // Catching Throwable covers a missing class, a missing method and any error thrown inside
        // applyPersistent; in each case the stack keeps whatever it has so far and the reward
        // still drops.
        try
        {
            // The class is resolved by name at run time, so nothing here depends on it at compile
            // time; when it is absent, Class.forName throws and the catch swallows it.
            Class<?> clazz = Class.forName("com.example.damageboost.enchantments.SingleHoldEnchantment");
            java.lang.reflect.Method method = clazz.getMethod("applyPersistent", ItemStack.class);
            // Invoked as a static method with a null receiver. Any return value is discarded, so
            // only changes made to the passed stack itself take effect.
            method.invoke(null, stack);
        }
        catch (Throwable ignored) {}
    }

    // ===== Luffy Boss =====
    private static List<RewardEntry> buildLuffyRewards()
    {
        // Every builder returns a list with exactly one entry, so dropBossRewards makes one roll
        // per boss kill.
        List<RewardEntry> rewards = new ArrayList<>();

        {
            ItemStack boots = new ItemStack(Items.field_234766_lv_);
            // The tag is fetched before enchanting and naming; every later put goes into this
            // compound, which is set back on the stack at the end of the block.
            CompoundNBT tag = boots.func_196082_o();

            // Adds an enchantment at level 5. HideFlags 1 is the tooltip bit that hides the
            // enchantment list, so this enchantment is not shown; Unbreakable true stops
            // durability loss.
            boots.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(boots);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);
            // A boolean marker only the Luffy reward sets, which sets these boots apart from the
            // other rewards' tags.
            tag.func_74757_a("zaza_luffy_boots", true);

            // A JSON text component: a bold colored base text with a bold extra segment appended,
            // parsed and set as the custom name.
            String nameJson = "{"
                    + "\"text\":\"Monkey D. Luffy\",\"bold\":true,\"color\":\"#FF2A2A\","
                    + "\"extra\":[{\"text\":\"’s Freedom Boots\",\"color\":\"#FFFFFF\",\"bold\":true}]"
                    + "}";
            boots.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            // The display child already holds the Name written by the call above, so the lore is
            // added next to the name instead of replacing it.
            net.minecraft.nbt.CompoundNBT display = boots.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            // Each lore line is itself a JSON text string; the § codes inside it set color and
            // style, and §a§l marks the line describing what the item grants.
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Mythic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7Boots that carry the rhythm of liberation.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7They bounce with the heartbeat of Nika.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘Drums of freedom echo with every step.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Jump Boost II & Speed I when worn.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Fall Damage Immunity.\"}"));
            display.func_218657_a("Lore", loreList);
            // Puts the display compound back under "display", which re-puts the child fetched
            // above together with its name and lore.
            tag.func_218657_a("display", display);

            // Slight speed bonus
            net.minecraft.nbt.ListNBT attributeModifiers = new net.minecraft.nbt.ListNBT();
            // Operation 2 multiplies the final attribute value by 1 + Amount, so 0.1 gives x1.1,
            // e.g. a movement speed of 0.1 becomes 0.11. Slot "feet" applies it only while the
            // boots are worn.
            net.minecraft.nbt.CompoundNBT speedMod = new net.minecraft.nbt.CompoundNBT();
            speedMod.func_74778_a("AttributeName", "generic.movement_speed");
            speedMod.func_74778_a("Name", "luffy_speed_bonus");
            speedMod.func_74780_a("Amount", 0.1D);
            speedMod.func_74768_a("Operation", 2);
            // A fixed UUID, so every dropped pair carries the same modifier identity instead of a
            // new random one per drop.
            speedMod.func_186854_a("UUID", UUID.fromString("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee"));
            speedMod.func_74778_a("Slot", "feet");
            attributeModifiers.add(speedMod);
            // When this list is present, vanilla takes the stack's modifiers from it instead of
            // the item's defaults, so in the feet slot only this speed modifier applies.
            tag.func_218657_a("AttributeModifiers", attributeModifiers);

            // Rocket ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            // The ability id is stored as a string inside a nested compound whose key repeats
            // "MMNMAbility"; every builder uses this shape and only the id differs.
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:gomu_gomu_no_rocket");
            tag.func_218657_a("MMNMAbility", abilityTag);

            boots.func_77982_d(tag);
            // A chance of 0.20 drops these boots on about 1 in 5 Luffy kills.
            rewards.add(new RewardEntry(boots, 0.20f));
        }

        return rewards;
    }

    // ===== Big Mom Boss =====
    private static List<RewardEntry> buildBigMomRewards()
    {
        List<RewardEntry> rewards = new ArrayList<>();

        {
            // Same build steps as the other builders, minus the marker boolean and the attribute
            // modifier list.
            ItemStack pants = new ItemStack(Items.field_234765_lu_);
            CompoundNBT tag = pants.func_196082_o();

            pants.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(pants);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);

            String nameJson = "{"
                    + "\"text\":\"Big Mom\",\"bold\":true,\"color\":\"#FF66CC\","
                    + "\"extra\":[{\"text\":\"’s Sovereign Leggings\",\"color\":\"#FFD6EB\",\"bold\":true}]"
                    + "}";
            pants.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            net.minecraft.nbt.CompoundNBT display = pants.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7Leggings worn by the Emperor Charlotte Linlin.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7They radiate terror and maternal dominance.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘Even her shadow commands fear.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Soul Blast when worn.\"}"));
            display.func_218657_a("Lore", loreList);
            tag.func_218657_a("display", display);

            // Soul Blast ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:soul_blast");
            tag.func_218657_a("MMNMAbility", abilityTag);

            pants.func_77982_d(tag);
            // A chance of 0.15 drops these leggings on about 3 in 20 Big Mom kills.
            rewards.add(new RewardEntry(pants, 0.15f));
        }

        return rewards;
    }

    // ===== Whitebeard Boss =====
    private static List<RewardEntry> buildWhitebeardRewards()
    {
        List<RewardEntry> rewards = new ArrayList<>();

        {
            // Same build steps: enchantment, hidden flags, unbreakable, JSON name, lore, then an
            // ability compound.
            ItemStack chestplate = new ItemStack(Items.field_151163_ad);
            CompoundNBT tag = chestplate.func_196082_o();

            chestplate.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(chestplate);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);

            String nameJson = "{"
                    + "\"text\":\"Whitebeard\",\"bold\":true,\"color\":\"#A0A0A0\","
                    + "\"extra\":[{\"text\":\"’s Armor\",\"color\":\"#80DFFF\",\"bold\":true}]"
                    + "}";
            chestplate.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            net.minecraft.nbt.CompoundNBT display = chestplate.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7The armor of the great pirate Whitebeard,\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7said to withstand even the power of earthquakes.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘A relic of the strongest man in the world.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Shockwave Guard when equipped.\"}"));
            display.func_218657_a("Lore", loreList);
            tag.func_218657_a("display", display);

            // Shockwave Guard ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:gura_armor");
            tag.func_218657_a("MMNMAbility", abilityTag);

            chestplate.func_77982_d(tag);
            // A chance of 0.15 gives about 3 drops in 20 Whitebeard kills.
            rewards.add(new RewardEntry(chestplate, 0.15f));
        }

        return rewards;
    }

    // ===== Kaido Boss =====
    private static List<RewardEntry> buildKaidoRewards()
    {
        List<RewardEntry> rewards = new ArrayList<>();

        {
            // Same build steps as the other builders; only the item, name, lore, ability id and
            // chance differ.
            ItemStack chest = new ItemStack(Items.field_234764_lt_);
            CompoundNBT tag = chest.func_196082_o();

            chest.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(chest);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);

            String nameJson = "{"
                    + "\"text\":\"Kaido\",\"bold\":true,\"color\":\"#5D5DFF\","
                    + "\"extra\":[{\"text\":\"’s Scale Armor\",\"color\":\"#7FA8FF\",\"bold\":true}]"
                    + "}";
            chest.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            net.minecraft.nbt.CompoundNBT display = chest.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7Forged from the scales of the Dragon Emperor.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7Said to be indestructible even by thunder.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘Embodiment of a Beast’s Might.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Thunder Bagua passive power.\"}"));
            display.func_218657_a("Lore", loreList);
            tag.func_218657_a("display", display);

            // Thunder Bagua ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:thunder_baguar");
            tag.func_218657_a("MMNMAbility", abilityTag);

            chest.func_77982_d(tag);
            // A chance of 0.25 drops this chest piece on about 1 in 4 Kaido kills.
            rewards.add(new RewardEntry(chest, 0.25f));
        }

        return rewards;
    }

    // ===== Shanks Boss =====
    private static List<RewardEntry> buildShanksRewards()
    {
        List<RewardEntry> rewards = new ArrayList<>();

        {
            // Uses the same item as the Big Mom reward; the two differ only in name, lore, ability
            // id and drop chance.
            ItemStack pants = new ItemStack(Items.field_234765_lu_);
            CompoundNBT tag = pants.func_196082_o();

            pants.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(pants);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);

            String nameJson = "{"
                    + "\"text\":\"Shanks\",\"bold\":true,\"color\":\"#FF4040\","
                    + "\"extra\":[{\"text\":\"’s Honor Pants\",\"color\":\"#FFD0D0\",\"bold\":true}]"
                    + "}";
            pants.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            net.minecraft.nbt.CompoundNBT display = pants.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7Worn by the legendary Emperor Shanks.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7A symbol of honor and supreme Haki.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘His will alone can shatter mountains.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Haki Dash Ability when worn.\"}"));
            display.func_218657_a("Lore", loreList);
            tag.func_218657_a("display", display);

            // Haki Dash ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:shanks_armor");
            tag.func_218657_a("MMNMAbility", abilityTag);

            pants.func_77982_d(tag);
            // A chance of 0.25 gives about 1 drop in 4 Shanks kills.
            rewards.add(new RewardEntry(pants, 0.25f));
        }

        return rewards;
    }

    // ===== Doflamingo Boss =====
    private static List<RewardEntry> buildDoflamingoRewards()
    {
        List<RewardEntry> rewards = new ArrayList<>();

        {
            // Same build steps, with the ability id "mineminenomi:string_parasite" set below.
            ItemStack boots = new ItemStack(Items.field_151175_af);
            CompoundNBT tag = boots.func_196082_o();

            boots.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(boots);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);

            String nameJson = "{"
                    + "\"text\":\"Doflamingo\",\"bold\":true,\"color\":\"#FF69B4\","
                    + "\"extra\":[{\"text\":\"’s Silk Boots\",\"color\":\"#FFC0CB\",\"bold\":true}]"
                    + "}";
            boots.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            net.minecraft.nbt.CompoundNBT display = boots.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7Fashioned from threads stronger than steel.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7They shimmer with a deceptive charm.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘The sky puppeteer’s steps leave strings of fate.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants String Parasite Ability when worn.\"}"));
            display.func_218657_a("Lore", loreList);
            tag.func_218657_a("display", display);

            // String Parasite ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:string_parasite");
            tag.func_218657_a("MMNMAbility", abilityTag);

            boots.func_77982_d(tag);
            // A chance of 0.05, about 1 in 20 kills, the lowest of all the boss rewards.
            rewards.add(new RewardEntry(boots, 0.05f));
        }

        return rewards;
    }

    // ===== Blackbeard Boss =====
    private static List<RewardEntry> buildBlackbeardRewards()
    {
        List<RewardEntry> rewards = new ArrayList<>();

        {
            // Same build steps as the others, applied to a helmet.
            ItemStack helm = new ItemStack(Items.field_151161_ac);
            CompoundNBT tag = helm.func_196082_o();

            helm.func_77966_a(Enchantments.field_180310_c, 5);
            tryApplySingleHold(helm);
            tag.func_74768_a("HideFlags", 1);
            tag.func_74757_a("Unbreakable", true);

            String nameJson = "{"
                    + "\"text\":\"Blackbeard\",\"bold\":true,\"color\":\"#2A2A2A\","
                    + "\"extra\":[{\"text\":\"’s Void Helm\",\"color\":\"#4B0082\",\"bold\":true}]"
                    + "}";
            helm.func_200302_a(net.minecraft.util.text.ITextComponent.Serializer.func_240643_a_(nameJson));

            net.minecraft.nbt.CompoundNBT display = helm.func_190925_c("display");
            net.minecraft.nbt.ListNBT loreList = new net.minecraft.nbt.ListNBT();
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7A helm touched by darkness itself.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§7It hums with the gravity of two fruits.\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§8‘The abyss gazes back through him.’\"}"));
            loreList.add(net.minecraft.nbt.StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Dark Matter Pull Ability when worn.\"}"));
            display.func_218657_a("Lore", loreList);
            tag.func_218657_a("display", display);

            // Dark Matter Pull ability
            net.minecraft.nbt.CompoundNBT abilityTag = new net.minecraft.nbt.CompoundNBT();
            abilityTag.func_74778_a("MMNMAbility", "mineminenomi:dark_matter_pull");
            tag.func_218657_a("MMNMAbility", abilityTag);

            helm.func_77982_d(tag);
            // A chance of 0.10 drops this helm on about 1 in 10 Blackbeard kills.
            rewards.add(new RewardEntry(helm, 0.10f));
        }

        return rewards;
    }

    /**
     * Pairs a reward stack with its drop chance; both fields are final. The chance is compared
     * with nextFloat in dropBossRewards, so only values from 0 to 1 change the outcome.
     */
    private static class RewardEntry
    {
        public final ItemStack stack;
        public final float chance;

        public RewardEntry(ItemStack stack, float chance)
        {
            this.stack = stack;
            this.chance = chance;
        }
    }
}
