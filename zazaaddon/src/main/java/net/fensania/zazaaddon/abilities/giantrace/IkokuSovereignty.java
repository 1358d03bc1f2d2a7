/*
 * Defines a racial Giant slash ability. For players, using it requires active Hao infusion and a
 * passed overuse check outside the challenge dimension; it then starts a 50-tick charge. Charge
 * start reads total haki exp and sets radius, haoMastery and slashPower, which the tick and end
 * handlers read later, so a charge must start before those values mean anything. During the
 * charge, a purple lightning aura follows the user and slowness is re-applied. When the charge
 * ends, the held item takes durability damage, an Ikoku projectile is fired, a purple beam is
 * scheduled 6 ticks later, the arm swing is broadcast, and the 780-tick cooldown begins.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.awt.Color;

import net.fensania.zazaaddon.entities.projectiles.Ikoku;
import net.fensania.zazaaddon.entities.projectiles.PurpleLightningNoSmoke;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.util.DelayedTaskHandler;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.math.VectorHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class IkokuSovereignty extends Ability {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/ikoku.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/ikoku.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "ikoku_sovereignty",
            Pair.of("Charge a massive purple crescent and unleash a sovereign Ikoku slash.", null)
    );

    private static final float COOLDOWN = 780f;
    /**
     * Passed to HakiHelper.checkForHakiOveruse during use; a true result aborts before charging.
     */
    public static final int OVERUSE = 1450;

    public static final AbilityCore<IkokuSovereignty> INSTANCE = new AbilityCore.Builder<IkokuSovereignty>(
            "Ikoku Sovereignty",
            AbilityCategory.RACIAL,
            IkokuSovereignty::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChargeComponent.getTooltip(50f), CooldownComponent.getTooltip(COOLDOWN))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.AIR)
            .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
            .setUnlockCheck(IkokuSovereignty::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    // components
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::startChargeEvent)
            .addTickEvent(this::tickChargeEvent)
            .addEndEvent(this::endChargeEvent);
    
    private final PoolComponent poolComponent = new PoolComponent(this,
            ModAbilityPools.GRAB_ABILITY
    );

    /**
     * Aura entity from the most recent charge start, shared by the start, tick and end handlers;
     * null until the first charge.
     */
    private LightningDischargeEntity discharge;

    private static final Color PURPLE = new Color(0xA55BFA);
    private static final Color PURPLE_SOFT = new Color(165, 91, 250, 210);

    // Haki-derived scaling, set when charging starts
    private int radius = 0;
    private int haoMastery = 0;
    /**
     * Defaults used before any charge has started; startChargeEvent overwrites all three on every
     * charge.
     */
    private int slashPower = 1;

    public IkokuSovereignty(AbilityCore<IkokuSovereignty> core) {
        super(core);
        this.isNew = true;
        this.addComponents(poolComponent, chargeComponent, animationComponent, projectileComponent);
        this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);
        this.addUseEvent(this::onUseEvent);

        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) this.setDisplayIcon(ALT_ICON);

        this.addEquipEvent(this::equipEvent);
    }

    public void equipEvent(LivingEntity entity, IAbility ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) this.setDisplayIcon(ALT_ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Non-player users skip both the infusion and overuse checks and go straight to charging.
        if (entity instanceof PlayerEntity) {
            if (!HakiHelper.hasInfusionActive(entity)) {
                entity.func_145747_a(new StringTextComponent("You need to activate Hao Infusion to use this move!"), entity.func_110124_au());
                return;
            }

            // The overuse check is skipped entirely inside the challenge dimension.
            if (!WyHelper.isInChallengeDimension(entity.field_70170_p))
                if (HakiHelper.checkForHakiOveruse(entity, OVERUSE)) return;
        }
        // The 50 here matches the 50f charge time shown in the tooltip.
        this.chargeComponent.startCharging(entity, 50);
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ZazaAnimations.IKOKU_POSE);

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3f, 0.5f + entity.func_70681_au().nextFloat());

        // Haki scaling from total haki exp
        IHakiData hakiProps = HakiDataCapability.get(entity);
        // Tier thresholds use exp divided by 100. For example, 150 exp gives 1.5, which falls in
        // the middle tier: radius 25, mastery 1, power 2. Anything above 175 exp falls in the top
        // tier.
        float haoLevel = hakiProps.getTotalHakiExp() / 100f;
        if (haoLevel <= 1) {           // early
            this.radius = 10;
            this.haoMastery = 0;
            this.slashPower = 1;
        } else if (haoLevel <= 1.75) {
            this.radius = 25;
            this.haoMastery = 1;
            this.slashPower = 2;
        } else {                       // late
            this.radius = 40;
            this.haoMastery = 2;
            this.slashPower = 3;
        }

        // purple lightning aura
        discharge = new LightningDischargeEntity(entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A);
        // The aura starts with no lifetime limit; players get a finite life just after spawning,
        // and the end handler shortens it further.
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        // The lightning length is twice the tier radius: 20, 50 or 80.
        discharge.setLightningLength(radius * 2f);
        discharge.setColor(PURPLE_SOFT);
        discharge.setOutlineColor(PURPLE);
        discharge.setRenderTransparent();
        discharge.setDetails(16);
        // The top tier doubles the density; the lower two tiers share 16.
        discharge.setDensity(haoMastery == 2 ? 32 : 16);
        discharge.setSize(1f);
        discharge.setSkipSegments(1);
        // The split style is applied only to the lowest tier.
        if (haoMastery == 0) discharge.setSplit();
        // The aura is added to the world only for players; for other users it is configured and
        // referenced by later handlers but never spawned.
        if (entity instanceof PlayerEntity) {
            entity.field_70170_p.func_217376_c(discharge);
            discharge.setAliveTicks(40);
        }
    }

    private void tickChargeEvent(LivingEntity entity, IAbility ability) {
        // A 2-tick slowness at amplifier 2, refreshed every charge tick, so it wears off almost
        // immediately after the charge ends.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));

        if (discharge != null) {
            // The aura is moved to the user only every 5 charge ticks, so it can trail a moving
            // user by up to 4 ticks.
            if (chargeComponent.getChargeTime() % 5 == 0) {
                discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_());
            }
            // Repeats the release sound every 10 charge ticks, with a random pitch between 0.5 and
            // 1.5.
            if (chargeComponent.getChargeTime() % 10 == 0) {
                entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3f, 0.5f + entity.func_70681_au().nextFloat());
            }
            // If the user dies mid-charge, the aura's life is cut to zero so it does not linger.
            if (!entity.func_70089_S()) discharge.setAliveTicks(0);
        }
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        // Damage the held sword by the slash power
        ItemStack stack = entity.func_184614_ca();
        // Main-hand durability drops by slashPower (1 to 3). If the item breaks, the main-hand
        // break event is broadcast.
        stack.func_222118_a(this.slashPower, entity, user -> user.func_213361_c(EquipmentSlotType.MAINHAND));

        this.animationComponent.stop(entity);

        Ikoku proj = new Ikoku(entity.field_70170_p, entity);
        proj.setLife(3);
        proj.setBlocksAffectedLimit(5000);

        // Speed and spread scale with tier. Power 1 gives speed 3.0 and inaccuracy 1.0; power 2
        // gives 3.75 and 0.5; power 3 gives 4.5 and the 0.1 floor.
        float speed = 3.0f + ((this.slashPower - 1) * 0.75f);
        float inaccuracy = Math.max(0.1f, 1.0f - ((this.slashPower - 1) * 0.5f));
        this.projectileComponent.shoot(proj, entity, speed, inaccuracy);

        // Scheduling happens only on the server; the cast to ServerWorld relies on this
        // isClientSide check.
        if (!entity.field_70170_p.field_72995_K) {
            ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;
            // The beam spawns 6 ticks after release; spawnPurpleBeam re-checks that the user is
            // still alive at that point.
            runLater(serverWorld, () -> this.spawnPurpleBeam(entity), 6);
        }

        if(!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        if (discharge != null) {
            // Lets the aura fade 30 ticks after release instead of vanishing with the charge.
            discharge.setAliveTicks(30);
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Factory registered with the projectile component; endChargeEvent builds and configures its
     * own Ikoku rather than calling this.
     */
    private Ikoku createProjectile(LivingEntity entity) {
        return new Ikoku(entity.field_70170_p, entity);
    }

    private void spawnPurpleBeam(LivingEntity entity) {
        // Guards against the user dying or being removed during the 6-tick delay.
        if (entity == null || !entity.func_70089_S()) return;

        // Extend the beam by the distance to the block being looked at
        RayTraceResult rayTrace = WyHelper.rayTraceBlocks(entity, 64);
        // The distance from the user to the block hit within 64 blocks lengthens the beam. For
        // example, a hit 20 blocks away makes the beam 50 + 20 = 70 long.
        double beamDistance = Math.sqrt(entity.func_70092_e(rayTrace.func_216347_e().field_72450_a, rayTrace.func_216347_e().field_72448_b, rayTrace.func_216347_e().field_72449_c));

        float beamDamage = 100.0f;
        float beamSize = 3.4f;
        float beamLen  = 50f;

        // The offset is taken from body rotation, not head yaw, so the beam origin follows where
        // the body faces.
        Vector3d beamPos = VectorHelper.calculateRotationBasedOffsetPosition(
                entity.func_213303_ch(),
                entity.field_70761_aq,
                0.5, 1.15, 0.8
        );
        // Raises the origin a further 5.35 blocks above the rotated offset.
        beamPos = beamPos.func_72441_c(0.0, 5.35, 0.0);

        PurpleLightningNoSmoke bolt = new PurpleLightningNoSmoke(
                entity,
                beamPos.field_72450_a, beamPos.field_72448_b, beamPos.field_72449_c,
                entity.field_70177_z, entity.field_70125_A,
                beamLen + (float) beamDistance,
                12,
                this.getCore()
        );
                
        bolt.setBlocksAffectedLimit(1508);
        bolt.setMaxLife(40);
        bolt.setDamage(beamDamage);
        bolt.setExplosion(4, true, 0.3f);
        bolt.setSize(beamSize);
        bolt.setBoxSizeDivision(0.5);
        bolt.setColor(PURPLE);
        bolt.setAngle(100);
        bolt.setTargetTimeToReset(100);
        bolt.disableExplosionKnockback();
        bolt.setBranches(1);
        bolt.setSegments(3);
        bolt.setLightningMimic(false);
        bolt.setEnergyEffect(true);

        entity.field_70170_p.func_217376_c(bolt);
    }

    /**
     * The task runs after the given number of server ticks. At zero or below it runs inline on the
     * caller, so a count of 0 runs immediately.
     */
    private static void runLater(ServerWorld world, Runnable task, int ticks) {
        if (ticks <= 0) {
            task.run();
            return;
        }
        // Positive delays go to the shared server task queue, which runs the task that many ticks
        // later.
        DelayedTaskHandler.addServerTask(ticks, task);
    }

    private static boolean canUnlock(LivingEntity user) {
        IEntityStats props = EntityStatsCapability.get(user);
        // Requires Giant race and 8000 Doriki, a higher bar than Svalinn's 7500.
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 8000;
    }
}
