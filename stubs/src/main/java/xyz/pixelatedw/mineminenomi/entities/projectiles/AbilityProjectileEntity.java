// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles;

import net.minecraft.entity.projectile.ThrowableEntity;

public class AbilityProjectileEntity extends ThrowableEntity {
    public static interface IOnBlockImpact {
    }
    public static interface IOnEntityImpact {
    }
    public static interface IOnTick {
    }
}
