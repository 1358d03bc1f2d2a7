/*
 * A racial Cyborg ability with three phases. Use starts a 40-tick charge with a sound and
 * particles every tick. When the charge ends, a continuous phase begins that switches to a cannon
 * morph with a pointing animation and suspends CyborgArmAwaken's stat boosts if that arm is
 * active. During that phase each swing spends 60 cola to fire a long lightning beam along the
 * entity's aim. When the phase ends, the morph and animation stop, the arm's boosts come back if
 * the arm is still active, and a fixed cooldown starts.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.goro.ElThorAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RequireMorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.math.VectorHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.packets.server.entities.SUpdateColaAmountPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

public class CyborgAwaken extends Ability  {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/cyborgawakenblast.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "cyborg_awaken",
            ImmutablePair.of("Charges power, then transforms into a cannon arm capable of firing rapid energy beams using Cola.", null));

    /**
     * All values are in ticks except COLA_COST: a 40-tick charge, a 120-tick active window, a
     * 700-tick cooldown, and 60 cola per shot.
     */
    private static final int CHARGE_TIME = 40;
    private static final float ACTIVE_TIME = 120;
    private static final int COOLDOWN = 700;
    private static final int COLA_COST = 60;

    public static final AbilityCore<CyborgAwaken> INSTANCE = new AbilityCore.Builder<>("Awaken Cyborg",
            AbilityCategory.RACIAL, CyborgAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(ACTIVE_TIME),
                    RequireMorphComponent.getTooltip()
            )
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.LIGHT)
            .setSourceType(SourceType.FIST)
            .setUnlockCheck(CyborgAwaken::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    // Components
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(CHARGE_TIME, this::startCharge)
            .addTickEvent(CHARGE_TIME, this::tickCharge)
            .addEndEvent(CHARGE_TIME, this::finishCharge);

    /**
     * Its events mark the boundaries of cannon mode, and onSwing reads its state to decide whether
     * a swing may fire.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::startContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    private final SwingTriggerComponent swingTriggerComponent = new SwingTriggerComponent(this)
            .addSwingEvent(this::onSwing);

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    /**
     * Built with the arm morph, which ties this ability to the morph that CyborgArmAwaken starts.
     */
    private final RequireMorphComponent requireMorphComponent = new RequireMorphComponent(this, ZaZaMorphs.CYBORG_ARM);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public CyborgAwaken(AbilityCore<CyborgAwaken> core) {
        super(core);
        this.isNew = true;
        this.addComponents(chargeComponent, continuousComponent, swingTriggerComponent,
                cooldownComponent, requireMorphComponent, morphComponent, animationComponent);
        this.addUseEvent(this::useEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        addCanUseCheck(AbilityLimits::fruitless);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Use only starts charging. The continuous phase begins from finishCharge, so onSwing
        // fires nothing during the charge.
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startCharge(LivingEntity entity, IAbility ability) {
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.CHARGE_CYBORG_BEAM_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);
    }

    /**
     * Spawns the charge particles one block above the entity's position on every charge tick.
     */
    private void tickCharge(LivingEntity entity, IAbility ability) {
        WyHelper.spawnParticleEffect(ModParticleEffects.CHARGE_RADICAL_BEAM.get(), entity,
                entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());
    }

    private void finishCharge(LivingEntity entity, IAbility ability) {
        // Moves straight from charge into the active cannon window with no gap.
        continuousComponent.triggerContinuity(entity, ACTIVE_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {

        // The arm may be absent from the entity's equipped abilities or not running. Only a
        // running arm has its boosts stripped, so punch damage and reach bonuses are off during
        // cannon mode.
        CyborgArmAwaken arm = AbilityDataCapability.get(entity).getEquippedAbility(CyborgArmAwaken.INSTANCE);
        if (arm != null && arm.isContinuous())
            arm.activateCannonMode(entity);

        // Replaces the shown morph with the cannon morph for the duration of the active window.
        this.morphComponent.startMorph(entity, ZaZaMorphs.CYBORG_ARM_CANNON);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.CYBORG_BEAM_SFX.get(), SoundCategory.PLAYERS, 3.0F, 1.0F);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {

        this.animationComponent.stop(entity);
        this.morphComponent.stopMorph(entity);

        CyborgArmAwaken arm = AbilityDataCapability.get(entity).getEquippedAbility(CyborgArmAwaken.INSTANCE);
        // Boosts come back only if the arm is still continuous. If the arm ended during cannon
        // mode, its own end event already removed them.
        if (arm != null && arm.isContinuous())
            arm.activateArmMode(entity);

        // The cooldown is always 700 ticks, no matter how long cannon mode lasted.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.CYBORG_BEAM_SFX.get(), SoundCategory.PLAYERS, 1.0F, 0.8F);
    }

    private void onSwing(LivingEntity entity, IAbility ability) {

        // Swings outside the active window do nothing, including swings during the charge and
        // after the end.
        if (!continuousComponent.isContinuous())
            return;

        IEntityStats props = EntityStatsCapability.get(entity);
        // With too little cola, or no stats, the swing fires nothing and costs nothing. For
        // example, 100 cola allows one shot, leaving 40, and the next swing is ignored.
        if (props == null || props.getCola() < COLA_COST)
            return;

        this.createBeam(entity);
        // Cola is only deducted after the beam is created, so a refused swing never costs cola.
        props.alterCola(-COLA_COST);

        // Sends the new cola amount to the player's client; non-player entities get no packet.
        if (entity instanceof ServerPlayerEntity)
            WyNetwork.sendTo(new SUpdateColaAmountPacket(entity), (ServerPlayerEntity) entity);

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.CYBORG_BEAM_SFX.get(), SoundCategory.PLAYERS, 3.0F, 1.0F);
    }

    private void createBeam(LivingEntity entity) {

        LightningEntity bolt = this.createLightningEntity(entity);
        entity.field_70170_p.func_217376_c(bolt);

        WyHelper.spawnParticleEffect(ModParticleEffects.CHARGE_RADICAL_BEAM.get(), entity,
                entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());
    }

    private LightningEntity createLightningEntity(LivingEntity entity) {

        // Traces blocks up to 64 away along the entity's view to measure the beam.
        RayTraceResult mop = WyHelper.rayTraceBlocks(entity, 64);
        // Takes the square root of the squared distance to the hit point, giving the real distance
        // to the first block hit.
        double beamDist = Math.sqrt(entity.func_70092_e(
                mop.func_216347_e().field_72450_a,
                mop.func_216347_e().field_72448_b,
                mop.func_216347_e().field_72449_c));

        // The bolt starts offset from the entity's position by 0.5, 1.15 and 0.8, rotated by the
        // angle passed in, rather than at the entity's centre.
        Vector3d pos = VectorHelper.calculateRotationBasedOffsetPosition(
                entity.func_213303_ch(),
                entity.field_70761_aq,
                0.5D, 1.15D, 0.8D
        );

        // Aims the bolt with the entity's current rotation, and its length runs 50 past the hit
        // point. For example, a block hit 20 away gives a length of 70.
        LightningEntity bolt = new LightningEntity(entity,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                entity.field_70177_z,
                entity.field_70125_A,
                (float) beamDist + 50,
                10,
                getCore());

        // Tunes the single beam: 20 ticks of life, 42 damage, a size 4 explosion with no
        // knockback, and one branch and one segment so it draws as one straight bolt.
        bolt.setBlocksAffectedLimit(1008);
        bolt.setMaxLife(20);
        bolt.setDamage(42);
        bolt.setExplosion(4, true, 0.3F);
        bolt.setSize(1);
        bolt.setBoxSizeDivision(1.5D);
        bolt.setColor(ElThorAbility.YELLOW_THUNDER);
        bolt.setAngle(100);
        bolt.setTargetTimeToReset(100);
        bolt.disableExplosionKnockback();
        bolt.setBranches(1);
        bolt.setSegments(1);

        return bolt;
    }

    /**
     * Unlock needs the Cyborg race and at least 10000 doriki, the same thresholds as the arm
     * ability.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ModValues.CYBORG) && props.getDoriki() >= 10000;
    }
}
