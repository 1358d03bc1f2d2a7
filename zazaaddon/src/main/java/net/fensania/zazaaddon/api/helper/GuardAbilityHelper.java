package net.fensania.zazaaddon.api.helper;

import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * The shared gate of the guard abilities: only one guard of a pool can be up at a time.
 */
public class GuardAbilityHelper {

    /**
     * Fails while another of the user's abilities that shares a pool with this one is running.
     * An ability without a pool, or a user without ability data, always passes.
     */
    public static AbilityUseResult canUseGuardAbilities(LivingEntity entity, IAbility ability) {
        Optional<PoolComponent> pools = ability.getComponent(PoolComponent.class);
        IAbilityData data = AbilityDataCapability.get(entity);
        if (!pools.isPresent() || data == null) {
            return AbilityUseResult.success();
        }
        for (IAbility other : data.getEquippedAbilities()) {
            if (other == ability || !other.isContinuous()) {
                continue;
            }
            Optional<PoolComponent> otherPools = other.getComponent(PoolComponent.class);
            if (!otherPools.isPresent()) {
                continue;
            }
            for (AbilityPool2 pool : pools.get().getPools()) {
                if (otherPools.get().containsPool(pool)) {
                    return AbilityUseResult.fail(new StringTextComponent("You cannot use " + ability.getDisplayName().getString()
                            + " while " + other.getDisplayName().getString() + " is active."));
                }
            }
        }
        return AbilityUseResult.success();
    }
}
