// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.items.weapons;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** A sword made by an ability (it does not wear out); it knows the ability that made it. */
public class AbilitySwordItem extends ModSwordItem {
    private final AbilityCore<?> ability;

    public AbilitySwordItem(AbilityCore<?> ability, int damage, float speed) {
        super(damage, speed, 0);
        this.ability = ability;
    }

    public AbilityCore<?> getAbility() {
        return ability;
    }
}
