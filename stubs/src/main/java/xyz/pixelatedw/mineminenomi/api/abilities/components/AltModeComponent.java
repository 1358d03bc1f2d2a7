// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** The mode an ability is in (one value of an enum); changing it runs the change-mode events. */
public class AltModeComponent<T extends Enum<T>> extends AbilityComponent<IAbility> {
    private final Class<T> modeClass;
    private final EventList<IChangeModeEvent> changeEvents = new EventList<>();
    private T mode;

    public AltModeComponent(IAbility ability, Class<T> modeClass, T defaultMode) {
        super(ability);
        this.modeClass = modeClass;
        this.mode = defaultMode;
    }

    public AltModeComponent<T> addChangeModeEvent(IChangeModeEvent event) {
        this.changeEvents.add(100, event);
        return this;
    }

    public T getCurrentMode() {
        return this.mode;
    }

    public boolean isMode(T mode) {
        return this.mode == mode;
    }

    public void setMode(LivingEntity entity, T mode) {
        this.mode = mode;
        this.changeEvents.forEach(e -> e.onChange(entity, this.getAbility(), mode));
    }

    public interface IChangeModeEvent {
        void onChange(LivingEntity entity, IAbility ability, Enum<?> mode);
    }
}
