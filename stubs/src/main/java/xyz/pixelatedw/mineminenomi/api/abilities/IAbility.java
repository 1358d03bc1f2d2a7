// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;

/** One ability instance owned by one entity: it is used (key press), ticked and saved. */
public interface IAbility {
    AbilityCore<?> getCore();

    ITextComponent getDisplayName();

    /** What a key press does: runs the checks, then the use events. */
    AbilityUseResult use(LivingEntity entity);

    /** One server tick of this ability for its owner: components first, then tick events. */
    void tick(LivingEntity entity);

    /** Runs the equip events (the ability was placed in a slot, or a passive was given). */
    void equip(LivingEntity entity);

    <C extends AbilityComponent<?>> Optional<C> getComponent(Class<C> key);

    boolean hasComponent(Class<? extends AbilityComponent<?>> key);

    boolean isContinuous();

    CompoundNBT save(CompoundNBT nbt);

    void load(CompoundNBT nbt);
}
