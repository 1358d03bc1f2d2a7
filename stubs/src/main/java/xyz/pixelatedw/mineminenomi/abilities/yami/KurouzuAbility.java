// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.yami;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The base mod's "Kurouzu" ability, which the mod's bosses use through their goals. Its effect is
 * the base mod's own and is not carried here: using it only starts its cooldown (100 ticks).
 */
public class KurouzuAbility extends Ability {
    public static final AbilityCore<KurouzuAbility> INSTANCE = new AbilityCore.Builder<>("Kurouzu", AbilityCategory.DEVIL_FRUITS, KurouzuAbility::new).build();

    public KurouzuAbility(AbilityCore<KurouzuAbility> core) {
        super(core);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, 100.0F);
    }
}
