/*
 * Once the server has started, imports bounties from an older per-player format into
 * BountySavedData. It reads each .dat file in the player data folder, takes the UUID and the
 * bounty_value inside the zazaaddon_bounty compound, and stores positive values with set. The
 * import runs on every start at which the saved map is still empty.
 */
package net.fensania.zazaaddon.events.bounty;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.FolderName;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BountyMigration {

    private static final String ROOT = "zazaaddon_bounty";
    private static final String VAL = "bounty_value";

    @SubscribeEvent
    public static void onServerStart(FMLServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // Same lookup as BountyTracker.data, so migrated values land in the record the tracker
        // reads.
        BountySavedData data = server.func_241755_D_().func_217481_x().func_215752_a(BountySavedData::new, BountySavedData.DATA_NAME);


        // Only migrate if empty (first run)
        if (!data.getMap().isEmpty()) {
            System.out.println("[ZaZaAddon] Bounty migration skipped (already migrated).");
            return;
        }

        System.out.println("[ZaZaAddon] Migrating old per-player bounty data...");

        // Scans every .dat file in the player data folder. Files without a stored UUID are skipped.
        File folder = server.func_240776_a_(FolderName.field_237247_c_).toFile();
        // listFiles returns null when the folder is missing or unreadable, which ends the
        // migration with no summary line.
        File[] files = folder.listFiles((dir, fileName) -> fileName.endsWith(".dat"));

        if (files == null) return;

        int imported = 0;

        for (File file : files) {
            try {
                // A file that fails to parse is reported by name, and the loop moves on to the
                // next file.
                CompoundNBT nbt = CompressedStreamTools.func_74796_a(new FileInputStream(file));
                if (nbt == null) continue;

                // The UUID is read from the int array, or rebuilt from the two long halves in older files.
                UUID uuid;
                if (nbt.func_186855_b("UUID")) uuid = nbt.func_186857_a("UUID");
                else if (nbt.func_74764_b("UUIDMost")) uuid = new UUID(nbt.func_74763_f("UUIDMost"), nbt.func_74763_f("UUIDLeast"));
                else continue;

                if (nbt.func_74764_b(ROOT)) {
                    CompoundNBT tag = nbt.func_74775_l(ROOT);
                    // A missing bounty_value reads as 0, and zero or negative amounts are not
                    // imported.
                    double bounty = tag.func_74769_h(VAL);

                    if (bounty > 0) {
                        // Only amounts are imported; names are filled in when players next log in,
                        // through BountyTracker.onPlayerJoin.
                        data.set(uuid, bounty);
                        imported++;
                    }
                }

            } catch (Exception e) {
                System.out.println("[ZaZaAddon] Failed to import bounty from: " + file.getName());
            }
        }

        data.func_76185_a(); // mark dirty

        System.out.println("[ZaZaAddon] Migration complete — imported " + imported + " bounties.");
    }
}
