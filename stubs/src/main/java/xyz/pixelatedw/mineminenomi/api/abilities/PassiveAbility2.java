// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PauseTickComponent;

/** An ability that runs by itself once given (it ticks while its owner has it; it is not used by key). */
public abstract class PassiveAbility2 extends Ability {
    /** While paused, the passive does not tick; a key press switches the pause. */
    protected final PauseTickComponent pauseTickComponent = new PauseTickComponent(this);
    protected final DisableComponent disableComponent = new DisableComponent(this);

    public PassiveAbility2(AbilityCore<?> core) {
        super(core);
        this.addComponents(this.pauseTickComponent, this.disableComponent);
    }

    @Override
    public void tick(LivingEntity entity) {
        if (this.pauseTickComponent.isPaused() || this.disableComponent.isDisabled()) {
            return;
        }
        super.tick(entity);
    }
}
