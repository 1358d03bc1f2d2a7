/*
 * Charges an explosion centred on the user, where a longer charge gives a larger and stronger
 * blast and living targets that lose health are knocked out and pushed downward. onUseEvent starts
 * a charge of CHARGE_TIME; while it runs, tickChargeEvent turns the charge percentage into a stack
 * count and drives particles, sounds and the LightningDischargeEntity created in onChargeStart.
 * endChargeEvent removes the discharge, builds and fires the explosion when field_72995_K is
 * false, then resets the stacks to zero and starts a cooldown derived from the charge time.
 * previousPower and discharge are the state shared between these events.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.haki.HaoshokuHakiParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class BomuAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/bomuawaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "bomu_awaken",
            Pair.of("The user creates a massive explosion from their body", null)
    );

    private static final float CHARGE_TIME = 100F;
    private static final float MIN_COOLDOWN = 340F;
    private static final float MAX_COOLDOWN = 640F;

    /**
     * The first advanced line returns DESCRIPTION[0] whatever entity or ability is passed, and a
     * separate line adds only a line break.
     */
    public static final AbilityCore<BomuAwaken> INSTANCE = new AbilityCore.Builder<>(
            "Bomu Awaken",  AbilityCategory.DEVIL_FRUITS, BomuAwaken::new)
            .addAdvancedDescriptionLine(
                    (entity, ability) -> DESCRIPTION[0],
                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                    ChargeComponent.getTooltip(CHARGE_TIME)
            )
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE
            )
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceElement(SourceElement.EXPLOSION)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * The predicate passed to the charge component is true only once the charge percentage exceeds
     * 0.1.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, comp -> comp.getChargePercentage() > 0.1)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::tickChargeEvent)
            .addEndEvent(this::endChargeEvent);
    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final StackComponent stackComponent = new StackComponent(this);

    /**
     * Set to size 5 and this ability's colour in onChargeStart, then reused by every Haoshoku
     * particle spawn while charging.
     */
    private HaoshokuHakiParticleEffect.Details particleDetails = new HaoshokuHakiParticleEffect.Details();
    private LightningDischargeEntity discharge;
    /**
     * Built with hasalpha set to true, so the top byte of the literal is the alpha channel of both
     * the particles and the discharge outline.
     */
    private Color color = new Color(0x73DF5F40, true);
    /**
     * Doubled into the discharge's lightning length, so 20 yields 40.
     */
    private int radius = 20;
    /**
     * The last stack count written in tickChargeEvent; it starts at 0, so the first nonzero power
     * is the first value written.
     */
    private int previousPower;

    public BomuAwaken(AbilityCore<BomuAwaken> core) {
        super(core);
        this.isNew = true;

        this.addComponents(this.chargeComponent, this.cooldownComponent, this.stackComponent);

        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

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

    private void tickChargeEvent(LivingEntity entity, IAbility ability) {
        // The percentage is scaled by 10 and truncated, so 0.37 gives 3 and a full charge gives
        // 10; stacks are written only when this value changes, so at most 11 distinct values are
        // set per charge rather than one per tick.
        int power = (int) (this.chargeComponent.getChargePercentage() * 10);
        if (power != this.previousPower) {
            this.stackComponent.setStacks(entity, this, power);
            this.previousPower = power;
        }

        // Haoshoku particles appear on charge-time values that are multiples of 5, the sound on
        // multiples of 3, and both only when field_72995_K is false.
        if (this.chargeComponent.getChargeTime() % 5 == 0 && !entity.field_70170_p.field_72995_K) {
            WyHelper.spawnParticleEffect(ModParticleEffects.HAOSHOKU_HAKI.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), this.particleDetails);
        }

        if (!entity.field_70170_p.field_72995_K && this.discharge != null) {
            this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_());
        }

        if (!entity.field_70170_p.field_72995_K && this.chargeComponent.getChargeTime() % 3 == 0) {
            // Enhanced charging sound with variation
            float pitch = 0.8F + entity.func_70681_au().nextFloat() * 0.4F;
            entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2F, pitch);
        }
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        // Every blast figure comes from the charge percentage at release: 0.5 gives power 5,
        // radius 15 and damage 270, while a full charge gives power 10, radius 30 and damage 540.
        float basePower = this.chargeComponent.getChargePercentage() * 10;
        float explosionRadius = basePower * 3F;
        float explosionDamage = explosionRadius * 18F;
        // The cooldown is the charge-time value plus 500, so a charge time of 60 gives a cooldown
        // of 560.
        float cooldown = this.chargeComponent.getChargeTime() + 500F;

        // Clean up the Haki effect
        if (this.discharge != null) {
            this.discharge.func_70106_y();
            this.discharge = null;
        }

        if (!entity.field_70170_p.field_72995_K) {
            // Create massive explosion
            ExplosionAbility explosion = AbilityHelper.newExplosion(
                    entity,
                    entity.field_70170_p,
                    entity.func_226277_ct_(),
                    entity.func_226278_cu_(),
                    entity.func_226281_cx_(),
                    explosionRadius
            );

            // The smoke effect takes the radius truncated to an int, so 7.5 becomes 7 and 30.0
            // becomes 30.
            explosion.setSmokeParticles(new CommonExplosionParticleEffect((int) explosionRadius));
            explosion.setStaticDamage(explosionDamage);
            explosion.setHeightDifference(50);
            explosion.setStaticBlockResistance(0.8F);
            explosion.setExplosionSound(true);

            // Collect nearby entities
            List<LivingEntity> targets = entity.field_70170_p.func_175647_a(LivingEntity.class,
                    entity.func_174813_aQ().func_186662_g(explosionRadius),
                    e -> e != entity
            );

            // Store pre-explosion health
            Map<LivingEntity, Float> preExplosionHealth = new HashMap<>();
            for (LivingEntity target : targets) {
                preExplosionHealth.put(target, target.func_110143_aJ());
            }

            // Create explosion
            explosion.doExplosion();

            // Apply knockout effect only to entities that took damage
            for (LivingEntity target : targets) {
                // getOrDefault with 0F means an entity missing from the map never counts as
                // damaged; a living target whose health dropped gets the unconscious effect for 50
                // ticks at amplifier 0, followed by a downward push of 1.5.
                if (target.func_70089_S() && target.func_110143_aJ() < preExplosionHealth.getOrDefault(target, 0F)) {
                    target.func_195064_c(new EffectInstance(ModEffects.UNCONSCIOUS.get(), 50, 0, false, false));
                    AbilityHelper.setDeltaMovement(target, 0.0, -1.5, 0.0);
                }
            }
        }

        // Stack reset and cooldown run after the side check, so they happen whether or not the
        // explosion was built here.
        this.stackComponent.setStacks(entity, ability, 0);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
