// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    /** adds the binding to the client's options, after the ones already there */
    public static void registerKeyBinding(KeyBinding key) {
        GameSettings options = Minecraft.func_71410_x().field_71474_y;
        KeyBinding[] keys = Arrays.copyOf(options.field_74324_K, options.field_74324_K.length + 1);
        keys[keys.length - 1] = key;
        options.field_74324_K = keys;
    }
}
