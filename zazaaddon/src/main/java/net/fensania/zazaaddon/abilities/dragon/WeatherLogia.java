/*
 * Provides a passive logia defence that keeps the parent's lightning immunity and GORO_LOGIA
 * particles, and adds its own damage filtering and retaliation. On the server, isDamageTaken
 * spawns a green ring-and-burst particle display each time it is called. It then returns true
 * early for fire sources, three fixed DamageSource constants and any source whose id contains
 * "water". Every other source falls through to the parent. sideEffect is installed as the parent's
 * logia return effect; on the server it showers the attacker in particles, knocks it up and deals
 * 2 damage.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.io.Serializable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Static INSTANCE at the bottom still sees DEFAULT_ICON because that field is declared, and so
 * initialised, earlier.
 */
public class WeatherLogia extends LogiaInvulnerabilityAbility {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/weather.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/weather.png");

    // GREEN COLOR constants (R, G, B normalized 0-1)
    private static final float GREEN_R = 0.4f;
    /**
     * Colour components in the 0–1 range, passed to RedstoneParticleData for the tinted particles.
     */
    private static final float GREEN_G = 0.9f;
    private static final float GREEN_B = 0.4f;

    public WeatherLogia(AbilityCore<WeatherLogia> ability) {
        super(ability, SourceImmunityAbility.LIGHTNING_IMMUNITY, ModParticleEffects.GORO_LOGIA);
        // Casting to the intersection with Serializable makes the method reference serializable,
        // as the field's stored effect requires.
        this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) this::sideEffect;
        this.addEquipEvent(this::equipEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
    }

    /**
     * Re-reads the client setting on every equip, matching the constructor's choice.
     */
    public void equipEvent(LivingEntity entity, PassiveAbility2 ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
    }

    @Override
    public boolean isDamageTaken(LivingEntity entity, DamageSource source, float amount) {
        // Always show protection particles when attacked
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            // Particles spawn on every call, before any filtering, so even sources that fall
            // through to the parent produce the display.
            spawnProtectionParticles((ServerWorld) entity.field_70170_p, entity);
        }

        // Block all fire damage
        if (source.func_76347_k()) {
            return true;
        }
        if (source == DamageSource.field_76369_e) {
            return true;
        }
        if (source == DamageSource.field_76370_b) {
            return true;
        }
        if (source == DamageSource.field_76371_c) {
            return true;
        }
        // Block water
        if (source.func_76355_l().contains("water")) {
            return true;
        }
        // Everything else falls back to the regular logia check
        return super.isDamageTaken(entity, source, amount);
    }

    private void spawnProtectionParticles(ServerWorld serverWorld, LivingEntity entity) {
        // Spawn protective particles around the entity
        
        // 1. Ring of particles around the entity
        for (int i = 0; i < 20; i++) {
            // Twenty points evenly spaced on a circle of radius 1.2; for example, i = 5 gives
            // angle π/2, so the offset is (0, random 0–2, 1.2).
            double angle = (i / 20.0) * 2 * Math.PI;
            double radius = 1.2;
            double offsetX = Math.cos(angle) * radius;
            double offsetY = WyHelper.randomWithRange(0, 2);
            double offsetZ = Math.sin(angle) * radius;
            
            serverWorld.func_195598_a(
                    ParticleTypes.field_197603_N,
                    entity.func_226277_ct_() + offsetX,
                    entity.func_226278_cu_() + offsetY,
                    entity.func_226281_cx_() + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.0
            );
            
            // Add green tint
            serverWorld.func_195598_a(
                    new RedstoneParticleData(GREEN_R, GREEN_G, GREEN_B, 1.0F),
                    entity.func_226277_ct_() + offsetX,
                    entity.func_226278_cu_() + offsetY,
                    entity.func_226281_cx_() + offsetZ,
                    2, 0.1, 0.1, 0.1, 0.0
            );
        }
        
        // 2. Scattered particles above the entity
        for (int i = 0; i < 8; i++) {
            // Eight particles placed in a box from -1 to 1 horizontally and 1 to 2 above the
            // entity's position.
            double offsetX = WyHelper.randomWithRange(-1, 1);
            double offsetY = WyHelper.randomWithRange(1, 2);
            double offsetZ = WyHelper.randomWithRange(-1, 1);
            
            serverWorld.func_195598_a(
                    ParticleTypes.field_197613_f,
                    entity.func_226277_ct_() + offsetX,
                    entity.func_226278_cu_() + offsetY,
                    entity.func_226281_cx_() + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.0
            );
        }
        
        // 3. Single particle at the entity's center
        serverWorld.func_195598_a(
                ParticleTypes.field_218419_B,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.0,
                entity.func_226281_cx_(),
                1, 0.0, 0.0, 0.0, 0.0
        );
    }

    // When hit, knock the attacker upward and shock it
    public boolean sideEffect(LivingEntity target, LivingEntity attacker) {
        // Runs only on the server with a known attacker; on the client or with a null attacker
        // nothing happens and false is returned.
        if (!target.field_70170_p.field_72995_K && attacker != null && target.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) target.field_70170_p;
            
            // Spawn GREEN particles around the attacker (main effect)
            for (int i = 0; i < 15; i++) {
                // Offsets come from WyHelper.randomWithRange, giving a cloud up to 2 blocks
                // sideways and 3 upward around the attacker.
                double offsetX = WyHelper.randomWithRange(-2, 2);
                double offsetY = WyHelper.randomWithRange(0, 3);
                double offsetZ = WyHelper.randomWithRange(-2, 2);
                
                serverWorld.func_195598_a(
                        ParticleTypes.field_197603_N,
                        attacker.func_226277_ct_() + offsetX,
                        attacker.func_226278_cu_() + offsetY,
                        attacker.func_226281_cx_() + offsetZ,
                        1, 0.0, 0.0, 0.0, 0.0
                );
                
                // Green tinted particles
                serverWorld.func_195598_a(
                        new RedstoneParticleData(GREEN_R, GREEN_G, GREEN_B, 1.0F),
                        attacker.func_226277_ct_() + offsetX,
                        attacker.func_226278_cu_() + offsetY,
                        attacker.func_226281_cx_() + offsetZ,
                        2, 0.1, 0.1, 0.1, 0.0
                );
            }
            
            // Extra particles around the attacker
            for (int i = 0; i < 10; i++) {
                double offsetX = WyHelper.randomWithRange(-2, 2);
                double offsetY = WyHelper.randomWithRange(0, 3);
                double offsetZ = WyHelper.randomWithRange(-2, 2);
                
                serverWorld.func_195598_a(
                        ParticleTypes.field_197613_f,
                        attacker.func_226277_ct_() + offsetX,
                        attacker.func_226278_cu_() + offsetY,
                        attacker.func_226281_cx_() + offsetZ,
                        1, 0.0, 0.0, 0.0, 0.0
                );
            }
            
            // Applies an upward motion of 0.5 on the Y axis, then 2.0 damage from
            // DamageSource.field_180137_b.
            attacker.func_70024_g(0.0, (double) 0.5F, 0.0);
            attacker.func_70097_a(DamageSource.field_180137_b, 2.0F);
            
            // Spawn a particle at the attacker's position
            serverWorld.func_195598_a(
                    ParticleTypes.field_218419_B,
                    attacker.func_226277_ct_(),
                    attacker.func_226278_cu_() + 1.0,
                    attacker.func_226281_cx_(),
                    1, 0.0, 0.0, 0.0, 0.0
            );
            
            // True tells the caller the return effect ran.
            return true;
        }
        return false;
    }

    /**
     * Reuses the parent's description text and registers the ability as a passive under the devil
     * fruit category.
     */
    public static final AbilityCore<WeatherLogia> INSTANCE = new AbilityCore.Builder("Weather Logia Invulnerability",
            AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WeatherLogia::new)
            .addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION)
            .setIcon(DEFAULT_ICON)
            .build();
}
