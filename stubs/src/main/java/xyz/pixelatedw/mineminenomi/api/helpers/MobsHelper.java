// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.player.PlayerEntity;

/** Helpers for the base mod's NPCs. */
public class MobsHelper {
    /** The goals every NPC has: it swims, looks at players within 8 blocks and looks around when idle. */
    public static void addBasicNPCGoals(MobEntity entity) {
        entity.field_70714_bg.func_75776_a(0, new SwimGoal(entity));
        entity.field_70714_bg.func_75776_a(8, new LookAtGoal(entity, PlayerEntity.class, 8.0F));
        entity.field_70714_bg.func_75776_a(8, new LookRandomlyGoal(entity));
    }
}
