// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.items.weapons;

/** A sword whose colour can be set (kept in the stack's display tag). */
public class DyeableModSwordItem extends ModSwordItem implements net.minecraft.item.IDyeableArmorItem {
    public DyeableModSwordItem(int damage, float speed, int durability) {
        super(damage, speed, durability);
    }
}
