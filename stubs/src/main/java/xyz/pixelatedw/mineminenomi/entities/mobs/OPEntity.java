// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * The base mod's humanoid NPC: a creature with MMnM stats, an animation id (what it holds up), a crew name, and a
 * flag that asks for its stats to be synced.
 */
public abstract class OPEntity extends CreatureEntity {
    /** Set by {@link #queueEntityDataUpdate()}; the entity's tick sends its stats and clears it. */
    protected boolean needsEntityDataUpdate;
    private int animation = Animation.NONE.ordinal();
    private String crew;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected OPEntity(EntityType type, World world) {
        super(type, world);
    }

    /** The attributes every NPC has: max health, follow range, speed, attack damage / speed, armor, knockback resistance and the MMnM combat attributes. */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        AttributeModifierMap.MutableAttribute map = AttributeModifierMap.func_233803_a_()
                .func_233814_a_(Attributes.field_233818_a_)
                .func_233815_a_(Attributes.field_233819_b_, 32.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.25D)
                .func_233814_a_(Attributes.field_233823_f_)
                .func_233814_a_(Attributes.field_233825_h_)
                .func_233814_a_(Attributes.field_233826_i_)
                .func_233814_a_(Attributes.field_233827_j_)
                .func_233814_a_(Attributes.field_233820_c_);
        addIfRegistered(map, ModAttributes.GCD);
        addIfRegistered(map, ModAttributes.TOUGHNESS);
        addIfRegistered(map, ModAttributes.STEP_HEIGHT);
        addIfRegistered(map, ModAttributes.DAMAGE_REDUCTION);
        addIfRegistered(map, ModAttributes.ATTACK_RANGE);
        addIfRegistered(map, ModAttributes.PUNCH_DAMAGE);
        addIfRegistered(map, ModAttributes.REGEN_RATE);
        return map;
    }

    private static void addIfRegistered(AttributeModifierMap.MutableAttribute map, RegistryObject<Attribute> attribute) {
        if (attribute != null && attribute.isPresent()) map.func_233814_a_(attribute.get());
    }

    /** The entity's MMnM stats. */
    public IEntityStats getEntityStats() {
        return EntityStatsCapability.get(this);
    }

    /** Asks for the stats to be synced to the players tracking this entity. */
    public void queueEntityDataUpdate() {
        this.needsEntityDataUpdate = true;
    }

    /** Sets the animation (an {@link Animation} ordinal). */
    public void setAnimation(int id) {
        this.animation = id;
    }

    public int getAnimation() {
        return this.animation;
    }

    /** Sets the name of the crew this NPC belongs to. */
    public void setCrew(String crew) {
        this.crew = crew;
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74768_a("Animation", this.animation);
        if (this.crew != null) nbt.func_74778_a("Crew", this.crew);
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        this.animation = nbt.func_74762_e("Animation");
        if (nbt.func_74764_b("Crew")) this.crew = nbt.func_74779_i("Crew");
    }

    /** What the NPC holds up. */
    public static enum Animation {
        NONE,
        FLINTLOCK_POINTING,
        SENRIKU_POINTING,
        SENRIKU_HOLDING,
        BAZOOKA_HOLDING;
    }
}
