// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;

/**
 * A spawn egg whose entity type is looked up when needed, so the egg can be made before the type
 * is registered.
 */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<?>> typeSupplier;
    private final int primaryColor;
    private final int secondaryColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<?>> type, int primaryColor, int secondaryColor, Item.Properties properties) {
        super(properties);
        this.typeSupplier = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public EntityType<?> getType() {
        return typeSupplier.get();
    }

    /** The egg's colour: 0 for the base, 1 for the spots. */
    public int getColor(int layer) {
        return layer == 0 ? primaryColor : secondaryColor;
    }
}
