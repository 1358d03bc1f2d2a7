// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Runs an ability's swing events when its owner swings (attacks). */
public class SwingTriggerComponent extends AbilityComponent<IAbility> {
    private final EventList<IEvent> swingEvents = new EventList<>();

    public SwingTriggerComponent(IAbility ability) {
        super(ability);
    }

    public SwingTriggerComponent addSwingEvent(IEvent event) {
        this.swingEvents.add(100, event);
        return this;
    }

    public void swing(LivingEntity entity) {
        this.swingEvents.forEach(e -> e.run(entity, this.getAbility()));
    }
}
