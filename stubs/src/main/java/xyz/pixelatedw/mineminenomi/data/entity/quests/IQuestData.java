// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.quests;

import xyz.pixelatedw.mineminenomi.api.quests.QuestId;

/** The quests an entity has finished. */
public interface IQuestData {
    boolean hasFinishedQuest(QuestId<?> quest);

    void addFinishedQuest(QuestId<?> quest);

    void removeFinishedQuest(QuestId<?> quest);
}
