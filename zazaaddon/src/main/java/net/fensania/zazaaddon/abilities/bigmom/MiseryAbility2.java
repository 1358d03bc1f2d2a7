/*
 * Fuses the user's sun and cloud companions into one Misery entity. A use either dismisses a
 * Misery still alive and stops the run, or searches a box around the user for suns and clouds that
 * the user owns. Only when both kinds are found does it remove them on the server and start a
 * continuous run. The start event spawns Misery on the server, and each tick stops the run once
 * Misery is gone. The end event removes any surviving Misery and sets a cooldown from the run
 * length. The misery field is the state all these events share.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import java.util.List;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.MiseryEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.fensania.zazaaddon.init.ModNPCGroups;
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
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.world.ExtendedWorldData;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class MiseryAbility2 extends Ability {
    /**
     * Continuity time for a run; tickMisery stops it sooner once Misery is gone, and endMisery
     * removes any Misery still alive when the run ends.
     */
    private static final int HOLD_TIME = 12000;
    /**
     * Cooldown bounds, also shown in the tooltip; the run's continue time is clamped into
     * 500..1400.
     */
    private static final int MIN_COOLDOWN = 500;
    private static final int MAX_COOLDOWN = 1400;
    /**
     * Blocks added on every side of the user's bounding box when searching for suns and clouds.
     */
    private static final double DETECTION_RADIUS = 20.0D;
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "bigmom_misery",
            new Pair[] { ImmutablePair.of("Big Mom fuses her Sun and Cloud Homies into Misery.", null) });

    public static final AbilityCore<MiseryAbility2> INSTANCE = new AbilityCore.Builder<MiseryAbility2>("Big Mom Misery", AbilityCategory.DEVIL_FRUITS, MiseryAbility2::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(), CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN))
            .build();

    /**
     * Start spawns Misery, tick watches it, and end removes it and starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::startMisery)
            .addTickEvent(100, this::tickMisery)
            .addEndEvent(100, this::endMisery);

    /**
     * Misery spawned by this instance, or null when none is tracked; it is shared by all events
     * and returned by getMisery.
     */
    private MiseryEntity misery;

    public MiseryAbility2(AbilityCore<MiseryAbility2> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while Misery lives dismisses it and stops the run at once, rather than waiting for
        // the next tick.
        if (this.misery != null && this.misery.func_70089_S()) {
            this.misery.func_70106_y();
            this.misery = null;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Only entities whose owner is this same user object count, so homies owned by anyone else
        // in range are ignored.
        List<SpecialHomieSunEntity> suns = entity.field_70170_p.func_175647_a(SpecialHomieSunEntity.class,
                entity.func_174813_aQ().func_186662_g(DETECTION_RADIUS), (SpecialHomieSunEntity e) -> e.getOwner() == entity);
        List<SpecialHomieCloudEntity> clouds = entity.field_70170_p.func_175647_a(SpecialHomieCloudEntity.class,
                entity.func_174813_aQ().func_186662_g(DETECTION_RADIUS), (SpecialHomieCloudEntity e) -> e.getOwner() == entity);

        // Both a sun and a cloud are needed; with either missing, the use does nothing and no run
        // starts.
        if (suns.isEmpty() || clouds.isEmpty()) {
            return;
        }

        // Removal happens on the server only, while the client still goes on to trigger
        // continuity. Every sun and cloud found is consumed, even when several of one kind are in
        // range.
        if (!entity.field_70170_p.field_72995_K) {
            suns.forEach(Entity::func_70106_y);
            clouds.forEach(Entity::func_70106_y);
        }

        this.continuousComponent.triggerContinuity(entity, (float) HOLD_TIME);
    }

    private void startMisery(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }

        // Guards against a second Misery while one from this instance still lives.
        if (this.misery != null && this.misery.func_70089_S()) {
            return;
        }

        // Spawned with the user's position, yaw and pitch. The persistent flag makes faction and
        // crew be set once, before the entity is added to the world.
        this.misery = new MiseryEntity(entity.field_70170_p, entity);
        this.misery.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        if (!this.misery.getPersistentData().func_74767_n("zaza_bigmom_synced")) {
            this.misery.getPersistentData().func_74757_a("zaza_bigmom_synced", true);
            IEntityStats stats = EntityStatsCapability.get(this.misery);
            if (stats != null) {
                stats.setFaction(ModValues.PIRATE);
            }
            ExtendedWorldData worldData = ExtendedWorldData.get();
            if (worldData != null) {
                worldData.addCrewMember(ModNPCGroups.BIG_MOM_PIRATES, this.misery);
            }
            this.misery.setCrew(ModNPCGroups.BIG_MOM_PIRATES.getName());
        }
        entity.field_70170_p.func_217376_c(this.misery);
    }

    private void tickMisery(LivingEntity entity, IAbility ability) {
        // Misery only exists server-side
        if (entity.field_70170_p.field_72995_K) {
            return;
        }
        // Once Misery dies or is removed, the field is cleared and the run is stopped.
        if (this.misery == null || !this.misery.func_70089_S()) {
            this.misery = null;
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void endMisery(LivingEntity entity, IAbility ability) {
        // Removal is server-side and only for a living Misery; the field is cleared on both sides,
        // so the next run starts with nothing tracked.
        if (!entity.field_70170_p.field_72995_K && this.misery != null && this.misery.func_70089_S()) {
            this.misery.func_70106_y();
        }
        this.misery = null;

        // For example, a continue time of 300 gives a cooldown of 500, 900 stays 900, and 12000
        // gives 1400.
        float cooldown = MathHelper.func_76131_a(this.continuousComponent.getContinueTime(), (float) MIN_COOLDOWN, (float) MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    /**
     * Null when no Misery is tracked, and always null on the client, where startMisery never
     * assigns it.
     */
    @Nullable
    public MiseryEntity getMisery() {
        return this.misery;
    }
}
