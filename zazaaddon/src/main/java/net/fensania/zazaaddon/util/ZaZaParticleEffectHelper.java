package net.fensania.zazaaddon.util;

import java.awt.Color;

import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Spawns the add-on's coloured particle shapes.
 */
public class ZaZaParticleEffectHelper {

    /**
     * A ring of coloured simple particles of the given radius around x y z. The particles live for
     * life ticks; the ring is tilted by pitch and turned by yaw (degrees), so a pitch of -90 lays it
     * flat on the ground. The colour is a "#RRGGBB" string. Only a server world sends particles.
     */
    @SuppressWarnings("unchecked")
    public static void spawnColoredSimpleParticle(LivingEntity entity, World world, ParticleType<?> type, String hexColor,
            double x, double y, double z, double radius, int life, int pitch, int yaw) {
        if (!(world instanceof ServerWorld)) {
            return;
        }
        Color color = WyHelper.hexToRGB(hexColor);
        SimpleParticleData data = new SimpleParticleData((ParticleType<SimpleParticleData>) type);
        data.setColor(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F);
        data.setLife(life);
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(yaw);
        int points = Math.max(8, (int) Math.ceil(radius * 8));
        for (int i = 0; i < points; i++) {
            double a = 2 * Math.PI * i / points;
            // A circle in the vertical plane, tilted by the pitch and then turned by the yaw.
            double cx = Math.cos(a) * radius;
            double cy = Math.sin(a) * radius * Math.cos(p);
            double cz = Math.sin(a) * radius * -Math.sin(p);
            double rx = cx * Math.cos(w) - cz * Math.sin(w);
            double rz = cx * Math.sin(w) + cz * Math.cos(w);
            WyHelper.spawnParticles(data, (ServerWorld) world, x + rx, y + cy, z + rz);
        }
    }
}
