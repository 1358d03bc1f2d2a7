// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GrabEntityComponent;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

/** Helpers for abilities: descriptions, usual can-use checks, movement, explosions, block placing. */
public class AbilityHelper {

    /**
     * Registers the English text of each description line (key "ability.<mod>.<name>.description"
     * plus the line number after the first) and gives the lines as text.
     */
    @SafeVarargs
    public static <T> ITextComponent[] registerDescriptionText(String modId, String abilityName, Pair<String, T>... lines) {
        List<ITextComponent> out = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            String key = "ability." + modId + "." + abilityName + ".description" + (i == 0 ? "" : "." + i);
            WyRegistry.registerName(key, lines[i].getLeft());
            out.add(new StringTextComponent(lines[i].getLeft()));
        }
        return out.toArray(new ITextComponent[0]);
    }

    // ---- can-use checks ----

    /** Brawler moves need an empty main hand. */
    public static AbilityUseResult canUseBrawlerAbilities(LivingEntity entity, IAbility ability) {
        if (!entity.func_184614_ca().func_190926_b()) {
            return AbilityUseResult.fail(new StringTextComponent("You need an empty hand to use " + ability.getDisplayName().getString()));
        }
        return AbilityUseResult.success();
    }

    /** Swordsman moves need a sword in the main hand. */
    public static AbilityUseResult canUseSwordsmanAbilities(LivingEntity entity, IAbility ability) {
        ItemStack stack = entity.func_184614_ca();
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof SwordItem)) {
            return AbilityUseResult.fail(new StringTextComponent("You need a sword to use " + ability.getDisplayName().getString()));
        }
        return AbilityUseResult.success();
    }

    /** Moves that throw the user forward: not while riding, nor while its movement is blocked. */
    public static AbilityUseResult canUseMomentumAbilities(LivingEntity entity, IAbility ability) {
        if (entity.func_184218_aH() || entity.func_70644_a(ModEffects.MOVEMENT_BLOCKED.get())) {
            return AbilityUseResult.fail(new StringTextComponent("You cannot move to use " + ability.getDisplayName().getString()));
        }
        return AbilityUseResult.success();
    }

    public static AbilityUseResult requiresOnGround(LivingEntity entity, IAbility ability) {
        if (!entity.func_233570_aj_()) {
            return AbilityUseResult.fail(new StringTextComponent("You need to be on the ground to use " + ability.getDisplayName().getString()));
        }
        return AbilityUseResult.success();
    }

    /** A tooltip line with the two cooldowns of an ability (a short one and a long one). */
    public static AbilityDescriptionLine.IDescriptionLine createShortLongCooldownStat(float shortCooldown, float longCooldown) {
        return (entity, ability) -> new StringTextComponent("Cooldown: " + (shortCooldown / 20f) + " / " + (longCooldown / 20f) + " seconds");
    }

    /**
     * Disables the entity's abilities that match: a running one stops, and each gets a cooldown of
     * at least the duration.
     */
    public static void disableAbilities(LivingEntity entity, int duration, Predicate<IAbility> check) {
        IAbilityData data = AbilityDataCapability.get(entity);
        for (IAbility ability : data.getEquippedAndPassiveAbilities()) {
            if (!check.test(ability)) {
                continue;
            }
            ability.getComponent(ContinuousComponent.class).ifPresent(c -> c.stopContinuity(entity));
            ability.getComponent(CooldownComponent.class).ifPresent(c -> {
                if (c.getCooldown() < duration) {
                    c.startCooldown(entity, duration);
                }
            });
        }
    }

    /** True while one of the entity's abilities holds a grabbed entity. */
    public static boolean isGrabbing(LivingEntity entity) {
        IAbilityData data = AbilityDataCapability.getIfPresent(entity);
        if (data == null) {
            return false;
        }
        for (IAbility ability : data.getEquippedAndPassiveAbilities()) {
            if (ability.getComponent(GrabEntityComponent.class).map(GrabEntityComponent::hasGrabbedEntity).orElse(false)) {
                return true;
            }
        }
        return false;
    }

    // ---- movement ----

    public static void setDeltaMovement(Entity entity, double x, double y, double z) {
        entity.func_213293_j(x, y, z);
        entity.field_70133_I = true;
    }

    public static void setDeltaMovement(Entity entity, Vector3d motion) {
        setDeltaMovement(entity, motion.field_72450_a, motion.field_72448_b, motion.field_72449_c);
    }

    public static void setDeltaMovement(Entity entity, Vector3d motion, boolean markChanged) {
        entity.func_213293_j(motion.field_72450_a, motion.field_72448_b, motion.field_72449_c);
        if (markChanged) {
            entity.field_70133_I = true;
        }
    }

    /** A falling entity falls at half speed and takes no fall damage. */
    public static void slowEntityFall(LivingEntity entity) {
        Vector3d motion = entity.func_213322_ci();
        if (motion.field_72448_b < 0) {
            setDeltaMovement(entity, motion.field_72450_a, motion.field_72448_b * 0.5D, motion.field_72449_c);
        }
        entity.field_70143_R = 0;
    }

    /** Sets the target on fire (for that many seconds) on behalf of the attacker. */
    public static void setSecondsOnFireBy(LivingEntity target, int seconds, LivingEntity attacker) {
        target.func_70015_d(seconds);
        target.func_70604_c(attacker);
    }

    // ---- explosions and blocks ----

    public static ExplosionAbility newExplosion(Entity entity, World world, double x, double y, double z, float size) {
        return new ExplosionAbility(entity, world, x, y, z, size);
    }

    public static boolean canPlaceBlock(World world, int x, int y, int z, Block block, int flags, BlockProtectionRule rule) {
        return rule.isApproved(world.func_180495_p(new BlockPos(x, y, z)));
    }

    public static boolean canPlaceBlock(World world, int x, int y, int z, BlockState state, int flags, BlockProtectionRule rule) {
        return rule.isApproved(world.func_180495_p(new BlockPos(x, y, z)));
    }

    /** Places the block when the rule approves what stands there; true when placed. */
    public static boolean placeBlockIfAllowed(LivingEntity entity, BlockPos pos, BlockState state, int flags, BlockProtectionRule rule) {
        if (!rule.isApproved(entity.field_70170_p.func_180495_p(pos))) {
            return false;
        }
        return entity.field_70170_p.func_180501_a(new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()), state, flags);
    }

    public static boolean placeBlockIfAllowed(LivingEntity entity, BlockPos pos, BlockState state, BlockProtectionRule rule) {
        return placeBlockIfAllowed(entity, pos, state, 3, rule);
    }

    public static boolean placeBlockIfAllowed(LivingEntity entity, BlockPos pos, Block block, int flags, BlockProtectionRule rule) {
        return placeBlockIfAllowed(entity, pos, block.func_176223_P(), flags, rule);
    }

    /** Places the block on the shell (radius) of a sphere around x y z where the rule allows; the positions placed. */
    public static List<BlockPos> createEmptySphere(World world, int x, int y, int z, int radius, Block block, BlockProtectionRule rule) {
        List<BlockPos> placed = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (d > radius || d < radius - 1) {
                        continue;
                    }
                    BlockPos pos = new BlockPos(x + dx, y + dy, z + dz);
                    if (rule.isApproved(world.func_180495_p(pos)) && world.func_180501_a(pos, block.func_176223_P(), 3)) {
                        placed.add(pos);
                    }
                }
            }
        }
        return placed;
    }
}
