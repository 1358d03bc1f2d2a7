// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;

/** An event about a player. */
public class PlayerEvent extends LivingEvent {
    private final PlayerEntity entityPlayer;
    public PlayerEvent(PlayerEntity player) { super(player); this.entityPlayer = player; }
    public PlayerEntity getPlayer() { return entityPlayer; }

    /** A new player entity replaces the old one (respawn after death, or return from the End). */
    public static class Clone extends PlayerEvent {
        private final PlayerEntity original;
        private final boolean wasDeath;
        public Clone(PlayerEntity newPlayer, PlayerEntity oldPlayer, boolean wasDeath) { super(newPlayer); this.original = oldPlayer; this.wasDeath = wasDeath; }
        public PlayerEntity getOriginal() { return original; }
        public boolean isWasDeath() { return wasDeath; }
    }
    /** A player starts seeing (tracking) another entity. */
    public static class StartTracking extends PlayerEvent {
        private final Entity target;
        public StartTracking(PlayerEntity player, Entity target) { super(player); this.target = target; }
        public Entity getTarget() { return target; }
    }
    public static class StopTracking extends PlayerEvent {
        private final Entity target;
        public StopTracking(PlayerEntity player, Entity target) { super(player); this.target = target; }
        public Entity getTarget() { return target; }
    }
    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(PlayerEntity player) { super(player); }
    }
    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(PlayerEntity player) { super(player); }
    }
    public static class PlayerRespawnEvent extends PlayerEvent {
        private final boolean endConquered;
        public PlayerRespawnEvent(PlayerEntity player, boolean endConquered) { super(player); this.endConquered = endConquered; }
    }
    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final RegistryKey<World> fromDim;
        private final RegistryKey<World> toDim;
        public PlayerChangedDimensionEvent(PlayerEntity player, RegistryKey<World> fromDim, RegistryKey<World> toDim) { super(player); this.fromDim = fromDim; this.toDim = toDim; }
        public RegistryKey<World> getFrom() { return fromDim; }
        public RegistryKey<World> getTo() { return toDim; }
    }
}
