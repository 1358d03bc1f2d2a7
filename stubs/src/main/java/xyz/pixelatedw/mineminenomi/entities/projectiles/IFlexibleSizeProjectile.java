// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles;

/** A projectile whose size can change while it flies (its renderer scales it). */
public interface IFlexibleSizeProjectile {
    void setSize(float size);

    float getSize();
}
