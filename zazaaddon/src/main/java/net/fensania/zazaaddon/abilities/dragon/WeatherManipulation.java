/*
 * Defines an action ability that, when used on the server while off cooldown, sets the world's
 * weather, plays three thunder sounds and calls lightning down on nearby visible enemies. The
 * static core ties the ability to its description, icon, lightning element and unlock rule, and
 * the constructor wires one cooldown component that both blocks and follows each use. Using the
 * ability runs onUseEvent, which calls playThunderSounds and then strikeNearbyEnemies in that
 * order, so the sounds start before the bolts are spawned. Only players who are weather wizards
 * and have finished the third weather trial can unlock it.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.quests.IQuestData;
import xyz.pixelatedw.mineminenomi.data.entity.quests.QuestDataCapability;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModQuests;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WeatherManipulation extends Ability {
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/light.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/light.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "weather_manipulation",
		(Pair)ImmutablePair.of("Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above", null));
	/**
	 * One value feeds both the tooltip text and startCooldown, so the shown cooldown and the real
	 * one stay equal.
	 */
	private static final int COOLDOWN = 80;
	/**
	 * Built as a STYLE-category ACTION ability with internal, imbuing lightning sources; canUnlock
	 * decides who may obtain it.
	 */
	public static final AbilityCore<WeatherManipulation> INSTANCE = (new AbilityCore.Builder("Weather Manipulation", AbilityCategory.STYLE, AbilityType.ACTION, WeatherManipulation::new))
	   .addDescriptionLine(DESCRIPTION)
       .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip((float)COOLDOWN))
	   .setSourceHakiNature(SourceHakiNature.IMBUING)
	   .setSourceType(SourceType.INTERNAL)
	   .setSourceElement(SourceElement.LIGHTNING)
	   .setIcon(DEFAULT_ICON)
	   .setUnlockCheck(WeatherManipulation::canUnlock)
	   .build();
	   
	/**
	 * The same instance gates onUseEvent through isOnCooldown and is restarted at the end of every
	 * accepted use.
	 */
	private final CooldownComponent cooldownComponent;
	   
	public WeatherManipulation(AbilityCore<WeatherManipulation> core) {
		super(core);
		this.cooldownComponent = new CooldownComponent(this);
		this.isNew = true;
		
		// Registering the component hands it to the ability framework; without this the cooldown
		// would not be part of the ability.
		super.addComponents(new AbilityComponent[]{this.cooldownComponent});
		super.addUseEvent(this::onUseEvent);
		this.setDisplayIcon(DEFAULT_ICON); 
		// The icon is picked from client config at construction, and equipEvent repeats the choice
		// so a config change shows on the next equip.
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON); 
		}
		addEquipEvent(this::equipEvent);
	}
	   public void equipEvent(LivingEntity entity, Ability ability) {
		   this.setDisplayIcon(DEFAULT_ICON); 
		   if (ClientConfig.INSTANCE.isGoroBlue()) {
				this.setDisplayIcon(ALT_ICON); 
			}
	   }
	   
	   private void onUseEvent(LivingEntity entity, IAbility ability) {
	        // A use during cooldown returns here without any effect and without restarting the
	        // cooldown.
	        if (this.cooldownComponent.isOnCooldown()) return;
	        if (entity.field_70170_p instanceof ServerWorld) {
	            ServerWorld serverWorld = (ServerWorld)entity.field_70170_p;
	            // Weather changes, sounds and bolts run only where the world is a ServerWorld, so
	            // only the server side spawns entities.
	            serverWorld.func_241113_a_(0, 6000, true, true);
	            this.playThunderSounds(entity);
	            this.strikeNearbyEnemies(entity);
	        }
	        // Sits outside the server branch, so the cooldown begins on whichever side handled the
	        // use.
	        this.cooldownComponent.startCooldown(entity, (float)COOLDOWN);
	    }
	    
	    private void playThunderSounds(LivingEntity entity) {
	        // Three layered sounds: volumes 10, 8 and 6 with pitches of 0.8–1.0, 0.6–0.8 and
	        // 0.5–0.6; the last is placed 30 blocks off on both x and z to sound distant.
	        entity.field_70170_p.func_184148_a(null, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 
	                              SoundEvents.field_187754_de, SoundCategory.WEATHER, 10.0F, 
	                              0.8F + 0.2F * entity.func_70681_au().nextFloat());
	        
	        entity.field_70170_p.func_184148_a(null, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 
	                              SoundEvents.field_187754_de, SoundCategory.WEATHER, 8.0F, 
	                              0.6F + 0.2F * entity.func_70681_au().nextFloat());
	        
	        entity.field_70170_p.func_184148_a(null, entity.func_226277_ct_() + 30.0, entity.func_226278_cu_(), entity.func_226281_cx_() + 30.0, 
	                              SoundEvents.field_187754_de, SoundCategory.WEATHER, 6.0F, 
	                              0.5F + 0.1F * entity.func_70681_au().nextFloat());
	    }
	    
	    // Strikes up to 5 visible enemies in range, at most once each
	    private void strikeNearbyEnemies(LivingEntity entity) {
	    	// Enemies are gathered within 25 blocks of the user's position, filtered to enemy
	    	// factions of the user.
	    	double range = 25.0;	    	
	        List<LivingEntity> enemies = WyHelper.getNearbyLiving(entity.func_213303_ch(), entity.field_70170_p, range, ModEntityPredicates.getEnemyFactions(entity));
	        // Shuffling means that when more than five enemies are in range, which five get struck
	        // is random each use.
	        Collections.shuffle(enemies);
	        int enemiesSTRUCK = 0;
	        List<LivingEntity> struckTargets = new ArrayList<>();
	        for(LivingEntity target : enemies) {
	            // Caps the strikes at five per use.
	            if(enemiesSTRUCK >= 5) {
	                break;
	            }
	            // Skips any entity already hit, so a target listed twice still gets only one bolt.
	            if(struckTargets.contains(target)) {
	                continue;
	            }
	            // Enemies the user cannot see are skipped and do not count toward the five.
	            if(!entity.func_70685_l(target)) {
                    continue;  
                }
	            // Each bolt starts 14 blocks above the target's feet.
	            double strikeHeight = target.func_226278_cu_() + 14.0;
	            // The x and z terms subtract the target's coordinate from itself and are zero, so
	            // distance is always 14 and the length passed below is 15.
	            double distance = Math.sqrt(Math.pow(target.func_226277_ct_() - target.func_226277_ct_(), 2) + 
	            							Math.pow(strikeHeight - target.func_226278_cu_(), 2) + 
	            							Math.pow(target.func_226281_cx_() - target.func_226281_cx_(), 2));
	            
	            LightningEntity bolt = new LightningEntity(entity, 
                                                         target.func_226277_ct_(),
                                                         strikeHeight,
                                                         target.func_226281_cx_(), 
                                                         0.0f, 
                                                         90.0f,            
                                                         (float)(distance + 1.0), 
                                                         5.0f,            
                                                         INSTANCE);
	            bolt.setAngle(30);
	            bolt.setBranches(6);
	            bolt.setSegments(15);
	            // Colour components are RGBA, so the alpha of 205 makes the bolt slightly
	            // transparent.
	            bolt.setColor(new Color(253, 208, 35, 205)); // YELLOW
	            bolt.setSize(0.035F);
	            // No explosion; the 40 damage comes from the bolt itself, which lives for 10
	            // ticks.
	            bolt.setExplosion(0, false);
	            bolt.setDamage(40);
	            bolt.setMaxLife(10);
	            entity.field_70170_p.func_217376_c(bolt);
	            struckTargets.add(target);
	            enemiesSTRUCK++;
	        }
	    }
	    
	    /**
	     * Non-players can never unlock it; players need both the weather wizard flag and the
	     * finished ART_OF_WEATHER_TRIAL_03 quest.
	     */
	    private static boolean canUnlock(LivingEntity entity) {
	        if(!(entity instanceof PlayerEntity)) {
	            return false;
	        }
	        PlayerEntity player = (PlayerEntity)entity;
	        IEntityStats props = EntityStatsCapability.get(player);
	        IQuestData questProps = QuestDataCapability.get(player);
	        return props.isWeatherWizard() && questProps.hasFinishedQuest(ModQuests.ART_OF_WEATHER_TRIAL_03);
	    }
}
