// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.math;

import net.minecraft.util.math.vector.Vector3d;

/** Vector helpers. */
public class VectorHelper {

    /**
     * pos plus an offset given relative to a facing: x to the side, y up, z forward, turned by the
     * yaw (degrees, as an entity's rotation).
     */
    public static Vector3d calculateRotationBasedOffsetPosition(Vector3d pos, float yaw, double x, double y, double z) {
        double rad = Math.toRadians(yaw);
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);
        double dx = -sin * z - cos * x;
        double dz = cos * z - sin * x;
        return new Vector3d(pos.field_72450_a + dx, pos.field_72448_b + y, pos.field_72449_c + dz);
    }
}
