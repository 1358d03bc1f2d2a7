// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.abilities.opeextra;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;

/** The cart addon's Ope helpers. */
public class ReworkedOpeHelper {

    /** Ope moves need the user's ROOM open (equipped and running) and the user inside it. */
    public static AbilityUseResult hasRoomActive(LivingEntity entity, IAbility ability) {
        ReworkedRoomAbility room = AbilityDataCapability.get(entity).getEquippedAbility(ReworkedRoomAbility.INSTANCE);
        if (room == null || !room.isRoomActive() || !room.isEntityInRoom(entity)) {
            return AbilityUseResult.fail(new StringTextComponent("You need to be inside your ROOM to use " + ability.getDisplayName().getString()));
        }
        return AbilityUseResult.success();
    }
}
