// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.quests.Quest;
import xyz.pixelatedw.mineminenomi.api.quests.QuestId;

/** The base mod's quests this mod checks. */
public class ModQuests {
    public static final QuestId<Quest> ART_OF_WEATHER_TRIAL_03 = quest("art_of_weather_trial_03", "Art of Weather Trial 3");

    private static QuestId<Quest> quest(String id, String name) {
        return ModRegistration.register(xyz.pixelatedw.mineminenomi.api.ModRegistries.QUESTS, id, new QuestId<Quest>(name, Quest::new)).get();
    }
}
