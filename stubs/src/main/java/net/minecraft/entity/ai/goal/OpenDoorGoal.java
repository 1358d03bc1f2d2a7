// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;

/**
 * Opens doors in the mob's way (and closes them after when asked). The stand-in world has no doors, so this goal
 * never starts.
 */
public class OpenDoorGoal extends Goal {
    private final MobEntity entity;
    private final boolean closeDoor;

    public OpenDoorGoal(MobEntity entity, boolean closeDoor) {
        this.entity = entity;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
