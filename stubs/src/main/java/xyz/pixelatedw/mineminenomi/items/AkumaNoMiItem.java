// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.item.Item;

import xyz.pixelatedw.mineminenomi.api.enums.FruitType;

/** A devil fruit: an item of one fruit type, known by its registry name. */
public class AkumaNoMiItem extends Item {
    private final FruitType type;

    public AkumaNoMiItem(FruitType type) {
        super(new Item.Properties());
        this.type = type;
    }

    public FruitType getType() {
        return this.type;
    }
}
