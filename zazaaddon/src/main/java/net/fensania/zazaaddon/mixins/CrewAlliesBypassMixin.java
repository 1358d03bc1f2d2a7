/*
 * Forces Entity.isAlliedTo to return false when both entities are living and
 * CrewOnlyTargetGoal.getCrewId gives each a crew id that differs from the other's. Two HEAD
 * injections, one by full descriptor and one by name, both delegate to applyCrewOverride, and
 * setting false from either gives the same result.
 */
package net.fensania.zazaaddon.mixins;

import java.util.UUID;

import net.fensania.zazaaddon.entities.mobs.goals.target.CrewOnlyTargetGoal;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Living entities that belong to different crews are never treated as allied,
 * regardless of scoreboard teams.
 */
@Mixin(Entity.class)
public abstract class CrewAlliesBypassMixin {

    @Inject(method = "isAlliedTo(Lnet/minecraft/entity/Entity;)Z", at = @At("HEAD"), cancellable = true)
    private void zaza$crewOverrideAllies_desc(Entity other, CallbackInfoReturnable<Boolean> cir) {
        applyCrewOverride((Entity) (Object) this, other, cir);
    }

    // Same override, targeted by method name only.
    @Inject(method = "isAlliedTo", at = @At("HEAD"), cancellable = true)
    private void zaza$crewOverrideAllies_name(Entity other, CallbackInfoReturnable<Boolean> cir) {
        applyCrewOverride((Entity) (Object) this, other, cir);
    }

    /**
     * This only ever forces false. A null crew on either side, or equal crews, leaves the original
     * isAlliedTo logic to decide; for example, two mobs of the same crew on rival scoreboard teams
     * still follow the team rules.
     */
    private static void applyCrewOverride(Entity selfEntity, Entity other, CallbackInfoReturnable<Boolean> cir) {
        if (!(selfEntity instanceof LivingEntity) || !(other instanceof LivingEntity)) return;
        LivingEntity self = (LivingEntity) selfEntity;
        LivingEntity o = (LivingEntity) other;

        UUID selfCrew = CrewOnlyTargetGoal.getCrewId(self);
        UUID otherCrew = CrewOnlyTargetGoal.getCrewId(o);
        if (selfCrew != null && otherCrew != null && !selfCrew.equals(otherCrew)) {
            cir.setReturnValue(false);
        }
    }
}
