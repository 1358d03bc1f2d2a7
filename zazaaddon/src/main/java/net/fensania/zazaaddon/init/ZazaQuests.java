package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraftforge.eventbus.api.IEventBus;

import xyz.pixelatedw.mineminenomi.api.quests.Quest;
import xyz.pixelatedw.mineminenomi.api.quests.QuestId;

/**
 * The addon's quests, queued on IsaiahRegistry.QUESTS when this class loads.
 */
public final class ZazaQuests {
    /** The doctor's trial; finishing it lets a doctor unlock Vital Slash. */
    public static final QuestId<Quest> DOCTOR_TRIAL_VITAL_SLASH = IsaiahRegistry.registerQuest(
            new QuestId<>("Doctor Trial: Vital Slash", Quest::new));

    private ZazaQuests() {
    }

    /**
     * Call this once during mod construction; it attaches the quest register to the mod bus.
     */
    public static void register(IEventBus bus) {
        IsaiahRegistry.QUESTS.register(bus);
    }
}
