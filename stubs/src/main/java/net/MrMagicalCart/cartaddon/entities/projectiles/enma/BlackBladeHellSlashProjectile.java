// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.projectiles.enma;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The cart addon's Black Blade Hell Slash: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class BlackBladeHellSlashProjectile extends AbilityProjectileEntity {
    public static final EntityType<BlackBladeHellSlashProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<BlackBladeHellSlashProjectile> makeType() {
        EntityType<BlackBladeHellSlashProjectile> type = EntityType.Builder.<BlackBladeHellSlashProjectile>func_220322_a((t, w) -> new BlackBladeHellSlashProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("cartaddon:black_blade_hell_slash");
        type.setRegistryName(new ResourceLocation("cartaddon", "black_blade_hell_slash"));
        return type;
    }

    public BlackBladeHellSlashProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public BlackBladeHellSlashProjectile(World world, LivingEntity thrower, IAbility ability) {
        super(TYPE, world, thrower, ability);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
