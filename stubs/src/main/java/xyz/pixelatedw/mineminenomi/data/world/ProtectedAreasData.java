// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;

/** The protected areas of a world (kept in the world's saved data). */
public class ProtectedAreasData extends WorldSavedData {
    private static final String NAME = "mineminenomi-protected-areas";

    private final List<ProtectedArea> areas = new ArrayList<>();

    public ProtectedAreasData() {
        super(NAME);
    }

    /** The data of a server world; null on a client world. */
    @Nullable
    public static ProtectedAreasData get(World world) {
        if (!(world instanceof ServerWorld)) {
            return null;
        }
        return ((ServerWorld) world).func_217481_x().func_215752_a(ProtectedAreasData::new, NAME);
    }

    /** The area holding that block, or null. */
    @Nullable
    public ProtectedArea getProtectedArea(int x, int y, int z) {
        for (ProtectedArea area : this.areas) {
            if (area.isInside(x, y, z)) {
                return area;
            }
        }
        return null;
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        return nbt;
    }
}
