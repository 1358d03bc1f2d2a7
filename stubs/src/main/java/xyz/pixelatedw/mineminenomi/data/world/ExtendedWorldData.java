// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

/** The base mod's data of the world (kept in memory): the crews and who belongs to each. */
public class ExtendedWorldData {
    private static final ExtendedWorldData INSTANCE = new ExtendedWorldData();

    private final Map<Crew, Set<UUID>> crews = new LinkedHashMap<>();

    public static ExtendedWorldData get() {
        return INSTANCE;
    }

    /** Adds the entity to the crew (it leaves any crew it was in). */
    public synchronized void addCrewMember(Crew crew, LivingEntity entity) {
        UUID id = entity.func_110124_au();
        for (Set<UUID> members : this.crews.values()) {
            members.remove(id);
        }
        this.crews.computeIfAbsent(crew, c -> new LinkedHashSet<>()).add(id);
    }

    @Nullable
    public synchronized Crew getCrewWithMember(UUID id) {
        for (Map.Entry<Crew, Set<UUID>> e : this.crews.entrySet()) {
            if (e.getValue().contains(id)) {
                return e.getKey();
            }
        }
        return null;
    }

}
