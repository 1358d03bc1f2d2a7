// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** The ability pools an ability belongs to. */
public class PoolComponent extends AbilityComponent<IAbility> {
    private final List<AbilityPool2> pools = new ArrayList<>();

    public PoolComponent(IAbility ability, AbilityPool2 pool, AbilityPool2... more) {
        super(ability);
        this.pools.add(pool);
        this.pools.addAll(Arrays.asList(more));
    }

    public boolean containsPool(AbilityPool2 pool) {
        return this.pools.contains(pool);
    }

    public List<AbilityPool2> getPools() {
        return this.pools;
    }
}
