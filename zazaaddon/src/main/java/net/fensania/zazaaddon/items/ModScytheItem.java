package net.fensania.zazaaddon.items;

import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/**
 * A scythe: a sword item (damage, attack speed, durability) that the reaper style and
 * ZazaItemHelper.IsScythe recognise. A blunt one does not count as a scythe there.
 */
public class ModScytheItem extends ModSwordItem {
    public ModScytheItem(int damage, float speed, int durability) {
        super(damage, speed, durability);
    }
}
