// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;

/**
 * One ability of one entity. It owns components (cooldown, continuity, charge, ...), can-use checks
 * and use/tick/equip events. use() is the key press: every check runs (the ability's own, then each
 * component's), a failed one stops the use and its message goes to the user; then the use events run
 * in priority order. tick() ticks every component, then the tick events.
 */
public abstract class Ability implements IAbility {
    private final AbilityCore<?> core;
    /** Every ability has a cooldown; an ability starts it (usually when its use is over). */
    protected final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final List<AbilityComponent<?>> components = new ArrayList<>();
    private final List<ICanUseCheck> canUseChecks = new ArrayList<>();
    private final List<Prioritized<IOnUse>> useEvents = new ArrayList<>();
    private final List<Prioritized<IOnTick>> tickEvents = new ArrayList<>();
    private final List<IOnEquip<?>> equipEvents = new ArrayList<>();
    protected final Random random = new Random();
    /** Set by abilities of the newer kind; kept for them to read. */
    protected boolean isNew;
    private ResourceLocation displayIcon;
    @Nullable
    private ITextComponent displayName;
    private boolean ogcd;
    private long lastUseGametime = -1;

    public Ability(AbilityCore<?> core) {
        this.core = core;
        this.displayIcon = core.getIcon();
        this.addComponents(this.cooldownComponent);
    }

    @Override
    public AbilityCore<?> getCore() {
        return this.core;
    }

    public String getName() {
        return this.core.getName();
    }

    @Override
    public ITextComponent getDisplayName() {
        return this.displayName != null ? this.displayName : this.core.getDisplayName();
    }

    public void setDisplayName(ITextComponent name) {
        this.displayName = name;
    }

    public void setDisplayIcon(ResourceLocation icon) {
        this.displayIcon = icon;
    }

    public ResourceLocation getIcon(LivingEntity entity) {
        return this.displayIcon != null ? this.displayIcon : this.core.getIcon();
    }

    public int getIconColor(LivingEntity entity) {
        return -1;
    }

    public int getIconTint(LivingEntity entity) {
        return -1;
    }

    /** Off the global cooldown: using it does not hold back the user's other abilities. */
    public void setOGCD() {
        this.ogcd = true;
    }

    /** Whether this ability may run while another continuous ability runs (false unless overridden). */
    public boolean isParallel() {
        return false;
    }

    public boolean isClientSide() {
        return false;
    }

    public long getLastUseGametime() {
        return this.lastUseGametime;
    }

    // ---- components ----

    public void addComponents(AbilityComponent<?>... components) {
        for (AbilityComponent<?> c : components) {
            if (c != null && !this.components.contains(c)) {
                this.components.add(c);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends AbilityComponent<?>> Optional<C> getComponent(Class<C> key) {
        for (AbilityComponent<?> c : this.components) {
            if (key.isInstance(c)) {
                return Optional.of((C) c);
            }
        }
        return Optional.empty();
    }

    @Override
    public boolean hasComponent(Class<? extends AbilityComponent<?>> key) {
        return this.getComponent(key).isPresent();
    }

    // ---- checks and events ----

    public void addCanUseCheck(ICanUseCheck check) {
        this.canUseChecks.add(check);
    }

    public void addUseEvent(IOnUse event) {
        this.addUseEvent(100, event);
    }

    public void addUseEvent(int priority, IOnUse event) {
        this.useEvents.add(new Prioritized<>(priority, event));
        this.useEvents.sort(Comparator.comparingInt(p -> p.priority));
    }

    public void addTickEvent(IOnTick event) {
        this.addTickEvent(100, event);
    }

    public void addTickEvent(int priority, IOnTick event) {
        this.tickEvents.add(new Prioritized<>(priority, event));
        this.tickEvents.sort(Comparator.comparingInt(p -> p.priority));
    }

    public <A extends IAbility> void addEquipEvent(IOnEquip<A> event) {
        this.equipEvents.add(event);
    }

    /**
     * The unlock rule was checked when the ability was given; only an EQUIPMENT ability (granted by
     * an item) is refused to a player who no longer meets it (the item is no longer held or worn).
     * Then the ability's own checks, then each component's; the first failure is the answer.
     */
    public AbilityUseResult canUse(LivingEntity entity) {
        if (entity instanceof PlayerEntity && this.core.getCategory() == AbilityCategory.EQUIPMENT && !this.core.canUnlock(entity)) {
            return AbilityUseResult.fail(new StringTextComponent("You do not meet the requirements of " + this.getDisplayName().getString()));
        }
        for (ICanUseCheck check : new ArrayList<>(this.canUseChecks)) {
            AbilityUseResult result = check.canUse(entity, this);
            if (result != null && result.isFail()) {
                return result;
            }
        }
        for (AbilityComponent<?> c : new ArrayList<>(this.components)) {
            AbilityUseResult result = c.canUse(entity);
            if (result != null && result.isFail()) {
                return result;
            }
        }
        return AbilityUseResult.success();
    }

    @Override
    public AbilityUseResult use(LivingEntity entity) {
        // A component may take the key press for itself (e.g. a running charge is released by it).
        for (AbilityComponent<?> c : new ArrayList<>(this.components)) {
            if (c.interceptUse(entity)) {
                return AbilityUseResult.success();
            }
        }
        AbilityUseResult result = this.canUse(entity);
        if (result.isFail()) {
            ITextComponent message = result.getMessage();
            if (message != null && entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_146105_b(message, true);
            }
            return result;
        }
        this.lastUseGametime = entity.field_70170_p.func_82737_E();
        for (Prioritized<IOnUse> e : new ArrayList<>(this.useEvents)) {
            e.handler.onUse(entity, this);
        }
        return result;
    }

    @Override
    public void tick(LivingEntity entity) {
        for (AbilityComponent<?> c : new ArrayList<>(this.components)) {
            c.tick(entity);
        }
        for (Prioritized<IOnTick> e : new ArrayList<>(this.tickEvents)) {
            e.handler.tick(entity, this);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void equip(LivingEntity entity) {
        for (IOnEquip e : new ArrayList<>(this.equipEvents)) {
            e.onEquip(entity, this);
        }
    }

    @Override
    public boolean isContinuous() {
        for (AbilityComponent<?> c : this.components) {
            if (c instanceof ContinuousComponent && ((ContinuousComponent) c).isContinuous()) {
                return true;
            }
        }
        return false;
    }

    // ---- saving ----

    @Override
    public CompoundNBT save(CompoundNBT nbt) {
        nbt.func_74778_a("id", String.valueOf(this.core.getRegistryName() != null ? this.core.getRegistryName() : this.core.getName()));
        for (AbilityComponent<?> c : this.components) {
            c.save(nbt);
        }
        return nbt;
    }

    @Override
    public void load(CompoundNBT nbt) {
        for (AbilityComponent<?> c : this.components) {
            c.load(nbt);
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.core.getName() + "]";
    }

    public interface ICanUseCheck {
        AbilityUseResult canUse(LivingEntity entity, IAbility ability);
    }

    public interface IOnUse {
        void onUse(LivingEntity entity, IAbility ability);
    }

    public interface IOnTick {
        void tick(LivingEntity entity, IAbility ability);
    }

    public interface IOnEquip<A extends IAbility> {
        void onEquip(LivingEntity entity, A ability);
    }

    private static final class Prioritized<T> {
        final int priority;
        final T handler;

        Prioritized(int priority, T handler) {
            this.priority = priority;
            this.handler = handler;
        }
    }
}
