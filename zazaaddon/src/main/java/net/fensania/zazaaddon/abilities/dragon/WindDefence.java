/*
 * Defines a timed defensive ability that, while active, keeps a guarding effect on the user, slows
 * their fall and sprays particles in a shell around them. Using it triggers the continuous
 * component for 120 ticks, which calls the start, tick and end handlers in turn. Start plays the
 * pointing-arms animation and shows a grey overlay; each tick refreshes the effect and, on the
 * server, spawns six particles; end stops the animation, hides the overlay and starts the 400-tick
 * cooldown. The particle spread uses a per-instance Random.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WindDefence extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shield.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shield.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "wind_defence",
            (Pair) ImmutablePair.of("Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above", null));

    /**
     * Used both in the tooltip and in endContinuousEvent, so the shown and applied cooldowns
     * match.
     */
    private static final int MAX_COOLDOWN = 400;
    public static final AbilityCore<WindDefence> INSTANCE = (new AbilityCore.Builder("Wind Defence", AbilityCategory.DEVIL_FRUITS, WindDefence::new))
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip((float) MAX_COOLDOWN))
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * The overlay colour is a hex string with an alpha byte, giving a translucent tint shown from
     * start until end.
     */
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setRenderType(AbilityOverlay.RenderType.NORMAL) // Define o tipo de renderização
            .setColor(WyHelper.hexToRGB("#80808080")) // Cor em RGB com transparência
            .build();

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    private final PoolComponent poolComponent;
    private final SkinOverlayComponent skinOverlayComponent;

    /**
     * Per-instance source for the particle angles and radius jitter.
     */
    private final Random random = new Random();

    public WindDefence(AbilityCore<WindDefence> core) {
        super(core);

        // The start handler runs once when continuity begins, the tick handler on every active
        // tick, and the end handler once when it stops.
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(100, this::startContinuousEvent)
                .addTickEvent(100, this::tickContinuousEvent)
                .addEndEvent(100, this::endContinuousEvent);

        this.animationComponent = new AnimationComponent(this);
        // Places the ability in the TEKKAI_LIKE ability pool.
        this.poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE);
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        this.isNew = true;

        this.addComponents(new AbilityComponent<?>[]{this.continuousComponent, this.animationComponent,
                this.poolComponent, this.skinOverlayComponent});
        this.addUseEvent(this::useEvent);
        this.setDisplayIcon(DEFAULT_ICON);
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

    private void useEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, 120.0F); // 6 segundos = 120 ticks
    }

    private void startContinuousEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS);
        this.skinOverlayComponent.showAll(entity);
    }

    private void tickContinuousEvent(LivingEntity entity, IAbility ability) {
        entity.func_70040_Z().func_72432_b().func_186678_a(2.5D);
        // The effect lasts only 2 ticks at amplifier 5 and is reapplied every tick, so the guard
        // ends almost as soon as continuity stops; the false flags turn off ambient and particle
        // display.
        entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 5, false, false));
        AbilityHelper.slowEntityFall(entity); // Reduzir a queda

        // Particles are sent from the server only, where the world can be cast to ServerWorld.
        if (!entity.field_70170_p.field_72995_K) {
            spawnSphericalSweepParticles(entity);
        }
    }

    private void spawnSphericalSweepParticles(LivingEntity entity) {
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;
            double radius = 2.0;
            int particleCount = 6;

            // Six particles per tick, roughly 720 over a full 120-tick run.
            for (int i = 0; i < particleCount; i++) {
                // Distribuição esférica
                double theta = random.nextDouble() * 2 * Math.PI;
                double phi = random.nextDouble() * Math.PI;
                double x = radius * Math.sin(phi) * Math.cos(theta);
                double y = radius * Math.sin(phi) * Math.sin(theta);
                double z = radius * Math.cos(phi);

                // Adicionar variação aleatória
                double randomRadius = 0.8 + random.nextDouble() * 0.4;
                x *= randomRadius;
                y *= randomRadius;
                z *= randomRadius;

                // Ajustar altura para o entity
                double entityHeight = entity.func_213302_cg() / 2.0f;
                WyHelper.spawnParticles(ParticleTypes.field_197603_N, serverWorld,
                        entity.func_226277_ct_() + x, entity.func_226278_cu_() + entityHeight + y, entity.func_226281_cx_() + z);
            }
        }
    }

    private void endContinuousEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.skinOverlayComponent.hideAll(entity);
        // The cooldown only begins once the effect ends, so the 400 ticks follow the active time
        // instead of overlapping it.
        this.cooldownComponent.startCooldown(entity, (float) MAX_COOLDOWN);
    }
}
