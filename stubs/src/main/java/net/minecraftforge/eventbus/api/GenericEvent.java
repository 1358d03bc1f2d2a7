// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/**
 * An event about one kind of thing (e.g. the Item registry). A handler whose parameter names a
 * type argument, like {@code RegistryEvent.Register<Item>}, gets only the events of that kind.
 */
public class GenericEvent<T> extends Event {
    private final Type type;

    public GenericEvent() {
        this(null);
    }

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    /** The kind this event is about, or null when it is about no one kind. */
    public Type getGenericType() {
        return type;
    }
}
