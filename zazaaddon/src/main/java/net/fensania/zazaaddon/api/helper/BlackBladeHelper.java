package net.fensania.zazaaddon.api.helper;

import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.item.Item;

/**
 * Tells the black blades (the blackened swords a black shard makes) from every other item.
 */
public class BlackBladeHelper {

    /**
     * True for the black version of each blade: Enma, Shusui, Ame no Habakiri, Ace, Gryphon,
     * Murakumogiri, Nidai Kitetsu, Wado Ichimonji and DarkKing. A null item is not a black blade.
     */
    public static boolean isBlackBlade(Item item) {
        if (item == null) {
            return false;
        }
        return item == ModWeapons.ENMABB.get()
                || item == ModWeapons.SHUSUIBB.get()
                || item == ModWeapons.AMEBB.get()
                || item == ModWeapons.ACEBB.get()
                || item == ModWeapons.GRYPHONBB.get()
                || item == ModWeapons.MURABB.get()
                || item == ModWeapons.NIDAIBB.get()
                || item == ModWeapons.WADOBB.get()
                || item == ModWeapons.DARKKINGBB.get();
    }
}
