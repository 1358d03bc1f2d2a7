// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

/** Something that can run commands and receive their messages (a player, the server console). */
public interface ICommandSource {
    ICommandSource field_213139_a_ = new ICommandSource() {
        @Override public void func_145747_a(ITextComponent c, UUID sender) {}
        @Override public boolean func_195039_a() { return false; }
        @Override public boolean func_195040_b() { return false; }
        @Override public boolean func_195041_r_() { return false; }
    };

    void func_145747_a(ITextComponent component, UUID sender);
    boolean func_195039_a();
    boolean func_195040_b();
    boolean func_195041_r_();
}
