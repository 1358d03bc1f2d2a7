// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.projectiles.soru;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The cart addon's Heavenly Fire Blitz: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class HeavenlyFireBlitzProjectile extends AbilityProjectileEntity {
    public static final EntityType<HeavenlyFireBlitzProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<HeavenlyFireBlitzProjectile> makeType() {
        EntityType<HeavenlyFireBlitzProjectile> type = EntityType.Builder.<HeavenlyFireBlitzProjectile>func_220322_a((t, w) -> new HeavenlyFireBlitzProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("cartaddon:heavenly_fire_blitz");
        type.setRegistryName(new ResourceLocation("cartaddon", "heavenly_fire_blitz"));
        return type;
    }

    public HeavenlyFireBlitzProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public HeavenlyFireBlitzProjectile(World world, LivingEntity thrower) {
        super(TYPE, world, thrower);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
