// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.zushi;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The base mod's Sagari no Ryusei meteor (it falls; its size sets its reach): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class SagariNoRyuseiProjectile extends SimpleAbilityProjectile {
    public static final EntityType<SagariNoRyuseiProjectile> TYPE = ModRegistration.entityType("mineminenomi", "sagari_no_ryusei", 0.5F, 0.5F, SagariNoRyuseiProjectile::new);

    private float size = 30.0F;

    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return this.size;
    }

    public SagariNoRyuseiProjectile(EntityType<?> type, World world) {
        super(type, world);
    }
}
