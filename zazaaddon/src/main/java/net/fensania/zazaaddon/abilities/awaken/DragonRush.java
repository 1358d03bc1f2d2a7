/*
 * Implements a charged dash attack. Using it checks haki infusion, fighting style and haki
 * overuse, then starts a charge. The charge start reads the user's total haki exp to pick one of
 * three tiers, which sets radius, haoMastery, rushPower and rushSpeed. The charge end launches the
 * user and starts a continuous phase that damages and knocks back nearby entities. The continuous
 * end applies a cooldown scaled by tier. The phases run in the order use, charge start, charge
 * ticks, charge end, continuous ticks, continuous end. They share the tier fields, initialY and
 * the discharge entity, so each phase sees the values written by the most recent charge start.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.List;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class DragonRush extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/dragonrush.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "dragon_rush",
            ImmutablePair.of("Launches the user forward like a raging dragon, destroying everything in their path", null));
    /**
     * Base cooldown; continuousEndEvent subtracts a tier-dependent amount from it, so only the top
     * tier pays the full 270.
     */
    private static final float COOLDOWN =  270F;
    private static final float CHARGE_TIME = 20.0F;
    private static final float RANGE = 3.0F;
    private static final float BASE_DAMAGE = 75.0F;
    /**
     * Haki overuse threshold passed to HakiHelper.checkForHakiOveruse; the check is skipped inside
     * a challenge dimension.
     */
    public static final int OVERUSE = 200;
    /**
     * The tooltip lines are built from the base constants, while the values applied in use add
     * tier bonuses to damage, area and duration.
     */
    public static final AbilityCore<DragonRush> INSTANCE = new AbilityCore.Builder<>(
            "Dragon Rush",
            AbilityCategory.STYLE,
            DragonRush::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                    DealDamageComponent.getTooltip(BASE_DAMAGE)
            )
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.FIST, SourceType.INTERNAL)
            .setIcon(DEFAULT_ICON)
            .setUnlockCheck(DragonRush::canUnlock)
            .build();
    /**
     * Cleared at every use so a new rush starts with an empty hit record; canHit gates each damage
     * application in continuousTickEvent.
     */
    private final HitTrackerComponent hitTrackerComponent;
    private final ChargeComponent chargeComponent;
    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    private final RangeComponent rangeComponent;
    private final DealDamageComponent dealDamageComponent;
    private BreakingBlocksParticleEffect.Details details = new BreakingBlocksParticleEffect.Details(50);
    /**
     * Block Y of the user at use, truncated by the int cast; the dash only hits while the current
     * Y is at or above it. For example, a start at 64.7 stores 64, and hits stop once the user
     * drops to 63.9.
     */
    private int initialY;
    /**
     * Created in startChargeEvent and reused by later phases to move it and set its remaining
     * lifetime.
     */
    private LightningDischargeEntity discharge;
    /**
     * Default outline colour; player users replace it with their haoshoku colour at charge start,
     * and non-players keep whatever value is already here.
     */
    private Color color = new Color(15335424);
    private int radius = 0;              // half of the discharge lightning length
    private int haoMastery = 0;          // 0, 1 or 2, from total haki exp
    private int rushPower = 1;           // stored at charge start
    private float rushSpeed = 7.0F;     // stored at charge start

    public DragonRush(AbilityCore<DragonRush> core) {
        super(core);
        this.isNew = true;

        this.hitTrackerComponent = new HitTrackerComponent(this);
        // The charge phase drives the windup: start picks the tier and spawns effects, tick keeps
        // the user slowed, and end launches the dash.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addTickEvent(this::tickChargeEvent)
                .addEndEvent(this::endChargeEvent);
        this.animationComponent = new AnimationComponent(this);
        // The continuous phase is the dash itself; its end event is where the cooldown begins.
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::continuousTickEvent)
                .addEndEvent(this::continuousEndEvent);
        this.rangeComponent = new RangeComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(
                this.hitTrackerComponent,
                this.chargeComponent,
                this.animationComponent,
                this.continuousComponent,
                this.rangeComponent,
                this.dealDamageComponent
        );

        // Entry point; the charge only starts if every check in onUseEvent passes.
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {

        // Only players are held to the infusion check; a non-player without infusion passes this
        // gate.
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) {
            entity.func_145747_a(
                    new StringTextComponent("You need to activate Haki Infusion to use this move!"),
                    entity.func_110124_au());
            return;
        }
        IEntityStats stats = EntityStatsCapability.get(entity);
        // Missing stats abort silently, with no message.
        if (stats == null) return;
        boolean hasCorrectStyle = false;
        // Any error while reading the fighting style aborts the use instead of propagating.
        try {
            if (stats.getFightingStyle() != null) {
                hasCorrectStyle = CartValues.RYUSOKEN.equals(stats.getFightingStyle());
            }
        } catch (Throwable ignored) {
            return;
        }
        if (!hasCorrectStyle) {
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(
                        new StringTextComponent("You must have the Ryusoken style to use this ability!"),
                        entity.func_110124_au());
            }
            return;
        }
        // Outside challenge dimensions, a user at the overuse limit is refused.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, OVERUSE);
            if (isOnMaxOveruse) {
                if (entity instanceof PlayerEntity) {
                    ((PlayerEntity) entity).func_145747_a(
                            new StringTextComponent("Your Haki is too exhausted to use this ability!"),
                            entity.func_110124_au());
                }
                return;
            }
        }
        // Reset before charging so targets hit by an earlier rush can be hit again.
        this.hitTrackerComponent.clearHits();
        this.initialY = (int) entity.func_226278_cu_();
        // Starts the charge; the start, tick and end events registered in the constructor carry
        // the ability on from here.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability) {

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS,
                3.0F, 0.5F + entity.func_70681_au().nextFloat());


        this.animationComponent.start(entity, ModAnimations.SPARKLING_DAISY_CHARGE);

        // Blocks movement during the windup; endChargeEvent removes it before the dash so the
        // launch is not held back.
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 100, 0));

        IHakiData hakiProps = HakiDataCapability.get(entity);
        // Total haki exp is scaled by 1/100 to choose the tier. For example, 150 exp gives 1.5,
        // which falls in the middle tier: radius 25, mastery 1, power 2, speed 10. At 100 exp or
        // less the lowest tier applies, and above 175 exp the top tier applies.
        float haoLevel = hakiProps.getTotalHakiExp() / 100.0F;

        if (haoLevel <= 1.0F) {
            this.radius = 10;
            this.haoMastery = 0;
            this.rushPower = 1;
            this.rushSpeed = 7.0F;
        } else if (haoLevel > 1.0F && haoLevel <= 1.75F) {
            this.radius = 25;
            this.haoMastery = 1;
            this.rushPower = 2;
            this.rushSpeed = 10.0F;
        } else if (haoLevel > 1.75F) {
            this.radius = 40;
            this.haoMastery = 2;
            this.rushPower = 3;
            this.rushSpeed = 14.0F;
        }

        if (entity instanceof PlayerEntity) {
            this.color = new Color(HakiHelper.getHaoshokuColour(entity));
        }

        // The discharge is placed 1.5 blocks above the user's feet and faces the user's yaw and
        // pitch.
        this.discharge = new LightningDischargeEntity(
                entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A);
        // Starts with an open-ended lifetime; later phases shorten it.
        this.discharge.setAliveTicks(-1);
        this.discharge.setUpdateRate(8);
        // Lightning length is twice the radius, giving 20, 50 or 80 by tier.
        this.discharge.setLightningLength(this.radius * 2);
        this.discharge.setColor(new Color(237, 229, 229, 216));
        this.discharge.setOutlineColor(this.color);
        this.discharge.setRenderTransparent();
        this.discharge.setDetails(16);
        // The top tier gets double density, and only the lowest tier gets a split discharge.
        int density = (this.haoMastery == 2) ? 32 : 16;
        this.discharge.setDensity(density);
        this.discharge.setSize(1.0F);
        this.discharge.setSkipSegments(1);
        if (this.haoMastery == 0) {
            this.discharge.setSplit();
        }
        // The discharge is added to the world only for player users; for others the object is
        // built and referenced but never spawned.
        if (entity instanceof PlayerEntity) {
            entity.field_70170_p.func_217376_c(this.discharge);
            if (this.discharge != null) {
                // After spawning, the lifetime is capped at 40.
                this.discharge.setAliveTicks(40);
            }
        }
    }

    private void tickChargeEvent(LivingEntity entity, IAbility ability) {

        // A short two-tick effect at amplifier 2, reapplied every charge tick, so it lasts only
        // while charging.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));

        // Whenever the charge time is a multiple of 5, the discharge is pulled back to the user at
        // 1.0 above the feet, so it follows the user in steps rather than every tick.
        if (this.chargeComponent.getChargeTime() % 5 == 0 && this.discharge != null) {
            this.discharge.func_70107_b(entity.func_226277_ct_(),
                    entity.func_226278_cu_() + 1.0,
                    entity.func_226281_cx_());
        }

        // Repeats the charge sound whenever the charge time is a multiple of 10, with a random
        // pitch between 0.5 and 1.5.
        if (this.chargeComponent.getChargeTime() % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                    ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS,
                    3.0F, 0.5F + entity.func_70681_au().nextFloat());
        }

        // If the user dies while charging, the discharge lifetime is dropped to zero.
        if (this.discharge != null && !entity.func_70089_S()) {
            this.discharge.setAliveTicks(0);
        }
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {

        // The look vector's vertical part is multiplied by zero and its horizontal part by
        // rushSpeed. For example, look (0.6, -0.2, 0.8) at speed 7 gives (4.2, 0, 5.6), and the
        // motion set below is (4.2, 0.35, 5.6).
        Vector3d dir = entity.func_70040_Z().func_216372_d(this.rushSpeed, 0, this.rushSpeed);
        AbilityHelper.setDeltaMovement(entity, dir.field_72450_a, 0.35, dir.field_72449_c);
        this.animationComponent.stop(entity);
        entity.func_195063_d(ModEffects.MOVEMENT_BLOCKED.get());
        // The dash lasts 15, 20 or 25 for powers 1, 2 and 3.
        float duration = 10.0F + (this.rushPower * 5.0F);
        this.continuousComponent.startContinuity(entity, duration);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS,
                2.0F, 0.4F);
        // Particles are sent only from the server world.
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;

            // Power-scaled burst of particles
            serverWorld.func_195598_a(ParticleTypes.field_197627_t,
                    entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(),
                    5 * this.rushPower, 0.5, 0.5, 0.5, 0.0);

            serverWorld.func_195598_a(ParticleTypes.field_218419_B,
                    entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private void continuousTickEvent(LivingEntity entity, IAbility ability) {

        // A dead user deals no hits for the rest of the dash.
        if (!entity.func_70089_S()) {
            return;
        }
        if (!entity.field_70170_p.field_72995_K) {
            // Hits and trail particles happen only on the server and only while the user is at or
            // above the starting block height.
            if (entity.func_226278_cu_() >= this.initialY) {
                // The hit radius grows with power: 3.5, 4.0 or 4.5.
                float areaRange = RANGE + (this.rushPower * 0.5F);
                List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, areaRange);
                // The area query can return the user, so the user is removed before dealing
                // damage.
                targets.remove(entity);
                for (LivingEntity target : targets) {
                    if (hitTrackerComponent.canHit(target)) {
                        // Damage is 90, 105 or 120 by power.
                        float damage = BASE_DAMAGE + (this.rushPower * 15.0F);
                        this.dealDamageComponent.hurtTarget(entity, target, damage);
                        // Unit vector pointing from the user to the target, used as the horizontal
                        // push direction.
                        Vector3d knockbackDir = target.func_213303_ch()
                                .func_178788_d(entity.func_213303_ch())
                                .func_72432_b();
                        // The horizontal push is the unit direction times power, and the lift is
                        // 0.5 times power; at power 2 that is 2 blocks of horizontal push and 1.0
                        // upward.
                        target.func_70024_g(
                                knockbackDir.field_72450_a * this.rushPower,
                                0.5 * this.rushPower,
                                knockbackDir.field_72449_c * this.rushPower
                        );
                    }
                }
                if (entity.field_70170_p instanceof ServerWorld) {
                    ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;

                    // The extra trail particles appear only for the two higher tiers.
                    if (this.rushPower >= 2) {
                        serverWorld.func_195598_a(ParticleTypes.field_197631_x,
                                entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(),
                                5 * this.rushPower, 0.5, 0.5, 0.5, 0.02);
                    }

                    serverWorld.func_195598_a(ParticleTypes.field_197594_E,
                            entity.func_226277_ct_(), entity.func_226278_cu_() + 0.5, entity.func_226281_cx_(),
                            2 * this.rushPower, 0.3, 0.3, 0.3, 0.0);
                }
            }
        }
    }

    private void continuousEndEvent(LivingEntity entity, IAbility ability) {
        // Stopped again here in case the animation is still running when the dash ends.
        this.animationComponent.stop(entity);
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;

            serverWorld.func_195598_a(ParticleTypes.field_197627_t,
                    entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(),
                    3 * this.rushPower, 1.0, 0.5, 1.0, 0.0);

            if (this.rushPower >= 2) {
                serverWorld.func_195598_a(ParticleTypes.field_197616_i,
                        entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(),
                        20 * this.rushPower, 1.0, 1.0, 1.0, 0.05);
            }
        }

        // Volume rises with power: 1.5, 2.0 or 2.5.
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.SHIGAN_SFX.get(), SoundCategory.PLAYERS,
                1.0F + (0.5F * this.rushPower), 0.5F);

        if (this.discharge != null) {
            // The discharge lingers for 30 more after the dash.
            this.discharge.setAliveTicks(30);
        }

        // The cooldown subtracts 60 per tier below the top: power 1 gives 270 - 120 = 150, power 2
        // gives 210, and power 3 gives 270.
        float finalCooldown = COOLDOWN - ((3 - this.rushPower) * 60);

        // cooldownComponent is not declared in this class, so it comes from Ability.
        this.cooldownComponent.startCooldown(entity, finalCooldown);
    }

    /**
     * Unlocking requires a player with stats, at least 10000 doriki and the RYUSOKEN style;
     * onUseEvent checks the style again at each use.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) {
            return false;
        }

        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props == null) {
            return false;
        }

        if (props.getDoriki() < 10000) {
            return false;
        }

        if (props.getFightingStyle() == null) {
            return false;
        }

        return CartValues.RYUSOKEN.equals(props.getFightingStyle());
    }

}
