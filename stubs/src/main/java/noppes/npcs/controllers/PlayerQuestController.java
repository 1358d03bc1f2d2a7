// Stand-in for CustomNPCs, written from this mod's calls; not CustomNPCs's code.
package noppes.npcs.controllers;

import net.minecraft.entity.player.PlayerEntity;

import noppes.npcs.controllers.data.Quest;

/**
 * Starts and finishes players' quests. The stand-in keeps no quest log; the mod's
 * PlayerQuestControllerMixin injects at the start of both methods.
 */
public class PlayerQuestController {
    public static void addActiveQuest(Quest quest, PlayerEntity player) {
    }

    public static void setQuestFinished(Quest quest, PlayerEntity player) {
    }
}
