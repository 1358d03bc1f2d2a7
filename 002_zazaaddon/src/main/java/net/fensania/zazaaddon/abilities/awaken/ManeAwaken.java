/*
 * Lets a user copy the devil fruits of entities they hit, then borrow one copied fruit for a
 * limited time. In COPY mode, using the ability toggles continuity. While continuity runs,
 * hitEvent passes each hit target to addMemory, which stores up to three distinct fruits and
 * registers them under their upper-cased path in modeMemories and through Mode.create. In any
 * other mode, useEvent looks up that mode's memory, swaps the player's fruit in through
 * swapDevilFruit and keeps continuity for ABILITY_DURATION ticks, after which endContinuityEvent
 * reverts the fruit, returns to COPY and starts the cooldown. save and load persist memoryId and
 * the stored fruits, and load rebuilds both lookup structures.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.IExtensibleEnum;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Mane Mane Awaken:
 * Procedural memory accumulation system with continuity-based mode switching.
 */
public class ManeAwaken extends Ability
{
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "mane mane memory",
            ImmutablePair.of("While in COPY mode hitting others will copy their devil fruit abilities, other modes represent the fruits the user has stored and can use for 10 minutes.", null));

    private static final ResourceLocation DEFAULT_ICON = ModResources.ManeFruit;

    /**
     * Cooldown in ticks started by endContinuityEvent whenever continuity ends; 20 ticks is one
     * second at the standard tick rate.
     */
    private static final int COOLDOWN = 20;
    /**
     * Limit on distinct stored fruits; refreshing a fruit that is already stored does not count
     * against it.
     */
    private static final int MAX_MEMORIES = 3;
    /**
     * Passed to triggerContinuity only when a stored fruit is borrowed; COPY-mode continuity is
     * triggered without a duration.
     */
    private static final int ABILITY_DURATION = 12000; // 10 minutes in ticks

    public static final AbilityCore INSTANCE = new AbilityCore.Builder<>("Mane Mane Fruit",
            AbilityCategory.DEVIL_FRUITS, ManeAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(),
                    ChangeStatsComponent.getTooltip())
            .setSourceType(SourceType.FIST)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * Sentinel for "no memory", whose devilFruit stays null; getMemory returns it for an
     * out-of-range memoryId, and a borrow's end writes it back into the Mode, so one static
     * instance is shared by every ability object.
     */
    private static final ManeMemory EMPTY_MEMORY = new ManeMemory();

    /**
     * Stored fruits in insertion order, at most MAX_MEMORIES entries; a refresh moves its fruit to
     * the end, and getMemory indexes this list with memoryId.
     */
    private final List<ManeMemory> memories = new ArrayList<>();
    /**
     * The same memories keyed by the upper-cased path of the fruit id, e.g. "mera_mera_no_mi"
     * becomes "MERA_MERA_NO_MI"; useEvent and endContinuityEvent look them up by the current
     * Mode's name.
     */
    private final Map<String, ManeMemory> modeMemories = new HashMap<>();

    /**
     * -1 in COPY mode and 0 in any other mode, set by changeModeEvent, reset by endContinuityEvent
     * and persisted by save and load.
     */
    private int memoryId = -1;

    /**
     * Fruit the player held before a borrow, or null; swapDevilFruit sets it and revertDevilFruit
     * consumes and clears it, so a swap has to come before its revert.
     */
    private ResourceLocation originalFruit = null;
    /**
     * Upper-cased path passed to the unlock command, kept so revertDevilFruit can issue the
     * matching lock command for the same group.
     */
    private String unlockedGroup = null;

    /**
     * One continuity drives both phases, hit collection in COPY mode and the timed borrow in the
     * other modes; its end event starts the cooldown in both.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::startContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    /**
     * Starts in COPY; every mode change runs changeModeEvent, which keeps memoryId in step with
     * the mode.
     */
    private final AltModeComponent altModeComponent = new AltModeComponent(this, Mode.class, Mode.COPY)
            .addChangeModeEvent(this::changeModeEvent);

    public ManeAwaken(AbilityCore<ManeAwaken> core)
    {
        super(core);
        this.isNew = true;

        HitTriggerComponent hitTriggerComponent = new HitTriggerComponent(this).addTryHitEvent(this::hitEvent);

        this.addComponents(this.continuousComponent, hitTriggerComponent, this.altModeComponent);
        this.addUseEvent(this::useEvent);
    }

    /**
     * Three cases in order: COPY toggles continuity, a running borrow is toggled off, and
     * otherwise a stored fruit is borrowed; the continuity check comes before the lookup so a
     * second use ends a borrow instead of swapping again.
     */
    private void useEvent(LivingEntity entity, IAbility ability)
    {
        // If copy mode, always start continuity
        if (altModeComponent.getCurrentMode() == Mode.COPY)
        {
            this.continuousComponent.triggerContinuity(entity);
            return;
        }

        // For other modes, try to apply the fruit if memory exists
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.triggerContinuity(entity);
            return;
        }

        Mode currentMode = (Mode) altModeComponent.getCurrentMode();
        String modeName = currentMode.name();
        // The map entry wins, and the Mode's own memory is only the fallback when no key matches
        // the mode name.
        ManeMemory memory = modeMemories.getOrDefault(modeName, currentMode.getMemory());
        // EMPTY_MEMORY passes the null check but has no fruit, so it also reaches the "No devil
        // fruit memory" message.
        if (memory != null && memory.devilFruit != null)
        {
            swapDevilFruit(entity, memory.devilFruit);

            entity.func_145747_a(new StringTextComponent("You temporarily gained the power of the "
                    + memory.devilFruit.func_110623_a().replace("_", " ")), entity.func_110124_au());

            // Start continuity to allow cooldown after timeout
            this.continuousComponent.triggerContinuity(entity, ABILITY_DURATION);
        }
        else
        {
            entity.func_145747_a(new StringTextComponent("No devil fruit memory selected!"), entity.func_110124_au());
        }
    }

    /**
     * A target without a fruit is ignored. For a fruit already stored, the old entry is removed
     * and the new one appended, so the size is unchanged and the limit check is skipped; otherwise
     * a fourth distinct fruit is refused with a message. Both storing branches put the mode back
     * to COPY, which also resets memoryId to -1 through changeModeEvent.
     */
    public void addMemory(LivingEntity entity, LivingEntity target)
    {
        ManeMemory memory = ManeMemory.from(target);
        if (memory.devilFruit == null) return;

        String key = memory.devilFruit.func_110623_a().toUpperCase();
        // Compares stored and new fruit ids with ResourceLocation equality, so the same fruit
        // copied from two different targets counts once.
        boolean alreadyHas = memories.stream().anyMatch(m -> m.devilFruit.equals(memory.devilFruit));

        if (alreadyHas)
        {
            // Replace existing entry
            memories.removeIf(m -> m.devilFruit.equals(memory.devilFruit));
            memories.add(memory);
            modeMemories.put(key, memory);
            Mode.create(key, memory);
            altModeComponent.setMode(entity, Mode.COPY);
            entity.func_145747_a(new StringTextComponent("Refreshed memory of "
                    + memory.devilFruit.func_110623_a().replace("_no_mi", "").replace("_", " ")), Util.field_240973_b_);
            return;
        }

        if (memories.size() >= MAX_MEMORIES)
        {
            entity.func_145747_a(new StringTextComponent("Memory limit reached! Cannot store more than 3 devil fruits."), Util.field_240973_b_);
            return;
        }

        memories.add(memory);
        modeMemories.put(key, memory);
        Mode.create(key, memory);
        altModeComponent.setMode(entity, Mode.COPY);

        // Display name drops "_no_mi" and then underscores, e.g. "mera_mera_no_mi" is shown as
        // "mera mera".
        String fruitName = memory.devilFruit.func_110623_a().replace("_no_mi", "").replace("_", " ");
        entity.func_145747_a(new StringTextComponent("Added " + fruitName + " to your memory"), Util.field_240973_b_);
    }

    /**
     * Plays the switch sound at the user's position when continuity starts in any mode, but only
     * once at least one fruit is stored.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        if (!memories.isEmpty())
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.MANE_SWITCH.get(), SoundCategory.PLAYERS, 1f, 1f);
    }

    /**
     * Acts only while continuity runs in COPY mode, and returns PASS in every case so the hit
     * itself is not altered; the sound here plays at pitch 0.2, lower than the pitch 1 start
     * sound.
     */
    private HitTriggerComponent.HitResult hitEvent(LivingEntity entity, LivingEntity target, ModDamageSource source, IAbility ability)
    {
        if (!this.continuousComponent.isContinuous() || this.altModeComponent.getCurrentMode() != Mode.COPY)
            return HitTriggerComponent.HitResult.PASS;

        source.canBypassFriendlyDamage();

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.MANE_SWITCH.get(), SoundCategory.PLAYERS, 1f, 0.2f);

        this.addMemory(entity, target);
        return HitTriggerComponent.HitResult.PASS;
    }

    /**
     * In a borrow mode, reverts the fruit, sets that Mode's memory to EMPTY_MEMORY and switches
     * back to COPY; memoryId and the 20-tick cooldown are reset in every case, including the end
     * of a COPY session.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        Mode currentMode = (Mode) this.altModeComponent.getCurrentMode();

        if (currentMode != Mode.COPY)
        {
            ManeMemory memory = this.modeMemories.getOrDefault(currentMode.name(), currentMode.getMemory());
            revertDevilFruit(entity);
            if (memory != null)
                currentMode.memory = EMPTY_MEMORY;
            this.altModeComponent.setMode(entity, Mode.COPY);
        }
        memoryId = -1;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Any non-COPY mode selects index 0, so getMemory then returns the first stored fruit
     * whichever borrow mode was chosen.
     */
    private void changeModeEvent(LivingEntity entity, IAbility ability, Enum<?> mode)
    {
        if (mode == Mode.COPY)
        {
            memoryId = -1;
        }
        else
        {
            memoryId = 0;
        }
    }

    /**
     * Returns memories[memoryId] only for 0 <= memoryId < size: memoryId 0 with two stored fruits
     * gives the first, while -1 or an empty list gives EMPTY_MEMORY.
     */
    public ManeMemory getMemory()
    {
        if (memoryId >= 0 && !memories.isEmpty() && memoryId < memories.size())
        {
            return memories.get(memoryId);
        }
        return EMPTY_MEMORY;
    }

    /**
     * Writes memoryId and one compound per memory in list order; modeMemories is not written
     * because load rebuilds it from the list.
     */
    @Override
    public CompoundNBT save(CompoundNBT nbt)
    {
        nbt.func_74768_a("memoryId", this.memoryId);

        ListNBT list = new ListNBT();
        for (ManeMemory memory : memories)
        {
            list.add(memory.saveTargetData());
        }
        nbt.func_218657_a("memories", list);

        return nbt;
    }

    @Override
    public void load(CompoundNBT nbt)
    {
        memoryId = nbt.func_74762_e("memoryId");

        // Both collections are cleared first so loading into a used instance does not append to
        // stale entries; each entry is then keyed exactly as addMemory does.
        memories.clear();
        modeMemories.clear();

        ListNBT list = (ListNBT) nbt.func_74781_a("memories");
        for (int i = 0; i < list.size(); i++)
        {
            CompoundNBT entryNBT = list.func_150305_b(i);
            ManeMemory memory = new ManeMemory();
            memory.loadTargetData(entryNBT);
            this.memories.add(memory);

            String key = memory.devilFruit.func_110623_a().toUpperCase();
            modeMemories.put(key, memory);
            Mode.create(key, memory);
        }
    }

    /** Temporarily swap devil fruit and unlock its ability group */
    private void swapDevilFruit(LivingEntity entity, ResourceLocation newFruit)
    {
        // Non-player entities are left untouched, and revertDevilFruit has the same guard, so a
        // swap and its revert apply to the same entities.
        if (!(entity instanceof PlayerEntity)) return;

        IDevilFruit props = DevilFruitCapability.get(entity);

        // With no current fruit, null is recorded.
        originalFruit = props.getDevilFruit().orElse(null);
        props.setDevilFruit(newFruit);

        unlockedGroup = newFruit.func_110623_a().toUpperCase();
        // Issues "ability unlock_group <PATH>" through a command source built from the entity;
        // requireNonNull throws NullPointerException if the first call yields null.
        Objects.requireNonNull(entity.func_184102_h()).func_195571_aL().func_197059_a(
                entity.func_184102_h().func_195573_aM().func_197024_a(entity),
                "ability unlock_group " + unlockedGroup);
    }

    /** Revert temporary devil fruit swap */
    private void revertDevilFruit(LivingEntity entity)
    {
        if (!(entity instanceof PlayerEntity)) return;

        IDevilFruit props = DevilFruitCapability.get(entity);

        // Writes back the earlier fruit only when one was recorded, and issues the lock command
        // only for a recorded group.
        if (originalFruit != null)
        {
            props.setDevilFruit(originalFruit);
        }

        if (unlockedGroup != null)
        {
            Objects.requireNonNull(entity.func_184102_h()).func_195571_aL().func_197059_a(
                    entity.func_184102_h().func_195573_aM().func_197024_a(entity),
                    "ability lock_group " + unlockedGroup);
        }

        entity.func_145747_a(new StringTextComponent("Your devil fruit powers have returned to normal."), entity.func_110124_au());

        // Clearing both fields means a second revert without a new swap restores nothing and
        // issues no lock command, though the chat message is still sent.
        originalFruit = null;
        unlockedGroup = null;
    }

    /**
     * Holds a single devil fruit id, null when the source had none; equals compares only that id.
     */
    public static class ManeMemory
    {
        private net.minecraft.util.ResourceLocation devilFruit;

        public static ManeMemory from(LivingEntity target)
        {
            ManeMemory memory = new ManeMemory();
            IDevilFruit props = DevilFruitCapability.get(target);
            // A target without a fruit yields a memory with a null id, which addMemory discards.
            memory.devilFruit = props.getDevilFruit().orElse(null);
            return memory;
        }

        public CompoundNBT saveTargetData()
        {
            CompoundNBT nbt = new CompoundNBT();
            // Written upper-cased. "mineminenomi:mera_mera_no_mi" is saved as "MERA_MERA_NO_MI",
            // and loading lower-cases it back into the mineminenomi namespace; fruits of other
            // namespaces keep their full id.
            nbt.func_74778_a("devilFruit", ("mineminenomi".equals(this.devilFruit.func_110624_b()) ? this.devilFruit.func_110623_a() : this.devilFruit.toString()).toUpperCase());
            return nbt;
        }

        public void loadTargetData(CompoundNBT nbt)
        {
            String fruitPath = nbt.func_74779_i("devilFruit");
            // Empty text loads as a null id.
            if (fruitPath != null && !fruitPath.isEmpty())
            {
                if (!fruitPath.contains(":"))
                {
                    // assume default namespace "mineminenomi"
                    this.devilFruit = new ResourceLocation("mineminenomi", fruitPath.toLowerCase());
                }
                else
                {
                    // A full id is lower-cased as a whole, so "OTHERMOD:FIRE_FRUIT" loads as
                    // "othermod:fire_fruit".
                    this.devilFruit = new ResourceLocation(fruitPath.toLowerCase());
                }
            }
            else
            {
                this.devilFruit = null;
            }
        }

        @Override
        public boolean equals(Object o)
        {
            // Null and objects of other types are unequal.
            if (!(o instanceof ManeMemory)) return false;
            ManeMemory other = (ManeMemory) o;
            return Objects.equals(this.devilFruit, other.devilFruit);
        }
    }

    /**
     * Declares only COPY; enum constants are single JVM-wide objects, so a Mode's memory field is
     * shared by every ManeAwaken instance.
     */
    private enum Mode implements IExtensibleEnum
    {
        COPY(EMPTY_MEMORY);
        private ManeMemory memory;

        private Mode(ManeMemory memory)
        {
            this.memory = memory;
        }

        public ManeMemory getMemory()
        {
            return memory;
        }

        /**
         * Assigns the memory to the constant whose name equals name and returns it; when no name
         * matches, the memory goes to COPY and COPY is returned.
         */
        public static Mode create(String name, ManeMemory memory)
        {
            for (Mode mode : Mode.values())
            {
                if (mode.name().equals(name))
                {
                    mode.memory = memory;
                    return mode;
                }
            }
            COPY.memory = memory;
            return COPY;
        }
    }
}
