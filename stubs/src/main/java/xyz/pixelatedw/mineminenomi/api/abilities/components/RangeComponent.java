// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Finds the living entities an ability reaches: around the user, or along the user's line of sight. */
public class RangeComponent extends AbilityComponent<IAbility> {

    public RangeComponent(IAbility ability) {
        super(ability);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float range, RangeType type) {
        return (entity, ability) -> new StringTextComponent("Range: " + range + " blocks" + (type == RangeType.AOE ? " (area)" : " (line)"));
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max, RangeType type) {
        return (entity, ability) -> new StringTextComponent("Range: " + min + " - " + max + " blocks" + (type == RangeType.AOE ? " (area)" : " (line)"));
    }

    /** Living entities (alive, not the user) whose position is within the radius of the user. */
    public List<LivingEntity> getTargetsInArea(LivingEntity entity, float radius) {
        double x = entity.func_226277_ct_();
        double y = entity.func_226278_cu_();
        double z = entity.func_226281_cx_();
        AxisAlignedBB box = new AxisAlignedBB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        List<LivingEntity> out = new ArrayList<>();
        for (LivingEntity target : entity.field_70170_p.func_175647_a(LivingEntity.class, box, e -> e != entity && e.func_70089_S())) {
            double dx = target.func_226277_ct_() - x;
            double dy = target.func_226278_cu_() - y;
            double dz = target.func_226281_cx_() - z;
            if (dx * dx + dy * dy + dz * dz <= (double) radius * radius) {
                out.add(target);
            }
        }
        return out;
    }

    /**
     * Living entities (alive, not the user) within width of the segment that starts at the user's
     * eyes and runs distance blocks along the look direction.
     */
    public List<LivingEntity> getTargetsInLine(LivingEntity entity, float distance, float width) {
        Vector3d look = entity.func_70040_Z();
        double sx = entity.func_226277_ct_();
        double sy = entity.func_226278_cu_() + entity.func_70047_e();
        double sz = entity.func_226281_cx_();
        double ex = sx + look.field_72450_a * distance;
        double ey = sy + look.field_72448_b * distance;
        double ez = sz + look.field_72449_c * distance;
        AxisAlignedBB box = new AxisAlignedBB(Math.min(sx, ex) - width, Math.min(sy, ey) - width, Math.min(sz, ez) - width,
                Math.max(sx, ex) + width, Math.max(sy, ey) + width, Math.max(sz, ez) + width);
        List<LivingEntity> out = new ArrayList<>();
        double len2 = (ex - sx) * (ex - sx) + (ey - sy) * (ey - sy) + (ez - sz) * (ez - sz);
        for (LivingEntity target : entity.field_70170_p.func_175647_a(LivingEntity.class, box, e -> e != entity && e.func_70089_S())) {
            double px = target.func_226277_ct_();
            double py = target.func_226278_cu_() + target.func_213302_cg() / 2.0;
            double pz = target.func_226281_cx_();
            double t = len2 == 0 ? 0 : ((px - sx) * (ex - sx) + (py - sy) * (ey - sy) + (pz - sz) * (ez - sz)) / len2;
            t = Math.max(0, Math.min(1, t));
            double cx = sx + (ex - sx) * t - px;
            double cy = sy + (ey - sy) * t - py;
            double cz = sz + (ez - sz) * t - pz;
            double reach = width + target.func_213311_cf() / 2.0;
            if (cx * cx + cy * cy + cz * cz <= reach * reach) {
                out.add(target);
            }
        }
        return out;
    }

    public enum RangeType {
        AOE, LINE
    }
}
