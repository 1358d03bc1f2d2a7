/*
 * Spawns one large particle of the addon's giant shield type at the given position; the entity and
 * details arguments go unused.
 */
package net.fensania.zazaaddon.particles.effects;

import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraft.entity.Entity;
import net.minecraft.particles.ParticleType;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class GiantShield extends ParticleEffect<ParticleEffect.NoDetails> {

    @Override
    public void spawn(Entity entity, World world, double posX, double posY, double posZ, NoDetails details) {
        // Casting through Object lets the registered value pass as a raw ParticleType whatever its
        // declared generic type.
        SimpleParticleData particleData = new SimpleParticleData((ParticleType) (Object) ZaZaParticleTypes.GIANT_SHIELD.get());
        particleData.setLife(5);
        particleData.setSize(20f);
        particleData.setHasScaleDecay(false);

        // All three velocity components are zero, so the particle gets no motion.
        world.func_195590_a(particleData, true, posX, posY, posZ, 0.0D, 0.0D, 0.0D);
    }

}
