// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common.extensions;

import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.fml.network.IContainerFactory;

public interface IForgeContainerType {
    /** A container type whose client side is built by the given factory. */
    static <T extends Container> ContainerType<T> create(IContainerFactory<T> factory) {
        return new FactoryType<>(factory);
    }

    final class FactoryType<T extends Container> extends ContainerType<T> {
        public final IContainerFactory<T> factory;

        FactoryType(IContainerFactory<T> factory) {
            this.factory = factory;
        }
    }
}
