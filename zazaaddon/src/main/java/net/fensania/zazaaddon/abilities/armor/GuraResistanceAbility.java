/*
 * Provides an equipment ability that, while its continuous phase runs, halves the damage the
 * wearer takes from abilities whose source element is SHOCKWAVE. Using it starts a phase of
 * DURATION, during which ticks spawn air crack particles; the end of the phase starts the
 * cooldown, and so does equipping. The DamageTakenComponent routes hits through onShockwaveDamage,
 * which checks the damage source, the phase and the chest slot NBT before scaling. Both unlocking
 * and the reduction require the chest item tag to name the gura armor ability.
 */
package net.fensania.zazaaddon.abilities.armor;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class GuraResistanceAbility extends Ability {

    /*
     * Gameplay tuning:
     * - shockwave damage will be multiplied by DAMAGE_MULTIPLIER
     */
    private static final float DAMAGE_MULTIPLIER = 0.5F; // tune: damage taken from shockwave while active
    /**
     * 40 × 20 = 800, which the description presents as 40 seconds at 20 ticks per second.
     */
    private static final float DURATION = 40F * 20F;
    /**
     * 120 × 20 = 2400, two minutes at the same rate.
     */
    private static final float COOLDOWN = 120F * 20F;

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/guraarmor.png");

    /**
     * The text hard-codes 50% and 40 seconds rather than deriving them from DAMAGE_MULTIPLIER and
     * DURATION, so it has to be edited by hand if those change.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "gura_resistance",
            ImmutablePair.of("Activate to take 50% less Shockwave ability damage for 40 seconds.", null));

    /**
     * These source settings describe this ability's own core; onShockwaveDamage reads the element
     * from the attacking ability's core instead.
     */
    public static final AbilityCore<GuraResistanceAbility> INSTANCE = new AbilityCore.Builder<>("Gura: Shockwave Guard",
            AbilityCategory.EQUIPMENT, GuraResistanceAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(DURATION))
            .setSourceElement(SourceElement.SHOCKWAVE)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setUnlockCheck(GuraResistanceAbility::canUnlock)
            .setIcon(ICON)
            .build();

    // particle effect used while active
    private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();

    private final ContinuousComponent continuousComponent;
    private final DamageTakenComponent damageTakenComponent;

    public GuraResistanceAbility(AbilityCore<GuraResistanceAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this);

        this.isNew = true;

        this.addComponents(this.continuousComponent, this.damageTakenComponent);

        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addTickEvent(this::onTick);
        this.continuousComponent.addEndEvent(this::onEnd);

        // The hurt hook returns the damage to apply, so returning the input unchanged leaves the
        // hit as it was.
        this.damageTakenComponent.addOnHurtEvent(this::onShockwaveDamage);

        this.addUseEvent(this::useEvent);
        super.addEquipEvent(this::equipEvent);

        this.setDisplayIcon(ICON);
    }

    private void useEvent(LivingEntity entity, IAbility iAbility) {
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    public void equipEvent(LivingEntity livingEntity, Ability ability) {
        this.cooldownComponent.startCooldown(livingEntity, COOLDOWN);
    }

    private void onStart(LivingEntity entity, IAbility iAbility) {
    }

    private void onTick(LivingEntity entity, IAbility iAbility) {
        // Particles are spawned only when field_72995_K is false.
        if (entity.field_70170_p.field_72995_K)
            return;

        // spawn particles periodically
        if (this.continuousComponent.getContinueTime() % 8F == 0F) {
            // With getContinueTime() % 8 == 0, particles appear on every eighth counter value, for
            // example 0, 8 and 16.
            WyHelper.spawnParticleEffect(PARTICLES, entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());
        }
    }

    /**
     * The cooldown counts from the end of the phase rather than from activation.
     */
    private void onEnd(LivingEntity entity, IAbility iAbility) {
        // start cooldown when effect ends
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /*
     * Called when the entity takes damage. If the ability core is a shockwave and
     * the ability is active -> scale damage by DAMAGE_MULTIPLIER.
     */
    private float onShockwaveDamage(LivingEntity entity, IAbility iAbility,
            net.minecraft.util.DamageSource src, float damage) {
        // Only an AbilityDamageSource carries an ability core, so other sources, such as falls or
        // mob attacks, pass through untouched.
        if (!(src instanceof AbilityDamageSource))
            return damage;
        AbilityDamageSource d = (AbilityDamageSource) src;
        // If the ability source is a shockwave, reduce damage while active
        AbilityCore<?> abilityCore = d.getAbilitySource();
        // A null core or any other element falls through to the unchanged return below.
        if (abilityCore != null && abilityCore.getSourceElement() == SourceElement.SHOCKWAVE) {
            // Hits still reach this hook outside the phase, so this check limits the reduction to
            // the 800-tick window.
            if (!this.continuousComponent.isContinuous())
                return damage;

            // Only reduce if entity wears the Gura armor (safety)
            if (!hasWhitebeardArmor(entity))
                return damage;

            // For example, a 12-point shockwave hit becomes 12 × 0.5 = 6.
            return damage * DAMAGE_MULTIPLIER;
        }
        return damage;
    }

    // ----------------------------
    // Helpers (NBT-based detection)
    // ----------------------------
    private static boolean hasWhitebeardArmor(LivingEntity entity) {
        // Empty or untagged chest stacks return false before the tag is read.
        ItemStack chest = entity.func_184582_a(EquipmentSlotType.CHEST);
        if (chest.func_190926_b() || !chest.func_77942_o())
            return false;

        CompoundNBT tag = chest.func_77978_p();
        // The tag must contain the MMNMAbility compound, whose inner MMNMAbility string must match
        // the gura id; any other value fails.
        if (!tag.func_74764_b("MMNMAbility"))
            return false;

        // Match the Gura armor ability id
        return "mineminenomi:gura_armor".equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }

    /**
     * Unlocking uses the same check as the reduction, so removing the chest item mid-phase ends
     * the reduction while the phase keeps running.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return hasWhitebeardArmor(entity);
    }
}
