/*
 * Runs a Brawler-style ability that charges and fires a ShockwavePunch projectile, then strikes
 * the area around its impact point once. onUseEvent gates the use and starts charging; the charge
 * events size a lightning discharge by the user's haki tier; endChargeEvent fires the projectile
 * and starts continuity. Each continuity tick waits for the projectile to finish, then places a
 * growing sphere at the impact and applies damage, knockback and effects a single time.
 * endContinuityEvent removes the sphere and starts the cooldown. The charge, continuity and area
 * code share punchPower, blockPos, impactSphereVisuals and hasAppliedDamage, which
 * startChargeEvent resets for each new use.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.List;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.entities.projectiles.ShockwavePunch;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.DevilFruitHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.SphereEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ShockwavePunchAbility extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/galaxyimpact.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "shockwave_punch",
            new Pair[]{ImmutablePair.of("Unleash a powerful shockwave that blasts through enemies and terrain.", null)});
    /**
     * Charge length for players; non-players charge for CONTINUOUS_TIME instead.
     */
    private static final float CHARGE_TIME = 50.0F;
    private static final float COOLDOWN = 1000.0F;
    private static final float CONTINUOUS_TIME = 60.0F;
    /**
     * Limit passed to HakiHelper.checkForHakiOveruse; when that check returns true the use is
     * refused.
     */
    public static final int OVERUSE = 150;

    public static final AbilityCore<ShockwavePunchAbility> INSTANCE = new AbilityCore.Builder<>("Shockwave Punch",
            AbilityCategory.STYLE, ShockwavePunchAbility::new)
            .addDescriptionLine(ShockwavePunchAbility.DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    ContinuousComponent.getTooltip(CONTINUOUS_TIME),
                    CooldownComponent.getTooltip(COOLDOWN)
            )
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.INTERNAL)
            .setSourceElement(SourceElement.AIR)
            .setIcon(DEFAULT_ICON)
            .setUnlockCheck(ShockwavePunchAbility::canUnlock)
            .build();

    // Components
    private final ProjectileComponent projectileComponent;
    private final ChargeComponent chargeComponent;
    private final ContinuousComponent continuousComponent;
    private final DamageTakenComponent damageTakenComponent;

    /**
     * Haki tier picked in startChargeEvent, from 1 to 3, scaling projectile power, sphere size,
     * damage, knockback, effect strength and sound pitch.
     */
    private int punchPower = 1;
    private LightningDischargeEntity discharge;

    /**
     * Outline colour of the discharge; players get their haoshoku colour at charge start, while
     * non-players keep this default.
     */
    private Color color = new Color(35, 175, 255, 200);
    private int radius = 0;
    private int haoMastery = 0;
    /**
     * False from charge start until the first damage matching the source compared in onDamageTaken
     * is cancelled.
     */
    private boolean hasFallDamage = true;

    private SphereEntity impactSphereVisuals;
    private ShockwavePunch projectile;
    private BlockPos blockPos;
    /**
     * Makes sure applyAreaEffects runs only once per shot, even though the sphere stays for the
     * whole continuity.
     */
    private boolean hasAppliedDamage = false;

    public ShockwavePunchAbility(AbilityCore<ShockwavePunchAbility> core) {
        super(core);
        this.isNew = true;
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addTickEvent(this::tickChargeEvent)
                .addEndEvent(this::endChargeEvent);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::startContinuityEvent)
                .addTickEvent(this::tickContinuityEvent)
                .addEndEvent(this::endContinuityEvent);
        // Routes incoming damage through onDamageTaken so that one hit can be cancelled after
        // charging begins.
        this.damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);

        super.addComponents(this.projectileComponent, this.chargeComponent, this.continuousComponent, this.damageTakenComponent);
        super.addUseEvent(this::onUseEvent);
        super.setDisplayIcon(DEFAULT_ICON);
        // Adds the AbilityLimits.fruitless check to those the ability must pass before it can be
        // used.
        addCanUseCheck(AbilityLimits::fruitless);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        // Entities without a stats capability cannot use the ability and get no message.
        if (stats == null) return;

        boolean hasCorrectStyle = false;
        try {
            if (stats.getFightingStyle() != null) {
                hasCorrectStyle = ModValues.BRAWLER.equals(stats.getFightingStyle());
            }
        } catch (Throwable t) {
            // Any failure while reading the fighting style ends the use silently, with no message
            // and no charge.
            return;
        }

        if (!hasCorrectStyle) {
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(new StringTextComponent("You must equip the Brawler style to use this ability!"), entity.func_110124_au());
            }
            return;
        }

        // Ignores a second use while a shot is still charging or its continuity is running.
        if (this.chargeComponent.isCharging() || this.continuousComponent.isContinuous()) return;

        // Only players are required to have Haki Infusion active
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) {
            entity.func_145747_a(new StringTextComponent("You need to activate Haki Infusion to use this move!"), entity.func_110124_au());
            return;
        }
        // Challenge dimensions skip the overuse check, so the OVERUSE limit only applies
        // elsewhere.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, OVERUSE);
            if (isOnMaxOveruse) return;
        }

        if (entity instanceof PlayerEntity) {
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
        } else {
            this.chargeComponent.startCharging(entity, CONTINUOUS_TIME);
        }
    }

    /**
     * Resets the per-shot state first, so leftovers from an earlier shot cannot suppress this
     * shot's damage or put its sphere at an old position.
     */
    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        this.hasFallDamage = false;
        this.impactSphereVisuals = null;
        this.blockPos = null;
        this.hasAppliedDamage = false;

        entity.field_70170_p.func_184133_a((PlayerEntity) null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());

        IHakiData hakiProps = HakiDataCapability.get(entity);
        // Total haki exp divided by 100 picks the tier: 100 exp gives 1.0 and tier 0, 150 exp
        // gives 1.5 and tier 1 (radius 25, power 2), and 200 exp gives 2.0 and tier 2 (radius 40,
        // power 3).
        float haoLevel = hakiProps.getTotalHakiExp() / 100.0F;

        if (haoLevel <= 1.0F) {
            this.radius = 10;
            this.haoMastery = 0;
            this.punchPower = 1;
        } else if (haoLevel > 1.0F && haoLevel <= 1.75F) {
            this.radius = 25;
            this.haoMastery = 1;
            this.punchPower = 2;
        } else if (haoLevel > 1.75F) {
            this.radius = 40;
            this.haoMastery = 2;
            this.punchPower = 3;
        }

        if (entity instanceof PlayerEntity) {
            this.color = new Color(HakiHelper.getHaoshokuColour(entity));
        }

        // The discharge starts 1.5 blocks above the user's feet; tick updates later hold it 1.0
        // above them.
        this.discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        this.discharge.setAliveTicks(-1);
        this.discharge.setUpdateRate(8);
        // Lightning length is twice the tier radius: 20, 50 or 80.
        this.discharge.setLightningLength(this.radius * 2);
        this.discharge.setColor(new Color(0, 0, 0, 100));
        this.discharge.setOutlineColor(this.color);
        this.discharge.setRenderTransparent();
        this.discharge.setDetails(16);

        // The top tier doubles the discharge density to 32; only tier 0 gets setSplit.
        int density = haoMastery == 2 ? 32 : 16;
        this.discharge.setDensity(density);
        this.discharge.setSize(1.0F);
        this.discharge.setSkipSegments(1);

        if (haoMastery == 0) this.discharge.setSplit();

        // The discharge is built for every user but is only passed to the world for players, with
        // its alive ticks set to 80 after that.
        if (entity instanceof PlayerEntity) {
            entity.field_70170_p.func_217376_c(this.discharge);
            if (this.discharge != null) this.discharge.setAliveTicks(80);
        }
    }

    private void tickChargeEvent(LivingEntity entity, IAbility ability) {
        // Moves the discharge back to the user only when the charge time is a multiple of 5, so it
        // trails the user in steps rather than every tick.
        if (this.chargeComponent.getChargeTime() % 5.0F == 0.0F && this.discharge != null) {
            this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_());
        }

        // The release sound repeats whenever the charge time is a multiple of 10.
        if (this.chargeComponent.getChargeTime() % 10.0F == 0.0F) {
            entity.field_70170_p.func_184133_a((PlayerEntity) null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
        }
        // If func_70089_S returns false for the user mid-charge, the discharge's alive ticks are
        // cut to 0.
        if (this.discharge != null && !entity.func_70089_S()) {
            this.discharge.setAliveTicks(0);
        }
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        // 1. Cleanup discharge
        if (this.discharge != null) this.discharge.setAliveTicks(30);

        // 2. Fire the projectile
        this.projectile = new ShockwavePunch(entity.field_70170_p, entity);
        // The projectile goes to the world before setPower and shoot run, so those settings act on
        // the instance already passed in.
        entity.field_70170_p.func_217376_c(this.projectile);
        projectile.setPower(this.punchPower);
        this.projectile.shoot(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 3.0F, 0.0F);

        // The floor position below the user is only a first value for blockPos;
        // tickContinuityEvent replaces it with the projectile's hit position.
        this.blockPos = new BlockPos(entity.func_226277_ct_(), DevilFruitHelper.getFloorLevel(entity).field_72448_b, entity.func_226281_cx_());

        // The world is cast to ServerWorld only when the client flag is false, so the hand
        // animation packet is sent from the server side alone.
        if (!entity.field_70170_p.field_72995_K)
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));

        // Continuity keeps the ability active for CONTINUOUS_TIME while it waits for the
        // projectile to finish; the cooldown only starts when it ends.
        this.continuousComponent.startContinuity(entity, CONTINUOUS_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Visuals are spawned when projectile hits (checked in tickContinuityEvent)
    }

    private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
        // Wait for projectile to hit before spawning visuals
        if (this.impactSphereVisuals == null && this.projectile != null && this.projectile.isFinished()) {
            BlockPos impact = this.projectile.func_233580_cy_(); // Get Hit Location

            if (impact != null) {
                this.blockPos = impact;

                // Spawn Visuals at Impact Location
                this.impactSphereVisuals = new SphereEntity(entity.field_70170_p, entity);
                Color col = WyHelper.intToRGB(HakiHelper.getHaoshokuColour(entity), 200);
                // Non-players always get a fixed blue sphere in place of the haoshoku colour.
                if (!(entity instanceof PlayerEntity)) col = new Color(35, 130, 255, 200);

                this.impactSphereVisuals.func_184195_f(true);
                this.impactSphereVisuals.setColor(col);

                // Sphere radius starts at 5 plus 10 per power: 15, 25 or 35.
                float baseRadius = 5.0F + (this.punchPower * 10.0F);
                this.impactSphereVisuals.setRadius(baseRadius);
                this.impactSphereVisuals.setDetailLevel(32);
                this.impactSphereVisuals.setAnimationSpeed(1);

                this.impactSphereVisuals.func_70107_b(this.blockPos.func_177958_n(), this.blockPos.func_177956_o(), this.blockPos.func_177952_p());

                entity.field_70170_p.func_217376_c(this.impactSphereVisuals);
                entity.field_70170_p.func_184133_a(null, this.blockPos, ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2.5F, 0.3F + (0.1F * this.punchPower));
            }
        }

        // If the projectile never finishes before continuity ends, this block never runs, so the
        // shot deals no area damage and only the cooldown follows.
        if (this.impactSphereVisuals != null) {
            // Only run this loop after visuals exist
            this.impactSphereVisuals.setRadius(impactSphereVisuals.getRadius() + 0.2F);

            // Apply effects once, server side only
            if (!entity.field_70170_p.field_72995_K && !hasAppliedDamage) {
                applyAreaEffects(entity);
                hasAppliedDamage = true; // Only push/damage once per shot
            }
        }
    }

    private void applyAreaEffects(LivingEntity user) {
        // Requires both the impact position and the sphere, since the search box is built from
        // them.
        if (this.blockPos == null || this.impactSphereVisuals == null) return;

        // Damage is 10 plus 10 per power: 20, 30 or 40.
        float damage = 10.0F + this.punchPower * 10.0F;
        float radius = this.impactSphereVisuals.getRadius();

        // Get Entities
        AxisAlignedBB boundingBox = new AxisAlignedBB(
                this.blockPos.func_177958_n() - radius, this.blockPos.func_177956_o() - radius, this.blockPos.func_177952_p() - radius,
                this.blockPos.func_177958_n() + radius, this.blockPos.func_177956_o() + radius, this.blockPos.func_177952_p() + radius
        );
        // The user is left out of the query and is also skipped in the loop below, so the shot
        // never hits the user.
        List<Entity> entities = user.field_70170_p.func_72839_b(user, boundingBox);
        DamageSource damageSource = new DamageSource(this.getName()).func_76348_h();

        for (Entity target : entities) {
            if (target instanceof LivingEntity && target != user) {
                LivingEntity livingTarget = (LivingEntity) target;

                // 1. Damage
                livingTarget.func_70097_a(damageSource, damage);

                // 2. Physical Push (Knockback)
                // Push away from center of impact
                Vector3d knockbackDir = new Vector3d(
                        target.func_226277_ct_() - this.blockPos.func_177958_n(),
                        (target.func_226278_cu_() - this.blockPos.func_177956_o()) + 0.1,
                        target.func_226281_cx_() - this.blockPos.func_177952_p()
                ).func_72432_b();

                // Power 2 gives strength 8; a direction with height 0.5 then gets a vertical speed
                // of 0.5 × 8 × 0.5 + 0.2 = 2.2.
                float knockbackStrength = 4.0F * this.punchPower;
                // Apply velocity
                target.func_213293_j(
                        knockbackDir.field_72450_a * knockbackStrength,
                        (knockbackDir.field_72448_b * knockbackStrength) * 0.5 + 0.2F, // Add slight vertical lift
                        knockbackDir.field_72449_c * knockbackStrength
                );

                // 3. Status Effects (If upgraded)
                if (this.punchPower >= 2) {
                    // From power 2 up, the effect lasts 20 ticks per power and its amplifier is
                    // power minus 1, so power 3 gives 60 ticks at amplifier 2.
                    livingTarget.func_195064_c(new EffectInstance(Effects.field_76421_d, 20 * this.punchPower, this.punchPower - 1));
                }

                // 4. Particles
                if (user.field_70170_p instanceof ServerWorld) {
                    ((ServerWorld) user.field_70170_p).func_195598_a(
                            ParticleTypes.field_197627_t,
                            target.func_226277_ct_(),
                            target.func_226278_cu_() + (target.func_213302_cg() / 2.0F),
                            target.func_226281_cx_(),
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }
            }
        }

        // Sound for the hit
        user.field_70170_p.func_184133_a(null, this.blockPos, ModSounds.ROKUOGAN.get(), SoundCategory.PLAYERS, 2.0F, 0.5F + (0.1F * this.punchPower));
    }

    /**
     * The sphere is removed only if it was created; the cooldown starts either way.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Cleanup
        if (this.impactSphereVisuals != null) this.impactSphereVisuals.func_70106_y();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Factory given to the ProjectileComponent; it builds a ShockwavePunch at the current
     * punchPower, while endChargeEvent builds its own projectile directly.
     */
    private AbilityProjectileEntity createProjectile(LivingEntity entity) {
        ShockwavePunch projectile = new ShockwavePunch(entity.field_70170_p, entity);
        projectile.setPower(this.punchPower);
        return projectile;
    }

    /**
     * Only a source that is the same instance as DamageSource.field_76379_h is cancelled, and only
     * once: the first such hit after charging begins returns 0 and re-arms the flag, so later ones
     * deal full damage.
     */
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        if (!this.hasFallDamage && damageSource == DamageSource.field_76379_h) {
            this.hasFallDamage = true;
            return 0.0F;
        } else {
            return damage;
        }
    }

    /**
     * Unlocking needs a player with a stats capability, at least 10000 doriki and the Brawler
     * fighting style.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return false;
        PlayerEntity player = (PlayerEntity) entity;

        IEntityStats props = EntityStatsCapability.get(player);
        if (props == null) return false;

        if (props.getDoriki() < 10000.0) return false;
        if (props.getFightingStyle() == null) return false;

        return ModValues.BRAWLER.equals(props.getFightingStyle());
    }
}
