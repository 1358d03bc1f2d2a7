/*
 * Implements a short shield dash for players. Using it starts a six-tick continuous dash: onStart
 * sets an initial forward velocity, and onTick adds forward push each tick while searching a box
 * ahead for the nearest living entity. On the first hit, onTick deals blunt damage, applies
 * knockback and stops the dash. The hitSomething field links the start and tick events, and the
 * end event damps speed and starts the cooldown. Unlocking needs a ModShieldItem anywhere in the
 * inventory or in the func_184592_cb slot.
 */
package net.fensania.zazaaddon.abilities.shields;

import java.util.List;

import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

public class ShieldBash extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shieldbash.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "shield_bash",
            Pair.of("Dash forward with your shield and bash enemies.", null)
    );

    /**
     * The cooldown starts only in onEnd, so a full dash runs its 6 ticks before the 100-tick
     * cooldown begins.
     */
    private static final float COOLDOWN_TICKS = 100.0F;
    private static final float DASH_DURATION_TICKS = 6.0F; // ~0.3 sec
    private static final double DASH_PUSH_PER_TICK = 0.3D;
    private static final double REACH = 2.0D;
    private static final float DAMAGE = 40.0F;

    public static final AbilityCore<ShieldBash> INSTANCE = new AbilityCore.Builder<>(
            "Shield Bash", AbilityCategory.EQUIPMENT, ShieldBash::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN_TICKS),
                    DealDamageComponent.getTooltip(DAMAGE))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.FIST)
            .setUnlockCheck(ShieldBash::canUnlock)
            .setIcon(ICON)
            .build();

    /**
     * Drives the dash, with onStart, onTick and onEnd as its events; onUseEvent triggers it for
     * DASH_DURATION_TICKS.
     */
    private final ContinuousComponent dash = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Set once a target is found so the rest of the dash hits nobody else.
     */
    private boolean hitSomething = false;

    public ShieldBash(AbilityCore<ShieldBash> core) {
        super(core);
        super.addComponents(dash, cooldownComponent, dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
        super.isNew = true;
        this.setDisplayIcon(ICON);
    }

    /**
     * Only players can bash. The func_184585_cz check must pass and the func_184607_cu stack must
     * hold a ModShieldItem, otherwise the player gets a chat message and nothing starts.
     */
    public void onUseEvent(LivingEntity user, IAbility ability) {

        if (!(user instanceof PlayerEntity)) {
            return;
        }

        PlayerEntity player = (PlayerEntity) user;

        if (player.func_184585_cz() && player.func_184607_cu().func_77973_b() instanceof ModShieldItem) {
            // A running dash is not restarted, so repeated use cannot stretch it past six ticks.
            if (!this.dash.isContinuous()) {
                this.dash.triggerContinuity(user, DASH_DURATION_TICKS);
            }
        } else {
            player.func_145747_a(
                    new StringTextComponent("\u2694 You must be blocking with a Shield to use Shield Bash!"),
                    player.func_110124_au()
            );
        }
    }

    private void onStart(LivingEntity user, IAbility ability) {
        // Reset here because the flag outlives each dash, and a stale true would stop the next
        // dash on its first tick.
        this.hitSomething = false;
        // Initial forward burst
        Vector3d look = user.func_70040_Z().func_72432_b();
        // The look vector is normalized, so the burst is 0.8 in whatever direction the user faces.
        AbilityHelper.setDeltaMovement(user, look.func_186678_a(0.8D));
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K) {
            return;
        }

        if (this.hitSomething) {
            this.dash.stopContinuity(user);
            return;
        }

        // Extend velocity forward
        Vector3d look = user.func_70040_Z().func_72432_b();
        // This adds to the current velocity: looking straight along x, look is (1,0,0) and each
        // tick adds 0.3 to the x component.
        Vector3d nudged = user.func_213322_ci().func_72441_c(
                look.field_72450_a * DASH_PUSH_PER_TICK,
                look.field_72448_b * DASH_PUSH_PER_TICK,
                look.field_72449_c * DASH_PUSH_PER_TICK
        );
        AbilityHelper.setDeltaMovement(user, nudged);

        // Hit-check in front of the player
        AxisAlignedBB sweepBB = user.func_174813_aQ()
                .func_216361_a(look.func_186678_a(REACH))
                .func_186662_g(0.5D);

        // The instanceof test in this filter is what lets the loop below cast each hit to
        // LivingEntity.
        List<Entity> hits = user.field_70170_p.func_175674_a(
                user,
                sweepBB,
                candidate -> candidate.func_70089_S()
                        && candidate instanceof LivingEntity
                        && candidate != user
                        && candidate.func_70067_L()
        );

        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;

        // Keeps the entity with the smallest func_70032_d to the user; the strict < keeps the
        // first one found on ties. An empty list leaves nearest null, so nothing is hit this tick.
        for (Entity e : hits) {
            double d = e.func_70032_d(user);
            if (d < best) {
                best = d;
                nearest = (LivingEntity) e;
            }
        }

        if (nearest != null) {
            // The damage source is marked blunt before use, and knockback follows only if
            // hurtTarget reports success.
            AbilityDamageSource source = (AbilityDamageSource) (Object) ((ModDamageSource) this.dealDamageComponent.getDamageSource(user))
                    .setBlunt();
            if (this.dealDamageComponent.hurtTarget(user, nearest, DAMAGE, source)) {
                // Knock the target back away from the user
                nearest.func_233627_a_(
                        0.8F,
                        user.func_226277_ct_() - nearest.func_226277_ct_(),
                        user.func_226281_cx_() - nearest.func_226281_cx_()
                );
            }

            // The hit counts and the dash stops even when hurtTarget fails, so a target that takes
            // no damage still ends the bash.
            this.hitSomething = true;
            this.dash.stopContinuity(user);
        }
    }

    /**
     * Registered as the dash's end event and the only place in this class that starts the
     * cooldown; scaling by 0.3 turns a speed of 1.0 into 0.3.
     */
    private void onEnd(LivingEntity user, IAbility ability) {
        // Slow down at the end of the dash
        AbilityHelper.setDeltaMovement(user, user.func_213322_ci().func_186678_a(0.3D));
        this.cooldownComponent.startCooldown(user, COOLDOWN_TICKS);
    }

    private static boolean canUnlock(LivingEntity entity) {
        return ItemsHelper.getAllInventoryItems(entity).stream().anyMatch(
                (stack) -> stack.func_77973_b() instanceof ModShieldItem)
                || entity.func_184592_cb().func_77973_b() instanceof ModShieldItem;
    }
}
