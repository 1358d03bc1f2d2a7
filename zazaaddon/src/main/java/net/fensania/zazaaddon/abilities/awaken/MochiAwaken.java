/*
 * Provides a devil-fruit punch ability, unlockable with the Mochi fruit and at least 10000 doriki,
 * that while continuous raises attack speed, shows a body overlay and lets the user dodge hits.
 * The damage-taken hook zeroes damage from qualifying living or projectile sources. It counts each
 * dodge and opens a short window in which every hit is blocked, and the tick event counts that
 * window down. Punching, stats and continuity come from PunchAbility3, which this class supplies
 * with hold time, damage, activation rules and events. Ending continuity hides the overlay and
 * sets a cooldown that grows with time held and dodges.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MochiAwaken extends PunchAbility3 {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/mochiawaken.png");

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "mochi_awaken",
			Pair.of("Awakens the user's Mochi abilities, making their body malleable to avoid damage while increasing attack speed.", null));

	/**
	 * HOLD_TIME is both the tooltip's continuity time and what getPunchHoldTime reports. Since
	 * every added term is non-negative, the computed cooldown always lands between 200 and 300.
	 */
	private static final float HOLD_TIME = 180F;
	private static final float MIN_COOLDOWN = 200F;
	private static final float MAX_COOLDOWN = 300F;
    /**
     * Length of the block-everything window after a dodge; it drops by one per tick event, so
     * after a dodge ten tick events pass before hits are judged again.
     */
    private static final float PROTECTION_TIME = 10F;

    public static final AbilityCore<MochiAwaken> INSTANCE = new AbilityCore.Builder("Mochi Awaken", AbilityCategory.DEVIL_FRUITS, MochiAwaken::new)
		.addDescriptionLine(DESCRIPTION)
		.addAdvancedDescriptionLine(
			AbilityDescriptionLine.NEW_LINE,
			CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
			ContinuousComponent.getTooltip(HOLD_TIME),
			ChangeStatsComponent.getTooltip()
		)
		.setSourceHakiNature(SourceHakiNature.HARDENING)
		.setSourceType(SourceType.FIST)
		.setUnlockCheck(MochiAwaken::canUnlock)
		.setIcon(DEFAULT_ICON)
		.build();

    /**
     * MULTIPLY_BASE with 0.3 adds 30% of the base attack speed, so a base of 4.0 becomes 5.2.
     */
    private static final AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375e"), INSTANCE, "Mochi Awaken Modifier", (double) 0.3F,
        AttributeModifier.Operation.MULTIPLY_BASE);
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#F0F0F0E0")).build();
    
    private final SkinOverlayComponent skinOverlayComponent;
    private final DamageTakenComponent damageTakenComponent;
    
    private final ParticleEffect<?> particleEffect = ZaZaParticleEffects.CUM_BODY.get();
    
    /**
     * hitsTaken counts dodges during the current use and feeds the cooldown; protTimer is the
     * remaining block window. Both are reset when continuity starts.
     */
    private int hitsTaken;
    private float protTimer;

    public MochiAwaken(AbilityCore<MochiAwaken> core) {
        super(core);
        
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::onDamageTakenEvent);
        
        this.hitsTaken = 0;
        this.protTimer = PROTECTION_TIME;
		
		this.addComponents(this.skinOverlayComponent, this.damageTakenComponent);
		
		this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
		
		// These events go on the continuous component inherited from PunchAbility3 rather than on
		// a new one.
		this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
        this.continuousComponent.addTickEvent(100, this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(100, this::endContinuityEvent);

        super.setDisplayIcon(DEFAULT_ICON);
    }

    @Override
	public float getPunchHoldTime() {
		return HOLD_TIME;
	}
    
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		
    	this.skinOverlayComponent.showAll(entity);
    	
    	this.hitsTaken = 0;
    	// Zeroing the timer makes the first hit after activation go through the dodge check
    	// instead of being blocked outright.
    	this.protTimer = 0;
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Particles spawn on the server on each continue-time value divisible by 5.
        if (!entity.field_70170_p.field_72995_K && this.continuousComponent.getContinueTime() % 5 == 0.0F) {
            WyHelper.spawnParticleEffect(this.particleEffect, entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
        }
        
        // Decrement protection timer during ability
        if (this.protTimer > 0) {
            this.protTimer--;
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
    	
    	this.skinOverlayComponent.hideAll(entity);
    	
    	// Cooldown is 200 + 5 × time held + 5 × dodges^dodges, capped at 300. Math.pow(0, 0) is 1,
    	// so zero dodges still add 5. Time 10 with no dodges gives 255, and time 10 with 2 dodges
    	// gives 200 + 50 + 20 = 270. Any time of 20 or more reaches the cap.
    	float calculatedCooldown = MIN_COOLDOWN + (this.continuousComponent.getContinueTime() * 5F) + (5F * (float)Math.pow(this.hitsTaken, this.hitsTaken));
    	calculatedCooldown = Math.min(MAX_COOLDOWN, calculatedCooldown);
    	
		this.cooldownComponent.startCooldown(entity, calculatedCooldown);
    }
    
    /**
     * Returns the damage to apply: unchanged when the ability is not continuous or the user is
     * grabbing; otherwise the hit is dodged, blocked or passed through.
     */
    public float onDamageTakenEvent(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
		if(!this.isContinuous() || AbilityHelper.isGrabbing(entity))
			return damage;
    
		boolean isDamageTaken = true;
		boolean isUnavoidable = (damageSource instanceof ModDamageSource && ((ModDamageSource) damageSource).isUnavoidable());
		
		// A hit is dodgeable only when its source entity is a living entity or a projectile, its
		// damage type is one of these four names, and it is not an unavoidable mod damage source.
		// Anything else, such as fall damage with no entity, keeps its damage outside the block
		// window.
		ArrayList<String> acceptableInstantSources = new ArrayList<>(Arrays.asList("mob", "player", "ability_projectile", "ability"));
		if(((damageSource.func_76364_f() instanceof LivingEntity) || (damageSource.func_76364_f() instanceof ProjectileEntity)) 
				&& (acceptableInstantSources.contains(damageSource.func_76355_l())) && !isUnavoidable) {
			isDamageTaken = false;
		}

		// While the protection timer runs, all damage is blocked
        if(this.protTimer <= 0) {
            if(!isDamageTaken) {
                SoundEvent sfx = ModSounds.DODGE_1.get();
                if(entity.func_70681_au().nextBoolean())
                    sfx = ModSounds.FUTURE_SIGHT_HIT.get();
                // Pitch is 0.75 plus half a random float, so it falls between 0.75 and 1.25.
                entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), sfx, SoundCategory.PLAYERS, 1.0f, 0.75f + entity.func_70681_au().nextFloat() / 2);  

                this.hitsTaken++;
                // Restarting the window here blocks every hit for the next PROTECTION_TIME tick
                // events, including hits that would not be dodgeable.
                this.protTimer = PROTECTION_TIME;
                
                if(!entity.field_70170_p.field_72995_K)
                    WyHelper.spawnParticleEffect(this.particleEffect, entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }
            // Non-dodgeable hits outside the window keep full damage, and they neither count as
            // dodges nor reset the timer.
            return isDamageTaken ? damage : 0;
        } else {
            return 0;
        }
	}

    @Override
    public float getPunchDamage() {
        return 12.0F;
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
        // The target's motion is halved on every axis only while continuous with an empty main
        // hand, so (0.4, 0.2, 0.0) becomes (0.2, 0.1, 0.0). The method returns true either way.
        if (this.canActivate().test(entity)) {
            target.func_213317_d(target.func_213322_ci().func_216372_d(0.5D, 0.5D, 0.5D));
        }

        return true;
    }

    @Override
    public boolean isParallel() {
        return true;
    }
    
    @Override
	public Predicate<LivingEntity> canActivate() {
		return (entity) -> {
			// Requires continuity to be running and the main-hand item stack to be empty, which
			// limits the punch to a bare hand.
			return this.isContinuous() && entity.func_184614_ca().func_190926_b();
		};
	}

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public float getPunchCooldown() {
        return -1.0F;
    }
    
    private static boolean canUnlock(LivingEntity user) {
      if (user == null)
        return false; 
      // On a client-side world the check returns true without looking at stats or fruit, so those
      // are judged only on the server.
      if (user.field_70170_p.field_72995_K)
        return true; 
      IEntityStats stats = (IEntityStats)EntityStatsCapability.get(user);
      if (stats == null || stats.getDoriki() < 10000.0D)
        return false;
      return hasMochiFruit(user);
    }

    private static boolean hasMochiFruit(LivingEntity entity) {
      IDevilFruit df = DevilFruitCapability.get(entity);
      // True only when the devil-fruit capability exists and reports MOCHI_MOCHI_NO_MI.
      return (df != null && df.hasDevilFruit(CartAbilities.MOCHI_MOCHI_NO_MI));
    }
}
