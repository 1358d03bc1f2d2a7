/*
 * Implements a charged punch-barrage melee ability for the Buccaneer race. Using it starts a
 * 40-tick charge, and the charge component's start, tick and end events drive the whole attack.
 * The start event clears hits, plays the rush animation and raises step height. Each tick deals
 * small damage on an interval and spawns particles, sound and, with enough Haki, lightning auras.
 * The end event lands one heavy launching hit, undoes the stat change, stops the animation and
 * starts the cooldown. Both damage values grow with total Haki experience through getScaledDamage.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;
import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class BuccaneerRush extends Ability {
    
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/buccrush.png");
    
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "fists_of_hope_barrage",
            Pair.of("The user launches a barrage of punches.", null));
    
    /**
     * Both the tooltip and startCooldown subtract 40 from this, so the cooldown actually applied
     * is 240.
     */
    private static final float COOLDOWN = 280.0F;
    
    /**
     * Evaluates to 40, the same charge length shown in the advanced tooltip.
     */
    private static final int CHARGE_TIME = 2 * 5 * 4;
    
    /**
     * One instance lives on the ability and is polled on every charge tick, so its tick count
     * carries across the whole barrage.
     */
    private final Interval damageInterval = new Interval(10);
    
    /**
     * The tooltip numbers here are written out by hand and are not read back from the damage,
     * range or charge values used in the event handlers.
     */
    public static final AbilityCore<BuccaneerRush> INSTANCE = new AbilityCore.Builder<BuccaneerRush>("Fists of Hope: Barrage", AbilityCategory.RACIAL, BuccaneerRush::new).addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, DealDamageComponent.getTooltip(28F, 58F), ChargeComponent.getTooltip(40F), CooldownComponent.getTooltip(COOLDOWN - 40), RangeComponent.getTooltip(4.2F, RangeComponent.RangeType.LINE))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setUnlockCheck(BuccaneerRush::canUnlock)
            .setIcon(ICON)
            .build();   
    
    /**
     * The charge's start, tick and end events run the actual attack; onUseEvent only starts the
     * charge.
     */
    private final ChargeComponent chargeComponent = (new ChargeComponent(this)).addStartEvent(this::startChargeEvent).addTickEvent(this::duringChargeEvent).addEndEvent(this::endChargeEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY);
    private final ChangeStatsComponent changeStatsComponent = new ChangeStatsComponent(this);
    
    /**
     * Declared after INSTANCE because its initializer reads INSTANCE, and static fields initialize
     * in textual order. The fixed UUID lets removeModifiers find the same modifier that
     * applyModifiers added. It adds 1.0 to step height while charging.
     */
    private static final AbilityAttributeModifier STEP_HEIGHT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("18b5b8cc-6507-42a6-bc2b-25c3e574e4b9"), INSTANCE, "Fists of Hope: Barrage Step Height Modifier", 1.0D, AttributeModifier.Operation.ADDITION);
    
    public BuccaneerRush(AbilityCore<BuccaneerRush> abilityCore) {
        super(abilityCore);

        this.isNew = true;
        
        this.addComponents(this.changeStatsComponent, this.poolComponent, this.chargeComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent, this.hitTrackerComponent);
        
        // The modifier is only registered here; startChargeEvent applies it and endChargeEvent
        // removes it.
        this.changeStatsComponent.addAttributeModifier(ModAttributes.STEP_HEIGHT, STEP_HEIGHT_MODIFIER);
        
        this.addCanUseCheck(AbilityHelper::canUseBrawlerAbilities);
        
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(ICON);
    }
    
    /**
     * Below 50 total Haki experience the base damage is returned unchanged. From 50 to 100 the
     * bonus rises linearly to +60% and stays there above 100. For example, exp 75 gives scalar
     * 0.5, so 3.0 becomes 3.9; exp 150 clamps to 1.0, so 35.0 becomes 56.0. A missing Haki
     * capability counts as zero experience.
     */
    private float getScaledDamage(LivingEntity user, float baseDamage) {
        IHakiData props = HakiDataCapability.get(user);
    
        float exp = props != null ? props.getTotalHakiExp() : 0.0f;
        if (exp < 50.0f) {
            return baseDamage;
        }
    
        float scalar = (exp - 50.0f) / 50.0f;
        scalar = Math.max(0.0f, Math.min(scalar, 1.0f));
    
        return baseDamage * (1.0f + (0.60f * scalar));
    }
    
    
    
    private void onUseEvent(LivingEntity user, IAbility ability) {
        this.chargeComponent.startCharging(user, CHARGE_TIME);
    }
    
    /**
     * Clearing hits first means no hit recorded by an earlier use carries into this barrage.
     */
    private void startChargeEvent(LivingEntity user, IAbility ability) {
        this.hitTrackerComponent.clearHits();
        this.animationComponent.start(user, ModAnimations.PUNCH_RUSH);
        this.changeStatsComponent.applyModifiers(user);
    }

    private void duringChargeEvent(LivingEntity user, IAbility ability) {
        // Runs on every other charge tick; spawnImpactAura does nothing on the client or below 50
        // Haki experience.
        if (this.chargeComponent.getChargeTime() % 2.0f == 0) {
            this.spawnImpactAura(user);
        }
        // Polled once per tick, before the loop, so every target in the line shares the same
        // decision about whether this tick deals damage.
        boolean barrageTick = this.damageInterval.canTick();
        // Uses the 4.2 reach also shown in the tooltip; the final hit in endChargeEvent uses 4.0
        // instead.
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(user, 4.2F, 4.0F))
        	
            {if (this.hitTrackerComponent.canHit(target) && barrageTick)
            	
            {                              float damage = getScaledDamage(user, 3.0f);

            this.dealDamageComponent.hurtTarget(user, target, damage);
        }
            	// Hits are cleared after each target, so the hit tracker never blocks a target on
            	// a later tick; the damage interval alone limits how often barrage damage lands.
            	this.hitTrackerComponent.clearHits();
        }

        // The world cast and packet send are only valid on the server, hence the client-world
        // check. They broadcast a hand-swing animation for the user on every charge tick.
        if (!user.field_70170_p.field_72995_K) {
            ((ServerWorld)user.field_70170_p).func_72863_F().func_217218_b(user, new SAnimateHandPacket(user, 0));
        }
        
        // Both shockwave particles are placed around the point where the user's line of sight
        // first hits a block or entity within 4.2, each with its own random offset.
        RayTraceResult result = WyHelper.rayTraceBlocksAndEntities(user, 4.2F);
        double posX = result.func_216347_e().field_72450_a + WyHelper.randomDouble();
        double posZ = result.func_216347_e().field_72449_c + WyHelper.randomDouble();
        double posY = result.func_216347_e().field_72448_b + WyHelper.randomDouble();
        WyHelper.spawnParticleEffect(ModParticleEffects.SHOCKWAVE.get(), user, posX, posY, posZ);

        double posX2 = result.func_216347_e().field_72450_a + WyHelper.randomDouble();
        double posZ2 = result.func_216347_e().field_72449_c + WyHelper.randomDouble();
        double posY2 = result.func_216347_e().field_72448_b + WyHelper.randomDouble();
        WyHelper.spawnParticleEffect(ModParticleEffects.SHOCKWAVE.get(), user, posX2, posY2, posZ2);

        
        
        // Passing null as the player plays the sound for everyone nearby, the user included.
        user.field_70170_p.func_184133_a( null, user.func_233580_cy_(), ModSounds.SHIGAN_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.2f);
    }

    /**
     * Hits are cleared first so targets already struck by the barrage can still take the final
     * blow.
     */
    private void endChargeEvent(LivingEntity user, IAbility ability) {  
    	this.hitTrackerComponent.clearHits();
    	 for (LivingEntity target : this.rangeComponent.getTargetsInLine(user, 4.0F, 4.0F)) {
             if (this.hitTrackerComponent.canHit(target)) {
             	float damage = getScaledDamage(user, 35.0f);

             	boolean hurt = this.dealDamageComponent.hurtTarget(user, target, damage);
                 // The particle is spawned only when the damage actually landed, and only on the
                 // server.
                 if (hurt && !user.field_70170_p.field_72995_K) {
                     WyHelper.spawnParticleEffect(ModParticleEffects.SHOCKWAVE.get(), user, target.func_226277_ct_(), target.func_226280_cw_(), target.func_226281_cx_());
                 }
                  // The launch is the normalized look vector with horizontal parts tripled, plus
                  // 0.75 upward. Looking level along +X gives a motion of (3, 0.75, 0). It is set
                  // for every hittable target, whether or not the damage landed.
                  Vector3d launchMove = user.func_70040_Z().func_72432_b().func_216372_d(3, 1, 3).func_72441_c(0, 0.75, 0);
                 target.func_213317_d(launchMove);
                 
             }
    }
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), ModSounds.SHIGAN_SFX.get(), SoundCategory.PLAYERS, 3.0F, 1.1f);
        if (!user.field_70170_p.field_72995_K) {
            ((ServerWorld)user.field_70170_p).func_72863_F().func_217218_b(user, new SAnimateHandPacket(user, 0));
        }
        // Cleanup mirrors startChargeEvent: the step-height modifier and the animation started
        // there are undone before the cooldown begins.
        this.changeStatsComponent.removeModifiers(user);
        this.animationComponent.stop(user);
        this.cooldownComponent.startCooldown(user, COOLDOWN - 40);
    }
    
    /**
     * Unlocks only for the Buccaneer race with at least 1800 doriki.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 1800;
    }
    
    /**
     * Places two lightning auras, one on each side of the point the user is looking at within 3
     * blocks. It runs only on the server and only when total Haki experience is at least 50.
     */
    private void spawnImpactAura(LivingEntity user) {
        if (user.field_70170_p.field_72995_K) {
            return;
        }

        IHakiData props = HakiDataCapability.get(user);
        if (props == null || props.getTotalHakiExp() < 50.0f) {
            return;
        }

        RayTraceResult rtr = WyHelper.rayTraceBlocksAndEntities(user, 3.0D);
        Vector3d hitVec = rtr.func_216347_e();

        // The aura takes its color from the user's Haoshoku Haki color.
        Color auraColor = new Color(props.getHaoshokuHakiColour());

        Vector3d looking = user.func_70040_Z().func_72432_b();
        // Rotating the look direction's horizontal part by 90 degrees gives a sideways unit
        // offset. For example, looking along +X gives (0, 0, 1), so the auras sit one block to
        // either side. Looking straight up or down leaves a zero horizontal part, which normalizes
        // to zero, so both auras land on the hit point.
        Vector3d perpendicular = new Vector3d(-looking.field_72449_c, 0, looking.field_72450_a).func_72432_b().func_186678_a(1.0D);

        Vector3d sidePos1 = hitVec.func_178787_e(perpendicular);
        Vector3d sidePos2 = hitVec.func_178788_d(perpendicular);

        // Spawn aura segments on both sides of the hit point
        spawnSmallAura(user, sidePos1, auraColor);
        spawnSmallAura(user, sidePos2, auraColor);
    }





    
    /**
     * Repeats the 50 to 100 experience scaling from getScaledDamage, so at 100 or more experience
     * the length reaches 3.5 and the size 0.5. The fill uses the aura color at alpha 180, while
     * the outline keeps the color's own alpha.
     */
    private void spawnSmallAura(LivingEntity user, Vector3d pos, Color auraColor) {
        IHakiData props = HakiDataCapability.get(user);
        float exp = props != null ? props.getTotalHakiExp() : 0.0f;

        if (exp < 50.0f) return;

        float scalar = (exp - 50.0f) / 50.0f;
        scalar = Math.max(0.0f, Math.min(scalar, 1.0f));

        LightningDischargeEntity aura = new LightningDischargeEntity(
                user, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                user.field_70177_z, user.field_70125_A
        );

        // Duration of the entity's existence (in ticks)
        aura.setAliveTicks(6);
        
        // How often the entity "ticks" (like particle spawns or logic updates)
        aura.setUpdateRate(2);
        
        aura.setLightningLength(2.0f + (1.5f * scalar)); // increases length with Haki
        aura.setColor(new Color(auraColor.getRed(), auraColor.getGreen(), auraColor.getBlue(), 180));
        aura.setOutlineColor(auraColor);
        aura.setRenderTransparent();
        aura.setDensity(6);
        aura.setDetails(6);
        aura.setSize(0.4f + 0.1f * scalar);
        aura.setSkipSegments(1);

        // The aura is added to the user's world, which spawnImpactAura has already confirmed is
        // server-side.
        user.field_70170_p.func_217376_c(aura);
    }
    
    




    

    
    
    


}
