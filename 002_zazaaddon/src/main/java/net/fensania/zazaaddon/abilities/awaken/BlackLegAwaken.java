/*
 * Runs a two-phase fighting-style ability: after checking that the user's fighting style equals
 * ModValues.BLACK_LEG, a short continuous dash damages, pushes and ignites nearby entities, and
 * the end of that dash starts a charge phase that finishes by firing a HikenProjectile. The
 * components are chained through their events: onUseEvent starts continuity, continuousEndsEvent
 * starts charging, and onChargeEnd shoots, starts the cooldown and tears down the visuals. The
 * discharge field is shared by the charge events: onChargeStart creates it, onChargeTick moves it,
 * and onChargeEnd removes it and sets it back to null. Dash hits are limited per target by the hit
 * tracker, which startContinuityEvent clears at the start of every dash.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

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
import xyz.pixelatedw.mineminenomi.particles.effects.haki.HaoshokuHakiParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class BlackLegAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/blacklegawaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "black_leg_awaken",
            Pair.of("A powerful awakened kick that launches the user forwards and creates a devastating flame pattern. After the dash, the user channels Haoshoku Haki and unleashes a mighty Hiken.", null)
    );
    /**
     * COOLDOWN is applied when the charge ends, RANGE is the radius searched on each dash tick,
     * DAMAGE is dealt per dash hit and doubled for the projectile (30 becomes 60), and CHARGE_TIME
     * is the length of the charge that follows the dash.
     */
    private static final float COOLDOWN = 400F;
    private static final float RANGE = 1.8F;
    private static final float DAMAGE = 30F;
    private static final float CHARGE_TIME = 25F;

    /**
     * The tooltip lines are built from the same constants the events use, so changing one of them
     * changes both the displayed value and the behaviour; the unlock check delegates to canUnlock.
     */
    public static final AbilityCore<BlackLegAwaken> INSTANCE = new AbilityCore.Builder<>(
            "Black Leg Awaken",  AbilityCategory.STYLE, BlackLegAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                    DealDamageComponent.getTooltip(DAMAGE),
                    ChargeComponent.getTooltip(CHARGE_TIME)
            )
            .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .setSourceElement(SourceElement.FIRE)
            .setUnlockCheck(BlackLegAwaken::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    /**
     * The projectile component calls createProjectile to build each projectile it shoots, so
     * onChargeEnd never constructs the HikenProjectile itself.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    /**
     * The start event runs once when charging begins, the tick event on every charge tick, and the
     * end event when the charge finishes; the end event is where the projectile and cooldown
     * happen.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addEndEvent(this::onChargeEnd)
            .addTickEvent(this::onChargeTick);
    /**
     * The start event is registered with 100 as its first argument and holds the dash movement and
     * the hit reset; the end event chains directly into the charge phase.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::startContinuityEvent)
            .addTickEvent(this::continuousTickEvent)
            .addEndEvent(this::continuousEndsEvent);

    /**
     * Configured in onChargeStart with size 5 and this ability's colour, then reused by every
     * Haoshoku particle spawn in the tick and end events.
     */
    private HaoshokuHakiParticleEffect.Details particleDetails = new HaoshokuHakiParticleEffect.Details();
    private LightningDischargeEntity discharge;
    /**
     * Built with hasalpha set to true, so the top byte of the literal is read as the alpha
     * channel; the same colour feeds the particle details and the discharge outline.
     */
    private Color color = new Color(0xFFC70000, true);
    /**
     * Doubled to give the discharge's lightning length, so 15 yields 30.
     */
    private int radius = 15;
    /**
     * Set to false when the ability is used and to true when the dash's continuity ends.
     */
    private boolean hasCompletedDash = false;

    public BlackLegAwaken(AbilityCore<BlackLegAwaken> core) {
        super(core);
        this.isNew = true;

        this.addComponents(this.dealDamageComponent, this.rangeComponent, this.hitTrackerComponent, this.projectileComponent, this.chargeComponent, this.continuousComponent);

        // Use is refused whenever AbilityHelper.canUseMomentumAbilities rejects the entity, before
        // onUseEvent runs.
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * Returns without starting anything when the entity has no stats, when the style lookup
     * throws, or when the style is null or differs from BLACK_LEG; only the null and mismatch
     * cases send players the chat message.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        if (stats == null) return;

        // Enhanced fighting style verification with safety check
        boolean hasCorrectStyle = false;
        try {
            // Only compare when a fighting style is set
            if (stats.getFightingStyle() != null) {
                hasCorrectStyle = ModValues.BLACK_LEG.equals(stats.getFightingStyle());
            }
        } catch (Throwable e) {
            // If the style lookup fails, the ability is not used
            return;
        }

        if (!hasCorrectStyle) {
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(new StringTextComponent("You must equip the Black Leg style to use this ability!"), entity.func_110124_au());
            }
            return;
        }

        // Start the dash/continuous phase
        this.hasCompletedDash = false;
        // The dash is run as continuity with 10 passed as its length; everything after this point
        // is driven by the continuity and charge events.
        this.continuousComponent.startContinuity(entity, 10);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Clearing the recorded hits here lets targets struck during an earlier dash be hit again
        // by this one.
        this.hitTrackerComponent.clearHits();
        // The y factor passed here is 0, and the next line sets the vertical movement to a fixed
        // 0.3, so only the x and z parts of speed are used.
        Vector3d speed = entity.func_70040_Z().func_216372_d(3D, 0D, 3D);
        AbilityHelper.setDeltaMovement(entity, speed.field_72450_a, 0.3D, speed.field_72449_c);
        // The particle effect is spawned only when field_72995_K is false.
        if (!entity.field_70170_p.field_72995_K) {
            // Create a visual effect for the dash
            WyHelper.spawnParticleEffect(ModParticleEffects.BIEN_CUIT_GRILL_SHOT.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
        }
    }

    private void continuousTickEvent(LivingEntity entity, IAbility ability) {
        if (entity.func_70089_S()) {
            List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, RANGE);
            // The user is removed so it is never damaged, pushed or set on fire by its own dash.
            targets.remove(entity);

            // Computed once per tick and shared by every target hit on that tick, with the
            // vertical part replaced by 0.2 when it is applied.
            Vector3d pushSpeed = entity.func_70040_Z().func_216372_d(2D, 0D, 2D);

            for (LivingEntity target : targets) {
                // canHit is checked first, so a target already recorded is skipped without damage;
                // the push and the two seconds of fire follow only when hurtTarget returns true.
                if (this.hitTrackerComponent.canHit(target) && this.dealDamageComponent.hurtTarget(entity, target, DAMAGE)) {
                    AbilityHelper.setDeltaMovement(target, pushSpeed.field_72450_a, 0.2, pushSpeed.field_72449_c);
                    AbilityHelper.setSecondsOnFireBy(target, 2, entity);
                }
            }
        }
    }

    private void continuousEndsEvent(LivingEntity entity, IAbility ability) {
        this.hasCompletedDash = true;
        // After the dash completes, start the Haki/Hiken charging phase
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Builds one LightningDischargeEntity 1.5 above the user, keeps it in the discharge field so
     * the tick and end events can reach it, adds it to the world and plays the release sound at
     * volume 4.
     */
    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.particleDetails.setSize(5);
        this.particleDetails.setColor(this.color.getRGB());
        this.discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        this.discharge.setAliveTicks(-1);
        this.discharge.setUpdateRate(8);
        this.discharge.setLightningLength(this.radius * 2);
        this.discharge.setColor(new Color(0, 0, 0, 100));
        this.discharge.setOutlineColor(this.color);
        this.discharge.setRenderTransparent();
        this.discharge.setDetails(16);
        this.discharge.setDensity(24);
        this.discharge.setSize(1.0F);
        this.discharge.setSkipSegments(1);
        entity.field_70170_p.func_217376_c(this.discharge);
        entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 4F, 1.0F);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // The three timed effects in this method fire on charge-time values that are multiples of
        // 5, 3 and 4, so over 60 consecutive values they fire 12, 20 and 15 times.
        if (this.chargeComponent.getChargeTime() % 5 == 0 && !entity.field_70170_p.field_72995_K) {
            // Create Haki particle effect
            WyHelper.spawnParticleEffect(ModParticleEffects.HAOSHOKU_HAKI.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), this.particleDetails);
        }

        if (!entity.field_70170_p.field_72995_K && this.discharge != null) {
            // Repositioned each tick to 1.0 above the user, which is lower than the 1.5 height it
            // was created at.
            this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_());
        }

        if (!entity.field_70170_p.field_72995_K && this.chargeComponent.getChargeTime() % 3 == 0) {
            // Enhanced charging sound with variation
            float pitch = 0.8F + entity.func_70681_au().nextFloat() * 0.4F;
            entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2F, pitch);
        }

        if (!entity.field_70170_p.field_72995_K && this.chargeComponent.getChargeTime() % 4 == 0) {
            // Add flame particles to show the awakening effect
            WyHelper.spawnParticleEffect(ModParticleEffects.MERA_LOGIA.get(), entity,
                    entity.func_226277_ct_() + (entity.func_70681_au().nextDouble() - 0.5) * 2,
                    entity.func_226278_cu_() + entity.func_70681_au().nextDouble() * 2,
                    entity.func_226281_cx_() + (entity.func_70681_au().nextDouble() - 0.5) * 2);
        }
    }

    /**
     * Shoots the projectile at speed 2.5 with inaccuracy 1.0 and starts the COOLDOWN of 400 only
     * when field_72995_K is false, then removes the discharge.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        if (!entity.field_70170_p.field_72995_K) {
            // Powerful release effect
            WyHelper.spawnParticleEffect(ModParticleEffects.HAOSHOKU_HAKI.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), this.particleDetails);

            // Shoot the awakened Hiken
            this.projectileComponent.shoot(entity, 2.5F, 1.0F);

            // Epic release sound
            entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), ModSounds.MERA_SFX.get(), SoundCategory.PLAYERS, 3F, 1.0F);

            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }

        // This removal sits outside the field_72995_K check, so the field is cleared wherever a
        // discharge was stored.
        if (this.discharge != null) {
            this.discharge.func_70106_y();
            this.discharge = null;
        }
    }

    private HikenProjectile createProjectile(LivingEntity entity) {
        HikenProjectile proj = new HikenProjectile(entity.field_70170_p, entity);
        // With DAMAGE at 30 the projectile deals 60, and it is given a maximum life of 60.
        proj.setDamage(DAMAGE * 2); // Twice the dash damage
        proj.setMaxLife(60);
        return proj;
    }

    /**
     * Returns false for every entity, so this unlock check never passes.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return false;
    }
}
