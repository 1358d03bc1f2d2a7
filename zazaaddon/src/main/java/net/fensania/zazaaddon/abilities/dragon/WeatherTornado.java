/*
 * Defines a held ability that spawns a large tornado entity where the user aims and, under rain,
 * three smaller ones that circle it. useEvent records whether it was raining at cast time. The
 * start event clears hit tracking and entity references. The first tick spawns the entities, with
 * stronger settings when raining, and later ticks steer them toward the current aim point while
 * that point is a block within range. Ticking stops early once the main tornado is gone, and the
 * end event drops the references, applies the cooldown bonus when boosted or raining, and starts
 * the cooldown.
 */
package net.fensania.zazaaddon.abilities.dragon;

import net.fensania.zazaaddon.entities.WeatherTornadoEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.BonusOperation;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WeatherTornado extends Ability {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/tornado.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/tornado.png");
    /**
     * MUL factor for the cooldown bonus given in the end event.
     */
    private static final float COOLDOWN_BONUS = 0.8f;
    private static final ITextComponent[] DESCRIPTION = 
        AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "weather_tornado",
            new Pair[] {
                ImmutablePair.of(
                    "Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above",
                    null
                )
            }
        );

    /**
     * COOLDOWN and HOLD_TIME are in ticks. All three constants fill the tooltip, but the tornado's
     * actual damage is set by literals in duringContinuityEvent, so changing DAMAGE alone does not
     * change what it deals.
     */
    private static final int COOLDOWN = 7600;
    private static final int HOLD_TIME = 40;
    private static final float DAMAGE = 50.0F;

    /**
     * Registers the ability with tooltips and damage source traits: special haki nature, blunt and
     * projectile types, air element.
     */
    public static final AbilityCore<WeatherTornado> INSTANCE = (new AbilityCore.Builder<WeatherTornado>(
            "Weather Tornado",
            AbilityCategory.DEVIL_FRUITS,
            WeatherTornado::new
        ))
        .addDescriptionLine(DESCRIPTION)
        .addAdvancedDescriptionLine(
            new AbilityDescriptionLine.IDescriptionLine[]{
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(HOLD_TIME),
                DealDamageComponent.getTooltip(DAMAGE),
            }
        )
        .setSourceHakiNature(SourceHakiNature.SPECIAL)
        .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
        .setSourceElement(SourceElement.AIR)
        .setIcon(DEFAULT_ICON)     
        .build();

    private final ContinuousComponent continuityComponent = new ContinuousComponent(this)
        .addStartEvent(this::startContinuityEvent)
        .addTickEvent(this::duringContinuityEvent)
        .addEndEvent(this::endContinuityEvent);

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Main tornado for the current activation; while it is null, the next tick spawns a new one.
     */
    private WeatherTornadoEntity proj = null;
    /**
     * Three fixed slots; entries stay null unless it was raining when the main tornado spawned.
     */
    private WeatherTornadoEntity[] satelliteTornadoes = new WeatherTornadoEntity[3];
    /**
     * Set on use and read by the tick and end events, so rain at cast time keeps the rain bonuses
     * even if the rain stops.
     */
    private boolean isRainingWhenCast = false;
    
    public WeatherTornado(AbilityCore<WeatherTornado> core) {
        super(core);
        this.isNew = true;

        this.addComponents(this.continuityComponent, this.cooldownComponent, this.hitTrackerComponent, this.dealDamageComponent);
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
        this.addUseEvent(this::useEvent);

        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
        this.addEquipEvent(this::equipEvent);
    }
    
    public void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()){
            this.setDisplayIcon(ALT_ICON);
        }
    }
    
    private void useEvent(LivingEntity entity, IAbility ability) {
        World world = entity.field_70170_p;
        // Captured before continuity starts, because the start, tick and end events all read it.
        isRainingWhenCast = world.func_72896_J();
        
        this.continuityComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.hitTrackerComponent.clearHits();
        // Clearing this makes the next tick spawn a fresh tornado instead of steering one from an
        // earlier activation.
        this.proj = null;
        
        // Clear satellite tornado references when starting a new ability
        for (int i = 0; i < satelliteTornadoes.length; i++) {
            satelliteTornadoes[i] = null;
        }
    }
    
    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Traces up to 50 blocks against blocks and entities; this is redone every tick so the
        // tornadoes follow the user's aim.
        RayTraceResult rayTrace = WyHelper.rayTraceBlocksAndEntities(entity, 50D);
        
        // Rain counts if it was present at cast time or is present now.
        boolean isRaining = isRainingWhenCast || entity.field_70170_p.func_72896_J();
        
        if (proj == null) {
            proj = new WeatherTornadoEntity(entity.field_70170_p, entity);
            // Base settings are life 450, size 15, speed 3, damage 50 and range 28; under rain
            // these become 600, 20, 4, 75 and 32.
            proj.setMaxLife(450);
            proj.setSize(15F);
            proj.setSpeed(3F);
            proj.setBaseDamage(50F);
            proj.setDamageRange(28F);
            proj.setWeatherTornado(true);
            
            if (isRaining) {
                proj.setMaxLife(600);
                proj.setSize(15F + 5F);
                proj.setSpeed(3F + 1F);
                proj.setBaseDamage(50F + 25F);
                proj.setDamageRange(28F + 4F);
            }
            
            // Spawned at the hit location of this tick's trace.
            proj.func_70107_b(rayTrace.func_216347_e().field_72450_a, 
                              rayTrace.func_216347_e().field_72448_b, 
                              rayTrace.func_216347_e().field_72449_c);
            entity.field_70170_p.func_217376_c(proj);
            
            // Spawn satellite tornadoes if raining
            if (isRaining) {
                for (int i = 0; i < satelliteTornadoes.length; i++) {
                    satelliteTornadoes[i] = new WeatherTornadoEntity(entity.field_70170_p, entity);
                    // Each satellite gets a random life of 300 to 449, size 5 up to 7 and speed
                    // 2.5 up to 3.5, with fixed damage and range.
                    satelliteTornadoes[i].setMaxLife(300 + entity.func_70681_au().nextInt(150));
                    satelliteTornadoes[i].setSize(5F + entity.func_70681_au().nextFloat() * 2F);
                    satelliteTornadoes[i].setSpeed(2.5F + entity.func_70681_au().nextFloat());
                    satelliteTornadoes[i].setBaseDamage(30.000002F);
                    satelliteTornadoes[i].setDamageRange(15F);
                    satelliteTornadoes[i].setWeatherTornado(true);
                    
                    // Position them around the target point initially
                    double angle = 2 * Math.PI * i / satelliteTornadoes.length;
                    double distance = 15 + entity.func_70681_au().nextDouble() * 5;
                    double satX = rayTrace.func_216347_e().field_72450_a + Math.cos(angle) * distance;
                    double satZ = rayTrace.func_216347_e().field_72449_c + Math.sin(angle) * distance;
                    
                    satelliteTornadoes[i].func_70107_b(satX, rayTrace.func_216347_e().field_72448_b, satZ);
                    entity.field_70170_p.func_217376_c(satelliteTornadoes[i]);
                }
            }
        }
    
        // Only the main tornado's state decides whether ticking continues; once it is dead,
        // continuity is stopped early.
        if (proj != null && proj.func_70089_S()) {
            // Main tornado movement
            double distance = Math.sqrt(proj.func_195048_a(rayTrace.func_216347_e()));
            if (rayTrace.func_216346_c().equals(RayTraceResult.Type.BLOCK) && distance < 100) {
                // Aims the tornado 10 units above the hit point.
                Vector3d targetPos = rayTrace.func_216347_e().func_72441_c(0, 10, 0);
                proj.setVector(targetPos);
                
                // Update satellite tornadoes to orbit around main tornado
                for (int i = 0; i < satelliteTornadoes.length; i++) {
                    if (satelliteTornadoes[i] != null && satelliteTornadoes[i].func_70089_S()) {
                        // Calculate new orbit position
                        double angle = 2 * Math.PI * i / satelliteTornadoes.length + (entity.field_70173_aa * 0.015);
                        // The radius swings between 12 and 18 with a period of about 126 ticks.
                        double orbitDistance = 15 + Math.sin(entity.field_70173_aa * 0.05) * 3; // Pulsing orbit
                        
                        double satX = targetPos.field_72450_a + Math.cos(angle) * orbitDistance;
                        double satZ = targetPos.field_72449_c + Math.sin(angle) * orbitDistance;
                        
                        // Satellites share the main target's raised height.
                        Vector3d satPos = new Vector3d(satX, targetPos.field_72448_b, satZ);
                        satelliteTornadoes[i].setVector(satPos);
                    }
                }
            }
        } else {
            continuityComponent.stopContinuity(entity);
        }
    }
    
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Only references are dropped here, both for the main tornado and, in the loop below, the
        // satellites; no entity is removed.
        if (proj != null && proj.func_70089_S()) {
            proj = null;
        }
        
        // Clear satellite tornado references
        for (int i = 0; i < satelliteTornadoes.length; i++) {
            satelliteTornadoes[i] = null;
        }
        
        // Removes the bonus first so it does not stack, then re-adds it if the user is boosted or
        // it rained at cast time or now, before the cooldown starts.
        cooldownComponent.getBonusManager().removeBonus(DragonHelper.WEATHER_COOLDOWN_BONUS);
        if (DragonHelper.isFruitBoosted(entity) || isRainingWhenCast || entity.field_70170_p.func_72896_J()) {
            cooldownComponent.getBonusManager().addBonus(DragonHelper.WEATHER_COOLDOWN_BONUS, "Weather Cooldown Bonus", BonusOperation.MUL, COOLDOWN_BONUS);
        }
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
    
    @Override
    public boolean isContinuous() {
        return this.continuityComponent.isContinuous();
    }
}
