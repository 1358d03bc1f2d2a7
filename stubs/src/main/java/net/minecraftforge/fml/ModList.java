// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The mods present: this mod, the game, Forge and the hosts that have stand-ins here. Mods
 * without a stand-in (e.g. customnpcs) are not loaded.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "minecraft", "forge", "zazaaddon", "mineminenomi", "cartaddon", "curios", "playeranimator", "lootr")));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modid) {
        return loaded.contains(modid);
    }
}
