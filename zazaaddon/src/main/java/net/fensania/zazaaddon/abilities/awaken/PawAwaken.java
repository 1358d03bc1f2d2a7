/*
 * Adds a one-shot empty-hand punch that, when it hits a player, drives them along a random
 * upward-tilted line for a fixed time. onHitEffect picks and normalizes the direction, stores it
 * with the target in two instance fields, and starts pushComponent. That component's tick event
 * resets the target's velocity each tick, and its end event restores block collision and clears
 * the fields. The hit also stops the inherited continuousComponent, which canActivate requires, so
 * each activation pushes at most once.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class PawAwaken extends PunchAbility2 {

	private static final ResourceLocation DEFAULT_ICON = ModResources.Hanpatsu;
	private static final ResourceLocation ALT_ICON = ModResources.Hanpatsu;
	
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "paw_awaken",  
            Pair.of("Unleashes the awakened power of the Paw-Paw fruit on impact, dealing damage and pushing the target in a straight line", null));

    private static final int COOLDOWN = 100; // 5 seconds

	public static final AbilityCore<PawAwaken> INSTANCE = new AbilityCore.Builder<PawAwaken>("Paw Awaken", AbilityCategory.DEVIL_FRUITS, PawAwaken::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceType(SourceType.FIST)
	        .setIcon(DEFAULT_ICON)
	        .build();

    /**
     * Each push tick sets the velocity to the unit direction times this value, so the target moves
     * at a velocity of magnitude 10 on every tick instead of building speed.
     */
    private static final float PUSH_SPEED = 10F;
    private static final int PUSH_DURATION = 150; // 7.5 seconds
    private static final double COLLISION_CHECK_DISTANCE = 0.5D;
    private static final float MAX_UPWARD_VELOCITY = 1.0F;

    private final ContinuousComponent pushComponent = new ContinuousComponent(this, true)
    		.addTickEvent(this::onPushTick)
    		.addEndEvent(this::onPushEnd);

    /**
     * Set together in onHitEffect and cleared together in onPushEnd; onPushTick does nothing while
     * either one is null.
     */
    private Vector3d pushDirection;
    private LivingEntity pushedEntity;
    
	public PawAwaken(AbilityCore<PawAwaken> core) {
		super(core);
        this.addEquipEvent(this::equipEvent);
        this.addComponents(this.pushComponent);
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
        	this.setDisplayIcon(ALT_ICON);
        }
	}

	/**
	 * Picks the icon again each time the ability is equipped, in the same way as the constructor,
	 * so the current client config is read at equip time.
	 */
	public void equipEvent(LivingEntity entity, Ability ability) {
		this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
        	this.setDisplayIcon(ALT_ICON);
        }
	}
	
    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
        if(this.canActivate().test(entity)) {
            // Non-player targets return false here, before any push state changes.
            if(!(target instanceof PlayerEntity))
                return false;
            
            // nextDouble lies in [0, 1), so x and z span [-1, 1) and the horizontal heading can
            // point any way.
            double randomX = entity.func_70681_au().nextDouble() * 2.0 - 1.0;
            double randomY = MathHelper.func_151237_a(entity.func_70681_au().nextDouble(), 0.15, 0.25); // Bias upward
            double randomZ = entity.func_70681_au().nextDouble() * 2.0 - 1.0;
            
            // End any push still running, so its target regains block collision before a new one starts.
            if (this.pushComponent.isContinuous())
                this.pushComponent.stopContinuity(entity);
            
            target.field_70145_X = true;  // Let the target pass through blocks while pushed
            
            // Normalizing turns the direction into a unit vector, so push speed does not depend on
            // the random draw: (0.6, 0.2, -0.8) has length sqrt(1.04) ≈ 1.02 and becomes about
            // (0.59, 0.20, -0.78), which gives a per-tick velocity near (5.9, 2.0, -7.8).
            double length = Math.sqrt(randomX * randomX + randomY * randomY + randomZ * randomZ);
            this.pushDirection = new Vector3d(randomX / length, randomY / length, randomZ / length);
            this.pushedEntity = target;
            
            // The dizzy effect lasts exactly as long as the push, at amplifier 255, with ambient
            // and particles turned off.
            target.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), PUSH_DURATION, 255, false, false));
            this.pushComponent.startContinuity(entity, PUSH_DURATION);
        
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.PAD_HO_SFX.get(), SoundCategory.PLAYERS, 2.0f, 0.75f);
            // Ending the punch stance makes canActivate false, so later hits before the next
            // activation skip this block and return true without a push.
            this.continuousComponent.stopContinuity(entity);
        }
        
        return true;
    }

    private void onPushTick(LivingEntity user, IAbility ia) {
        if (this.pushedEntity == null || this.pushDirection == null)
            return;

        this.pushedEntity.func_213303_ch();
        // The velocity is overwritten every tick rather than added to, so the target keeps the
        // same velocity for the whole push.
        AbilityHelper.setDeltaMovement(pushedEntity, pushDirection.field_72450_a * PUSH_SPEED, pushDirection.field_72448_b * PUSH_SPEED, pushDirection.field_72449_c * PUSH_SPEED);
    }
    
    private boolean checkCollision(LivingEntity entity) {
        Vector3d futurePos = entity.func_213303_ch().func_72441_c(
            pushDirection.field_72450_a * COLLISION_CHECK_DISTANCE,
            pushDirection.field_72448_b * COLLISION_CHECK_DISTANCE,
            pushDirection.field_72449_c * COLLISION_CHECK_DISTANCE
        );
        BlockPos blockPos = new BlockPos(futurePos);
        return !entity.field_70170_p.func_180495_p(blockPos).func_185904_a().func_76222_j();
    }

	/**
	 * Restores block collision for the pushed target and clears both fields, so the next hit
	 * starts from a clean state; the null check makes a repeat call do nothing.
	 */
	private void onPushEnd(LivingEntity user, IAbility ia) {
	    if (this.pushedEntity != null) {
	        this.pushedEntity.field_70145_X = false;
	        this.pushedEntity = null;
	        this.pushDirection = null;
	    }
	}

	@Override
	public Predicate<LivingEntity> canActivate() {
		return entity -> {
			// Requires that the inherited stance is running and that
			// func_184614_ca().func_190926_b() holds for the user.
			return this.continuousComponent.isContinuous() && entity.func_184614_ca().func_190926_b();
		};
	}

	@Override
	public int getUseLimit() {
		return 1;
	}

	@Override
	public float getPunchCooldown() {
		// The int COOLDOWN widens to float here; the same value also feeds the tooltip built in
		// INSTANCE.
		return COOLDOWN;
	}
}
