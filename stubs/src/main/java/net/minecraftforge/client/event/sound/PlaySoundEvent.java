// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.audio.ISound;
import net.minecraftforge.eventbus.api.Event;

/** Posted before the client plays a sound; setting the result sound to null keeps it silent. */
public class PlaySoundEvent extends Event {
    private final ISound sound;
    private ISound result;

    public PlaySoundEvent(ISound sound) {
        this.sound = sound;
        this.result = sound;
    }

    public ISound getSound() {
        return sound;
    }

    public void setResultSound(ISound result) {
        this.result = result;
    }
}
