// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.items.armors;

import net.minecraft.item.IDyeableArmorItem;
import net.minecraft.item.Item;

/** A piece of the base mod's clothing whose colour can be set (kept in the stack's display tag). */
public class ModDyeableArmorItem extends Item implements IDyeableArmorItem {

    public ModDyeableArmorItem() {
        super(new Item.Properties().func_200917_a(1));
    }
}
