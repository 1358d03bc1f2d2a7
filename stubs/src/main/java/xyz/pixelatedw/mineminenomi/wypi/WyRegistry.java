// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.wypi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.charactercreator.RaceId;
import xyz.pixelatedw.mineminenomi.api.charactercreator.StyleId;

/**
 * Registration helpers: lang names, and styles and races registered under the namespace of the
 * mod being loaded, on the mod bus.
 */
public class WyRegistry {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Map<String, DeferredRegister<?>> REGISTERS = new HashMap<>();

    /**
     * Records the English name of a translation key and returns the key. The names registered
     * make up the mod's English language entries, so the key reads as that name.
     */
    public static String registerName(String key, String localizedName) {
        LANG.put(key, localizedName);
        net.minecraft.util.text.TranslationTextComponent.TRANSLATIONS.putIfAbsent(key, localizedName);
        return key;
    }

    public static Map<String, String> getLangMap() {
        return LANG;
    }

    public static RegistryObject<StyleId> registerStyle(String id, Supplier<StyleId> style) {
        return register(ModRegistries.FIGHTING_STYLES, id, style);
    }

    public static RegistryObject<RaceId> registerRace(String id, Supplier<RaceId> race) {
        return register(ModRegistries.RACES, id, race);
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T extends IForgeRegistryEntry<T>> RegistryObject<T> register(IForgeRegistry<T> registry, String id, Supplier<T> entry) {
        String namespace = ModLoadingContext.get().getActiveNamespace();
        DeferredRegister<T> dr = (DeferredRegister<T>) REGISTERS.computeIfAbsent(registry.getRegistryName() + "/" + namespace, k -> {
            DeferredRegister<T> d = DeferredRegister.create(registry, namespace);
            d.register(FMLJavaModLoadingContext.get().getModEventBus());
            return d;
        });
        return dr.register(id, entry);
    }
}
