/*
 * Defines a toggled devil-fruit punch ability on top of PunchAbility3, whose inherited continuous
 * and stats components drive its lifetime. Starting continuity shows a tinted skin overlay and
 * applies five attribute modifiers. While it runs, each server tick spawns particles every third
 * tick, keeps a Regeneration effect topped up, and stops the ability if the user is in the checked
 * fluid. Ending it hides the overlay and removes the modifiers. The punch can only activate while
 * continuity is on, and each hit poisons the target and spawns particles on it.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class GasuAwaken extends PunchAbility3 {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/gasu_awaken.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "GasuAwaken",
            ImmutablePair.of("The user coats their hands and weapons with lightning, enabling the use of other electric skills and giving the chance to stun foes.", null)
    );
    /**
     * HOLD_TIME and COOLDOWN only feed the tooltips; getPunchHoldTime and getPunchCooldown return
     * the same numbers as literals, so both must change together.
     */
    private static final float HOLD_TIME = 400;
    private static final float COOLDOWN = 950;
    public static final AbilityCore<GasuAwaken> INSTANCE = new AbilityCore.Builder<>(
            "GasuAwaken",
            AbilityCategory.DEVIL_FRUITS,
            GasuAwaken::new
    )
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    ChangeStatsComponent.getTooltip())
            .setUnlockCheck(GasuAwaken::canUnlock)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceElement(SourceElement.NONE)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * MULTIPLY_BASE adds 0.45 times the base value. This one modifier object is added to two
     * attributes below, and each gains 45% of its own base: a base of 4 becomes 5.8 with no other
     * modifiers.
     */
    private static AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa03cbd-57e5-478f-b15c-6295eb1b475f"), INSTANCE, "Gasu Awaken Multiplier", 0.45D, AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * ADDITION adds a flat amount before any multipliers: +0.06 here, then +2 jump height and +1
     * punch damage.
     */
    private static AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("752964a5-5347-4509-9beb-19271532224a"), INSTANCE, "Gasu Awaken Movement", 0.06D, AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("621815e8-ace3-4ec5-bf6f-8c81431c29fb"), INSTANCE, "Gasu Awaken Jump", 2, AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3728e0ba-ec61-422c-9d76-0693e9b05107"), INSTANCE, "Gasu Awaken Punch Damage", 1, AttributeModifier.Operation.ADDITION);

    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#9370DBCC")).build();
    private final SkinOverlayComponent skinOverlayComponent;

    public GasuAwaken(AbilityCore<GasuAwaken> core) {
        super(core);

        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

        this.addComponents(this.skinOverlayComponent);
        // All five modifiers go into the inherited statsComponent, so the start and end events
        // apply and remove them as one group.
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
        // Start, tick and end hooks are all on the inherited continuous component; the overlay and
        // modifiers exist only between the start and end events.
        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
        this.statsComponent.applyModifiers(entity);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Particles, the Regeneration effect and the fluid stop all run only on the server.
        if (!entity.field_70170_p.field_72995_K) {
            // Continue time modulo 3 spawns particles on ticks 0, 3, 6 and so on, so one burst in
            // every three ticks.
            if (this.continuousComponent.getContinueTime() % 3 == 0) {
                WyHelper.spawnParticleEffect(ModParticleEffects.GASU_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }
            // Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run
            // out, so it heals while the ability runs and runs out within 25 ticks of the end.
            if (!entity.func_70644_a(Effects.field_76428_l))
                entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
        }
        // Being in the fluid matched by this tag stops continuity early, on the server only.
        if (!entity.field_70170_p.field_72995_K && entity.func_208600_a(FluidTags.field_206959_a))
            this.continuousComponent.stopContinuity(entity);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.statsComponent.removeModifiers(entity);
    }

    @Override
    public float getPunchDamage() {
        // Returns a flat 1.0. The +1 from PUNCH_DAMAGE sits on a separate attribute applied
        // through the stats component.
        return 1.0F;
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource damageSource) {
        // On the server, each hit applies DOKU_POISON for 100 ticks at amplifier 0 with flags
        // false, true, true, and spawns particles centred on the target. The method returns true
        // either way.
        if (!target.field_70170_p.field_72995_K) {
            target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), 100, 0, false, true, true));
            WyHelper.spawnParticleEffect(ModParticleEffects.GASU_LOGIA.get(), entity, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
        }
        return true;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        // The punch may activate only while continuity is running, which ties every hit to the
        // overlay and modifiers being active.
        return entity -> this.continuousComponent.isContinuous();
    }

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public float getPunchCooldown() {
        return 950.0F;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchHoldTime() {
        return 400.0F;
    }

    /**
     * Returns false for every entity, so the unlock check registered on INSTANCE never passes.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return false;
    }
}
