/*
 * Implements a repeating ability that makes the user point and gives a one-time upward kick of 0.6
 * if they stand on a block. While it runs, the user hovers with a slowed fall and a short guarding
 * effect that is renewed every tick. Each repeater trigger draws an abyss circle in front of the
 * user, and getProjectileFactory builds a projectile that passes through blocks and deals 20
 * damage. The two flags are reset in the start event and read by the tick and damage handlers, so
 * the start event must run first for the launch and the fall-damage waiver to work anew on each
 * activation.
 */
package net.fensania.zazaaddon.abilities.imu;

import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.entities.projectiles.jiki.PunkPistolProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class AbyssWeaponManipulation extends RepeaterAbility2 {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/abyss_circle.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/abyss_circle.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "abyss_weapon_manipulation",
        Pair.of("Summons a mystical circle in front of the user that fires abyssal projectiles.", null));
    /**
     * Used both for the tooltip line and as the value returned by getRepeaterCooldown, so the
     * shown and returned cooldown stay equal.
     */
    private static final int MAX_COOLDOWN = 450;
    private static final int MAX_PROJECTILES = 6;
    /**
     * Six triggers spaced 6 ticks apart give 5 gaps of 6, so 30 ticks pass from the first trigger
     * to the last.
     */
    private static final int PROJECTILE_INTERVAL = 6;
    public static final AbilityCore<AbyssWeaponManipulation> INSTANCE = new AbilityCore.Builder<>("Abyss Weapon Manipulation", AbilityCategory.STYLE,
        AbyssWeaponManipulation::new)
        .addDescriptionLine(DESCRIPTION)
        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(MAX_COOLDOWN)
        )
        .setSourceElement(SourceElement.METAL)
        .setSourceHakiNature(SourceHakiNature.SPECIAL)
        .setIcon(DEFAULT_ICON)
        .build();
    
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Sends incoming damage through onDamageTaken, whose returned float is the amount kept: 0 to
     * waive a hit, or the original amount.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::onDamageTaken);
    /**
     * False means one fall-damage hit is still to be waived. The start event sets it to false, and
     * the first waived hit sets it back to true.
     */
    private boolean hasFallDamage = true;
    /**
     * Records whether the 0.6 kick has been given in the current activation, so the start and tick
     * handlers apply it at most once.
     */
    private boolean hasLaunched = false;
    
    /**
     * The handlers below run only because they are hooked here onto the inherited continuous
     * component (start, end and tick) and repeater component (trigger).
     */
    public AbyssWeaponManipulation(AbilityCore<AbyssWeaponManipulation> core) {
        super(core);
        super.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            super.setDisplayIcon(ALT_ICON);
        }
        this.addComponents(this.animationComponent, this.damageTakenComponent);
        this.continuousComponent.addStartEvent(this::startContinuousEvent);
        this.continuousComponent.addEndEvent(this::endContinuousEvent);
        this.continuousComponent.addTickEvent(this::tickContinuousEvent);
        this.repeaterComponent.addTriggerEvent(this::triggerRepeaterEvent);
    }
    
    /**
     * Applies the same icon choice as the constructor, reading the client setting again.
     */
    public void equipEvent(LivingEntity entity, RepeaterAbility2 props) {
        super.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            super.setDisplayIcon(ALT_ICON);
        }
    }
    
    /**
     * Resets both flags for this activation, starts the pointing animation and tries the launch at
     * once. A collider ray is cast from the user's position to 2 blocks straight down, ignoring
     * fluids. Only if the user is grounded and that ray hits a block is the vertical motion set to
     * 0.6, with the other two motion components kept. If this check fails, tickContinuousEvent
     * retries it.
     */
    private void startContinuousEvent(LivingEntity entity, IAbility ability) {
        hasFallDamage = false;
        hasLaunched = false;
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS);
        if (!hasLaunched) {
            boolean isGrounded = entity.func_233570_aj_();
            if (isGrounded) {
                Vector3d startVec = entity.func_213303_ch();
                boolean blockUnder = entity.field_70170_p.func_217299_a(new RayTraceContext(startVec, startVec.func_72441_c(0, -2.0D, 0), RayTraceContext.BlockMode.COLLIDER,
                        RayTraceContext.FluidMode.NONE, entity)).func_216346_c().equals(RayTraceResult.Type.BLOCK);
                if (blockUnder) {
                    AbilityHelper.setDeltaMovement(entity, entity.func_213322_ci().field_72450_a, 0.6D, entity.func_213322_ci().field_72449_c);
                    hasLaunched = true;
                }
            }
        }
    }
    
    /**
     * Stops the pointing animation when the ability ends.
     */
    private void endContinuousEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
    }

    /**
     * Runs on every active tick. The guarding effect lasts 2 ticks at amplifier 1, with ambient
     * and particles off. Re-adding it each tick keeps it on, and it lapses within 2 ticks after
     * the ability stops.
     */
    private void tickContinuousEvent(LivingEntity entity, IAbility ability) {
        entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 1, false, false));
        // Retries the launch until it succeeds once. For example, if the ability started mid-air,
        // the kick happens on the first grounded tick that has a block within 2 blocks below.
        if (!hasLaunched && entity.func_233570_aj_()) {
           Vector3d startVec = entity.func_213303_ch();
            boolean blockUnder = entity.field_70170_p.func_217299_a(new RayTraceContext(startVec, startVec.func_72441_c(0, -2.0D, 0), RayTraceContext.BlockMode.COLLIDER,
                    RayTraceContext.FluidMode.NONE, entity)).func_216346_c().equals(RayTraceResult.Type.BLOCK);
            if (blockUnder) {
                AbilityHelper.setDeltaMovement(entity, entity.func_213322_ci().field_72450_a, 0.6D, entity.func_213322_ci().field_72449_c);
                hasLaunched = true;
            }
        }
        // Applied on every tick, including the tick on which the launch happens.
        AbilityHelper.slowEntityFall(entity);
    }
    
    /**
     * After each start, cancels only the first hit whose source is the same object as
     * DamageSource.field_76379_h, by returning 0. Every other hit, and later hits of that source,
     * keep their full amount.
     */
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        if (!hasFallDamage && source == DamageSource.field_76379_h) {
            hasFallDamage = true;
            return 0.0F;
        }
        return amount;
    }

    /**
     * Spawns only the circle particle for each trigger and creates no projectile itself. The look
     * vector is normalised and scaled to length 3. Looking level toward +z puts the circle at (x,
     * y + 1, z + 3); looking straight down puts it at (x, y − 2, z).
     */
    private void triggerRepeaterEvent(LivingEntity entity, IAbility ability) {
        Vector3d look = entity.func_70676_i(1).func_72432_b().func_186678_a(3.0D);
        // Circle spawns 3 blocks along the look direction, raised by 1 block
        WyHelper.spawnParticleEffect(ZaZaParticleEffects.ABYSS_CIRCLE.get(), 
                entity, 
                entity.func_226277_ct_() + look.field_72450_a, 
                entity.func_226278_cu_() + 1.0D + look.field_72448_b, 
                entity.func_226281_cx_() + look.field_72449_c);
    }
    
    public int getMaxTriggers() {
        return MAX_PROJECTILES;
    }

    public int getTriggerInterval() {
        return PROJECTILE_INTERVAL;
    }

    /**
     * Widens the int constant 450 to a float.
     */
    public float getRepeaterCooldown() {
        return MAX_COOLDOWN;
    }

    @Override
    public PunkPistolProjectile getProjectileFactory(LivingEntity entity) {
        List<ItemStack> emptyList = new ArrayList<>();
        PunkPistolProjectile proj = new PunkPistolProjectile(entity.field_70170_p, entity, emptyList);
        proj.setDamage(20.0F);
        proj.setMaxLife(60);
        proj.setPassThroughBlocks();
        return proj;
    }
}
