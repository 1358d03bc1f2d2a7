// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** Registry events, posted on the mod bus; the type argument is the registry's entry type. */
public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends GenericEvent<T> {
    RegistryEvent(Class<T> type) {
        super(type);
    }

    /** Fired once per registry while the loader fills the registries: add entries now. */
    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        public Register(IForgeRegistry<T> registry) {
            super(registry.getRegistrySuperType());
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        public ResourceLocation getName() {
            return registry.getRegistryName();
        }
    }

    /** Ids a saved world holds that the registry no longer has; handlers choose what to do. */
    public static class MissingMappings<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;
        private final List<Mapping<T>> mappings = new ArrayList<>();

        public MissingMappings(IForgeRegistry<T> registry, Collection<ResourceLocation> missing) {
            super(registry.getRegistrySuperType());
            this.registry = registry;
            for (ResourceLocation key : missing) {
                mappings.add(new Mapping<>(registry, key));
            }
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        public List<Mapping<T>> getAllMappings() {
            return Collections.unmodifiableList(mappings);
        }

        public enum Action {
            DEFAULT,
            IGNORE,
            WARN,
            FAIL
        }

        public static class Mapping<T extends IForgeRegistryEntry<T>> {
            public final IForgeRegistry<T> registry;
            public final ResourceLocation key;
            private Action action = Action.DEFAULT;

            public Mapping(IForgeRegistry<T> registry, ResourceLocation key) {
                this.registry = registry;
                this.key = key;
            }

            /** Drop the id without a warning. */
            public void ignore() {
                action = Action.IGNORE;
            }

            public void warn() {
                action = Action.WARN;
            }

            public void fail() {
                action = Action.FAIL;
            }

            public Action getAction() {
                return action;
            }
        }
    }
}
