/*
 * Lets a holder of the Mane Mane fruit copy other entities' devil fruits and borrow one for a
 * while. In COPY mode, using the ability starts a continuity with no set length. During it, each
 * hit runs addMemory, which stores the target's fruit in memories and in modeMemories under its
 * upper-cased path, up to three fruits. In any other mode, using the ability finds that mode's
 * memory and runs a server command that unlocks the fruit's ability group. It then marks the fruit
 * as active and starts a 12000-tick continuity. When any continuity ends, the group is locked
 * again, the mode returns to COPY and a 20-tick cooldown starts.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.IExtensibleEnum;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class ManeAwaken extends Ability {
   private static final ITextComponent[] DESCRIPTION;
   private static final ResourceLocation DEFAULT_ICON;
   /**
    * 20 ticks, one second; endContinuityEvent and the advanced tooltip pass the same value as a
    * literal.
    */
   private static final int COOLDOWN = 20;
   private static final int MAX_MEMORIES = 3;
   /**
    * 12000 ticks is ten minutes at Minecraft's 20 ticks per second, the same duration useEvent
    * passes when a fruit is borrowed.
    */
   private static final int ABILITY_DURATION = 12000;
   public static final AbilityCore INSTANCE;
   /**
    * Shared placeholder whose fruit is null; getMemory returns it for an out-of-range index and
    * COPY holds it by default, so callers get a memory with no fruit rather than a null memory.
    */
   private static final ManeMemory EMPTY_MEMORY;
   /**
    * Ordered stored fruits, at most three through addMemory; refreshing a fruit moves it to the
    * end of the list.
    */
   private final List<ManeMemory> memories = new ArrayList<>();
   /**
    * The same memories keyed by upper-cased fruit path, which is the name useEvent and
    * endContinuityEvent look up for the current mode.
    */
   private final Map<String, ManeMemory> modeMemories = new HashMap<>();
   /**
    * Fruit currently borrowed; set in useEvent, cleared in endContinuityEvent, and mirrored into a
    * player's persistent data under a fixed key.
    */
   private ResourceLocation activeCopiedFruit = null;

   public ResourceLocation getActiveCopiedFruit() {
      return this.activeCopiedFruit;
   }

   /**
    * -1 in COPY mode and 0 in any other mode, as set by changeModeEvent; getMemory indexes
    * memories with it.
    */
   private int memoryId = -1;
   private ResourceLocation originalFruit = null;
   /**
    * Group name passed to the unlock command, kept so the end event locks exactly that group; null
    * while nothing is unlocked.
    */
   private String unlockedGroup = null;
   private final ContinuousComponent continuousComponent;
   private final AltModeComponent altModeComponent;

   /**
    * Continuity drives both copying and borrowing, the alt mode starts in COPY, and the hit
    * trigger feeds addMemory.
    */
   public ManeAwaken(AbilityCore core) {
      super(core);
      this.continuousComponent = (new ContinuousComponent(this, true)).addStartEvent(this::startContinuityEvent).addEndEvent(this::endContinuityEvent);
      this.altModeComponent = (new AltModeComponent(this, ManeAwaken.Mode.class, ManeAwaken.Mode.COPY)).addChangeModeEvent(this::changeModeEvent);
      this.isNew = true;
      HitTriggerComponent hitTriggerComponent = (new HitTriggerComponent(this)).addTryHitEvent(this::hitEvent);
      this.addComponents(new AbilityComponent[]{this.continuousComponent, hitTriggerComponent, this.altModeComponent});
      this.addUseEvent(this::useEvent);
   }

   /**
    * In COPY mode, starts continuity with no duration so hits can copy fruits. Otherwise it looks
    * up the current mode's memory by name, falling back to the mode's own memory. A memory without
    * a fruit, such as EMPTY_MEMORY, only sends a message and starts nothing.
    */
   private void useEvent(LivingEntity entity, IAbility ability) {
      if (this.altModeComponent.getCurrentMode() == ManeAwaken.Mode.COPY) {
         this.continuousComponent.triggerContinuity(entity);
      } else {
         Mode currentMode = (Mode)this.altModeComponent.getCurrentMode();
         String modeName = currentMode.name();
         ManeMemory modeMemory = this.modeMemories.getOrDefault(modeName, currentMode.getMemory());
         if (modeMemory != null && modeMemory.devilFruit != null) {
            this.activeCopiedFruit = modeMemory.devilFruit;
            if (entity instanceof PlayerEntity) {
               entity.getPersistentData().func_74778_a("zaza_mane_active_copied_fruit", this.activeCopiedFruit.toString());
            }

            // The group is the fruit's path upper-cased; for example, mineminenomi:foo_no_mi gives
            // FOO_NO_MI.
            String targetGroup = modeMemory.devilFruit.func_110623_a().toUpperCase();
            this.unlockedGroup = targetGroup;
            ((MinecraftServer)Objects.requireNonNull(entity.func_184102_h())).func_195571_aL().func_197059_a(entity.func_184102_h().func_195573_aM().func_197024_a(entity), "ability unlock_group " + targetGroup);
            entity.func_145747_a(new StringTextComponent("You temporarily gained the power of the " + modeMemory.devilFruit.func_110623_a().replace("_", " ")), entity.func_110124_au());
            // Uses the 12000-tick duration; whenever this continuity stops, endContinuityEvent
            // undoes the unlock.
            this.continuousComponent.triggerContinuity(entity, 12000.0F);
         } else {
            entity.func_145747_a(new StringTextComponent("No devil fruit memory selected!"), entity.func_110124_au());
         }
      }

   }

   /**
    * Records the target's current fruit, and a target without one changes nothing. A fruit already
    * stored is removed and re-added at the end. A new fruit is added only while fewer than three
    * are stored. Both successful paths switch the mode back to COPY.
    */
   public void addMemory(LivingEntity entity, LivingEntity target) {
      ManeMemory newMemory = ManeMemory.from(target);
      if (newMemory.devilFruit != null) {
         // The key uses only the path, so equal paths in different namespaces share one
         // modeMemories entry.
         String modeName = newMemory.devilFruit.func_110623_a().toUpperCase();
         boolean alreadyExists = this.memories.stream().anyMatch((m) -> {
            return m.devilFruit.equals(newMemory.devilFruit);
         });
         if (alreadyExists) {
            this.memories.removeIf((m) -> {
               return m.devilFruit.equals(newMemory.devilFruit);
            });
            this.memories.add(newMemory);
            this.modeMemories.put(modeName, newMemory);
            ManeAwaken.Mode.create(modeName, newMemory);
            this.altModeComponent.setMode(entity, ManeAwaken.Mode.COPY);
            // The display name drops "_no_mi" and turns underscores into spaces, so foo_bar_no_mi
            // reads "foo bar".
            String sh = newMemory.devilFruit.func_110623_a().replace("_no_mi", "").replace("_", " ");
            entity.func_145747_a(new StringTextComponent("Refreshed memory of " + sh), Util.field_240973_b_);
         } else if (this.memories.size() >= 3) {
            entity.func_145747_a(new StringTextComponent("Memory limit reached! Cannot store more than 3 devil fruits."), Util.field_240973_b_);
         } else {
            this.memories.add(newMemory);
            this.modeMemories.put(modeName, newMemory);
            ManeAwaken.Mode.create(modeName, newMemory);
            this.altModeComponent.setMode(entity, ManeAwaken.Mode.COPY);
            String sh = newMemory.devilFruit.func_110623_a().replace("_no_mi", "").replace("_", " ");
            entity.func_145747_a(new StringTextComponent("Added " + sh + " to your memory"), Util.field_240973_b_);
         }
      }
   }

   /**
    * Plays the switch sound only once at least one memory exists; this runs for both COPY and
    * borrowed continuity.
    */
   private void startContinuityEvent(LivingEntity entity, IAbility ability) {
      if (!this.memories.isEmpty()) {
         entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), (SoundEvent)ModSounds.MANE_SWITCH.get(), SoundCategory.PLAYERS, 1.0F, 1.0F);
      }

   }

   /**
    * Copies only while continuity is running in COPY mode, and always returns PASS so the hit
    * itself goes ahead.
    */
   private HitTriggerComponent.HitResult hitEvent(LivingEntity entity, LivingEntity target, ModDamageSource dmgSource, IAbility ability) {
      if (this.continuousComponent.isContinuous() && this.altModeComponent.getCurrentMode() == ManeAwaken.Mode.COPY) {
         dmgSource.canBypassFriendlyDamage();
         entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), (SoundEvent)ModSounds.MANE_SWITCH.get(), SoundCategory.PLAYERS, 1.0F, 0.2F);
         this.addMemory(entity, target);
      }

      return HitTriggerComponent.HitResult.PASS;
   }

   /**
    * For a borrowed mode, this locks the group unlocked in useEvent and clears the active fruit
    * and its persistent key. It also resets that mode's memory to EMPTY_MEMORY and returns to
    * COPY. In every mode it then resets memoryId and starts the 20-tick cooldown.
    */
   private void endContinuityEvent(LivingEntity entity, IAbility ability) {
      Mode currentMode = (Mode)this.altModeComponent.getCurrentMode();
      if (currentMode != ManeAwaken.Mode.COPY) {
         ManeMemory modeMemory = this.modeMemories.getOrDefault(currentMode.name(), currentMode.getMemory());
         // Runs the lock command only for a group this instance unlocked.
         if (this.unlockedGroup != null) {
            ((MinecraftServer)Objects.requireNonNull(entity.func_184102_h())).func_195571_aL().func_197059_a(entity.func_184102_h().func_195573_aM().func_197024_a(entity), "ability lock_group " + this.unlockedGroup);
         }

         this.activeCopiedFruit = null;
         entity.getPersistentData().func_82580_o("zaza_mane_active_copied_fruit");
         this.unlockedGroup = null;
         if (modeMemory != null) {
            currentMode.memory = EMPTY_MEMORY;
         }

         this.altModeComponent.setMode(entity, ManeAwaken.Mode.COPY);
      }

      this.memoryId = -1;
      this.cooldownComponent.startCooldown(entity, 20.0F);
   }

   /**
    * Any non-COPY mode points memoryId at the first stored memory, whichever mode was picked.
    */
   private void changeModeEvent(LivingEntity entity, IAbility ability, Enum<?> mode) {
      if (mode == ManeAwaken.Mode.COPY) {
         this.memoryId = -1;
      } else {
         this.memoryId = 0;
      }

   }

   /**
    * Returns EMPTY_MEMORY instead of null when memoryId is -1 or past the end, for example
    * memoryId 0 with an empty list.
    */
   public ManeMemory getMemory() {
      if (this.memoryId >= 0 && !this.memories.isEmpty() && this.memoryId < this.memories.size()) {
         return (ManeMemory)this.memories.get(this.memoryId);
      } else {
         return EMPTY_MEMORY;
      }
   }

   /**
    * Memories are written in list order, one compound per fruit holding its upper-cased id.
    */
   public CompoundNBT save(CompoundNBT nbt) {
      // memoryId is written, but unlockedGroup and activeCopiedFruit are not.
      nbt.func_74768_a("memoryId", this.memoryId);
      ListNBT list = new ListNBT();
      Iterator<ManeMemory> iterator = this.memories.iterator();

      while(iterator.hasNext()) {
         ManeMemory memory = iterator.next();
         list.add(memory.saveTargetData());
      }

      nbt.func_218657_a("memories", list);
      return nbt;
   }

   /**
    * Replaces all memories with the saved list in its stored order, rebuilding modeMemories and
    * the mode bindings the same way addMemory does.
    */
   public void load(CompoundNBT nbt) {
      this.memoryId = nbt.func_74762_e("memoryId");
      this.memories.clear();
      this.modeMemories.clear();
      ListNBT list = (ListNBT)nbt.func_74781_a("memories");

      for(int i = 0; i < list.size(); ++i) {
         CompoundNBT memoryNBT = list.func_150305_b(i);
         ManeMemory memory = new ManeMemory();
         memory.loadTargetData(memoryNBT);
         this.memories.add(memory);
         String modeName = memory.devilFruit.func_110623_a().toUpperCase();
         this.modeMemories.put(modeName, memory);
         Mode.create(modeName, memory);
      }

   }

   /**
    * Unlocking needs a player with at least 10000 doriki who has the Mane Mane fruit; a missing
    * capability denies it.
    */
   private static boolean canUnlock(LivingEntity entity) {
      if (!(entity instanceof PlayerEntity)) {
         return false;
      } else {
         PlayerEntity player = (PlayerEntity)entity;
         IEntityStats props = EntityStatsCapability.get(player);
         if (props != null) {
            if (props.getDoriki() < 10000.0) {
               return false;
            } else {
               IDevilFruit df = DevilFruitCapability.get(player);
               return df == null ? false : df.hasDevilFruit(ModAbilities.MANE_MANE_NO_MI);
            }
         } else {
            return false;
         }
      }
   }

   static {
      DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "mane mane memory", new Pair[]{ImmutablePair.of("While in COPY mode hitting others will copy their devil fruit abilities, other modes represent the fruits the user has stored and can use for 10 minutes.", (Object)null)});
      DEFAULT_ICON = ModResources.ManeFruit;
      // Must be assigned before Mode is first initialised, because the COPY constant reads it in
      // its constructor.
      EMPTY_MEMORY = new ManeMemory();
      // The advanced tooltip shows the same 20-tick cooldown that endContinuityEvent starts, and
      // hits count as fist damage.
      INSTANCE = (new AbilityCore.Builder("Mane Mane Fruit", AbilityCategory.DEVIL_FRUITS, ManeAwaken::new)).addDescriptionLine(DESCRIPTION).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(20.0F), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip()}).setUnlockCheck(ManeAwaken::canUnlock).setSourceType(new SourceType[]{SourceType.FIST}).setIcon(DEFAULT_ICON).build();
   }

   /**
    * Only COPY is declared, and other names are matched against values(). Each constant holds a
    * mutable memory that useEvent falls back on when modeMemories has no entry.
    */
   private static enum Mode implements IExtensibleEnum {
      COPY(ManeAwaken.EMPTY_MEMORY);

      private ManeMemory memory;

      private Mode(ManeMemory memory) {
         this.memory = memory;
      }

      public ManeMemory getMemory() {
         return this.memory;
      }

      /**
       * Matches a constant by exact name and rebinds its memory. When no name matches, the memory
       * is stored on COPY and COPY is returned.
       */
      public static Mode create(String name, ManeMemory memory) {
         Mode[] modes = values();
         int count = modes.length;

         for(int index = 0; index < count; ++index) {
            Mode mode = modes[index];
            if (mode.name().equals(name)) {
               mode.memory = memory;
               return mode;
            }
         }

         COPY.memory = memory;
         return COPY;
      }
   }

   /**
    * Wraps one fruit id, and equality compares only that id, with null equal to null.
    */
   public static class ManeMemory {
      private ResourceLocation devilFruit;

      /**
       * Reads the target's fruit capability; a target without a fruit yields a memory whose id is
       * null.
       */
      public static ManeMemory from(LivingEntity target) {
         ManeMemory memory = new ManeMemory();
         IDevilFruit props = DevilFruitCapability.get(target);
         memory.devilFruit = (ResourceLocation)props.getDevilFruit().orElse((ResourceLocation)null);
         return memory;
      }

      public CompoundNBT saveTargetData() {
         CompoundNBT nbt = new CompoundNBT();
         // Saved upper-cased. For "mineminenomi" fruits only the path is saved, and loadTargetData
         // restores the namespace; other fruits keep their full id.
         nbt.func_74778_a("devilFruit", ("mineminenomi".equals(this.devilFruit.func_110624_b()) ? this.devilFruit.func_110623_a() : this.devilFruit.toString()).toUpperCase());
         return nbt;
      }

      public void loadTargetData(CompoundNBT nbt) {
         String fruitPath = nbt.func_74779_i("devilFruit");
         // A missing entry reads as an empty string, which leaves the memory without a fruit.
         if (fruitPath != null && !fruitPath.isEmpty()) {
            // A value without a colon reloads under "mineminenomi". For example, "FOO_NO_MI"
            // becomes "mineminenomi:foo_no_mi".
            if (!fruitPath.contains(":")) {
               this.devilFruit = new ResourceLocation("mineminenomi", fruitPath.toLowerCase());
            } else {
               this.devilFruit = new ResourceLocation(fruitPath.toLowerCase());
            }
         } else {
            this.devilFruit = null;
         }

      }

      public boolean equals(Object obj) {
         if (!(obj instanceof ManeMemory)) {
            return false;
         } else {
            ManeMemory other = (ManeMemory)obj;
            return Objects.equals(this.devilFruit, other.devilFruit);
         }
      }
   }
}
