// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * A transformation: a use starts the continuity (a use while it runs stops it); while it runs the
 * user is in getTransformation's morph and carries the stat modifiers.
 */
public abstract class MorphAbility2 extends Ability {
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this, true);
    protected final MorphComponent morphComponent = new MorphComponent(this);
    protected final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public MorphAbility2(AbilityCore<?> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent, this.statsComponent);
        this.continuousComponent.addStartEvent(0, (entity, ability) -> {
            this.morphComponent.startMorph(entity, this.getTransformation());
            this.statsComponent.applyModifiers(entity);
        });
        this.continuousComponent.addEndEvent(0, (entity, ability) -> {
            this.statsComponent.removeModifiers(entity);
            this.morphComponent.stopMorph(entity);
        });
        this.addUseEvent(0, (entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    public abstract MorphInfo getTransformation();
}
