// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;

import xyz.pixelatedw.mineminenomi.api.entities.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/** Predicates on entities: who counts as an enemy, harmless or invisible. */
public class ModEntityPredicates {
    /** Living entities that fight nobody: not players, not mobs with a target, without a faction. */
    public static final Predicate<Entity> IS_ENTITY_HARMLESS = e -> e instanceof LivingEntity && !(e instanceof PlayerEntity)
            && !(e instanceof MobEntity && ((MobEntity) e).func_70638_az() != null)
            && EntityStatsCapability.get((LivingEntity) e).getFaction() == null;
    public static final Predicate<Entity> IS_INVISIBLE = Entity::func_82150_aj;

    /**
     * The enemies of an entity: other living entities that are alive, except those of the same
     * (non-null) faction.
     */
    public static Predicate<Entity> getEnemyFactions(Entity entity) {
        return target -> {
            if (target == entity || !(target instanceof LivingEntity) || !target.func_70089_S()) {
                return false;
            }
            if (entity instanceof LivingEntity) {
                IEntityStats own = EntityStatsCapability.get((LivingEntity) entity);
                IEntityStats other = EntityStatsCapability.get((LivingEntity) target);
                if (own.getFaction() != null && Objects.equals(own.getFaction(), other.getFaction())) {
                    return false;
                }
            }
            return true;
        };
    }

    /** Entities that take commands from the tamer. */
    public static Predicate<Entity> isTamedBy(LivingEntity tamer) {
        return new Predicate<Entity>() {
            @Override
            public boolean test(Entity target) {
                return lambda$isTamedBy$7(tamer, target);
            }
        };
    }

    /**
     * The test of isTamedBy, under the name it has in the compiled base mod (its lambda's body);
     * the mod's ZazaICommandReceiverOwnershipGuardMixin redirects the call inside.
     */
    private static boolean lambda$isTamedBy$7(LivingEntity tamer, Entity target) {
        return target instanceof ICommandReceiver && ((ICommandReceiver) target).canReceiveCommandFrom(tamer);
    }
}
