/*
 * Runs a repeating ability. While it is active, the user is pushed upward once, kept in a slowed
 * fall with a short guarding effect renewed every tick, and shown a circle particle in front of
 * them on each repeater trigger. The constructor wires the start, tick and end handlers to the
 * inherited continuous component and the trigger handler to the repeater component. The repeater
 * values come from getMaxTriggers, getTriggerInterval and getRepeaterCooldown, and
 * getProjectileFactory builds a shot. Two flags are shared by the handlers: hasLaunched limits the
 * push to one per activation, and hasFallDamage lets the damage handler cancel one matching hit
 * after each start.
 */
package net.fensania.zazaaddon.abilities.imu;

import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class AbyssWeaponManipulation extends RepeaterAbility2 {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/abyss_circle.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/abyss_circle.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "abyss_weapon_manipulation", 
        ImmutablePair.of("Summons a mystical circle in front of the user that fires abyssal projectiles.", null)
    );
    /**
     * Repeater timing is six triggers spaced six apart, so the last trigger comes 5 × 6 = 30 after
     * the first; the same 450 cooldown also feeds the tooltip built below.
     */
    private static final int MAX_COOLDOWN = 450;
    private static final int MAX_PROJECTILES = 6;
    private static final int PROJECTILE_INTERVAL = 6;
    
    public static final AbilityCore<AbyssWeaponManipulation> INSTANCE = new AbilityCore.Builder<AbyssWeaponManipulation>(
        "Abyss Weapon Manipulation", 
        AbilityCategory.DEVIL_FRUITS, 
        AbyssWeaponManipulation::new
    )
    .addDescriptionLine(DESCRIPTION)
    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, 
        CooldownComponent.getTooltip(MAX_COOLDOWN))
    .setSourceElement(SourceElement.METAL)
    .setSourceHakiNature(SourceHakiNature.SPECIAL)
    .setIcon(DEFAULT_ICON)
    .build();
    
    private final AnimationComponent animationComponent;
    private final DamageTakenComponent damageTakenComponent;
    /**
     * False from each start until the first hit from the checked damage source is absorbed; while
     * true, such hits pass through unchanged.
     */
    private boolean hasFallDamage;
    /**
     * Set once the upward push has been applied, so neither the start handler nor the tick handler
     * pushes the user again in the same activation.
     */
    private boolean hasLaunched;

    public AbyssWeaponManipulation(AbilityCore<AbyssWeaponManipulation> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        // Routes incoming damage amounts through onDamageTaken, whose return value is the amount
        // actually taken.
        this.damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::onDamageTaken);
        this.hasFallDamage = true;
        this.hasLaunched = false;
        super.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            super.setDisplayIcon(ALT_ICON);
        }
        
        this.addComponents(this.animationComponent, this.damageTakenComponent);
        // These handlers run on the inherited continuous component: the launch and animation begin
        // at start, the guard and slowed fall repeat every tick, and the animation stops at end.
        this.continuousComponent.addStartEvent(this::startContinuousEvent);
        this.continuousComponent.addEndEvent(this::endContinuousEvent);
        this.continuousComponent.addTickEvent(this::tickContinuousEvent);
        this.repeaterComponent.addTriggerEvent(this::triggerRepeaterEvent);
    }

    /**
     * Repeats the constructor's icon selection from the client config, so the choice is made again
     * whenever this runs.
     */
    public void equipEvent(LivingEntity entity, RepeaterAbility2 ability) {
        super.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            super.setDisplayIcon(ALT_ICON);
        }
    }

    private void startContinuousEvent(LivingEntity entity, IAbility ability) {
        // Both flags are reset here, which re-arms the damage cancel and the launch for each new
        // activation.
        this.hasFallDamage = false;
        this.hasLaunched = false;
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS);
        // Launch the user upwards once if there is solid ground right below
        if (!this.hasLaunched) {
            final boolean isGrounded = entity.func_233570_aj_();
            if (isGrounded) {
                final Vector3d startVec = entity.func_213303_ch();
                // Casts a ray two blocks straight down from the entity's position against block
                // colliders, ignoring fluids; only a BLOCK result counts as ground below.
                final boolean blockUnder = entity.field_70170_p.func_217299_a(new RayTraceContext(startVec, startVec.func_72441_c(0.0, -2.0, 0.0), RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, entity)).func_216346_c().equals(RayTraceResult.Type.BLOCK);
                if (blockUnder) {
                    // Keeps the current horizontal motion components and sets the vertical speed
                    // to 0.6, giving a single upward push.
                    AbilityHelper.setDeltaMovement(entity, entity.func_213322_ci().field_72450_a, 0.6, entity.func_213322_ci().field_72449_c);
                    this.hasLaunched = true;
                }
            }
        }
    }

    private void endContinuousEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
    }

    private void tickContinuousEvent(LivingEntity entity, IAbility ability) {
        // Applies a two-tick, amplifier 1 effect with no ambient flag and no particles. Because it
        // is renewed every tick, it runs out shortly after the ability stops ticking.
        entity.func_195064_c(new EffectInstance((Effect)ModEffects.GUARDING.get(), 2, 1, false, false));
        // Retries the push on later ticks if the start handler did not launch. For example, if the
        // ability starts in mid-air, the push happens on the first tick the user is grounded above
        // a block.
        if (!this.hasLaunched && entity.func_233570_aj_()) {
            final Vector3d startVec = entity.func_213303_ch();
            final boolean blockUnder = entity.field_70170_p.func_217299_a(new RayTraceContext(startVec, startVec.func_72441_c(0.0, -2.0, 0.0), RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, entity)).func_216346_c().equals(RayTraceResult.Type.BLOCK);
            if (blockUnder) {
                AbilityHelper.setDeltaMovement(entity, entity.func_213322_ci().field_72450_a, 0.6, entity.func_213322_ci().field_72449_c);
                this.hasLaunched = true;
            }
        }
        // Runs every tick after any push, so the lift is followed by a slowed descent for as long
        // as the ability stays active.
        AbilityHelper.slowEntityFall(entity);
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        // Compares the source by reference. Only the first hit from this constant after a start is
        // reduced to 0; later hits and all other sources return the damage unchanged.
        if (!this.hasFallDamage && damageSource == DamageSource.field_76379_h) {
            this.hasFallDamage = true;
            return 0.0f;
        }
        return damage;
    }

    private void triggerRepeaterEvent(LivingEntity entity, IAbility ability) {
        // Normalises the look vector and scales it to length 3; for example, looking along +x
        // gives (3, 0, 0).
        final Vector3d look = entity.func_70676_i(1.0f).func_72432_b().func_186678_a(3.0);
        // Places the circle three blocks ahead of the entity's position and one block higher, so
        // with that look it appears at x + 3, y + 1, z.
        WyHelper.spawnParticleEffect((ParticleEffect)ZaZaParticleEffects.ABYSS_CIRCLE.get(), entity, entity.func_226277_ct_() + look.field_72450_a, entity.func_226278_cu_() + 1.0 + look.field_72448_b, entity.func_226281_cx_() + look.field_72449_c);
    }

    public int getMaxTriggers() {
        return MAX_PROJECTILES;
    }

    public int getTriggerInterval() {
        return PROJECTILE_INTERVAL;
    }

    /**
     * Returns the same 450 used in the tooltip, as a float, so the shown and applied cooldowns
     * match.
     */
    public float getRepeaterCooldown() {
        return (float) MAX_COOLDOWN;
    }

    /**
     * Builds one shot per call with an empty item list, 20 damage, a lifetime of 60, and passage
     * through blocks.
     */
    public PunkPistolProjectile getProjectileFactory(LivingEntity entity) {
        final List<ItemStack> emptyList = new ArrayList<>();
        final PunkPistolProjectile proj = new PunkPistolProjectile(entity.field_70170_p, entity, emptyList);
        proj.setDamage(20.0f);
        proj.setMaxLife(60);
        proj.setPassThroughBlocks();
        return proj;
    }
}
