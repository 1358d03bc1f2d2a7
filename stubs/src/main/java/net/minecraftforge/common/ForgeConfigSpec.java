// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class BooleanValue extends ConfigValue<Boolean> {
    }
    public static class Builder {
    }
    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private T value;

        public T get() {
            return value;
        }
    }
    public static class DoubleValue extends ConfigValue<Double> {
    }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }
    public static class IntValue extends ConfigValue<Integer> {
    }
}
