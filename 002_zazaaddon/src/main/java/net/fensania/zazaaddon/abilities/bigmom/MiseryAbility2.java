/*
 * Fuses the user's own Sun and Cloud homies into a single Misery entity, working as a toggle. When
 * Misery is alive, a use removes it and stops continuity. Otherwise it looks for both homie types
 * near the user, removes them and starts continuity for `HOLD_TIME`. The start event spawns Misery
 * on the server, and the tick event ends continuity once Misery is gone. The end event removes any
 * remaining Misery and starts a cooldown derived from how long continuity ran. The `misery` field
 * is the state shared by all of these steps.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import java.util.List;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.MiseryEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Big Mom Misery merged ability.
 * <p>
 * Fuses "SpecialHomieCloudEntity" + "SpecialHomieSunEntity" into "MiseryEntity" and holds it for 10 minutes.
 */
public class MiseryAbility2 extends Ability
{
    // 10 minutes
    private static final int HOLD_TIME = 10 * 60 * 20;
    /**
     * The cooldown is the continue time clamped to this range: a run of 200 gives 500, 900 stays
     * 900, and 3000 gives 1400.
     */
    private static final int MIN_COOLDOWN = 500;
    private static final int MAX_COOLDOWN = 1400;
    /**
     * The search box is the user's bounding box grown by 20 on every side.
     */
    private static final double DETECTION_RADIUS = 20d;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "bigmom_misery",
            (Pair<String, Object>) (Object) ImmutablePair.of(
                    "Big Mom fuses her Sun and Cloud Homies into Misery.",
                    null));

    public static final AbilityCore<MiseryAbility2> INSTANCE = new AbilityCore.Builder<>("Big Mom Misery", AbilityCategory.DEVIL_FRUITS, MiseryAbility2::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ContinuousComponent.getTooltip(),
                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN)
            )
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::startMisery)
            .addTickEvent(100, this::tickMisery)
            .addEndEvent(100, this::endMisery);

    /**
     * Set only on the server by `startMisery` and cleared whenever Misery is removed or found
     * dead.
     */
    private MiseryEntity misery;

    public MiseryAbility2(AbilityCore<MiseryAbility2> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // If misery already exists, toggle it off.
        if (this.misery != null && this.misery.func_70089_S())
        {
            // Removes and clears Misery before stopping continuity, so when `endMisery` runs it
            // finds the field null and only starts the cooldown.
            this.misery.func_70106_y();
            this.misery = null;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Misery requires both Sun + Cloud homies in range.
        // If either is missing, do nothing (and do NOT start continuity).
        List<SpecialHomieSunEntity> suns = entity.field_70170_p.func_175647_a(SpecialHomieSunEntity.class,
                entity.func_174813_aQ().func_186662_g(DETECTION_RADIUS),
                e -> e.getOwner() == entity);

        List<SpecialHomieCloudEntity> clouds = entity.field_70170_p.func_175647_a(SpecialHomieCloudEntity.class,
                entity.func_174813_aQ().func_186662_g(DETECTION_RADIUS),
                e -> e.getOwner() == entity);

        // At least one of each type is needed. When there are several, every matching homie is
        // consumed below.
        if (suns.isEmpty() || clouds.isEmpty())
        {
            return;
        }

        // Consume homies (server-only).
        if (!entity.field_70170_p.field_72995_K)
        {
            suns.forEach(Entity::func_70106_y);
            clouds.forEach(Entity::func_70106_y);
        }

        // 10 * 60 * 20 = 12000 ticks.
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startMisery(LivingEntity entity, IAbility ability)
    {
        // Only create misery server-side
        if (entity.field_70170_p.field_72995_K)
            return;

        // Prevent double spawn
        if (this.misery != null && this.misery.func_70089_S())
            return;

        this.misery = new MiseryEntity(entity.field_70170_p, entity);
        // Spawns at the user's position and rotation.
        this.misery.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);

        entity.field_70170_p.func_217376_c(this.misery);
    }

    private void tickMisery(LivingEntity entity, IAbility ability)
    {
        // Misery only exists server-side
        if (entity.field_70170_p.field_72995_K)
            return;

        // If misery got killed/removed, end the continuity.
        if (this.misery == null || !this.misery.func_70089_S())
        {
            this.misery = null;
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void endMisery(LivingEntity entity, IAbility ability)
    {
        if (!entity.field_70170_p.field_72995_K && this.misery != null && this.misery.func_70089_S())
        {
            this.misery.func_70106_y();
        }
        this.misery = null;

        // Uses the continue time, clamped to 500–1400, as the cooldown.
        float cooldown = MathHelper.func_76131_a(this.continuousComponent.getContinueTime(), MIN_COOLDOWN, MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    /**
     * Returns null when no Misery is active, and on the client, since only the server assigns it.
     */
    @Nullable
    public MiseryEntity getMisery()
    {
        return this.misery;
    }
}
