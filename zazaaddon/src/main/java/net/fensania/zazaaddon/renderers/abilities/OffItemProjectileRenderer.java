package net.fensania.zazaaddon.renderers.abilities;

import net.fensania.zazaaddon.entities.projectiles.OffItemProjectile;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the item thrown by Shield Toss: the projectile's item stack, pointed along the direction it was shot in and spun
 * by its rotation about that axis. An empty stack draws nothing.
 */
@OnlyIn(Dist.CLIENT)
public class OffItemProjectileRenderer extends ThrownItemRenderer<OffItemProjectile> {

    public OffItemProjectileRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    protected ItemStack getItem(OffItemProjectile entity) {
        return entity.getItem();
    }

    @Override
    protected Vector3d getShotLook(OffItemProjectile entity) {
        return entity.getShotLook();
    }

    @Override
    protected float getRotation(OffItemProjectile entity) {
        return entity.getRotation();
    }
}
