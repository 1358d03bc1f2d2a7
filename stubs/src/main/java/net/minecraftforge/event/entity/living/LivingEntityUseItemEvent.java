// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted while a living entity uses an item (eats, drinks, draws a bow...). */
public class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    private int duration;
    private LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) { super(entity); this.item = item; this.duration = duration; }
    public ItemStack getItem() { return item; }
    public int getDuration() { return duration; }
    public void setDuration(int d) { this.duration = d; }

    @Cancelable
    public static class Start extends LivingEntityUseItemEvent { public Start(LivingEntity e, ItemStack i, int d) { super(e, i, d); } }
    @Cancelable
    public static class Tick extends LivingEntityUseItemEvent { public Tick(LivingEntity e, ItemStack i, int d) { super(e, i, d); } }
    /** The use was stopped before it finished; cancelling keeps it from being released. */
    @Cancelable
    public static class Stop extends LivingEntityUseItemEvent { public Stop(LivingEntity e, ItemStack i, int d) { super(e, i, d); } }
    /** The use finished; the result stack replaces the used one. */
    public static class Finish extends LivingEntityUseItemEvent {
        private ItemStack result;
        public Finish(LivingEntity e, ItemStack item, int duration, ItemStack result) { super(e, item, duration); this.result = result; }
        public ItemStack getResultStack() { return result; }
    }
}
