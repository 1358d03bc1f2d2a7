/*
 * Gives the superclass sphere a fixed lifetime: each server tick counts down, and the sphere is
 * removed at zero, after 1200 ticks.
 */
package net.fensania.zazaaddon.entities;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.SphereEntity;

public class SphereEntityFixedLife extends SphereEntity {
    private int lifetime = 1200; // 60 seconds

    public SphereEntityFixedLife(World world) {
        super(world);
    }

    public SphereEntityFixedLife(World world, LivingEntity spawner) {
        super(world, spawner);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        if (!field_70170_p.field_72995_K) {
            // This count is not saved here, so a reloaded sphere starts again from 1200.
            lifetime--;
            if (lifetime <= 0) {
                this.func_70106_y();
            }
        }
    }
}
