// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.block.material.Material;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/** Devil fruit helpers. */
public class DevilFruitHelper {

    /** The top of the first non-air block at or below the entity's feet (the world's bottom when none). */
    public static Vector3d getFloorLevel(LivingEntity entity) {
        double x = entity.func_226277_ct_();
        double z = entity.func_226281_cx_();
        for (int y = (int) Math.floor(entity.func_226278_cu_()); y >= 0; y--) {
            if (entity.field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_185904_a() != Material.field_151579_a) {
                return new Vector3d(x, y + 1, z);
            }
        }
        return new Vector3d(x, 0, z);
    }

    /** How far the entity's feet are above the floor under it. */
    public static double getDifferenceToFloor(LivingEntity entity) {
        return entity.func_226278_cu_() - getFloorLevel(entity).field_72448_b;
    }
}
