/*
 * A toggled devil-fruit ability for Zushi fruit holders. The first use applies a speed bonus and
 * starts a timed continuous phase, and using it again removes the bonus and stops that phase
 * early. While the phase runs, each tick spawns gravity particles around the user. Past the early
 * return, each tick also bounces, damages and briefly holds every other living entity in range.
 * When the phase ends, the bonus is removed and the cooldown starts; the static core gates
 * unlocking on doriki and owning the Zushi fruit.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ZushiAwakening extends Ability {

    public static final AbilityCore<ZushiAwakening> INSTANCE;
    private static final float DURATION = 240f; // 12 seconds
    private static final float COOLDOWN = 400f; // 20 seconds
    private static final float RANGE = 10f; // Large AoE range
    private static final float DAMAGE = 4f; // 2 hearts per tick
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/zushi_awaken.png");
    /**
     * The continuous component's elapsed time is per-instance state that drives both the bounce
     * cycle and the particle cadence in the tick handler.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    /**
     * Used only for particle offsets, placement and the choice between pull effects.
     */
    private final Random rand = new Random();
    private final ChangeStatsComponent statsComponent;
    private final ContinuousComponent continuousComponent;

    public ZushiAwakening(AbilityCore<ZushiAwakening> core) {
        super(core);
        this.isNew = true;
        statsComponent = new ChangeStatsComponent(this);
        // The tick and end handlers are attached here, so everything that happens during and after
        // the phase runs through the continuous component.
        continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::tickContinuityEvent)
                .addEndEvent(this::endContinuityEvent);
        this.addComponents(rangeComponent, continuousComponent, statsComponent);
        this.addUseEvent(this::useEvent);
        // Adds a flat 0.15 while the modifiers are applied. useEvent applies them, and both the
        // early stop and endContinuityEvent remove them.
        statsComponent.addAttributeModifier(Attributes.field_233821_d_,
                new AbilityAttributeModifier(UUID.fromString("9f6a3b1a-58e1-4b29-8d4f-9c0e71c7a221"), INSTANCE, "Zushi Gravity Speed", 0.15, AttributeModifier.Operation.ADDITION));
        this.addComponents(statsComponent);
        this.setDisplayIcon(ICON);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // A second use while the phase is running acts as a cancel: the bonus is removed before
        // continuity stops.
        if (continuousComponent.isContinuous()) {
            statsComponent.removeModifiers(entity);
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        statsComponent.applyModifiers(entity);
        // Starts the phase for DURATION ticks. No cooldown starts here; the end handler starts it.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
        // Gravity pull visuals (shock wave/graviglobe effect)
        // Always spawn GRAVI_ZONE locally for the user
        for (int i = 0; i < 6; i++) {
            // Offsets lie in [-0.3, 0.3) on each horizontal axis, so the six zone particles
            // cluster within 0.3 blocks of the user horizontally.
            double ox = (rand.nextDouble() - 0.5) * 0.6;
            double oz = (rand.nextDouble() - 0.5) * 0.6;
            WyHelper.spawnParticleEffect(ModParticleEffects.GRAVI_ZONE.get(), entity,
                entity.func_226277_ct_() + ox, entity.func_226278_cu_() + 0.1, entity.func_226281_cx_() + oz);
        }

        // The particles above are spawned before this return, so they run whether or not the flag
        // is set. Targeting, motion and damage below run only when it is false.
        if (entity.field_70170_p.field_72995_K) {
            return;
        }

        // Targets are fetched fresh each tick, so entities entering or leaving the RANGE area are
        // picked up at once. The user is skipped in the loop.
        List<LivingEntity> targets = rangeComponent.getTargetsInArea(entity, RANGE);

        // Bouncing effect on targets (push up, then down, then rest, repeating every 20 ticks)
        int timer = (int) (continuousComponent.getContinueTime() % 20);
        for (LivingEntity target : targets) {
            if (target == entity) continue;
            double yVel = 0;
            if (timer < 5) {
                yVel = 0.35; // Gravity push up
            } else if (timer < 10) {
                yVel = -0.35; // Gravity pull down
            }
            // otherwise vertical motion is left unchanged
            target.func_213293_j(target.func_213322_ci().field_72450_a, target.func_213322_ci().field_72448_b + yVel, target.func_213322_ci().field_72449_c);
            // Damage applies on every tick a target is in range, regardless of the bounce phase.
            target.func_70097_a(ModDamageSource.causeAbilityDamage(entity, this, "zushi_gravity").setInternal(), DAMAGE);
            // A 5-tick effect re-applied each tick keeps targets held while they stay in range,
            // and it runs out shortly after they leave.
            target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false));
            target.field_70133_I = true;
        }

        WyHelper.spawnParticleEffect(ModParticleEffects.GRAVI_ZONE.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 0.5, entity.func_226281_cx_());

        // Every 4 ticks spawn one of the two pull effects at a random location within range
        if (continuousComponent.getContinueTime() % 4 == 0) {
            double angle = rand.nextDouble() * Math.PI * 2;
        // The distance falls in [3, RANGE): with RANGE 10 and a random draw of 0.5, it is 3 + 0.5
        // * 7 = 6.5 blocks from the user.
        double dist = 3 + rand.nextDouble() * (RANGE - 3); // between 3 and RANGE
        double px = entity.func_226277_ct_() + Math.cos(angle) * dist;
        double pz = entity.func_226281_cx_() + Math.sin(angle) * dist;
        // A fair coin flip picks between the two pull effects.
        ParticleEffect effect = rand.nextBoolean() ? ModParticleEffects.GRAVI_PULL_1.get() : ModParticleEffects.GRAVI_PULL_2.get();
        WyHelper.spawnParticleEffect(effect, entity, px, entity.func_226278_cu_() + 0.5, pz);
        }
    }

    private static boolean hasZushiFruit(LivingEntity entity) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        // Returns false when the capability is missing, so the unlock check needs no separate null
        // handling.
        return df != null && df.hasDevilFruit(ModAbilities.ZUSHI_ZUSHI_NO_MI);
    }

    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        // The bound is inclusive, so exactly 10000 doriki qualifies. A null stats capability fails
        // here, and the fruit lookup is then skipped by the short-circuit below.
        boolean hasDoriki = stats != null && stats.getDoriki() >= 10000;
        return hasDoriki && hasZushiFruit(entity);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        // The cooldown begins only here, so it counts from when the phase ends, not from when it
        // started.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    static {
        // Relies on ICON being initialised above, since static initialisers run in textual order.
        INSTANCE = new AbilityCore.Builder("Zushi Awakening", AbilityCategory.DEVIL_FRUITS, ZushiAwakening::new)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setUnlockCheck(ZushiAwakening::canUnlock)
                .setIcon(ICON)
                .build();
    }
}
