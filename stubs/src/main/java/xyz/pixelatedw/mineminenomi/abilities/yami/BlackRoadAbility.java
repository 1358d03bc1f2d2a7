// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.yami;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The base mod's "Black Road" ability, which the mod's bosses use through their goals. Its effect is
 * the base mod's own and is not carried here: using it only starts its cooldown (100 ticks).
 */
public class BlackRoadAbility extends Ability {
    public static final AbilityCore<BlackRoadAbility> INSTANCE = new AbilityCore.Builder<>("Black Road", AbilityCategory.DEVIL_FRUITS, BlackRoadAbility::new).build();

    public BlackRoadAbility(AbilityCore<BlackRoadAbility> core) {
        super(core);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, 100.0F);
    }
}
