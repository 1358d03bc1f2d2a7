// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.mobs.ability;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.ImprovedMeleeAttackGoal;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * Big Mom's homies (shared by the stand-ins of each kind): an NPC made by its owner's ability. It fights the target it
 * is given (the owner's goals aim it) and never takes its owner as a target. Each kind has its own type,
 * "cartaddon:<id>", 1.5 by 1.5, with 100 health and 8 attack damage.
 */
public abstract class HomieEntity extends OPEntity {

    protected static <T extends HomieEntity> EntityType<T> makeType(String id, EntityType.IFactory<T> factory) {
        EntityType<T> type = ModRegistration.entityType("cartaddon", id, 1.5F, 1.5F, factory);
        GlobalEntityTypeAttributes.put(type, OPEntity.createAttributes().func_233815_a_(Attributes.field_233818_a_, 100.0D).func_233815_a_(Attributes.field_233823_f_, 8.0D).func_233813_a_());
        return type;
    }

    @Nullable
    private LivingEntity owner;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected HomieEntity(EntityType type, World world) {
        super(type, world);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected HomieEntity(EntityType type, World world, LivingEntity owner) {
        this(type, world);
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.0D, true));
    }

    @Override
    public void func_70624_b(@Nullable LivingEntity target) {
        super.func_70624_b(target != null && target == this.owner ? null : target);
    }
}
