// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** A named group of abilities that the base mod's ability command can give or take at once. */
public class AbilityCommandGroup {
    private static final Map<String, AbilityCommandGroup> GROUPS = new LinkedHashMap<>();

    private final String name;
    private final Supplier<AbilityCore<?>[]> abilities;

    private AbilityCommandGroup(String name, Supplier<AbilityCore<?>[]> abilities) {
        this.name = name;
        this.abilities = abilities;
    }

    /** Adds a group (a group of the same name is replaced). */
    public static AbilityCommandGroup create(String name, Supplier<AbilityCore<?>[]> abilities) {
        AbilityCommandGroup group = new AbilityCommandGroup(name, abilities);
        GROUPS.put(name, group);
        return group;
    }

    public static List<AbilityCommandGroup> values() {
        return Collections.unmodifiableList(new ArrayList<>(GROUPS.values()));
    }

    public static AbilityCommandGroup valueOf(String name) {
        return GROUPS.get(name);
    }

    public String name() {
        return this.name;
    }

}
