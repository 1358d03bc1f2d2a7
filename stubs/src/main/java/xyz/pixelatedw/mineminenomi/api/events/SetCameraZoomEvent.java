// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.events;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.HasResult;

/**
 * Posted on the client to ask how far the third-person camera sits from the local player; a
 * handler changes the zoom and answers ALLOW for the change to be used.
 */
@HasResult
public class SetCameraZoomEvent extends Event {
    private final ClientPlayerEntity player;
    private double zoom;

    public SetCameraZoomEvent(ClientPlayerEntity player, double zoom) {
        this.player = player;
        this.zoom = zoom;
    }

    public ClientPlayerEntity getPlayer() {
        return player;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }
}
