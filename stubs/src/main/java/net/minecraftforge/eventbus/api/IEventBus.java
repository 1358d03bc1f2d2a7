// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.eventbus.api;

/** An event bus; see net.minecraftforge.eventbus.EventBus for the stand-in's behaviour. */
public interface IEventBus {
    /**
     * A Class subscribes its static {@link SubscribeEvent} methods, any other object its instance
     * ones. Registering the same target again does nothing.
     */
    void register(Object target);

    void unregister(Object target);

    /** Hands the event to every matching handler; true when the event ends up cancelled. */
    boolean post(Event event);
}
