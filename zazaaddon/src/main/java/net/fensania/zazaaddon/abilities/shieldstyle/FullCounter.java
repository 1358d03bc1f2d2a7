/*
 * Implements a shield-style ability that runs continuously once the user starts it while holding a
 * mod shield in the offhand and blocking, and turns ability projectiles back on their sender. Use
 * checks the shield and the block state, then starts continuity. The start hook adds a knockback
 * resistance modifier and a brief guard effect. On the server, each tick scans a box around the
 * user plus a box in front of the shield and reflects every matching projectile, while the damage
 * hook reflects any projectile that still lands and cancels its damage. Continuity stops when
 * blocking ends, and the end hook removes the modifier and starts the cooldown.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import java.util.List;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ZazaAbilityPools;
import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.fensania.zazaaddon.util.ZaZaProjectileReflectHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Full Counter - While blocking with a shield, reflects ability projectiles that hit you or come near your shield.
 */
public class FullCounter extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/fullcounter.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "fullcounter",
            Pair.of("Raise your shield briefly, reflecting any projectile back as your own.", null));

    /**
     * Tick length passed to the continuous component and its tooltip, 20 * 456 = 9120; onTick
     * stops the ability sooner as soon as the user stops blocking.
     */
    private static final float DURATION = 20 * 456f;
    private static final float COOLDOWN = 1000f;

    /**
     * Fixed UUID lets onStart detect a modifier it already added and lets onEnd remove exactly
     * that one.
     */
    private static final UUID FULL_COUNTER_KB_UUID = UUID.fromString("c2c5c9d7-1e8c-4f4f-9a31-8f1c7b92b6aa");

    public static final AbilityCore<FullCounter> INSTANCE = new AbilityCore.Builder("Full Counter", AbilityCategory.STYLE, FullCounter::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(DURATION)
            })
            .setIcon(ICON)
            .setUnlockCheck(FullCounter::canUnlock)
            .build();

    private final ContinuousComponent continuousComponent;
    private final DamageTakenComponent damageTakenComponent;
    private final PoolComponent poolComponent;

    /**
     * Continuity is wired to the start, tick and end hooks, the damage hook is registered with the
     * ATTACK state, and the pool component ties the ability to the shared shield pool; using it
     * also requires the fruitless limit to pass.
     */
    public FullCounter(AbilityCore<FullCounter> core) {
        super(core);
        this.isNew = true;
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);
        this.poolComponent = new PoolComponent(this, ZazaAbilityPools.SHIELD_ABILITY);
        this.addComponents(this.continuousComponent, this.damageTakenComponent, this.poolComponent);
        this.setDisplayIcon(ICON);
        this.addUseEvent(this::onUse);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * True when the entity is in either of the two blocking states checked, and the second check
     * applies only to players; both onUse and every tick depend on it.
     */
    private static boolean isBlocking(LivingEntity entity) {
        return entity.func_184585_cz() || (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184587_cr());
    }

    /**
     * Nothing starts unless both checks pass; on failure the user gets a chat message, and neither
     * continuity nor cooldown is set.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        ItemStack offhand = entity.func_184592_cb();
        if (!(offhand.func_77973_b() instanceof ModShieldItem)) {
            entity.func_145747_a(new StringTextComponent("You must hold a shield in your offhand to use Full Counter."), entity.func_110124_au());
            return;
        }
        if (!isBlocking(entity)) {
            entity.func_145747_a(new StringTextComponent("Hold right-click (block) to activate Full Counter."), entity.func_110124_au());
            return;
        }
        continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The guard effect lasts 2 ticks at amplifier 3, with the ambient and visible flags both
        // false.
        entity.func_195064_c(new EffectInstance(ModEffects.PHYSICAL_MOVING_GUARD.get(), 2, 3, false, false));
        // Temporarily increase knockback resistance while held
        if (entity.func_110148_a(Attributes.field_233820_c_) != null && entity.func_110148_a(Attributes.field_233820_c_).func_111127_a(FULL_COUNTER_KB_UUID) == null) {
            // The two guards above mean the attribute must exist and must not already hold this
            // UUID, so restarting never stacks a second +1.0.
            entity.func_110148_a(Attributes.field_233820_c_).func_233769_c_(new AttributeModifier(FULL_COUNTER_KB_UUID, "full_counter_knockback_resist", 1.0D, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Returns the damage to apply. It is unchanged when the ability is inactive, on the client, or
     * when the direct source is not an ability projectile; it is zero after a projectile is
     * reflected on the server, with the source's attacker passed to the reflect helper.
     */
    private float onDamageTaken(LivingEntity self, IAbility ability, DamageSource source, float amount) {
        if (!continuousComponent.isContinuous()) return amount;
        World world = self.field_70170_p;
        Entity direct = source.func_76364_f();
        Entity attacker = source.func_76346_g();

        // Reflect an incoming ability projectile and cancel its damage; other attacks pass through
        if (!world.field_72995_K && direct instanceof AbilityProjectileEntity) {
            ZaZaProjectileReflectHelper.reflectAnyProjectile(direct, self, attacker);
            return 0f;
        }
        return amount;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Stop if no longer blocking
        if (!isBlocking(entity)) {
            // Stopping continuity here leads to the end hook, so the knockback modifier goes away
            // and the cooldown starts as soon as the shield is lowered.
            continuousComponent.stopContinuity(entity);
            return;
        }

        if (!entity.field_70170_p.field_72995_K) {
            // Reflect ability projectiles around the entity and in front of the shield
            double temp;
            // Any failure reading the size attribute falls back to 1.0, so the zones below keep
            // their base dimensions.
            try {
                temp = entity.func_233637_b_(ZazaEntityAttributes.SIZE);
            } catch (Throwable t) {
                temp = 1.0D;
            }
            final double size = temp;

            // Broad nearby zone for scanning around the entity
            AxisAlignedBB baseZone = entity.func_174813_aQ().func_186662_g(2.0D * size);

            // Front-facing shield blocking zone, based on the look direction
            Vector3d look = entity.func_70040_Z().func_72432_b();
            // With size 1, the front box is centred 1.8 blocks ahead along the normalised look
            // vector and raised by 40% of the entity's height, and it spans 3 wide, 2 tall and 3
            // deep. The base box is the user's bounding box grown by 2 on each side, and every
            // extent scales linearly with size.
            Vector3d center = entity.func_213303_ch()
                    .func_178787_e(look.func_186678_a(1.8D * size))
                    .func_72441_c(0.0D, entity.func_213302_cg() * 0.4D, 0.0D);
            AxisAlignedBB shieldFront = new AxisAlignedBB(
                    center.field_72450_a - 1.5D * size, center.field_72448_b - 1.0D * size, center.field_72449_c - 1.5D * size,
                    center.field_72450_a + 1.5D * size, center.field_72448_b + 1.0D * size, center.field_72449_c + 1.5D * size);

            // Both boxes feed one query, so projectiles beside or behind the user are caught as
            // well as those ahead of the shield.
            AxisAlignedBB combinedZone = baseZone.func_111270_a(shieldFront);

            // Only ability projectiles that pass the alive check and the distance test against 12
            // * size are kept, and the user itself is excluded from the query.
            List<Entity> nearby = entity.field_70170_p.func_175674_a(entity, combinedZone,
                    e -> e instanceof AbilityProjectileEntity && e.func_70089_S() && e.func_70068_e(entity) < (12.0D * size));

            // Each projectile is reflected with its own owner passed as the attacker, unlike the
            // damage hook, which passes the damage source's attacker.
            for (Entity proj : nearby) {
                AbilityProjectileEntity abilityProj = (AbilityProjectileEntity) proj;
                ZaZaProjectileReflectHelper.reflectAnyProjectile(abilityProj, entity, abilityProj.func_234616_v_());
            }
        }

        // This branch runs every fifth tick on both sides, but only the server plays the level
        // event.
        if (entity.field_70173_aa % 5 == 0) {
            // Soft VFX on self
            if (!entity.field_70170_p.field_72995_K)
                entity.field_70170_p.func_217379_c(2007, entity.func_233580_cy_(), 0);
        }
    }

    /**
     * Runs whenever continuity ends, whether through the block check in onTick or by the component
     * on its own.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Remove temporary Knockback Resistance boost
        if (entity.func_110148_a(Attributes.field_233820_c_) != null) {
            entity.func_110148_a(Attributes.field_233820_c_).func_188479_b(FULL_COUNTER_KB_UUID);
        }
        // Start cooldown from the moment it ends
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Only players whose fighting style is set and equals the shield style can unlock it; a null
     * style returns false.
     */
    private static boolean canUnlock(LivingEntity user) {
        if (!(user instanceof PlayerEntity)) return false;
        IEntityStats props = EntityStatsCapability.get(user);
        return props.getFightingStyle() != null && props.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }

}
