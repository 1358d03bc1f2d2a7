/*
 * A grounded shield slam that runs for a short continuous phase, sending out timed ground waves
 * and area hits that grow as it goes. onUse checks the offhand shield, active haki infusion and,
 * outside challenge dimensions, haki overuse; it then resets quakeTicks and starts a 40-tick
 * phase. The start event plays the animation and sound and queues spawnDischarge on the server,
 * which stores the bolt in discharge. Each tick roots the user, spawns waves on set ticks and
 * calls affectTargets every tenth tick. onEnd stops the animation, starts the cooldown and ends
 * the stored bolt. quakeTicks and discharge are per-instance state shared by these callbacks.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import java.awt.Color;
import java.util.List;

import net.MrMagicalCart.cartaddon.init.CartParticleTypes;
import net.MrMagicalCart.cartaddon.particles.effects.ryusoken.IbukiGroundRangeEffect;
import net.fensania.zazaaddon.init.ZazaAbilityPools;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.fensania.zazaaddon.util.ZaZaParticleEffectHelper;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ShieldQuakeSmash extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/shieldtremor.png");
    private static final ITextComponent[] DESCRIPTION =  AbilityHelper.registerDescriptionText("zazaaddon", "shield_quake_smash",
            new Pair[] { ImmutablePair.of("Smash your shield into the ground, releasing seismic haki shockwaves that devastate foes.)", null) });
    /**
     * Starting damage for the area hits; onTick adds quakeTicks/5, so hits at ticks 10, 20 and 30
     * deal 22, 24 and 26.
     */
    private static final float BASE_DAMAGE = 20f;
    /**
     * Used only in the tooltip; onTick works out its own range as 4 + quakeTicks/10, giving 5, 6
     * and 7 at ticks 10, 20 and 30.
     */
    private static final float BASE_RANGE = 4f;
    /**
     * Cooldown in ticks, started from onEnd once the phase stops.
     */
    private static final float COOLDOWN = 300;
    private static final IbukiGroundRangeEffect PARTICLES = new IbukiGroundRangeEffect();

    /**
     * Damage sources are tagged blunt and indirect, with the shockwave element and hardening haki
     * nature; the unlock check and icon are attached here as well.
     */
    public static final AbilityCore<ShieldQuakeSmash> INSTANCE = new AbilityCore.Builder<>(
            "Shield Quake Smash", AbilityCategory.STYLE, ShieldQuakeSmash::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    DealDamageComponent.getTooltip(BASE_DAMAGE, 30f),
                    RangeComponent.getTooltip(BASE_RANGE, 8f, RangeComponent.RangeType.AOE),
                    CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/shield_quake_smash.png"))
            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
            .setSourceElement(SourceElement.SHOCKWAVE)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setUnlockCheck(ShieldQuakeSmash::canUnlock)
            .setIcon(ICON)
            .build();

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    /**
     * Shares the SHIELD_ABILITY pool with ReflectEdge.
     */
    private final PoolComponent poolComponent = new PoolComponent(this, ZazaAbilityPools.SHIELD_ABILITY);
    /**
     * The start, tick and end events carry the whole effect; onUse only checks the conditions and
     * starts it.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(0, this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Counts ticks since the phase began; reset in onUse so each activation replays the waves and
     * hits from tick 1.
     */
    private int quakeTicks = 0;
    /**
     * Holds the bolt spawned for the current activation so onEnd can cut it short; null before it
     * is spawned and after onEnd runs.
     */
    private LightningDischargeEntity discharge;

    public ShieldQuakeSmash(AbilityCore<ShieldQuakeSmash> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.animationComponent, this.dealDamageComponent, this.rangeComponent, this.poolComponent,
                this.continuousComponent);
        this.addUseEvent(this::onUse);
        // Refuses use unless the user is on the ground.
        this.addCanUseCheck(AbilityHelper::requiresOnGround);
        this.setDisplayIcon(ICON);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Shield check
        if (!(entity.func_184592_cb().func_77973_b() instanceof ModShieldItem)) {
            entity.func_145747_a(new net.minecraft.util.text.StringTextComponent("You must hold a shield in your offhand to use Shield Quake Smash."), entity.func_110124_au());
            return;
        }

        // The checks run in order: shield, then infusion, then overuse. Failing any of them
        // returns before quakeTicks is reset or the phase starts, so no cooldown begins.
        if (!HakiHelper.hasInfusionActive(entity)) {
            entity.func_145747_a(new StringTextComponent("You must activate Haki infusion to use this ability."), entity.func_110124_au());
            return;
        }

        // Overuse is only checked outside challenge dimensions, passing 3000 as given; a true
        // result aborts the use.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, 3000);
            if (isOnMaxOveruse) return;
        }

        // Reset before the phase is triggered so the first tick counts from a fresh value.
        this.quakeTicks = 0;
        this.continuousComponent.triggerContinuity(entity, 40); // 2 seconds
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ZazaAnimations.GAURD_SMASH);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.ROKUOGAN.get(), SoundCategory.PLAYERS,
                5.0F, 0.8F);

        // The bolt is made only on the server and is queued through execute rather than created
        // inside the start event itself.
        if (!entity.field_70170_p.field_72995_K) {
            entity.field_70170_p.func_73046_m().execute(() -> spawnDischarge(entity));
        }
    }

    private void spawnDischarge(LivingEntity entity) {
        // Checked again because the queued task runs later, outside the start event's own side
        // check.
        if (entity == null || entity.field_70170_p.field_72995_K)
            return;

        // The haoshoku colour has its alpha byte masked off and forced to full, e.g. 0x40AA3311
        // becomes 0xFFAA3311; the true argument keeps that alpha in the Color.
        Color hakiColor = new Color(HakiHelper.getHaoshokuColour(entity) & 0xFFFFFF | 0xFF000000, true);
        // Placed at the user's position, 0.4 lower, with field_70177_z and field_70125_A as its
        // angles.
        LightningDischargeEntity bolt = new LightningDischargeEntity(entity,
                entity.func_226277_ct_(), entity.func_226278_cu_() - 0.4F, entity.func_226281_cx_(),
                entity.field_70177_z, entity.field_70125_A);
        // 35 alive ticks is shorter than the 40-tick phase, so the bolt can run out on its own
        // before onEnd clears it.
        bolt.setAliveTicks(35);
        bolt.setUpdateRate(4);
        bolt.setLightningLength(6.0F);
        bolt.setColor(hakiColor);
        bolt.setOutlineColor(hakiColor);
        bolt.setRenderTransparent();
        bolt.setDetails(10);
        bolt.setDensity(20);
        bolt.setSize(0.6F);
        bolt.setSkipSegments(1);
        entity.field_70170_p.func_217376_c(bolt);
        // Stored so onEnd can end it; a new activation overwrites the previous reference.
        this.discharge = bolt;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        this.quakeTicks++;
        // Both effects last 5 ticks and are reapplied every tick, so they hold only while the
        // phase keeps ticking and fade soon after it ends.
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false));
        entity.func_195064_c(new EffectInstance(Effects.field_76429_m, 5, 1, false, false));

        // Pulse waves and area hits
        if (this.quakeTicks == 1) spawnWave(entity, 80, 1.2F);
        // Together with the tick-1 wave above, the wave radius grows over time: 80, then 110, 150
        // and 190 at ticks 10, 20 and 30.
        if (this.quakeTicks == 10) spawnWave(entity, 110, 1.5F);
        if (this.quakeTicks == 20) spawnWave(entity, 150, 1.7F);
        if (this.quakeTicks == 30) spawnWave(entity, 190, 2.0F);

        // Hits land on multiples of ten: tick 10 gives range 5 and damage 22, tick 20 range 6 and
        // damage 24, tick 30 range 7 and damage 26, and tick 40, if reached, range 8 and damage
        // 28.
        if (this.quakeTicks % 10 == 0) {
            affectTargets(entity, 4.0F + this.quakeTicks / 10f, BASE_DAMAGE + this.quakeTicks / 5f);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The animation stop and cooldown run on both sides; the bolt cleanup is server-only
        // because only the server stores the bolt.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        if (!entity.field_70170_p.field_72995_K && this.discharge != null) {
            // Cuts the bolt's remaining life to zero. Clearing the field means a later end cannot
            // reach a stale bolt.
            this.discharge.setAliveTicks(0);
            this.discharge = null;
        }
    }

    private void spawnWave(LivingEntity entity, double radius, float size) {
        // Spawns a coloured IBUKI particle effect at the user's x and z, 0.01 above the user's y,
        // with the radius passed in.
        ZaZaParticleEffectHelper.spawnColoredSimpleParticle(entity, entity.field_70170_p, CartParticleTypes.IBUKI.get(),
                "#6B3E18",
                entity.func_226277_ct_(), entity.func_226278_cu_() + 0.01, entity.func_226281_cx_(),
                radius, 17, -90, 0);
    }

    private void affectTargets(LivingEntity entity, float range, float damage) {
        // Targets come from RangeComponent for the given range; one damage source is built per
        // call and shared by every hit in it.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, range);
        ModDamageSource src = ModDamageSource.causeAbilityDamage(entity, this)
                .bypassLogia()
                .setUnavoidable()
                .setPiercing(0.35f);
        for (LivingEntity target : targets) {
            // Skips nulls, dead entities and the user, so the caster is never hit by its own
            // quake.
            if (target == null || !target.func_70089_S() || target == entity)
                continue;
            // Only targets standing above solid ground within 10 blocks are hit
            if (target.field_70170_p.func_217299_a(new RayTraceContext(target.func_213303_ch(), target.func_213303_ch().func_72441_c(0, -10, 0),
                    RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.ANY, target)).func_216346_c().equals(RayTraceResult.Type.BLOCK)) {
                // Each qualifying target takes the scaled damage and gets DIZZY for 40 ticks at
                // amplifier 1. Its motion is then set from a vector built from the user's and the
                // target's positions, scaled by 1.25.
                this.dealDamageComponent.hurtTarget(entity, target, damage, src);
                target.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), 40, 1, false, false));
                AbilityHelper.setDeltaMovement(target, entity.func_213303_ch()
                        .func_178788_d(target.func_213303_ch())
                        .func_72432_b()
                        .func_186678_a(1.25));
            }
        }
    }

    /**
     * The same gate as the other shield abilities: players only, and a null fighting style fails
     * before equals is called.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getFightingStyle() != null && props.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }
}
