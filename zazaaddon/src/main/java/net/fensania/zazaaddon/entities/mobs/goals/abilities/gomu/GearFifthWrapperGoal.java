package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility;

/**
 * Uses Gear Fifth (GearFifthAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition. Luffy's Gear Fifth awakens the first time it is used this way (his Gear Fifth skin shows, and his
 * own tick restarts the form whenever it ends from then on).
 */
public class GearFifthWrapperGoal extends TargetInRangeWrapperGoal<GearFifthAbility> {

    public GearFifthWrapperGoal(MobEntity entity) {
        super(entity, GearFifthAbility.INSTANCE, 20.0D);
    }

    @Override
    public void startWrapper() {
        super.startWrapper();
        if (this.entity instanceof MonkeyDLuffyEntity) ((MonkeyDLuffyEntity) this.entity).setGearFifthAwakened(true);
    }
}
