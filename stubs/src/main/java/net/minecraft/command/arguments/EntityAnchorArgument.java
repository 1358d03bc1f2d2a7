// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command.arguments;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class EntityAnchorArgument {
    /** Which point of an entity: its feet or its eyes. */
    public static enum Type {
        FEET("feet"), EYES("eyes");
        private final String name;
        Type(String name) { this.name = name; }
        public Vector3d func_201017_a(Entity e) {
            return this == EYES ? new Vector3d(e.func_226277_ct_(), e.func_226280_cw_(), e.func_226281_cx_()) : e.func_213303_ch();
        }
    }
}
