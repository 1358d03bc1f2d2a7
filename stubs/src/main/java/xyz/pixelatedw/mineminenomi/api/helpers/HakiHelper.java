// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

/** Haki helpers: overuse (haki can be used while the overuse is below its maximum) and colour. */
public class HakiHelper {

    public static boolean canEnableHaki(LivingEntity entity) {
        IHakiData haki = HakiDataCapability.get(entity);
        return haki.getHakiOveruse() < haki.getMaxOveruse();
    }

    public static AbilityUseResult canEnableHaki(LivingEntity entity, IAbility ability) {
        if (!canEnableHaki(entity)) {
            return AbilityUseResult.fail(new StringTextComponent("Your body is too tired to use haki"));
        }
        return AbilityUseResult.success();
    }

    /** Adds the overuse; true when it is past the maximum now. */
    public static boolean checkForHakiOveruse(LivingEntity entity, int overuse) {
        IHakiData haki = HakiDataCapability.get(entity);
        haki.alterHakiOveruse(overuse);
        return haki.getHakiOveruse() >= haki.getMaxOveruse();
    }

    public static int getHaoshokuColour(LivingEntity entity) {
        return HakiDataCapability.get(entity).getHaoshokuHakiColour();
    }

    /** True while a haoshoku infusion of the entity (the base one or one built on it) runs. */
    public static boolean hasInfusionActive(LivingEntity entity) {
        IAbilityData data = AbilityDataCapability.getIfPresent(entity);
        if (data == null) {
            return false;
        }
        for (IAbility ability : data.getEquippedAbilities()) {
            if (ability instanceof HaoshokuHakiInfusionAbility && ability.isContinuous()) {
                return true;
            }
        }
        return false;
    }
}
