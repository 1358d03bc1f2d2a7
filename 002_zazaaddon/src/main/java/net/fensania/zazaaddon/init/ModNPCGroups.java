/*
 * Defines six fixed NPC pirate crews as shared static Crew constants. Each crew is built when the
 * class first initializes, from four values: a UUID parsed from a constant literal, the string
 * WyRegistry.registerName returns for a crew.name.* key and English default, the shared captain
 * marker, and the current epoch second. Static fields initialize in textual order, so each crew's
 * id and name fields must stay above the Crew that reads them.
 */
package net.fensania.zazaaddon.init;

import java.time.Instant;
import java.util.UUID;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public final class ModNPCGroups {

    /**
     * Passed as the third Crew argument for every crew here. As a public static final string
     * literal it is a compile-time constant, so other classes that read it get the value inlined.
     */
    public static final String CAPTAIN_MARKER = "CaptainMarker";
	
	private ModNPCGroups() {}

	// Red Hair Pirates
	private static final UUID RED_HAIR_PIRATES_ID = UUID.fromString("f69d9a11-9b6f-4b88-b59c-0f5be4f4b0b1");
	private static final String RED_HAIR_PIRATES_NAME =
            WyRegistry.registerName("crew.name.red_hair_pirates", "Red Hair Pirates");
    /**
     * Instant.now().getEpochSecond() is read during class initialization. The timestamp therefore
     * changes from run to run, and the crews differ only by the seconds that pass while the class
     * loads. The UUID, parsed from a fixed literal, is the same every run.
     */
    public static final Crew RED_HAIR_PIRATES =
            new Crew(RED_HAIR_PIRATES_NAME, RED_HAIR_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

	private static final UUID BEAST_PIRATES_ID = UUID.fromString("3a7afc3f-7a8d-4db6-9e67-8f3b0b1a2c9d");
	private static final String BEAST_PIRATES_NAME =
            WyRegistry.registerName("crew.name.beast_pirates", "Beast Pirates");
    public static final Crew BEAST_PIRATES =
            new Crew(BEAST_PIRATES_NAME, BEAST_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

	private static final UUID WHITEBEARD_PIRATES_ID = UUID.fromString("e1d234f3-a47e-4f32-8bca-7c6a2b5a8c4f");
	private static final String WHITEBEARD_PIRATES_NAME =
            WyRegistry.registerName("crew.name.whitebeard_pirates", "Whitebeard Pirates");
    public static final Crew WHITEBEARD_PIRATES =
            new Crew(WHITEBEARD_PIRATES_NAME, WHITEBEARD_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

	// Donquixote Pirates
	private static final UUID DONQUIXOTE_PIRATES_ID = UUID.fromString("7f3c2d10-9c7a-4b2e-8b5e-1a2b3c4d5e6f");
	private static final String DONQUIXOTE_PIRATES_NAME =
            WyRegistry.registerName("crew.name.donquixote_pirates", "Donquixote Pirates");
    public static final Crew DONQUIXOTE_PIRATES =
            new Crew(DONQUIXOTE_PIRATES_NAME, DONQUIXOTE_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

	// Blackbeard Pirates
	private static final UUID BLACKBEARD_PIRATES_ID = UUID.fromString("b2a9e5f1-4d6a-4e7c-9b2d-3f6c8d1a2b3c");
	private static final String BLACKBEARD_PIRATES_NAME =
            WyRegistry.registerName("crew.name.blackbeard_pirates", "Blackbeard Pirates");
    public static final Crew BLACKBEARD_PIRATES =
            new Crew(BLACKBEARD_PIRATES_NAME, BLACKBEARD_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

	// Big Mom Pirates
	private static final UUID BIG_MOM_PIRATES_ID = UUID.fromString("c7d4e9a2-8b1f-4c6a-9d55-6a3b2e1f0d9c");
	private static final String BIG_MOM_PIRATES_NAME =
            WyRegistry.registerName("crew.name.big_mom_pirates", "Big Mom Pirates");
    public static final Crew BIG_MOM_PIRATES =
            new Crew(BIG_MOM_PIRATES_NAME, BIG_MOM_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());
}
