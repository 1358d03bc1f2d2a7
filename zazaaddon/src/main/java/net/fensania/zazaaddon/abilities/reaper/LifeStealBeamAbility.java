/*
 * Spends 15 souls, charges, fires a slash projectile and, 35 ticks later, fires a red beam that
 * damages what it hits and heals the caster. onUseEvent runs the soul and Hao infusion checks and
 * starts a charge of 25. The ChargeComponent then calls onStartCharge, onTickCharge during the
 * charge, and onEndCharge when it finishes, and those callbacks share chargeTicks. onEndCharge
 * hands fireLifeStealBeam to runLater, which queues it on DelayedTaskHandler. Only players with
 * the reaper fighting style can unlock it.
 */
package net.fensania.zazaaddon.abilities.reaper;

import java.awt.Color;
import java.io.Serializable;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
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
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public class LifeStealBeamAbility extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/healbeam.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "lifesteal_beam",
            Pair.of("Slash an enemy and fire a red lifesteal beam that restores 20 HP.", null));
    /**
     * COOLDOWN feeds both the tooltip and startCooldown in onEndCharge, which keeps the two in
     * step.
     */
    private static final float COOLDOWN = 400;

    /**
     * Opaque dark red, with alpha 255, used as the beam colour.
     */
    private static final Color REAPER_RED = new Color(70, 0, 0, 255);

    private final AnimationComponent animationComponent;
    private final ProjectileComponent projectileComponent;
    private final ChargeComponent chargeComponent;

    public static final AbilityCore<LifeStealBeamAbility> INSTANCE = new AbilityCore.Builder<>(
        "LifeSteal Beam", AbilityCategory.STYLE, LifeStealBeamAbility::new)
        .addDescriptionLine(DESCRIPTION)
        .setIcon(ICON)
        .setSourceType(SourceType.SLASH)
        .setSourceElement(SourceElement.NONE)
        .setSourceHakiNature(SourceHakiNature.SPECIAL)
        .addAdvancedDescriptionLine(ChargeComponent.getTooltip(25))
        .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
        .setUnlockCheck(LifeStealBeamAbility::canUnlock)
        .build();

    /**
     * Counts charge ticks for the sound timing and is reset to 0 at the start of each charge.
     */
    private int chargeTicks = 0;

    public LifeStealBeamAbility(AbilityCore<LifeStealBeamAbility> core) {
        super(core);
        this.isNew = true;
        this.animationComponent = new AnimationComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::createSlash);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onStartCharge)
                .addTickEvent(this::onTickCharge)
                .addEndEvent(this::onEndCharge);
        this.addComponents(this.animationComponent, this.projectileComponent, this.chargeComponent);
        this.addUseEvent(this::onUseEvent);
        this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);
        this.addCanUseCheck(AbilityLimits::fruitless);
        this.setDisplayIcon(ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        IAbilityData data = AbilityDataCapability.get(entity);
        SoulPassiveAbility souls = (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);
        if (souls == null) return;
        // The checks run souls first, then Hao infusion, and souls are removed only after both
        // pass. A failed check therefore costs nothing and starts no charge.
        if (souls.getSouls() < 15.0F) {
            entity.func_145747_a(new StringTextComponent("§5You need §d15 Souls §5to use this ability."), entity.func_110124_au());
            return;
        }
        // Only players need the infusion; other living entities skip this check.
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) {
            entity.func_145747_a(new StringTextComponent("You need Hao Infusion to use this move!"), entity.func_110124_au());
            return;
        }
        // The previous total is saved before the 15 souls are removed, and charging starts only
        // after that payment.
        souls.setPrevSouls(souls.getSouls());
        souls.addSoul(entity, -15.0F);
        this.chargeComponent.startCharging(entity, 25);
    }

    private void onStartCharge(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        // The pose started here is stopped in onEndCharge.
        this.animationComponent.start(entity, ZazaAnimations.IKOKU_POSE);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187853_gC,
                SoundCategory.PLAYERS, 2.2F, 1.9F);
    }

    private void onTickCharge(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
        // The effect lasts only 2 and is reapplied on every tick, so it holds through the charge
        // and wears off almost at once after it. The two falses turn off the ambient flag and the
        // particles.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));
        // With a charge of 25 and one call per tick, the counter passes 10 and 20, so this sound
        // plays twice.
        if (this.chargeTicks % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_206939_L,
                    SoundCategory.PLAYERS, 2.0F, 1.2F);
        }
    }

    private void onEndCharge(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The slash is built here directly with damage 25 rather than through createSlash, then
        // shot by the component with 3.0 and 0.1.
        NewReaperSlash proj = new NewReaperSlash(entity.field_70170_p, entity);
        proj.setDamage(25.0F);
        this.projectileComponent.shoot(proj, entity, 3.0F, 0.1F);
        // The hand animation packet goes out only when the world flag is clear, which also guards
        // the ServerWorld cast.
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity,
                    new SAnimateHandPacket(entity, 0));
        }
        if (!entity.field_70170_p.field_72995_K) {
            ServerWorld sw = (ServerWorld) entity.field_70170_p;
            runLater(sw, () -> fireLifeStealBeam(entity), 35);
        }
        // The cooldown starts when the charge ends rather than at use, so the charge time is not
        // part of the 400.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private NewReaperSlash createSlash(LivingEntity entity) {
        return new NewReaperSlash(entity.field_70170_p, entity);
    }

    private void fireLifeStealBeam(LivingEntity entity) {
        // This task runs 35 ticks after it was queued, so the caster is checked again here, and no
        // beam is made if the check fails.
        if (entity == null || !entity.func_70089_S()) return;
        double dist = 40;
        float damage = 40;

        // The beam starts 1.5 above the caster's base position, takes its direction from the
        // caster's two rotation fields and has a length of 40.
        ReaperLightningNoSmoke beam = new ReaperLightningNoSmoke(
                entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A,
                (float) dist,
                10.0f,
                this.getCore()
        );
        beam.setBlocksAffectedLimit(1508);
        beam.setMaxLife(35);
        beam.setSize(1.0f);
        beam.setDamage(damage);
        beam.setBoxSizeDivision(1.0);
        beam.setBranches(1);
        beam.setSegments(3);
        beam.setLightningMimic(false);
        beam.setEnergyEffect(true);
        beam.disableExplosionKnockback();
        beam.setTargetTimeToReset(80);
        beam.enableLifeSteal();
        beam.setColor(REAPER_RED);

        // The intersection cast with Serializable makes the lambda serializable as well as an
        // IOnEntityImpact. Each living entity hit takes the beam's damage source and damage, and
        // then the caster gets the 20 HP named in the description. Entities that are not living
        // are ignored.
        beam.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) hit -> {
            if (hit instanceof LivingEntity) {
                LivingEntity target = (LivingEntity) hit;
                target.func_70097_a(beam.getDamageSource(), beam.getDamage());
                entity.func_70691_i(20.0f);
            }
        };

        entity.field_70170_p.func_217376_c(beam);
    }

    // Runs the task after the given number of server ticks
    private static void runLater(ServerWorld world, Runnable r, int ticks) {
        // A tick count of 0 or less runs the task at once on the calling thread. A larger count is
        // passed to DelayedTaskHandler with that count.
        if (ticks <= 0) {
            r.run();
            return;
        }
        DelayedTaskHandler.addServerTask(ticks, r);
    }

    /**
     * Uses the same unlock rule as CatastropheAbility: only a player whose fighting style is
     * non-null and equals ZazaValues.REAPER_STYLE.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return false;
        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props.getFightingStyle() == null) return false;
        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }
}
