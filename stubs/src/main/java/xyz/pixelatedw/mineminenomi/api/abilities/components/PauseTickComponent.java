// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Pauses a passive ability: while paused, the passive's own ticking stops. A key press on the
 * passive switches the pause on or off (the component takes the use for itself).
 */
public class PauseTickComponent extends AbilityComponent<IAbility> {
    private boolean paused;

    public PauseTickComponent(IAbility ability) {
        super(ability);
    }

    public void setPause(LivingEntity entity, boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public boolean interceptUse(LivingEntity entity) {
        this.setPause(entity, !this.paused);
        return true;
    }

    @Override
    public void save(CompoundNBT nbt) {
        nbt.func_74757_a("paused", this.paused);
    }

    @Override
    public void load(CompoundNBT nbt) {
        this.paused = nbt.func_74767_n("paused");
    }
}
