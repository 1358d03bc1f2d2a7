package net.fensania.zazaaddon.renderers.abilities;

import net.fensania.zazaaddon.entities.projectiles.SyringeProjectileGreen;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a thrown green syringe: the projectile's item stack, pointed along the direction it was shot in and spun
 * by its rotation about that axis. An empty stack draws nothing.
 */
@OnlyIn(Dist.CLIENT)
public class SyringeProjectileGreenRenderer extends ThrownItemRenderer<SyringeProjectileGreen> {

    public SyringeProjectileGreenRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    protected ItemStack getItem(SyringeProjectileGreen entity) {
        return entity.getItem();
    }

    @Override
    protected Vector3d getShotLook(SyringeProjectileGreen entity) {
        return entity.getShotLook();
    }

    @Override
    protected float getRotation(SyringeProjectileGreen entity) {
        return entity.getRotation();
    }
}
