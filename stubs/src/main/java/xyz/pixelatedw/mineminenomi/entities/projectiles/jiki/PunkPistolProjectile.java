// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.jiki;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's Punk Pistol (a fist of metal items): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class PunkPistolProjectile extends AbilityProjectileEntity {
    public static final EntityType<PunkPistolProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<PunkPistolProjectile> makeType() {
        EntityType<PunkPistolProjectile> type = EntityType.Builder.<PunkPistolProjectile>func_220322_a((t, w) -> new PunkPistolProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("mineminenomi:punk_pistol");
        type.setRegistryName(new ResourceLocation("mineminenomi", "punk_pistol"));
        return type;
    }

    private List<ItemStack> items;

    /** The items the fist is made of. */
    public List<ItemStack> getItems() {
        return this.items;
    }

    public PunkPistolProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    public PunkPistolProjectile(World world, LivingEntity thrower, List<ItemStack> items) {
        super(TYPE, world, thrower);
        this.items = new ArrayList<>(items);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
