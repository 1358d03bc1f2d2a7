/*
 * Implements a continuous punch ability that zeroes damage from qualifying hits while active,
 * counts those dodges, and scales its own cooldown by how long it ran and how many hits it
 * absorbed. The constructor wires start, tick and end handlers into the continuous component, and
 * a damage hook into a DamageTakenComponent. These handlers share the hitsTaken and protTimer
 * fields. Start resets both, tick counts protTimer down and spawns particles, the damage hook
 * dodges a hit and refills protTimer, and end turns elapsed time and hits into a capped cooldown.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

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

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MochiAwaken extends PunchAbility3
{
    
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/mochiawaken.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.<String>registerDescriptionText("zazaaddon", "mochi_awaken", new Pair[] { ImmutablePair.<String, Object>of("Awakens the user's Mochi abilities, making their body malleable to avoid damage while increasing attack speed.", null) });
    /**
     * Serves both as the continuous-duration tooltip value and as the value returned by
     * getPunchHoldTime.
     */
    private static final float HOLD_TIME = 180.0F;
    private static final float MIN_COOLDOWN = 100.0F;
    private static final float MAX_COOLDOWN = 500.0F;
    /**
     * Length of the window after a dodge during which the damage hook returns 0 for every hit; it
     * is counted down once per tick-event call.
     */
    private static final float PROTECTION_TIME = 10.0F;
    public static final AbilityCore<MochiAwaken> INSTANCE = new AbilityCore.Builder("Mochi Awaken", AbilityCategory.DEVIL_FRUITS, MochiAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { 
            		AbilityDescriptionLine.NEW_LINE, 
            		CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN), 
            		ContinuousComponent.getTooltip(HOLD_TIME),
            		ChangeStatsComponent.getTooltip() 
                })
            .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(new SourceType[] { SourceType.FIST })
            .setIcon(DEFAULT_ICON)
            .build();
    
    /**
     * MULTIPLY_BASE with 0.3 adds 30% of the attribute's base value, and the fixed UUID identifies
     * this modifier on the entity.
     */
    private static final AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375e"), INSTANCE, "Mochi Awaken Modifier", 0.3F, AttributeModifier.Operation.MULTIPLY_BASE);
    
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#F0F0F0E0")).build();
	
	private final SkinOverlayComponent skinOverlayComponent;
	private final DamageTakenComponent damageTakenComponent;
	private final ParticleEffect<?> particleEffect = ZaZaParticleEffects.CUM_BODY.get();
	
	
	/**
	 * Dodges made during the current activation; reset on start and used as both base and exponent
	 * of the cooldown penalty at end.
	 */
	private int hitsTaken;
	/**
	 * The constructor sets this to PROTECTION_TIME, but start resets it to 0 so the first
	 * qualifying hit of each activation can be dodged.
	 */
	private float protTimer;
    
	public MochiAwaken(AbilityCore<MochiAwaken> core) {
		super(core);
		this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
		this.damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::onDamageTakenEvent);
		this.hitsTaken = 0;
		this.protTimer = PROTECTION_TIME;
		
		this.addComponents(this.skinOverlayComponent, this.damageTakenComponent);  
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        
        this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
        this.continuousComponent.addTickEvent(100, this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(100, this::endContinuityEvent);
        this.setDisplayIcon(DEFAULT_ICON);
		
	}
	
	@Override
	public float getPunchHoldTime() {
		return HOLD_TIME;
	}

    private void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        this.skinOverlayComponent.showAll(entity);
        this.hitsTaken = 0;
        this.protTimer = 0;
    }
    
	private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
	      // Only runs on the server and only when the continue time is a multiple of 5, so
	      // particles appear on every fifth tick-event call.
	      if(!entity.field_70170_p.field_72995_K && this.continuousComponent.getContinueTime() % 5 == 0)
	       {
	          WyHelper.spawnParticleEffect(this.particleEffect, entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
	       }
	      // Stops at 0 rather than going negative; once it reaches 0, the damage hook can dodge
	      // again.
	      if(this.protTimer > 0)
	      {
	         this.protTimer--;
	      }

	}
	
    private void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        this.skinOverlayComponent.hideAll(entity);
        

        
        // Set Cooldown Here
	     float cooldown = MIN_COOLDOWN + (this.continuousComponent.getContinueTime() * 5 ) + (5 * (float)Math.pow(this.hitsTaken, this.hitsTaken));

	     // Caps the result at 500 however long the ability ran or however many hits it took.
	     cooldown = Math.min(MAX_COOLDOWN, cooldown);
	     
	     this.cooldownComponent.startCooldown(entity, cooldown);
        
    }
    
    public float onDamageTakenEvent(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage)
    {
        // When the ability is not continuous, or the entity is grabbing, damage passes through
        // unchanged.
        if(this.isContinuous() && !AbilityHelper.isGrabbing(entity))
        {
           boolean isDamageTaken = true;
           boolean isUnavoidable = damageSource instanceof ModDamageSource && ((ModDamageSource)damageSource).isUnavoidable();
           
           List<String> acceptableInstantSources = new ArrayList<String>(Arrays.asList("mob", "player", "ability_projectile", "ability"));
           // A hit counts as dodgeable only if its func_76364_f entity is a LivingEntity or
           // ProjectileEntity, its func_76355_l name is one of the four listed, and the source is
           // not an unavoidable ModDamageSource.
           if(((damageSource.func_76364_f() instanceof LivingEntity || damageSource.func_76364_f() instanceof ProjectileEntity)
                 && acceptableInstantSources.contains(damageSource.func_76355_l()))
                 && !isUnavoidable)
           {
              isDamageTaken = false;
           }
           
           // Within an active protection window this branch is skipped and 0 is returned, even for
           // unavoidable or unlisted sources.
           if(this.protTimer <= 0)
           {
	           if(!isDamageTaken)
	           {

	              SoundEvent sfx = (SoundEvent) ModSounds.DODGE_1.get();
	              // A coin flip picks one of the two sounds.
	              if(entity.func_70681_au().nextBoolean())
	                 sfx = (SoundEvent) ModSounds.FUTURE_SIGHT_HIT.get();
	              
	              
	              // Pitch falls between 0.75 and 1.25.
	              entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), sfx, SoundCategory.PLAYERS, 1F, 0.75F + entity.func_70681_au().nextFloat() / 2);
	              this.hitsTaken++;
	              if(!entity.field_70170_p.field_72995_K)
	                 WyHelper.spawnParticleEffect(this.particleEffect, entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
	              // Refilling the window means hits in the following PROTECTION_TIME tick-event
	              // calls are absorbed without counting toward hitsTaken.
	              this.protTimer = PROTECTION_TIME;
	           }
	
	           // Non-dodgeable hits outside the window keep their full damage.
	           return isDamageTaken ? damage : 0.0F;
           }
           return 0.0F;
        }
        return damage;
     }
    @Override
    public float getPunchDamage() { return 12F; }
    
    // Halves the target's motion on hit
    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source)
    {
        if (canActivate().test(entity))
        {
            // Scales the target's motion by 0.5 on every axis, but only while canActivate passes
            // for the attacker.
            target.func_213317_d(target.func_213322_ci().func_216372_d(0.5D, 0.5D, 0.5D));
        }

        // Returns true whether or not the motion was changed.
        return true;
    }
	
    @Override
    public boolean isParallel() { return true; };

    @Override
    public Predicate<LivingEntity> canActivate() { return entity -> this.isContinuous() && entity.func_184614_ca().func_190926_b(); }

    @Override
    public int getUseLimit() { return -1; }
    
    @Override
    public float getPunchCooldown() { return -1.0F; }
}
