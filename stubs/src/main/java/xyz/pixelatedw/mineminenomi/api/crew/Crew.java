// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.crew;

public class Crew {
    private final String name;
    private final java.util.UUID uuid;
    private final String captain;
    private final long creationTime;

    public Crew(String name, java.util.UUID uuid, String captain, long creationTime) {
        this.name = name;
        this.uuid = uuid;
        this.captain = captain;
        this.creationTime = creationTime;
    }

    public String getName() {
        return name;
    }

    public java.util.UUID getUUID() {
        return uuid;
    }
}
