// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** A player sent a chat line; cancelling keeps it from being broadcast, the component is what others see. */
@Cancelable
public class ServerChatEvent extends Event {
    private final String message, username;
    private final ServerPlayerEntity player;
    private ITextComponent component;
    public ServerChatEvent(ServerPlayerEntity player, String message, ITextComponent component) {
        this.message = message; this.player = player; this.username = player.func_146103_bH().getName(); this.component = component;
    }
    public String getMessage() { return message; }
    public ServerPlayerEntity getPlayer() { return player; }
    public ITextComponent getComponent() { return component; }
}
