// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals;

import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.ai.goal.Goal;

/** While the mob's target is more than 4 blocks away, the mob sprints: +30% movement speed. */
public class SprintTowardsTargetGoal extends Goal {
    private static final UUID SPRINT_ID = UUID.fromString("5b1c6f4e-3d1a-4a43-9c2e-0d3c7d1f2a10");
    private final MobEntity entity;

    public SprintTowardsTargetGoal(MobEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        LivingEntity target = this.entity.func_70638_az();
        return target != null && target.func_70089_S() && this.entity.func_70068_e(target) > 16.0D;
    }

    @Override
    public void func_75249_e() {
        ModifiableAttributeInstance speed = this.entity.func_110148_a(Attributes.field_233821_d_);
        if (speed != null && speed.func_111127_a(SPRINT_ID) == null)
            speed.func_233767_b_(new AttributeModifier(SPRINT_ID, "Sprinting speed boost", 0.3D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    @Override
    public void func_75251_c() {
        ModifiableAttributeInstance speed = this.entity.func_110148_a(Attributes.field_233821_d_);
        if (speed != null) speed.func_188479_b(SPRINT_ID);
    }
}
