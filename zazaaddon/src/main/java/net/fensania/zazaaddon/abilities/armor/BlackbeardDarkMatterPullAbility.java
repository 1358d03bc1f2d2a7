/*
 * Defines an equipment ability that, once used, runs a timed continuous phase in which nearby
 * living entities are stunned and dragged toward the user. onUse starts the phase with DURATION,
 * and the continuous component then calls onTick repeatedly and onEnd once, with onEnd starting
 * the cooldown. Equipping the ability also starts the cooldown, so a fresh equip begins on
 * cooldown. It unlocks only while the head slot item carries NBT naming the dark matter pull
 * ability.
 */
package net.fensania.zazaaddon.abilities.armor;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Pulls entities toward the user: each tick every living entity in RANGE other than the user gets
 * short effects and is moved 0.5 toward the user. Its cooldown is 10 × 60 = 600.
 */
public class BlackbeardDarkMatterPullAbility extends Ability {
    private static final float RANGE = 8F;
    /**
     * Passed to triggerContinuity in onUse and shown in the tooltip, so one value sets both the
     * real phase length and what players read.
     */
    private static final float DURATION = 10F;
    private static final float COOLDOWN = 10F * 60F;

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/blackbeardarmor.png");

    /**
     * Registers a single description line under the addon id and the key
     * "blackbeard_dark_matter_pull"; the pair's second element is null.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "blackbeard_dark_matter_pull",
            ImmutablePair.of("Unleash Blackbeard's dark matter power.", null));

    /**
     * The tooltip lines are built from the same DURATION, COOLDOWN and RANGE constants used at run
     * time, so changing one changes both behaviour and tooltip.
     */
    public static final AbilityCore<BlackbeardDarkMatterPullAbility> INSTANCE = new AbilityCore.Builder<>("Blackbeard: Dark Matter Pull", AbilityCategory.EQUIPMENT,
            BlackbeardDarkMatterPullAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ContinuousComponent.getTooltip(DURATION),
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setUnlockCheck(BlackbeardDarkMatterPullAbility::canUnlock)
            .setIcon(ICON)
            .build();

    private final ContinuousComponent continuous;
    private final RangeComponent rangeComponent;

    public BlackbeardDarkMatterPullAbility(AbilityCore<BlackbeardDarkMatterPullAbility> core) {
        super(core);
        this.continuous = new ContinuousComponent(this);
        this.rangeComponent = new RangeComponent(this);

        this.isNew = true;

        this.addComponents(this.continuous, this.rangeComponent);

        this.addUseEvent(this::onUse);
        // The tick and end events hang off the continuous component, so they run only during, and
        // at the close of, the phase that onUse starts.
        this.continuous.addTickEvent(this::onTick);
        this.continuous.addEndEvent(this::onEnd);
        super.addEquipEvent(this::equipEvent);

        this.setDisplayIcon(ICON);
    }

    private void onUse(LivingEntity entity, IAbility iAbility) {
        continuous.triggerContinuity(entity, DURATION);
    }

    public void equipEvent(LivingEntity livingEntity, Ability ability) {
        cooldownComponent.startCooldown(livingEntity, COOLDOWN);
    }

    private void onTick(LivingEntity entity, IAbility iAbility) {
        // Particles, effects and movement all run only when field_72995_K is false.
        if (entity.field_70170_p.field_72995_K)
            return;

        // spawn particles at entity position
        if (continuous.getContinueTime() % 6F == 0)
            WyHelper.spawnParticleEffect(
                    ModParticleEffects.DARK_MATTER.get(),
                    entity,
                    entity.func_226277_ct_(),
                    entity.func_226278_cu_() + 1,
                    entity.func_226281_cx_());

        // affect entities in range
        rangeComponent.getTargetsInArea(entity, RANGE).forEach(e -> {
            // The area search can return the user and non-living entities; both are skipped, so
            // the user is never stunned or pulled by its own ability.
            if (!(e instanceof LivingEntity) || e == entity)
                return;

            LivingEntity target = (LivingEntity) e;

            // The effects are reapplied on every tick with short durations (10, 10 and 1), so they
            // hold only while the target stays within RANGE and fade soon after it leaves.
            target.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), 10, 0, false, false));
            target.func_195064_c(new EffectInstance(ModEffects.PARALYSIS.get(), 10, 0, false, false));
            target.func_195064_c(new EffectInstance(ModEffects.UNCONSCIOUS.get(), 1, 0, false, false));

            // move the target toward the user, from whichever side it stands
            target.func_213317_d(entity.func_213303_ch().func_178788_d(target.func_213303_ch()).func_72432_b().func_186678_a(0.5));
        });
    }

    /**
     * The cooldown counts from the end of the phase, not from the use.
     */
    private void onEnd(LivingEntity entity, IAbility iAbility) {
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Empty or untagged stacks return false before the tag is read, so a missing tag is never
     * dereferenced.
     */
    private static boolean hasBlackbeardArmor(LivingEntity player) {
        ItemStack head = player.func_184582_a(EquipmentSlotType.HEAD);
        if (head.func_190926_b() || !head.func_77942_o()) return false;
        CompoundNBT tag = head.func_77978_p();
        if (!tag.func_74764_b("MMNMAbility")) return false;
        // The inner MMNMAbility string must equal the id exactly; any other value gives false.
        return "mineminenomi:dark_matter_pull".equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }

    /**
     * The unlock check is just the head-slot NBT test.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return hasBlackbeardArmor(entity);
    }
}
