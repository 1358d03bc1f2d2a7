// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.abilities.opeextra;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/**
 * The cart addon's ROOM: a use opens a room (a sphere of ROOM size around where the user stood),
 * another use closes it. Entities within the sphere are in the room while it is open.
 */
public class ReworkedRoomAbility extends Ability {
    public static final AbilityCore<ReworkedRoomAbility> INSTANCE = new AbilityCore.Builder<>("Room", AbilityCategory.DEVIL_FRUITS, ReworkedRoomAbility::new).build();
    private static final double ROOM_SIZE = 20.0D;

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    @Nullable
    private Vector3d center;

    public ReworkedRoomAbility(AbilityCore<ReworkedRoomAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.continuousComponent.addStartEvent((entity, ability) -> this.center = entity.func_213303_ch());
        this.continuousComponent.addEndEvent((entity, ability) -> this.center = null);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    public double getROOMSize() {
        return ROOM_SIZE;
    }

    public boolean isRoomActive() {
        return this.continuousComponent.isContinuous() && this.center != null;
    }

    public boolean isEntityInRoom(LivingEntity entity) {
        if (!this.isRoomActive()) {
            return false;
        }
        double dx = entity.func_226277_ct_() - this.center.field_72450_a;
        double dy = entity.func_226278_cu_() - this.center.field_72448_b;
        double dz = entity.func_226281_cx_() - this.center.field_72449_c;
        return dx * dx + dy * dy + dz * dz <= ROOM_SIZE * ROOM_SIZE;
    }
}
