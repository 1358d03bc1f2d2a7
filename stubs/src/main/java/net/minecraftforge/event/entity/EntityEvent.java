// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

/** An event about an entity. */
public class EntityEvent extends Event {
    private final Entity entity;
    public EntityEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }

    /** Posted when an entity's size is recomputed; handlers may set another size and eye height. */
    public static class Size extends EntityEvent {
        private final Pose pose;
        private final EntitySize oldSize;
        private EntitySize newSize;
        private final float oldEyeHeight;
        private float newEyeHeight;

        public Size(Entity entity, Pose pose, EntitySize oldSize, EntitySize newSize, float oldEyeHeight, float newEyeHeight) {
            super(entity);
            this.pose = pose; this.oldSize = oldSize; this.newSize = newSize; this.oldEyeHeight = oldEyeHeight; this.newEyeHeight = newEyeHeight;
        }
        public EntitySize getNewSize() { return newSize; }
        public void setNewSize(EntitySize size) { setNewSize(size, false); }
        /** Sets the size; with updateEyeHeight the eye height follows it. */
        public void setNewSize(EntitySize size, boolean updateEyeHeight) {
            this.newSize = size;
            if (updateEyeHeight) this.newEyeHeight = getEntity().getEyeHeightAccess(pose, size);
        }
        public float getNewEyeHeight() { return newEyeHeight; }
        public void setNewEyeHeight(float h) { this.newEyeHeight = h; }
    }
}
