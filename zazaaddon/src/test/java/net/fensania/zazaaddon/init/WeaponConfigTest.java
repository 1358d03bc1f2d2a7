package net.fensania.zazaaddon.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent.MissingMappings;
import net.minecraftforge.event.RegistryEvent.MissingMappings.Action;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/** The weapon switches of the common config: item registration and missing item mappings. */
class WeaponConfigTest {

    /**
     * Started in a JVM of its own (the registries fill once per process): loads the mod with Enma
     * switched off, as a server whose config file says so, and prints what each id became.
     */
    public static final class EnmaSwitchedOff {
        public static void main(String[] args) {
            ZaZaCommonConfig.ENABLE_ENMABB.set(false);
            StandInLoader.load(false);
            for (String id : args) {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("zazaaddon", id));
                System.out.println("REG " + id + "=" + (item == null ? "missing" : item instanceof ModSwordItem ? "sword" : "placeholder"));
            }
        }
    }

    @Test
    void aSwitchedOffWeaponRegistersAsAPlaceholderUnderItsId() throws Exception {
        Set<String> cp = new LinkedHashSet<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl instanceof URLClassLoader) {
            for (URL u : ((URLClassLoader) cl).getURLs()) {
                cp.add(new File(u.toURI()).getPath());
            }
        }
        List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", String.join(File.pathSeparator, cp), EnmaSwitchedOff.class.getName(), "enmabb", "shusuibb"));
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("REG ")) {
                    out.add(line.substring(4));
                }
            }
        }
        proc.waitFor(60, TimeUnit.SECONDS);
        assertEquals("[enmabb=placeholder, shusuibb=sword]", out.toString());
    }

    private static List<Action> postMissing(String... ids) {
        List<ResourceLocation> keys = new ArrayList<>();
        for (String id : ids) {
            keys.add(new ResourceLocation(id));
        }
        MissingMappings<Item> event = new MissingMappings<>(ForgeRegistries.ITEMS, keys);
        MinecraftForge.EVENT_BUS.post(event);
        List<Action> actions = new ArrayList<>();
        for (MissingMappings.Mapping<Item> m : event.getAllMappings()) {
            actions.add(m.getAction());
        }
        return actions;
    }

    @Test
    void missingMappingsOfSwitchedOffWeaponsAreIgnored() {
        TestServer.server();
        try {
            ZaZaCommonConfig.ENABLE_ENMABB.set(false);
            assertEquals(Arrays.asList(Action.IGNORE, Action.DEFAULT, Action.DEFAULT),
                    postMissing("zazaaddon:enmabb", "zazaaddon:shusuibb", "othermod:enmabb"));

            // The master switch turns off every id but Imu's trident, listed or not.
            ZaZaCommonConfig.ENABLE_ALL_WEAPONS.set(false);
            assertEquals(Arrays.asList(Action.IGNORE, Action.IGNORE, Action.DEFAULT),
                    postMissing("zazaaddon:shusuibb", "zazaaddon:katana", "zazaaddon:imu_trident"));
        } finally {
            ZaZaCommonConfig.ENABLE_ENMABB.set(true);
            ZaZaCommonConfig.ENABLE_ALL_WEAPONS.set(true);
        }
    }
}
