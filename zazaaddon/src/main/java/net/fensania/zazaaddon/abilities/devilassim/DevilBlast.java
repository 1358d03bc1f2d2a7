/*
 * Runs a charged racial attack. Using the ability starts a charge, and the charge callbacks play
 * an animation, sounds and a per-tick effect. Releasing the charge fires a projectile, sends an
 * arm swing to nearby players and schedules a beam through DelayedTaskHandler. Only the server
 * schedules the beam. The cooldown starts at release, so the beam delay runs inside the cooldown.
 * chargeTicks is per-instance state shared by the start and tick callbacks and is reset whenever a
 * charge begins.
 */
package net.fensania.zazaaddon.abilities.devilassim;

import java.awt.Color;
import java.io.Serializable;

import net.fensania.zazaaddon.entities.projectiles.reaper.ReaperLightningNoSmoke;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.util.DelayedTaskHandler;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.netsu.NekkaiGyoraiProjectile;

/**
 * Two-stage attack: a 15-tick charge fires a projectile on release, then a beam follows 30 server
 * ticks later.
 */
public class DevilBlast extends Ability {
	
	private static final ResourceLocation ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/devil_blast.png");

    /**
     * Registered under the addon namespace with the key devil_blast; the souls promised in the
     * text rest on enableSoulSteal in fireDevilBeam.
     */
    private static final ITextComponent[] DESCRIPTION =
            AbilityHelper.registerDescriptionText("zazaaddon", "devil_blast",
                    Pair.of("Slash an enemy, then fire a red beam that grants +30 Souls on hit.", null));

    /**
     * Measured in ticks, as passed to startCooldown and the tooltip; 200 ticks is 10 seconds at
     * the standard 20 ticks per second.
     */
    private static final float COOLDOWN = 200f;
    /**
     * An RGBA colour, fully opaque, used only as the beam colour.
     */
    private static final Color DEVILRED = new Color(101, 17, 40, 255);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * The callbacks are bound when the field is initialised; the component itself is registered
     * with the ability in the constructor.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onStartCharge)
            .addTickEvent(this::onTickCharge)
            .addEndEvent(this::onEndCharge);

    public static final AbilityCore<DevilBlast> INSTANCE =
            new AbilityCore.Builder<DevilBlast>("Devil Blast", AbilityCategory.RACIAL, DevilBlast::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(ICON)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.NONE)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addAdvancedDescriptionLine(ChargeComponent.getTooltip(15))
                    .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                    .build();

    /**
     * Counts ticks within the current charge to pace the repeating sound.
     */
    private int chargeTicks = 0;

    public DevilBlast(AbilityCore<DevilBlast> core) {
        super(core);
        this.isNew = true;
        // Both components must be added here for their events to run; the cooldownComponent used
        // at release is inherited and not declared in this class.
        this.addComponents(this.animationComponent, this.chargeComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, 15);
    }

    private void onStartCharge(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ZazaAnimations.IKOKU_POSE);

        // play a sound as soon as charging starts
        entity.field_70170_p.func_184133_a(
                null,
                entity.func_233580_cy_(),
                SoundEvents.field_187606_E,
                SoundCategory.PLAYERS,
                2.0F,
                1.7F
        );
    }

    private void onTickCharge(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
        // Applies the effect with duration 2, amplifier 2 and both visibility flags false.
        // Reapplying it every tick keeps it going only while charging, so it lapses about two
        // ticks after release.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));

        // repeat a sound every 10 ticks while charging
        if (chargeTicks % 10 == 0) {
            entity.field_70170_p.func_184133_a(
                    null,
                    entity.func_233580_cy_(),
                    SoundEvents.field_206939_L,
                    SoundCategory.PLAYERS,
                    2.0F,
                    1.2F
            );
        }
    }

    private void onEndCharge(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);

        NekkaiGyoraiProjectile proj = new NekkaiGyoraiProjectile(
                entity.field_70170_p, entity, (Ability) ability
        );
        // Fixed damage of 30; func_234612_a_ then aims the projectile from the entity's pitch and
        // yaw with speed 3.0 and spread 0.1.
        proj.setDamage(30.0F);
        proj.func_234612_a_(
                entity,
                entity.field_70125_A,
                entity.field_70177_z,
                0.0F,
                3.0F,
                0.1F
        );
        entity.field_70170_p.func_217376_c(proj);

        // Sends a hand-animation packet with id 0 to players tracking the entity. The server check
        // guards the ServerWorld cast, which would fail on the client.
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p)
                    .func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // The lambda captures the entity, so the delayed call fires from whoever released the
        // charge.
        if (!entity.field_70170_p.field_72995_K) {
            ServerWorld sw = (ServerWorld) entity.field_70170_p;
            runLater(sw, () -> fireDevilBeam(entity), 30);
        }

        // The cooldown starts at release, not when the beam fires, so the 30-tick delay counts
        // against the 200-tick cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void fireDevilBeam(LivingEntity entity) {
        // Up to 30 ticks can pass between release and this call, so a holder that died or was
        // removed in between gets no beam.
        if (entity == null || !entity.func_70089_S()) return;

        double dist = 40.0D;
        float damage = 70.0F;

        // Reads the position and yaw and pitch when the beam fires, not at release, so turning
        // during the delay changes the beam's direction. The beam starts 1.5 blocks above the feet
        // and is 40 long.
        ReaperLightningNoSmoke beam = new ReaperLightningNoSmoke(
                entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A,
                (float) dist,
                10.0F,
                this.getCore()
        );
        beam.setBlocksAffectedLimit(1508);
        beam.setMaxLife(35);
        beam.setSize(0.6F);
        beam.setDamage(damage);
        beam.setBoxSizeDivision(1.0);
        beam.setBranches(1);
        beam.setSegments(3);
        beam.setLightningMimic(false);
        beam.setEnergyEffect(true);
        beam.disableExplosionKnockback();
        beam.setTargetTimeToReset(80);
        beam.enableSoulSteal();
        beam.setColor(DEVILRED);
        beam.enableDevilAura();

        // no-op entity impact handler
        beam.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) hit -> {
        };

        entity.field_70170_p.func_217376_c(beam);
    }

    // Runs the task after the given number of server ticks
    private static void runLater(ServerWorld world, Runnable r, int ticks) {
        // Zero or negative counts run at once.
        if (ticks <= 0) {
            // Runs synchronously in the caller, so with 0 ticks the beam would fire in the same
            // call as the projectile.
            r.run();
            return;
        }
        // Positive counts are handed to DelayedTaskHandler, which runs the task after that many
        // server ticks.
        DelayedTaskHandler.addServerTask(ticks, r);
    }
}
