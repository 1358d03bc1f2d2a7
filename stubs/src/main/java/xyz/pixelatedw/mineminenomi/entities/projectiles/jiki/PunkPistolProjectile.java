// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.jiki;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The base mod's Punk Pistol (a fist of metal items): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class PunkPistolProjectile extends SimpleAbilityProjectile {
    public static final EntityType<PunkPistolProjectile> TYPE = ModRegistration.entityType("mineminenomi", "punk_pistol", 0.5F, 0.5F, PunkPistolProjectile::new);

    private List<ItemStack> items;

    public PunkPistolProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public PunkPistolProjectile(World world, LivingEntity thrower, List<ItemStack> items) {
        super(TYPE, world, thrower);
        this.items = new ArrayList<>(items);
    }
}
