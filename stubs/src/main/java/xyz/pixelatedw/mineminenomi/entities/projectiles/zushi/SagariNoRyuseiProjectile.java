// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.zushi;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * The base mod's Sagari no Ryusei meteor (it falls; its size sets its reach): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class SagariNoRyuseiProjectile extends AbilityProjectileEntity {
    public static final EntityType<SagariNoRyuseiProjectile> TYPE = makeType();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static EntityType<SagariNoRyuseiProjectile> makeType() {
        EntityType<SagariNoRyuseiProjectile> type = EntityType.Builder.<SagariNoRyuseiProjectile>func_220322_a((t, w) -> new SagariNoRyuseiProjectile((EntityType) t, w), EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F).func_206830_a("mineminenomi:sagari_no_ryusei");
        type.setRegistryName(new ResourceLocation("mineminenomi", "sagari_no_ryusei"));
        return type;
    }

    private float size = 30.0F;

    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return this.size;
    }

    public SagariNoRyuseiProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
