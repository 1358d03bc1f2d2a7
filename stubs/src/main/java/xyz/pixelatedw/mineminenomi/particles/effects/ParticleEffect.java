// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * A particle pattern an ability shows around a point. Particles are not drawn here, so spawning does
 * nothing beyond the call; subclasses may still override spawn.
 */
public class ParticleEffect<T> extends net.minecraftforge.registries.ForgeRegistryEntry<ParticleEffect<?>> {

    public void spawn(Entity entity, World world, double x, double y, double z, T details) {
    }

    public void spawn(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
    }

    public static class NoDetails {
    }
}
