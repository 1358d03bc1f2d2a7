/*
 * Gives players a chance at a named armor piece when they kill one of five boss entity types. The
 * death handler picks a builder by the victim's registry id. The builder assembles a fresh list of
 * RewardEntry objects, each pairing a fully tagged ItemStack with a drop chance. dropBossRewards
 * then rolls each entry and spawns copies near the body. The only state shared across calls is the
 * static Random, so every kill rolls independently and no stack from an earlier death is reused.
 */
package net.fensania.zazaaddon.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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

/* Zaza bosses only */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class BossRewardDropEvent {
   /**
    * One generator shared by every kill; it feeds both the drop roll and the small position
    * scatter of each spawned item.
    */
   private static final Random RANDOM = new Random();

   /**
    * Runs for every living death, not only bosses; the id comparisons below narrow it down.
    */
   @SubscribeEvent
   public static void onBossDeath(LivingDeathEvent event) {
      // The entity credited with the death. The instanceof test below is false for null, so deaths
      // with no attributable source also give nothing.
      Entity source = event.getSource().func_76346_g();
      LivingEntity victim = event.getEntityLiving();
      World world = victim.field_70170_p;
      if (!(source instanceof PlayerEntity))
         return;
      // An unregistered type yields an empty id, which matches none of the five strings below, so
      // such deaths drop nothing.
      String id = victim.func_200600_R().getRegistryName() != null ? victim.func_200600_R().getRegistryName().toString()
            : "";
      // A new list with new stacks is built on each matching death. Ids not listed here fall
      // through, and nothing drops.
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
      }
   }

   /**
    * Rolls each entry independently and spawns the winners in list order, so a list with several
    * entries could drop all, some or none of them.
    */
   private static void dropBossRewards(World world, LivingEntity victim, List<RewardEntry> rewards) {
      // Spawning happens only on the server side; on the client (field_72995_K true) nothing
      // happens. An empty list returns before any random number is drawn.
      if (world.field_72995_K || rewards.isEmpty())
         return;
      for (RewardEntry entry : rewards) {
         // nextFloat lies in [0, 1), and an entry is skipped only when the roll exceeds chance. So
         // 0.05 drops for rolls from 0.0 to 0.05, about 5 percent. A chance of 1.0 always drops,
         // and 0 drops only on an exact 0.0 roll.
         if (RANDOM.nextFloat() > entry.chance)
            continue;
         // Scatters the drop up to 0.375 blocks either way on x and z, since (nextDouble() - 0.5)
         // lies in [-0.5, 0.5) and is multiplied by 0.75. For example, a roll of 0.9 moves it
         // +0.3. Y is fixed one block above the victim's position.
         double x = victim.func_226277_ct_() + (RANDOM.nextDouble() - 0.5D) * 0.75D;
         double y = victim.func_226278_cu_() + 1.0D;
         double z = victim.func_226281_cx_() + (RANDOM.nextDouble() - 0.5D) * 0.75D;
         // The item entity gets a copy of the template stack, so the entry's own stack is never
         // placed in the world.
         ItemEntity drop = new ItemEntity(world, x, y, z, entry.stack.func_77946_l());
         drop.func_174869_p();
         drop.func_174873_u();
         world.func_217376_c(drop);
      }
   }

   /**
    * Reflectively calls a static applyPersistent(ItemStack) on another mod's enchantment class.
    * Any failure, including that class or method being absent, is swallowed. Rewards therefore
    * still build without that mod, and the stack just lacks whatever that call would add.
    */
   private static void tryApplySingleHold(ItemStack stack) {
      try {
         Class<?> clazz = Class.forName("com.example.damageboost.enchantments.SingleHoldEnchantment");
         clazz.getMethod("applyPersistent", ItemStack.class).invoke(null, stack);
      } catch (Throwable ignored) {
      }
   }

   // ====================================================
   // WHITEBEARD
   // ====================================================
   private static List<RewardEntry> buildWhitebeardRewards() {
      // Every builder follows one pattern: fetch the stack's tag, enchant, call the optional hook,
      // set flags, name, lore and ability, then write the same tag back. The single entry at 0.05
      // gives a 5 percent chance per player kill.
      List<RewardEntry> rewards = new ArrayList<>();
      ItemStack chestplate = new ItemStack(Items.field_151163_ad);
      // The stack's own compound is fetched, or created, before enchanting. Later steps edit it in
      // place, and the write-back at the end of the builder stores this same compound.
      CompoundNBT tag = chestplate.func_196082_o();
      chestplate.func_77966_a(Enchantments.field_180310_c, 5);
      tryApplySingleHold(chestplate);
      // HideFlags 1 sets only the lowest bit, which hides the enchantment lines in the tooltip.
      // Unbreakable stops durability loss.
      tag.func_74768_a("HideFlags", 1);
      tag.func_74757_a("Unbreakable", true);
      // The name is a JSON text component with a grey bold base and an "extra" part in a second
      // colour, so the owner's name and the item noun render in different colours.
      chestplate.func_200302_a(ITextComponent.Serializer.func_240643_a_(
            "{\"text\":\"Whitebeard\",\"bold\":true,\"color\":\"#A0A0A0\",\"extra\":[{\"text\":\"’s Armor\",\"color\":\"#80DFFF\",\"bold\":true}]}"));
      // The display child already holds the name set just above. Lore goes into the same compound,
      // so both survive.
      CompoundNBT display = chestplate.func_190925_c("display");
      ListNBT loreList = new ListNBT();
      // Each lore line is a JSON string whose text carries section-sign colour codes. The order of
      // the adds is the order of the lines in the tooltip.
      loreList.add(StringNBT.func_229705_a_("{\"text\":\"§eTier: §6Exotic\"}"));
      loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7The armor of the great pirate Whitebeard,\"}"));
      loreList.add(StringNBT.func_229705_a_("{\"text\":\"§7said to withstand even the power of earthquakes.\"}"));
      loreList.add(StringNBT.func_229705_a_("{\"text\":\"§8‘A relic of the strongest man in the world.’\"}"));
      loreList.add(StringNBT.func_229705_a_("{\"text\":\"§a§lGrants Shockwave Guard when equipped.\"}"));
      display.func_218657_a("Lore", loreList);
      tag.func_218657_a("display", display);
      // The ability id sits in its own compound stored under the same key name, so a reader must
      // look up MMNMAbility twice: first the outer compound, then the inner string.
      CompoundNBT abilityTag = new CompoundNBT();
      abilityTag.func_74778_a("MMNMAbility", "mineminenomi:gura_armor");
      tag.func_218657_a("MMNMAbility", abilityTag);
      chestplate.func_77982_d(tag);
      rewards.add(new RewardEntry(chestplate, 0.05f));
      return rewards;
   }

   // ====================================================
   // KAIDO
   // ====================================================
   private static List<RewardEntry> buildKaidoRewards() {
      // Same construction as the Whitebeard builder, differing only in base item, name colours,
      // lore text and ability id, with the same 5 percent chance.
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
      rewards.add(new RewardEntry(chest, 0.05f));
      return rewards;
   }

   // ====================================================
   // SHANKS
   // ====================================================
   private static List<RewardEntry> buildShanksRewards() {
      // Same pattern again, here for a leg-slot item; the ability string is the only part another
      // system would read back.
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
      rewards.add(new RewardEntry(pants, 0.05f));
      return rewards;
   }

   // ====================================================
   // DOFLAMINGO
   // ====================================================
   private static List<RewardEntry> buildDoflamingoRewards() {
      // Same pattern for a boots item, with the same 0.05 chance and nested ability compound.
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

   // ====================================================
   // BLACKBEARD
   // ====================================================
   private static List<RewardEntry> buildBlackbeardRewards() {
      // Same pattern for a helmet item; as in every builder, the hook runs after enchanting and
      // before the tag is finalised.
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
      rewards.add(new RewardEntry(helm, 0.05f));
      return rewards;
   }

   // ====================================================
   // DATA CLASS
   // ====================================================
   private static class RewardEntry {
      /**
       * Template stack. dropBossRewards spawns copies of it and never this instance.
       */
      public final ItemStack stack;
      /**
       * Compared against nextFloat(): values at or above 1 always drop, and values below 0 never
       * do.
       */
      public final float chance;

      public RewardEntry(ItemStack stack, float chance) {
         this.stack = stack;
         this.chance = chance;
      }
   }
}
