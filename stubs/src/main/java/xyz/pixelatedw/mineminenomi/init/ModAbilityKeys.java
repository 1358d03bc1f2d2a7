// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;

/** Keys for IAbility.getComponent / hasComponent: a component is found by its class. */
public class ModAbilityKeys {
    public static final Class<ContinuousComponent> CONTINUOUS = ContinuousComponent.class;
    public static final Class<CooldownComponent> COOLDOWN = CooldownComponent.class;
    public static final Class<PoolComponent> POOL = PoolComponent.class;
}
