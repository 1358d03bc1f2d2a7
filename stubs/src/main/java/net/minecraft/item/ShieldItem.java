// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties props) {
        super(props);
    }
}
