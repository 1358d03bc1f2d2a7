package net.fensania.zazaaddon.items;

import net.minecraft.item.Item;

/**
 * The black shard. It does nothing by itself: BlackShardUseEvent reacts to a player using it with
 * a blade in the other hand.
 */
public class BlackShardItem extends Item {
    public BlackShardItem(Item.Properties properties) {
        super(properties);
    }
}
