/*
 * Runs a held weather ability that spawns one tornado at the point the user is aiming at and keeps
 * steering it while the hold lasts. A use first checks that the user's fighting style is Art of
 * Weather, then starts the continuity for HOLD_TIME. The start, tick and end events share the proj
 * field: the first tick spawns the tornado, later ticks move its target, and the end event drops
 * the reference and starts the cooldown. Unlocking also needs a player with at least 10000 doriki
 * and the same fighting style.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.entities.WeatherTornadoEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class AowAwaken extends Ability {

    // --- Structural Elements ---
    // ICON: The image displayed for the ability.
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/aowawaken.png");

    // DESCRIPTION: The text shown for the ability.
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "aow_awaken",
            new Pair[]{ImmutablePair.of("Summons a small focused tornado to damage enemies.", null)});

    // --- Tuning Parameters ---
    private static final int COOLDOWN = 500;
    /**
     * Hold length given to triggerContinuity in useEvent and shown in the tooltip; COOLDOWN is
     * started only when the continuity ends.
     */
    private static final int HOLD_TIME = 40;
    /**
     * Shown in the tooltip and also set as the tornado's base damage when it is spawned.
     */
    private static final float DAMAGE = 15.0F;

    // --- Ability Core Definition ---
    // This block registers the ability in the mod and links its properties.
    public static final AbilityCore<AowAwaken> INSTANCE = new AbilityCore.Builder<>("Aow Awaken", AbilityCategory.STYLE, AowAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME), DealDamageComponent.getTooltip(DAMAGE))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
            .setSourceElement(SourceElement.AIR)
            .setIcon(ICON)
            .setUnlockCheck(AowAwaken::canUnlock)
            .build();

    // --- Component Initialization ---
    // Components are initialized inline.
    private final ContinuousComponent continuityComponent = new ContinuousComponent(this)
            .addStartEvent(this::startContinuityEvent)
            .addTickEvent(this::duringContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    /**
     * Started in endContinuityEvent with COOLDOWN, so the cooldown begins after the hold finishes
     * rather than on use.
     */
    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    /**
     * Cleared at the start of each continuity so targets hit in a previous use can be hit again.
     */
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Tornado owned by the current continuity; start and end both reset it to null so each use
     * spawns a fresh one on its first tick.
     */
    private WeatherTornadoEntity proj = null;

    public AowAwaken(AbilityCore<AowAwaken> core) {
        super(core);
        this.isNew = true;

        this.addComponents(continuityComponent, cooldownComponent, hitTrackerComponent, dealDamageComponent);

        // Two can-use checks are added, the momentum check here and AbilityLimits::fruitless
        // below.
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
        this.addUseEvent(this::useEvent);
        this.setDisplayIcon(ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);

        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ICON);
        }

        this.addEquipEvent((entity, ability) -> {
            this.setDisplayIcon(ICON);
            if (ClientConfig.INSTANCE.isGoroBlue()) {
                this.setDisplayIcon(ICON);
            }
        });
    }

    // --- Events and Logic ---

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Without stats the use ends silently, with no message and no continuity started.
        IEntityStats stats = EntityStatsCapability.get(entity);
        if (stats == null) return;

        // Fighting Style Check
        boolean hasCorrectStyle = false;
        // Any Throwable while reading the style ends the use silently, unlike a wrong style, which
        // messages players.
        try {
            if (stats.getFightingStyle() != null) {
                hasCorrectStyle = ModValues.ART_OF_WEATHER.equals(stats.getFightingStyle());
            }
        } catch (Throwable ignored) {
            return;
        }

        if (!hasCorrectStyle) {
            // Only players get the message; other entities are refused with no feedback.
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity)entity).func_145747_a(new StringTextComponent("You must equip the Art of Weather style to use this ability!"), entity.func_110124_au());
            }
            return;
        }
        // Only a user with the Art of Weather style reaches this call.
        continuityComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        hitTrackerComponent.clearHits();
        this.proj = null;
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {

        // Traces up to 30 blocks every tick; the result both places the new tornado and sets its
        // target.
        RayTraceResult mop = WyHelper.rayTraceBlocksAndEntities(entity, 30);

        // Only the first tick of a continuity creates the tornado: 200 life, size 5, speed 2,
        // DAMAGE as base damage, damage range 8.
        if (this.proj == null) {
            this.proj = new WeatherTornadoEntity(entity.field_70170_p, entity);
            this.proj.setMaxLife(200);
            this.proj.setSize(5.0F);
            this.proj.setSpeed(2.0F);
            this.proj.setBaseDamage(DAMAGE);
            this.proj.setDamageRange(8.0F);
            this.proj.setWeatherTornado(false);

            // Spawn at the position of the hit result
            this.proj.func_70107_b(mop.func_216347_e().field_72450_a, mop.func_216347_e().field_72448_b, mop.func_216347_e().field_72449_c);

            // The tornado is added to the user's world after it has been placed at the traced hit
            // point.
            entity.field_70170_p.func_217376_c(this.proj);
        }

        // While proj passes func_70089_S it is steered; once it fails, the continuity is stopped
        // before HOLD_TIME runs out.
        if (this.proj != null && this.proj.func_70089_S()) {

            // Target point above the hit result
            Vector3d targetPos = mop.func_216347_e().func_72441_c(0, 5, 0);
            // The target is 5 blocks above the hit point, so a hit at (10, 64, 20) steers toward
            // (10, 69, 20).
            this.proj.setVector(targetPos);

        } else {
            continuityComponent.stopContinuity(entity);
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.proj = null;
        // Clearing proj first means a later use cannot steer this tornado.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // --- Unlock Check Helper ---

    private static boolean canUnlock(LivingEntity entity) {
        // Unlocks only for a player whose doriki is at least 10000 and whose style is Art of
        // Weather; 9999 doriki fails even with the right style.
        if (!(entity instanceof PlayerEntity)) {
            return false;
        }

        PlayerEntity player = (PlayerEntity) entity;

        IEntityStats props = EntityStatsCapability.get(player);

        if (props == null) return false;

        // Doriki Check
        if (props.getDoriki() < 10000) {
            return false;
        }

        // Fighting Style Check
        if (props.getFightingStyle() == null) {
            return false;
        }

        return ModValues.ART_OF_WEATHER.equals(props.getFightingStyle());
    }
}
