/*
 * Defines a punch ability that changes its user's attributes while its continuous phase runs and
 * shows particles on the user and on hit targets. The constructor adds six attribute modifiers to
 * the stats component and hooks start, tick and end handlers into the continuous component. The
 * start handler applies the modifiers, each tick spawns particles and keeps an effect on the user,
 * and the end handler removes the modifiers. Overrides give the punch framework its damage,
 * cooldown and hold time, and the static INSTANCE builder joins description, tooltips, unlock
 * check and icon.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MoriAwaken extends PunchAbility3 {

    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/moriawaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "mori_awaken",
            new Pair[]{(Pair) ImmutablePair.of("Harnesses the power of sand to enhance the user's speed and strength. Dehydrates enemies on hit.", null)});

    /**
     * HOLD_TIME and COOLDOWN each feed both an override and a tooltip in INSTANCE, so changing one
     * constant keeps behaviour and tooltip in step.
     */
    private static final float HOLD_TIME = 400;
    private static final float COOLDOWN = 950;

    public MoriAwaken(AbilityCore<MoriAwaken> core) {
        super(core);
        // The same MULTIPLIER object is added to two attributes, so both get the same 0.45 base
        // multiplication.
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MoriAwaken.MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MoriAwaken.MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MoriAwaken.MOVEMENT_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, MoriAwaken.JUMP_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, MoriAwaken.PUNCH_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.TOUGHNESS, MoriAwaken.ARMOR_MODIFIER);

        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
    }

    /**
     * Start and end handlers form a pair: modifiers applied here are taken off in
     * endContinuityEvent, so stats return to normal only if the end event fires.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.statsComponent.applyModifiers(entity);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        if (!entity.field_70170_p.field_72995_K) {
            // Particles appear only when the continue time is a multiple of 3, for example at 0, 3
            // and 6, rather than at every value.
            if (this.continuousComponent.getContinueTime() % 3 == 0) {
                WyHelper.spawnParticleEffect((ParticleEffect) (Object) CartParticleEffects.MORI_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }

            // The effect lasts 25 ticks at amplifier 1, matching its heal interval, and is re-added
            // whenever it has run out. It therefore heals while active and runs out within 25 ticks of the end.
            if (!entity.func_70644_a(Effects.field_76428_l)) {
                entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
            }
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
    }

    @Override
    public float getPunchDamage() {
        return 1f;
    }

    @Override
    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, ModDamageSource source) {
        if (!target.field_70170_p.field_72995_K) {
            // The particle effect is placed at the target's coordinates, while the attacker is
            // passed as the entity argument.
            WyHelper.spawnParticleEffect((ParticleEffect) (Object) CartParticleEffects.MORI_LOGIA.get(), attacker, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
        }
        // Returning true is part of the contract with PunchAbility3 and is returned whether or not
        // particles were spawned.
        return true;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        // The predicate ignores the entity it is given and passes only while the continuous
        // component reports that it is continuous.
        return e -> this.continuousComponent.isContinuous();
    }

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    /**
     * Used as the unlock check in INSTANCE, and it returns false for every entity.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return false;
    }

    /**
     * INSTANCE must stay declared above the modifier fields, because Java runs static initializers
     * in source order and each modifier passes INSTANCE to its constructor; declared earlier, they
     * would receive null.
     */
    public static final AbilityCore<MoriAwaken> INSTANCE = new AbilityCore.Builder<>("Mori Awaken", AbilityCategory.DEVIL_FRUITS, MoriAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME), ChangeStatsComponent.getTooltip())
            .setUnlockCheck(MoriAwaken::canUnlock)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .setIcon(DEFAULT_ICON)
            .build();


    /**
     * With MULTIPLY_BASE, the attribute gains base times 0.45, so a base of 4 gains 1.8 and
     * becomes 5.8 before other modifiers apply.
     */
    private static AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375f"), INSTANCE, "Mori Awaken Multiplier", 0.45,
            AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * ADDITION modifiers add their amount directly, for example 0.06 here, 2 for jump height, 1
     * for punch damage and 5 for toughness.
     */
    private static AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4509-9beb-19271539224a"), INSTANCE, "Mori Awaken Movement", 0.06,
            AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("625815e8-ace3-4ec5-bf6f-8c89431c29fb"), INSTANCE, "Mori Awaken Jump", 2,
            AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3728e0ba-ec61-422c-9d76-0693e9b08107"), INSTANCE, "Mori Awaken Punch Damage", 1,
            AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier ARMOR_MODIFIER = new AbilityAttributeModifier(UUID.fromString("5f9d64a5-5347-4509-9beb-19271539224a"), INSTANCE, "Mori Awaken Armor", 5,
            AttributeModifier.Operation.ADDITION);
}
