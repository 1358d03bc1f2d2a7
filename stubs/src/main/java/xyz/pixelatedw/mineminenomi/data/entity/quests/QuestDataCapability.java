// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.quests;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.quests.QuestId;

/** Each living entity (players, in practice) has one quest object, made on first asking. */
public class QuestDataCapability {
    private static final Map<LivingEntity, IQuestData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static IQuestData get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new QuestDataBase());
    }

    public static class QuestDataBase implements IQuestData {
        private final Set<QuestId<?>> finished = new LinkedHashSet<>();

        @Override
        public boolean hasFinishedQuest(QuestId<?> quest) {
            return quest != null && this.finished.contains(quest);
        }

        @Override
        public void addFinishedQuest(QuestId<?> quest) {
            this.finished.add(quest);
        }

        @Override
        public void removeFinishedQuest(QuestId<?> quest) {
            this.finished.remove(quest);
        }
    }
}
