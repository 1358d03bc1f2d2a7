// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.AxisAlignedBB;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Holds one grabbed entity. A grab picks the target (state GRABBING); pulling moves it towards the
 * user each tick by the pull speed (state PULLING, pull-start events) until it is within reach, then
 * it is held (state GRABBED, pull-end events). Release lets it go (state IDLE).
 */
public class GrabEntityComponent extends AbilityComponent<IAbility> {
    private static final double REACH = 2.0;
    private final boolean flagA;
    private final boolean flagB;
    private final boolean flagC;
    private final float pullSpeed;
    private final EventList<IEvent> pullStartEvents = new EventList<>();
    private final EventList<IEvent> pullEndEvents = new EventList<>();
    @Nullable
    private LivingEntity grabbed;
    private GrabState state = GrabState.IDLE;

    public GrabEntityComponent(IAbility ability, boolean flagA, boolean flagB, boolean flagC, float pullSpeed) {
        super(ability);
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.pullSpeed = pullSpeed;
    }

    public GrabEntityComponent addPullStartEvent(IEvent event) {
        this.pullStartEvents.add(100, event);
        return this;
    }

    public GrabEntityComponent addPullEndEvent(IEvent event) {
        this.pullEndEvents.add(100, event);
        return this;
    }

    public GrabState getState() {
        return this.state;
    }

    @Nullable
    public LivingEntity getGrabbedEntity() {
        return this.grabbed;
    }

    public boolean hasGrabbedEntity() {
        return this.grabbed != null;
    }

    public boolean grabManually(LivingEntity entity, LivingEntity target) {
        if (target == null || target == entity || !target.func_70089_S()) {
            return false;
        }
        this.grabbed = target;
        this.state = GrabState.GRABBING;
        return true;
    }

    /** Grabs the nearest living entity within range horizontally and height vertically. */
    public boolean grabNearest(LivingEntity entity, float range, float height, boolean includeOwnFaction) {
        double x = entity.func_226277_ct_();
        double y = entity.func_226278_cu_();
        double z = entity.func_226281_cx_();
        AxisAlignedBB box = new AxisAlignedBB(x - range, y - height, z - range, x + range, y + height, z + range);
        List<LivingEntity> found = entity.field_70170_p.func_175647_a(LivingEntity.class, box, e -> e != entity && e.func_70089_S());
        found.sort(Comparator.comparingDouble(e -> e.func_70068_e(entity)));
        return !found.isEmpty() && this.grabManually(entity, found.get(0));
    }

    public void startPulling(LivingEntity entity) {
        if (this.grabbed == null || this.state == GrabState.PULLING) {
            return;
        }
        this.state = GrabState.PULLING;
        this.pullStartEvents.forEach(e -> e.run(entity, this.getAbility()));
    }

    public void triggerPulling(LivingEntity entity) {
        if (this.state == GrabState.PULLING) {
            this.finishPulling(entity);
        } else {
            this.startPulling(entity);
        }
    }

    private void finishPulling(LivingEntity entity) {
        this.state = this.grabbed != null ? GrabState.GRABBED : GrabState.IDLE;
        this.pullEndEvents.forEach(e -> e.run(entity, this.getAbility()));
    }

    /** True while a living target is held. */
    public boolean canContinueGrab(LivingEntity entity) {
        return this.grabbed != null && this.grabbed.func_70089_S() && this.state == GrabState.GRABBED;
    }

    public void release(LivingEntity entity) {
        this.grabbed = null;
        this.state = GrabState.IDLE;
    }

    @Override
    protected void doTick(LivingEntity entity) {
        if (this.grabbed != null && !this.grabbed.func_70089_S()) {
            this.release(entity);
            return;
        }
        if (this.state != GrabState.PULLING || this.grabbed == null) {
            return;
        }
        double dx = entity.func_226277_ct_() - this.grabbed.func_226277_ct_();
        double dy = entity.func_226278_cu_() - this.grabbed.func_226278_cu_();
        double dz = entity.func_226281_cx_() - this.grabbed.func_226281_cx_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist <= REACH + this.pullSpeed) {
            double k = dist <= REACH ? 0 : (dist - REACH) / dist;
            this.grabbed.func_70107_b(this.grabbed.func_226277_ct_() + dx * k, this.grabbed.func_226278_cu_() + dy * k, this.grabbed.func_226281_cx_() + dz * k);
            this.finishPulling(entity);
        } else {
            double k = this.pullSpeed / dist;
            this.grabbed.func_70107_b(this.grabbed.func_226277_ct_() + dx * k, this.grabbed.func_226278_cu_() + dy * k, this.grabbed.func_226281_cx_() + dz * k);
        }
    }

    public enum GrabState {
        IDLE, GRABBING, PULLING, GRABBED
    }
}
