// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.events.onefruit;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when a player eats a devil fruit. */
public class EatDevilFruitEvent extends PlayerEvent {
    private final ItemStack item;

    public EatDevilFruitEvent(PlayerEntity player, ItemStack item) {
        super(player);
        this.item = item;
    }

    public ItemStack getItem() {
        return this.item;
    }

    /** Before the fruit is eaten: cancelling it keeps the player from eating it. */
    @Cancelable
    public static class Pre extends EatDevilFruitEvent {
        public Pre(PlayerEntity player, ItemStack item) {
            super(player, item);
        }
    }
}
