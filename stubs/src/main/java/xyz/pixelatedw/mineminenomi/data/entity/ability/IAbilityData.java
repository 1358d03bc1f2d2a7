// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The abilities of one entity: the ones it has unlocked, the ones equipped in its slots (what its
 * keys use), and its passive abilities (made when a PASSIVE ability is unlocked; they run alone).
 * Equipped and passive abilities are the ones that tick.
 */
public interface IAbilityData {
    int MAX_SLOTS = 80;

    /** Unlocks an ability; a PASSIVE one also gets its instance (and its equip events run). True when it was new. */
    boolean addUnlockedAbility(AbilityCore<?> core);

    boolean removeUnlockedAbility(AbilityCore<?> core);

    boolean hasUnlockedAbility(AbilityCore<?> core);

    List<AbilityCore<?>> getUnlockedAbilities();

    /** Puts the ability in a slot (null empties it), replacing what was there; the equip events run. */
    void setEquippedAbility(int slot, @Nullable IAbility ability);

    /** Equips the ability in the first free slot; its slot, or -1 when every slot is taken. */
    int addEquippedAbility(IAbility ability);

    @Nullable
    IAbility getEquippedAbility(int slot);

    /** The equipped instance of this kind, or null. */
    @Nullable
    <A extends IAbility> A getEquippedAbility(AbilityCore<A> core);

    boolean hasEquippedAbility(AbilityCore<?> core);

    int getEquippedAbilitySlot(AbilityCore<?> core);

    List<IAbility> getEquippedAbilities();

    @Nullable
    <A extends IAbility> A getPassiveAbility(AbilityCore<A> core);

    boolean hasPassiveAbility(AbilityCore<?> core);

    List<IAbility> getPassiveAbilities();

    List<IAbility> getEquippedAndPassiveAbilities();

    /** One tick of every equipped and passive ability of the owner. */
    void tickAbilities(LivingEntity entity);

    CompoundNBT save();

    void load(CompoundNBT nbt);
}
