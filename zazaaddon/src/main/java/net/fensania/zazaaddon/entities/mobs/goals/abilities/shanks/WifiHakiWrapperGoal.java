package net.fensania.zazaaddon.entities.mobs.goals.abilities.shanks;

import net.fensania.zazaaddon.abilities.haki.WifiHaki;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Wifi Haki (WifiHaki) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class WifiHakiWrapperGoal extends TargetInRangeWrapperGoal<WifiHaki> {

    public WifiHakiWrapperGoal(MobEntity entity) {
        super(entity, WifiHaki.INSTANCE, 24.0D);
    }
}
