/*
 * Runs a three-phase Black Leg attack: a dash that hits nearby targets, a charge with Haoshoku
 * Haki effects, then a fired Hiken. Use checks for the Black Leg fighting style, then starts a
 * 10-tick continuity whose start event launches the user and whose tick event hits targets in
 * RANGE. The continuity's end event starts charging for CHARGE_TIME, and the charge events create,
 * move and remove a LightningDischargeEntity stored in a field. The charge end shoots the
 * projectile built by createProjectile and starts the cooldown. Unlocking needs a player with at
 * least 10000 doriki and the Black Leg style.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.List;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.mera.HikenProjectile;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.haki.HaoshokuHakiParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class BlackLegAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/blacklegawaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "black_leg_awaken",
            new Pair[]{ImmutablePair.of("A powerful awakened kick that launches the user forwards and creates a devastating flame pattern. After the dash, the user channels Haoshoku Haki and unleashes a mighty Hiken.", null)}
    );

    /**
     * Started only at the end of the charge, so the dash and charge run before any cooldown
     * begins.
     */
    private static final float COOLDOWN = 400;
    /**
     * Radius passed to getTargetsInArea on every dash tick and shown as an AOE range in the
     * tooltip.
     */
    private static final float RANGE = 1.8F;
    /**
     * Applied per dash hit and doubled for the Hiken, which deals 60.
     */
    private static final float DAMAGE = 30;
    /**
     * Charge length started when the dash ends; the charge events run across it.
     */
    private static final float CHARGE_TIME = 25F;

    public static final AbilityCore<BlackLegAwaken> INSTANCE = new AbilityCore.Builder<>("Black Leg Awaken", AbilityCategory.STYLE, BlackLegAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE), DealDamageComponent.getTooltip(DAMAGE), ChargeComponent.getTooltip(CHARGE_TIME))
            .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .setSourceElement(SourceElement.FIRE)
            .setUnlockCheck(BlackLegAwaken::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * Used on every dash tick through hurtTarget.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    /**
     * Cleared when the dash starts, so each target takes at most one dash hit per use as far as
     * canHit allows.
     */
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    /**
     * Builds projectiles through createProjectile when shoot is called at the end of the charge.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addEndEvent(this::onChargeEnd)
            .addTickEvent(this::onChargeTick);

    /**
     * Dash phase; the start event is added with the value 100 and its end chains into the charge.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::startContinuityEvent)
            .addTickEvent(this::continuousTickEvent)
            .addEndEvent(this::continuousEndsEvent);

    /**
     * Shared by every Haoshoku Haki particle spawn; onChargeStart sets its size and color before
     * the first one.
     */
    private HaoshokuHakiParticleEffect.Details particleDetails = new HaoshokuHakiParticleEffect.Details();
    /**
     * Discharge entity alive only during the charge; onChargeEnd removes it and sets the field
     * back to null.
     */
    private LightningDischargeEntity discharge;

    /**
     * Used both as the haki particle color and as the discharge outline color.
     */
    private Color color = new Color(0xFFC70000, true);
    /**
     * Sets the discharge's lightning length to radius * 2, which is 30 with the value 15.
     */
    private int radius = 15;
    /**
     * Set false before each dash and true once the dash ends and charging begins.
     */
    private boolean hasCompletedDash = false;

    public BlackLegAwaken(AbilityCore<BlackLegAwaken> core) {
        super(core);
        this.isNew = true;

        this.addComponents(dealDamageComponent, rangeComponent, hitTrackerComponent, projectileComponent, chargeComponent, continuousComponent);
        // Two can-use checks are added, momentum and AbilityLimits::fruitless.
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    // --- Event Handlers ---

    private void onUseEvent(LivingEntity entity, IAbility ability) {

        IEntityStats stats = EntityStatsCapability.get(entity);
        // Without stats the use ends silently.
        if (stats == null) return;

        // Fighting Style Check
        boolean hasCorrectStyle = false;
        // Any Throwable while reading the style ends the use without a message.
        try {
            if (stats.getFightingStyle() != null) {
                hasCorrectStyle = ModValues.BLACK_LEG.equals(stats.getFightingStyle());
            }
        } catch (Throwable ignored) {
            return;
        }

        if (!hasCorrectStyle) {
            // Only players are told why the use failed.
            if (entity instanceof PlayerEntity)
                ((PlayerEntity)entity).func_145747_a(new StringTextComponent("You must equip the Black Leg style to use this ability!"), entity.func_110124_au());
            return;
        }
        hasCompletedDash = false;
        // The 10 passed here is the dash length, separate from CHARGE_TIME.
        continuousComponent.startContinuity(entity, 10);
    }

    // --- Continuity Logic ---

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        hitTrackerComponent.clearHits();
        // The horizontal part of the look vector is scaled by 3 and the vertical speed is set to
        // 0.3, so the user moves forward with a small lift whatever the pitch.
        Vector3d speed = entity.func_70040_Z().func_216372_d(3D, 0, 3D);
        AbilityHelper.setDeltaMovement(entity, speed.field_72450_a, 0.3D, speed.field_72449_c);
        // The grill-shot particles are spawned only where field_72995_K is false.
        if (!entity.field_70170_p.field_72995_K) {
            WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.BIEN_CUIT_GRILL_SHOT.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
        }
    }

    private void continuousTickEvent(LivingEntity entity, IAbility ability) {
        // Hits are dealt only while the user passes func_70089_S.
        if (entity.func_70089_S()) {
            List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, RANGE);
            // The user is removed from the list so the dash never damages them.
            targets.remove(entity);
            // Knockback is the look vector scaled by 2 horizontally, with a fixed 0.2 upward
            // speed.
            Vector3d pushSpeed = entity.func_70040_Z().func_216372_d(2D, 0, 2D);
            for (LivingEntity target : targets) {
                // Knockback and 2 seconds of fire are applied only when hurtTarget returns true.
                if (this.hitTrackerComponent.canHit(target)) {
                    if (this.dealDamageComponent.hurtTarget(entity, target, DAMAGE)) {
                        AbilityHelper.setDeltaMovement(target, pushSpeed.field_72450_a, 0.2D, pushSpeed.field_72449_c);
                        AbilityHelper.setSecondsOnFireBy(target, 2, entity);
                    }
                }
            }
        }
    }

    private void continuousEndsEvent(LivingEntity entity, IAbility ability) {
        // The dash ending always leads straight into the Hiken charge.
        hasCompletedDash = true;
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    // --- Charge Logic (Hiken Shot) ---

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        particleDetails.setSize(5);
        particleDetails.setColor(this.color.getRGB());
        // The discharge is spawned 1.5 blocks above the user and facing their yaw and pitch; an
        // alive-ticks value of -1 is passed, and it lasts until onChargeEnd removes it.
        discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5D, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        discharge.setLightningLength(radius * 2);
        discharge.setColor(new Color(0, 0, 0, 100));
        discharge.setOutlineColor(color);
        discharge.setRenderTransparent();
        discharge.setDetails(16);
        discharge.setDensity(24);
        discharge.setSize(1.0F);
        discharge.setSkipSegments(1);
        entity.field_70170_p.func_217376_c(discharge);
        entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), (SoundEvent) ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 4.0F, 1.0F);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // Particle effects (Haoshoku Haki)
        if (chargeComponent.getChargeTime() % 5 == 0) {
            if (!entity.field_70170_p.field_72995_K) {
                WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.HAOSHOKU_HAKI.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), particleDetails);
            }
        }

        if (!entity.field_70170_p.field_72995_K && discharge != null) {
            // Each tick the discharge is moved 1 block above the user, lower than its 1.5 spawn
            // offset.
            discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1D, entity.func_226281_cx_());
        }

        if (!entity.field_70170_p.field_72995_K && chargeComponent.getChargeTime() % 3 == 0) {
            // Every third tick a haki sound plays with a random pitch from 0.8 up to 1.2.
            float pitch = 0.8F + (entity.func_70681_au().nextFloat() * 0.4F);
            entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), (SoundEvent)ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2.0F, pitch);
        }

        // Every fourth tick fire particles appear within 1 block of the user on x and z and up to
        // 2 blocks above their feet.
        if (!entity.field_70170_p.field_72995_K && chargeComponent.getChargeTime() % 4 == 0) {
            WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.MERA_LOGIA.get(), entity,
                    entity.func_226277_ct_() + (entity.func_70681_au().nextDouble() - 0.5D) * 2F,
                    entity.func_226278_cu_() + (entity.func_70681_au().nextDouble() * 2F),
                    entity.func_226281_cx_() + (entity.func_70681_au().nextDouble() - 0.5D) * 2F);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {

        // Particles, the shot, the sound and the cooldown all run only where field_72995_K is
        // false.
        if (!entity.field_70170_p.field_72995_K) {
            WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.HAOSHOKU_HAKI.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), particleDetails);
            this.projectileComponent.shoot(entity, 2.5F, 1.0F);
            entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), (SoundEvent)ModSounds.MERA_SFX.get(), SoundCategory.PLAYERS, 3.0F, 1.0F);
            cooldownComponent.startCooldown(entity, COOLDOWN);
        }
        // The discharge is removed on either side so no leftover reference carries into the next
        // use.
        if (discharge != null) {
            discharge.func_70106_y();
            discharge = null;
        }
    }

    private HikenProjectile createProjectile(LivingEntity entity) {
        HikenProjectile proj = new HikenProjectile(entity.field_70170_p, entity);
        // Damage is DAMAGE * 2, which is 60, and the projectile gets a max life of 60.
        proj.setDamage(DAMAGE * 2);
        proj.setMaxLife(60);
        return proj;
    }

    // --- Helper Methods ---

    private static boolean canUnlock(LivingEntity entity) {
        // Unlocks only for a player with at least 10000 doriki and the Black Leg style; a null
        // style fails before the comparison.
        if (!(entity instanceof PlayerEntity)) return false;
        PlayerEntity player = (PlayerEntity)entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props == null) return false;

        if (props.getDoriki() < 10000) {
            return false;
        }

        // Fighting Style Check
        if (props.getFightingStyle() == null) {
            return false;
        }

        return ModValues.BLACK_LEG.equals(props.getFightingStyle());
    }
}
