/*
 * Extends Ikoku with a synced integer colour, 0x4B0082 by default, and sets off an explosion at
 * its own position on every server tick while it exists. The projectile's damage is the
 * explosion's last argument. The explosion breaks blocks but does not damage entities or its
 * owner, and it leaves no fire.
 */
package net.fensania.zazaaddon.entities.projectiles;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;

public class EnmaIkoku extends Ikoku {
	
    /**
     * An integer key in the entity's data manager, so the colour set on the server also reaches
     * clients.
     */
    private static final DataParameter<Integer> COLOR =
            EntityDataManager.func_187226_a(EnmaIkoku.class, DataSerializers.field_187192_b);

    public EnmaIkoku(EntityType<?> type, World world) {
        super(type, world);
    }

    public EnmaIkoku(World world, LivingEntity shooter) {
        super(ZazaProjectiles.ENMA_IKOKU.get(), world, shooter);
    }

    @Override
    public void func_70088_a() {
        super.func_70088_a();
        // The key gets its default here, in the data-definition hook. setColor and getColor depend
        // on this entry being registered first.
        this.field_70180_af.func_187214_a(COLOR, 0x4B0082);
    }

    public void setColor(int rgb) { this.field_70180_af.func_187227_b(COLOR, rgb); }
    public int  getColor()        { return this.field_70180_af.func_187225_a(COLOR); }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Clients only run the parent tick. The explosion below is server-side only and runs every
        // tick, not only on impact.
        if (this.field_70170_p.field_72995_K) return;
        ExplosionAbility
            explosion = createExplosion(this, this.field_70170_p, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), getDamage());
        		explosion.setDamageEntities(false);
        		explosion.setDamageOwner(false);
                explosion.setFireAfterExplosion(false);
                explosion.setDestroyBlocks(true);
                explosion.doExplosion();
    }
}
