/*
 * Implements a reaper-style sword ability that charges for 15 ticks, fires a slash projectile when
 * the charge ends, and 30 ticks later fires a beam that grants the user souls when it hits. The
 * charge component drives the sequence. Its start event resets the tick counter and starts the
 * pose, and its tick event applies a short effect and a periodic sound. Its end event fires the
 * slash, schedules the beam through a server-side delayed task and starts the cooldown at once.
 * The beam's impact handler both damages the hit entity and adds souls to the caster's
 * SoulPassiveAbility.
 */
package net.fensania.zazaaddon.abilities.reaper;

import java.awt.Color;
import java.io.Serializable;

import net.fensania.zazaaddon.entities.projectiles.reaper.NewReaperSlash;
import net.fensania.zazaaddon.entities.projectiles.reaper.ReaperLightningNoSmoke;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.util.DelayedTaskHandler;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public class SoulStealBeamAbility extends Ability {

    private static final ResourceLocation ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/soulbeam.png");

    private static final ITextComponent[] DESCRIPTION =
            AbilityHelper.registerDescriptionText(
                    "zazaaddon",
                    "soulsteal_beam",
                    ImmutablePair.of(
                            "Slash an enemy, then fire a red beam that grants +30 Souls on hit.",
                            null
                    )
            );

    /**
     * This cooldown is shown in the advanced tooltip. It starts when the charge ends, so it is
     * already running when the delayed beam fires.
     */
    private static final float COOLDOWN = 200;
    private static final Color REAPER_BLUE = new Color(100, 20, 110, 255);

    private final AnimationComponent animationComponent =
            new AnimationComponent(this);
    /**
     * Given createSlash as its factory, although onEndCharge builds its own slash and passes it to
     * shoot directly.
     */
    private final ProjectileComponent projectileComponent =
            new ProjectileComponent(this, this::createSlash);
    private final ChargeComponent chargeComponent =
            new ChargeComponent(this)
                    .addStartEvent(this::onStartCharge)
                    .addTickEvent(this::onTickCharge)
                    .addEndEvent(this::onEndCharge);

    public static final AbilityCore<SoulStealBeamAbility> INSTANCE =
            new AbilityCore.Builder<SoulStealBeamAbility>(
                    "SoulSteal Beam",
                    AbilityCategory.STYLE,
                    SoulStealBeamAbility::new
            )
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(ICON)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.NONE)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addAdvancedDescriptionLine(
                            ChargeComponent.getTooltip(15)
                    )
                    .addAdvancedDescriptionLine(
                            CooldownComponent.getTooltip(COOLDOWN)
                    )
                    .setUnlockCheck(SoulStealBeamAbility::canUnlock)
                    .build();

    /**
     * Counts ticks of the current charge; it is reset at each charge start so the sound interval
     * restarts.
     */
    private int chargeTicks = 0;

    public SoulStealBeamAbility(AbilityCore<SoulStealBeamAbility> core) {
        super(core);

        this.isNew = true;

        this.addComponents(
                animationComponent,
                projectileComponent,
                chargeComponent
        );

        this.addUseEvent(this::onUseEvent);
        // The ability is usable only when the library's swordsman check passes for the user.
        this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);

        this.setDisplayIcon(ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This 15 matches the ChargeComponent tooltip given to the builder, so both must change
        // together.
        chargeComponent.startCharging(entity, 15);
    }

    private void onStartCharge(LivingEntity entity, IAbility ability) {
        chargeTicks = 0;
        animationComponent.start(entity, ZazaAnimations.IKOKU_POSE);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                SoundEvents.field_187853_gC,
                SoundCategory.PLAYERS,
                2.0F, 1.7F);
    }

    private void onTickCharge(LivingEntity entity, IAbility ability) {
        chargeTicks++;
        // Reapplies a 2-tick effect at amplifier 2 on every charge tick, so it holds only while
        // charging and lapses within two ticks afterwards.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));
        // With 15 charge ticks this sound plays once, on the tenth tick.
        if (chargeTicks % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                    SoundEvents.field_206939_L,
                    SoundCategory.PLAYERS,
                    2.0F, 1.2F);
        }
    }

    private void onEndCharge(LivingEntity entity, IAbility ability) {
        animationComponent.stop(entity);

        // Fire reaper slash
        NewReaperSlash proj = new NewReaperSlash(entity.field_70170_p, entity);
        proj.setDamage(20);
        // Launches the slash with damage 20. It is built here rather than through createSlash so
        // the damage can be set before shooting.
        projectileComponent.shoot(proj, entity, 3.0F, 0.1F);

        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // Fire soul-steal lightning after a short delay
        if (!entity.field_70170_p.field_72995_K) {
            // The beam is scheduled only on the server; on the client nothing is queued.
            ServerWorld sw = (ServerWorld) entity.field_70170_p;
            // The closure captures entity, and 30 ticks later fireSoulStealBeam checks that it is
            // still non-null and alive before firing.
            runLater(sw, () -> fireSoulStealBeam(entity), 30);
        }

        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Serves as the projectile component's factory, creating a slash owned by the given entity.
     */
    private NewReaperSlash createSlash(LivingEntity entity) {
        return new NewReaperSlash(entity.field_70170_p, entity);
    }

    /**
     * Builds the beam at the user's position raised 1.5 blocks, along its yaw and pitch, reaching
     * 40 blocks. These values are read when the beam fires, not when the charge ended, so after
     * the 30-tick delay the beam follows wherever the user now faces.
     */
    private void fireSoulStealBeam(LivingEntity entity) {
        if (entity == null || !entity.func_70089_S()) return;

        double dist = 40;
        float damage = 20;
        ReaperLightningNoSmoke beam = new ReaperLightningNoSmoke(entity,
                entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(),
                entity.field_70177_z, entity.field_70125_A, (float) dist, 10f, getCore());
        beam.setBlocksAffectedLimit(1508);
        beam.setMaxLife(35);
        beam.setSize(0.6f);
        beam.setDamage(damage);
        beam.setBoxSizeDivision(1.0);
        beam.setBranches(1);
        beam.setSegments(3);
        beam.setLightningMimic(false);
        beam.setEnergyEffect(true);
        beam.disableExplosionKnockback();
        beam.setTargetTimeToReset(80);
        beam.enableSoulSteal();
        beam.setColor(REAPER_BLUE);
        // The intersection cast makes the lambda Serializable as well. Each call for a living
        // entity applies the beam's damage with its own damage source and adds 30 souls to the
        // caster, not the target. If the caster has no soul passive, damage still applies but no
        // souls are added.
        beam.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) hit -> {
            if (hit instanceof LivingEntity) {
                // Deal damage
                LivingEntity target = hit;
                target.func_70097_a(beam.getDamageSource(), beam.getDamage());
                // Grant 30 souls on hit
                IAbilityData data = AbilityDataCapability.get(entity);
                SoulPassiveAbility souls = (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);
                if (souls != null) {
                    souls.addSoul(entity, 30);
                }
            }
        };
        entity.field_70170_p.func_217376_c(beam);
    }

    private static void runLater(net.minecraft.world.server.ServerWorld world, Runnable r, int ticks) {
        // At 0 or below, the task runs immediately. Otherwise it runs after the given number of
        // server ticks.
        if (ticks <= 0) {
            r.run();
            return;
        }
        DelayedTaskHandler.addServerTask(ticks, r);
    }

    /**
     * Applies the same unlock rule as the guillotine ability: only a player whose fighting style
     * is non-null and equals the reaper style qualifies.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;

        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props.getFightingStyle() == null)
            return false;

        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }

}
