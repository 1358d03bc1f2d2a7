package net.fensania.zazaaddon.entities.mobs.goals.abilities.ito;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.ito.SoraNoMichiAbility;

/**
 * Uses Sora no Michi (SoraNoMichiAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class SoraNoMichiWrapperGoal extends TargetInRangeWrapperGoal<SoraNoMichiAbility> {

    public SoraNoMichiWrapperGoal(MobEntity entity) {
        super(entity, SoraNoMichiAbility.INSTANCE, 20.0D);
    }
}
