// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.Comparator;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

/** Target helpers. */
public class TargetHelper {

    /** Orders entities nearest to the position first. */
    public static Comparator<Entity> closestComparator(Vector3d pos) {
        return Comparator.comparingDouble(e -> e.func_195048_a(pos));
    }
}
