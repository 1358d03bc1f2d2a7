// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.swordsman;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's Yakkodori slash: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class YakkodoriProjectile extends AbilityProjectileEntity {
    public static final EntityType<YakkodoriProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<YakkodoriProjectile> makeType() {
        EntityType<YakkodoriProjectile> type = EntityType.Builder.<YakkodoriProjectile>func_220322_a((t, w) -> new YakkodoriProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("mineminenomi:yakkodori");
        type.setRegistryName(new ResourceLocation("mineminenomi", "yakkodori"));
        return type;
    }

    public YakkodoriProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public YakkodoriProjectile(World world, LivingEntity thrower) {
        super(TYPE, world, thrower);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
