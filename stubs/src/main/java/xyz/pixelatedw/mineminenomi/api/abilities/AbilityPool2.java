// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

/** A named group of abilities (e.g. the grab abilities); an ability joins one with a PoolComponent. */
public class AbilityPool2 {
    private final String name;

    public AbilityPool2(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "AbilityPool2[" + this.name + "]";
    }
}
