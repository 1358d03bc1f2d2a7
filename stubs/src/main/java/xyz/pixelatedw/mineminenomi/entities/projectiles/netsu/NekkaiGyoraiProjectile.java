// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.netsu;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's Nekkai Gyorai: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class NekkaiGyoraiProjectile extends AbilityProjectileEntity {
    public static final EntityType<NekkaiGyoraiProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<NekkaiGyoraiProjectile> makeType() {
        EntityType<NekkaiGyoraiProjectile> type = EntityType.Builder.<NekkaiGyoraiProjectile>func_220322_a((t, w) -> new NekkaiGyoraiProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("mineminenomi:nekkai_gyorai");
        type.setRegistryName(new ResourceLocation("mineminenomi", "nekkai_gyorai"));
        return type;
    }

    public NekkaiGyoraiProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public NekkaiGyoraiProjectile(World world, LivingEntity thrower, IAbility ability) {
        super(TYPE, world, thrower, ability);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
