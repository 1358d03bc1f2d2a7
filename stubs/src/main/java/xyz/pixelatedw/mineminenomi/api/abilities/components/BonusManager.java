// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named bonuses on a component's value, by id: MUL bonuses multiply it, ADD bonuses are added after. */
public class BonusManager {
    private final Map<UUID, Object[]> bonuses = new LinkedHashMap<>();

    public void addBonus(UUID id, String name, BonusOperation operation, float value) {
        this.bonuses.put(id, new Object[] {name, operation, value});
    }

    public void removeBonus(UUID id) {
        this.bonuses.remove(id);
    }

    public float applyBonus(float value) {
        float mul = 1;
        float add = 0;
        for (Object[] b : this.bonuses.values()) {
            float v = (Float) b[2];
            if (b[1] == BonusOperation.MUL) {
                mul *= v;
            } else {
                add += v;
            }
        }
        return value * mul + add;
    }
}
