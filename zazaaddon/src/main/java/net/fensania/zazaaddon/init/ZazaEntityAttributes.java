package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The addon's entity attributes. SIZE is made when this class loads (the cart addon's size field
 * is pointed at it by a mixin), and registered as zazaaddon:generic.size.
 */
public final class ZazaEntityAttributes {
    /** Body scale: 1 is normal size; race passives add to it. */
    public static final Attribute SIZE = new Attribute("attribute.name.generic.zazaaddon.size", 1.0D);

    static {
        IsaiahRegistry.registerAttribute("Size", () -> SIZE);
    }

    private ZazaEntityAttributes() {
    }

    /**
     * Call this once during mod construction; it attaches the attribute register to the mod bus.
     */
    public static void register(IEventBus bus) {
        IsaiahRegistry.ATTRIBUTES.register(bus);
    }
}
