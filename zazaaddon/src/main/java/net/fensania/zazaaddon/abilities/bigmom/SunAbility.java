/*
 * Summons one sun companion for the user. A use either removes a sun still alive from an earlier
 * use, or resets the charge state and starts a continuous run. During the run, the server shows
 * flame particles for CHARGE_TIME ticks and then spawns the sun at the user's position. After
 * that, each server tick stops the run once the sun is gone. When the run ends, a cooldown is set
 * from how long it lasted. The fields sun, chargeTicks and spawned carry state between the use,
 * start, tick and end events.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.fensania.zazaaddon.init.ModNPCGroups;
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
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SunAbility extends Ability {
    /**
     * Continuity time given to each run; tickCharge can stop the run sooner once the spawned sun
     * is gone.
     */
    private static final int HOLD_TIME = 12000;
    private static final int CHARGE_TIME = 40; // 2s before it appears
    /**
     * Cooldown bounds, also shown in the tooltip; the run's continue time is clamped into 40..400.
     */
    private static final int MIN_COOLDOWN = 40;
    private static final int MAX_COOLDOWN = 400;
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "bigmom_sun",
            new Pair[] { ImmutablePair.of("Big Mom summons a Sun Homie to fight alongside her.", null) });

    public static final AbilityCore<SunAbility> INSTANCE = new AbilityCore.Builder<SunAbility>("Big Mom Sun", AbilityCategory.DEVIL_FRUITS, SunAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(), CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN))
            .build();

    /**
     * Hooks in run order: start resets charge state, tick charges and then watches the sun, end
     * sets the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::startCharge)
            .addTickEvent(100, this::tickCharge)
            .addEndEvent(100, this::endAbility);

    /**
     * Last sun spawned by this instance; it is kept after the run ends, so a later use can remove
     * it, and getSun returns it.
     */
    private SpecialHomieSunEntity sun;
    private int chargeTicks;
    /**
     * Set once this run's sun is in the world, which switches tickCharge from charging to
     * watching.
     */
    private boolean spawned;

    public SunAbility(AbilityCore<SunAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the sun still lives removes it instead of summoning another; an active run
        // then finds the field null on its next server tick and stops.
        if (this.sun != null && this.sun.func_70089_S()) {
            this.sun.func_70106_y();
            this.sun = null;
            return;
        }

        // Fresh charge state, so a new run always waits the full CHARGE_TIME before spawning.
        this.chargeTicks = 0;
        this.spawned = false;
        this.continuousComponent.triggerContinuity(entity, (float) HOLD_TIME);
    }

    private void startCharge(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.spawned = false;
    }

    private void tickCharge(LivingEntity entity, IAbility ability) {
        // Charging and spawning happen on the server only; client ticks return here.
        if (entity.field_70170_p.field_72995_K) {
            return;
        }

        // After spawning, the run lasts only as long as the sun: once it is null or no longer
        // alive, the continuity is stopped.
        if (this.spawned) {
            if (this.sun == null || !this.sun.func_70089_S()) {
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        WyHelper.spawnParticleEffect(CartParticleEffects.NUE_FLAMES_CHARGING.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

        this.chargeTicks++;
        // For example, server ticks 1 to 39 only add flames and count; tick 40 spawns the sun with
        // the user's position, yaw and pitch.
        if (this.chargeTicks >= CHARGE_TIME) {
            this.sun = new SpecialHomieSunEntity(entity.field_70170_p, entity);
            this.sun.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
            // The persistent flag lets faction, crew registration and crew name be applied at most
            // once per entity; a null stats or world data object only skips its own step.
            if (!this.sun.getPersistentData().func_74767_n("zaza_bigmom_synced")) {
                this.sun.getPersistentData().func_74757_a("zaza_bigmom_synced", true);
                IEntityStats stats = EntityStatsCapability.get(this.sun);
                if (stats != null) {
                    stats.setFaction(ModValues.PIRATE);
                }
                ExtendedWorldData worldData = ExtendedWorldData.get();
                if (worldData != null) {
                    worldData.addCrewMember(ModNPCGroups.BIG_MOM_PIRATES, this.sun);
                }
                this.sun.setCrew(ModNPCGroups.BIG_MOM_PIRATES.getName());
            }
            // Added to the world only after its data is set, so it enters with faction and crew
            // already in place.
            entity.field_70170_p.func_217376_c(this.sun);
            this.spawned = true;
        }
    }

    private void endAbility(LivingEntity entity, IAbility ability) {
        // For example, a continue time of 25 gives a cooldown of 40, 200 stays 200, and 3000 gives
        // 400; the sun itself is not removed here.
        float cooldown = MathHelper.func_76131_a(this.continuousComponent.getContinueTime(), (float) MIN_COOLDOWN, (float) MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, cooldown);
        this.chargeTicks = 0;
        this.spawned = false;
    }

    /**
     * Null before the first spawn or after a use removed it; it may also hold a sun that is no
     * longer alive.
     */
    @Nullable
    public SpecialHomieSunEntity getSun() {
        return this.sun;
    }
}
