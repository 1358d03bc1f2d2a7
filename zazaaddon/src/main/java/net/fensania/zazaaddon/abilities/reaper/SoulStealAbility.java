/*
 * Toggles a stance in which each hit adds 5 souls to the SoulPassiveAbility and grants a modifier
 * on Attributes.field_233823_f_ that grows with the soul count. Using it starts a continuity of
 * 1000, or ends the stance when it is already active. On each tick, tickCheck ends the stance
 * unless a ModScytheItem is held. The active and empowered flags are shared by the use, tick, hit
 * and end handlers: reaching 100 souls marks the next hit as empowered, and that hit drains all
 * souls and clears the modifier. When the continuity ends, flags and modifier are cleared and a
 * 120 cooldown starts.
 */
package net.fensania.zazaaddon.abilities.reaper;

import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModScytheItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/**
 * A toggled style ability whose state lives in two flags and one stats modifier.
 */
public class SoulStealAbility extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation(
            "zazaaddon", "textures/abilities/alts/soulsteal.png");

    /**
     * Registers one line of description text under the zazaaddon and soul_steal keys, with null as
     * the pair's second element.
     */
    private static final ITextComponent[] DESCRIPTION =
            AbilityHelper.registerDescriptionText(
                    "zazaaddon",
                    "soul_steal",
                    (Pair) ImmutablePair.of((Object)"While active, M1 attacks give +5 souls. At 100 souls, you gain huge attack power for your next M1.", null)
            );

    /**
     * Registers the ability as a style ability with hardening haki nature, the description above
     * and canUnlock as its unlock check.
     */
    public static final AbilityCore<SoulStealAbility> INSTANCE =
            new AbilityCore.Builder<>("Soul Steal",
                    AbilityCategory.STYLE,
                    SoulStealAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setUnlockCheck(SoulStealAbility::canUnlock)
                    .setIcon(ICON)
                    .build();

    /**
     * Fixed id reused by every scaled modifier that applyScaledBuff builds.
     */
    private static final UUID SOUL_BUFF_UUID =
            UUID.fromString("29c9f4b3-73da-4b73-8c27-4a1241262eaa");

    private static final AttributeModifier SOUL_BUFF =
            new AttributeModifier(
                    SOUL_BUFF_UUID,
                    "Soul Steal Empower Buff",
                    40.0D,
                    AttributeModifier.Operation.ADDITION
            );

    private final ContinuousComponent continuousComponent =
            new ContinuousComponent(this)
                    .addEndEvent(this::onEnd);

    /**
     * The try-hit check answers HIT in every case, so gating on the stance is left to onHit, which
     * checks active.
     */
    private final HitTriggerComponent hitTrigger =
            new HitTriggerComponent(this)
                    .addTryHitEvent((attacker, target, source, ability) ->
                            HitTriggerComponent.HitResult.HIT)
                    .addOnHitEvent(this::onHit);

    /**
     * Holds the modifier that applyScaledBuff adds; removeBuff clears whatever it applied.
     */
    private final ChangeStatsComponent statsComponent =
            new ChangeStatsComponent(this);

    /**
     * True from a successful activation until the stance is torn down; onHit changes nothing while
     * it is false.
     */
    private boolean active = false;
    /**
     * Set once a hit brings souls to 100 or more; the next active hit consumes it.
     */
    private boolean empowered = false;

    /**
     * The tick event is attached here, while the field initializer registers only the end event.
     */
    public SoulStealAbility(AbilityCore<SoulStealAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(continuousComponent, hitTrigger, statsComponent);
        this.addUseEvent(this::useEvent);
        this.continuousComponent.addTickEvent(this::tickCheck);
        this.setDisplayIcon(ICON);
    }

    /**
     * Only a player whose fighting style is non-null and equal to ZazaValues.REAPER_STYLE can
     * unlock this.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;

        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);

        if (props.getFightingStyle() == null)
            return false;

        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }

    /**
     * If the item obtained through func_184614_ca() is not a ModScytheItem, a warning text goes to
     * the user and the stance is torn down: both flags are cleared, the modifier is removed and
     * the continuity is stopped.
     */
    private void tickCheck(LivingEntity user, IAbility ability) {
        if (!(user.func_184614_ca().func_77973_b() instanceof ModScytheItem)) {
            user.func_145747_a(
                    new StringTextComponent("§4You must hold a Scythe to maintain Soul Steal!"),
                    user.func_110124_au()
            );

            this.active = false;
            this.empowered = false;
            removeBuff(user);
            this.continuousComponent.stopContinuity(user);
        }
    }

    /**
     * Reports true in every case.
     */
    public boolean isParallel() {
        return true;
    }

    /**
     * A second use while active turns the stance off at once. Otherwise a use during cooldown is
     * ignored, and a fresh use sets active and starts a 1000 continuity. The cooldown check guards
     * only activation, not deactivation.
     */
    private void useEvent(LivingEntity user, IAbility ability) {
        if (this.active) {
            this.active = false;
            removeBuff(user);
            this.continuousComponent.stopContinuity(user);
            return;
        }

        if (this.cooldownComponent.isOnCooldown())
            return;

        this.active = true;
        this.continuousComponent.startContinuity(user, 1000.0F);
    }

    /**
     * The end handler clears both flags and the modifier, then starts a 120 cooldown.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.active = false;
        this.empowered = false;
        removeBuff(entity);
        this.cooldownComponent.startCooldown(entity, 120.0F);
    }

    /**
     * Returns true on every path. An empowered hit clears the modifier, records 0 as the previous
     * souls and adds minus the current count (100 adds -100), with no gain of 5 on that hit.
     * Otherwise 5 souls are added and the count is read back before the modifier is rebuilt from
     * it.
     */
    private boolean onHit(LivingEntity attacker,
                          LivingEntity target,
                          ModDamageSource source,
                          IAbility ability) {
        if (!this.active)
            return true;

        IAbilityData data = AbilityDataCapability.get(attacker);
        SoulPassiveAbility souls =
                (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);

        if (souls == null)
            return true;

        float currentSouls = souls.getSouls();

        if (this.empowered) {
            removeBuff(attacker);

            souls.setPrevSouls(0.0F);
            souls.addSoul(attacker, -currentSouls);

            this.empowered = false;
            return true;
        }

        souls.addSoul(attacker, 5.0F);
        // Reading back after addSoul means the buff and the empowered check use whatever value the
        // passive actually stored.
        currentSouls = souls.getSouls();

        // The modifier is removed before rebuilding, so below 10 souls no modifier remains after
        // the hit.
        removeBuff(attacker);

        if (currentSouls >= 10.0F)
            applyScaledBuff(attacker, currentSouls);

        // For example, 95 souls plus 5 gives 100, so the modifier is 80 and the next active hit is
        // empowered.
        if (currentSouls >= 100.0F)
            this.empowered = true;

        return true;
    }

    /**
     * Linear ramp from 0 at 10 souls to 80 at 100: 55 souls gives (55 - 10) / 90 = 0.5, so 40.
     * Below 10 yields 0, and 100 or more is capped at 80.
     */
    private double getScaledBuffAmount(float souls) {
        if (souls < 10.0F)
            return 0.0D;

        if (souls >= 100.0F)
            return 80.0D;

        float progress = (souls - 10.0F) / 90.0F;
        return 80.0D * progress;
    }

    /**
     * Builds a new modifier with the shared id and the ramped amount, registers it on
     * Attributes.field_233823_f_ with the stats component and applies it to the entity.
     */
    private void applyScaledBuff(LivingEntity entity, float souls) {
        double amount = getScaledBuffAmount(souls);

        AttributeModifier scaledBuff =
                new AttributeModifier(
                        SOUL_BUFF_UUID,
                        "Soul Steal Empower Buff",
                        amount,
                        AttributeModifier.Operation.ADDITION
                );

        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, scaledBuff);
        this.statsComponent.applyModifiers(entity);
    }

    /**
     * Removes every modifier the stats component applies to the entity.
     */
    private void removeBuff(LivingEntity entity) {
        this.statsComponent.removeModifiers(entity);
    }

    /**
     * Clears both flags and the modifier, but unlike onEnd it neither stops the continuity nor
     * starts a cooldown.
     */
    public void reset(LivingEntity entity) {
        this.active = false;
        this.empowered = false;
        removeBuff(entity);
    }
}
