// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The base mod's "Bazooka" ability, which the mod's bosses use through their goals. Its effect is
 * the base mod's own and is not carried here: using it only starts its cooldown (100 ticks).
 */
public class BazookaAbility extends Ability {
    public static final AbilityCore<BazookaAbility> INSTANCE = new AbilityCore.Builder<>("Bazooka", AbilityCategory.DEVIL_FRUITS, BazookaAbility::new).build();

    public BazookaAbility(AbilityCore<BazookaAbility> core) {
        super(core);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, 100.0F);
    }
}
