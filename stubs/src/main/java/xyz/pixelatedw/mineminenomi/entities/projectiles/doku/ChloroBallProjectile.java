// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.doku;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's Chloro Ball (a stronger poison in demon form): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class ChloroBallProjectile extends AbilityProjectileEntity {
    public static final EntityType<ChloroBallProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<ChloroBallProjectile> makeType() {
        EntityType<ChloroBallProjectile> type = EntityType.Builder.<ChloroBallProjectile>func_220322_a((t, w) -> new ChloroBallProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("mineminenomi:chloro_ball");
        type.setRegistryName(new ResourceLocation("mineminenomi", "chloro_ball"));
        return type;
    }

    private boolean isDemonForm;

    public boolean isDemonForm() {
        return this.isDemonForm;
    }

    public ChloroBallProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public ChloroBallProjectile(World world, LivingEntity thrower, boolean isDemonForm) {
        super(TYPE, world, thrower);
        this.isDemonForm = isDemonForm;
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
