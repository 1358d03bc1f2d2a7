// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;

/**
 * Collects entries (id + supplier) for one registry. Once attached to a bus with register(bus),
 * the RegistryEvent.Register of its registry calls each supplier in order, names the entry and
 * adds it to the registry; its RegistryObjects then resolve.
 */
public class DeferredRegister<T extends IForgeRegistryEntry<T>> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Object listener = new Listener();
    private boolean filled;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        if (registry == null) {
            throw new IllegalArgumentException("DeferredRegister for " + modid + " without a registry");
        }
        this.registry = registry;
        this.modid = modid;
    }

    public static <B extends IForgeRegistryEntry<B>> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /** Queues an entry under modid:name; a name queued twice is refused. */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (filled) {
            throw new IllegalStateException("Cannot register " + name + " after the registry was filled");
        }
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> ret = RegistryObject.of(key, registry);
        if (entries.containsKey(ret)) {
            throw new IllegalArgumentException("Duplicate registration " + key);
        }
        entries.put((RegistryObject<T>) (RegistryObject<?>) ret, supplier);
        return ret;
    }

    /** Attaches this register to the (mod) bus; attaching it again does nothing. */
    public void register(IEventBus bus) {
        bus.register(listener);
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    private void fill(RegistryEvent.Register<?> event) {
        if (event.getRegistry() != registry || filled) {
            return;
        }
        filled = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            if (value == null) {
                throw new NullPointerException("Supplier of " + e.getKey().getId() + " gave null");
            }
            value.setRegistryName(e.getKey().getId());
            registry.register(value);
        }
    }

    public class Listener {
        @SubscribeEvent
        public void onRegister(RegistryEvent.Register<?> event) {
            fill(event);
        }
    }
}
