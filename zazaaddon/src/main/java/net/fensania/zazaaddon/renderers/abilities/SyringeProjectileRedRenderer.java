package net.fensania.zazaaddon.renderers.abilities;

import net.fensania.zazaaddon.entities.projectiles.SyringeProjectileRed;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a thrown red syringe: the projectile's item stack, pointed along the direction it was shot in and spun
 * by its rotation about that axis. An empty stack draws nothing.
 */
@OnlyIn(Dist.CLIENT)
public class SyringeProjectileRedRenderer extends ThrownItemRenderer<SyringeProjectileRed> {

    public SyringeProjectileRedRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    protected ItemStack getItem(SyringeProjectileRed entity) {
        return entity.getItem();
    }

    @Override
    protected Vector3d getShotLook(SyringeProjectileRed entity) {
        return entity.getShotLook();
    }

    @Override
    protected float getRotation(SyringeProjectileRed entity) {
        return entity.getRotation();
    }
}
