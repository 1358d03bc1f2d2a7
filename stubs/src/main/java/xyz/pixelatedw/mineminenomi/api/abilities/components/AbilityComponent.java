// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A part of an ability with its own state. The ability ticks each of its components every tick and
 * asks each one canUse before a use; a component may save its state with the ability.
 */
public abstract class AbilityComponent<A extends IAbility> {
    private final A ability;
    private boolean disabled;

    protected AbilityComponent(A ability) {
        this.ability = ability;
    }

    public A getAbility() {
        return this.ability;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    /** One tick of this component for the owner. */
    public final void tick(LivingEntity entity) {
        if (!this.disabled) {
            this.doTick(entity);
        }
    }

    protected void doTick(LivingEntity entity) {
    }

    /** Called on a use before anything else; true when this component took the use for itself. */
    public boolean interceptUse(LivingEntity entity) {
        return false;
    }

    public AbilityUseResult canUse(LivingEntity entity) {
        return AbilityUseResult.success();
    }

    /** This component's state as a new compound. */
    public CompoundNBT save() {
        CompoundNBT nbt = new CompoundNBT();
        this.save(nbt);
        return nbt;
    }

    public void save(CompoundNBT nbt) {
    }

    public void load(CompoundNBT nbt) {
    }

    /** Handlers of one kind of component event, run in priority order (lower first). */
    protected static final class EventList<T> {
        private final List<Object[]> entries = new ArrayList<>();

        public void add(int priority, T handler) {
            this.entries.add(new Object[] {priority, handler});
            this.entries.sort(Comparator.comparingInt(e -> (Integer) e[0]));
        }

        @SuppressWarnings("unchecked")
        public void forEach(Consumer<T> action) {
            for (Object[] e : new ArrayList<>(this.entries)) {
                action.accept((T) e[1]);
            }
        }

        @SuppressWarnings("unchecked")
        public List<T> handlers() {
            List<T> out = new ArrayList<>();
            for (Object[] e : this.entries) {
                out.add((T) e[1]);
            }
            return out;
        }
    }

    /** The usual (entity, ability) handler of a component event. */
    public interface IEvent {
        void run(LivingEntity entity, IAbility ability);
    }
}
