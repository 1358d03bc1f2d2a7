// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Switches a whole ability off: while setDisabled(true) holds, isDisabled() is true and the ability
 * cannot be used.
 */
public class DisableComponent extends AbilityComponent<IAbility> {

    public DisableComponent(IAbility ability) {
        super(ability);
    }

    @Override
    public AbilityUseResult canUse(LivingEntity entity) {
        return this.isDisabled() ? AbilityUseResult.fail(new StringTextComponent("This ability is disabled.")) : AbilityUseResult.success();
    }
}
