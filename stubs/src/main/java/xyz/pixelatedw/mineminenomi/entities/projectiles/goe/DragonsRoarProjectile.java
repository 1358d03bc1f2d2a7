// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.goe;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's Dragon's Roar (its collision box is its size): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class DragonsRoarProjectile extends AbilityProjectileEntity {
    public static final EntityType<DragonsRoarProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<DragonsRoarProjectile> makeType() {
        EntityType<DragonsRoarProjectile> type = EntityType.Builder.<DragonsRoarProjectile>func_220322_a((t, w) -> new DragonsRoarProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("mineminenomi:dragons_roar");
        type.setRegistryName(new ResourceLocation("mineminenomi", "dragons_roar"));
        return type;
    }

    public DragonsRoarProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public DragonsRoarProjectile(World world, LivingEntity thrower, float size, IAbility ability) {
        super(TYPE, world, thrower, ability);
        this.setEntityCollisionSize(size, size, size);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
