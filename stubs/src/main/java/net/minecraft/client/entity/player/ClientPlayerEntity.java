// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.text.ITextComponent;

/**
 * The local player. Chat and action-bar messages shown to it are printed, one line each:
 * "[client chat] text" or "[client action bar] text", without formatting codes.
 */
public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public ClientPlayerEntity(ClientWorld world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        System.out.println((actionBar ? "[client action bar] " : "[client chat] ") + plain(message));
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        System.out.println("[client chat] " + plain(message));
    }

    /** the message's text without formatting codes (a section sign and the character after it) */
    private static String plain(ITextComponent message) {
        return message.getString().replaceAll("\u00a7.", "");
    }
}
