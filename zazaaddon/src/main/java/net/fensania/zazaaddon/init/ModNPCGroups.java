/*
 * Defines ten fixed NPC crews as public static Crew constants for other code to read. Each crew is
 * built from three parts declared just above it: a hard-coded UUID, so its identity is the same on
 * every launch; a name from WyRegistry.registerName, given a crew.name.* translation key and its
 * English text; and the shared CAPTAIN_MARKER. All of it runs during class initialisation, top to
 * bottom, so the first access to any field builds all ten crews and makes all ten registerName
 * calls at once. The private constructor leaves the class as a holder for these constants.
 */
package net.fensania.zazaaddon.init;

import java.time.Instant;
import java.util.UUID;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public final class ModNPCGroups {

    /** Marker passed to every crew created here. */
    public static final String CAPTAIN_MARKER = "CaptainMarker";

    // -----------------------------------------------------------------------
    // Red Hair Pirates
    // -----------------------------------------------------------------------

    private static final UUID   RED_HAIR_PIRATES_ID   = UUID.fromString("f69d9a11-9b6f-4b88-b59c-0f5be4f4b0b1");
    /**
     * Whatever registerName returns is stored as the crew name, so this key and text pair is the
     * only place the Red Hair name comes from; it must stay above RED_HAIR_PIRATES, because static
     * initialisers run in textual order.
     */
    private static final String RED_HAIR_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.red_hair_pirates", "Red Hair Pirates");
    /**
     * Arguments go name, UUID, marker, then creation time in whole seconds since the epoch; that
     * time is read when the class initialises, so it changes from launch to launch while the UUID
     * does not, and getEpochSecond truncates, so an instant 5.9 seconds past the epoch gives 5.
     */
    public static final Crew    RED_HAIR_PIRATES      = new Crew(RED_HAIR_PIRATES_NAME, RED_HAIR_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Beast Pirates
    // -----------------------------------------------------------------------

    private static final UUID   BEAST_PIRATES_ID   = UUID.fromString("3a7afc3f-7a8d-4db6-9e67-8f3b0b1a2c9d");
    private static final String BEAST_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.beast_pirates", "Beast Pirates");
    /**
     * Same four-argument pattern as RED_HAIR_PIRATES; only the UUID and the name key and text
     * differ.
     */
    public static final Crew    BEAST_PIRATES      = new Crew(BEAST_PIRATES_NAME, BEAST_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Whitebeard Pirates
    // -----------------------------------------------------------------------

    private static final UUID   WHITEBEARD_PIRATES_ID   = UUID.fromString("e1d234f3-a47e-4f32-8bca-7c6a2b5a8c4f");
    private static final String WHITEBEARD_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.whitebeard_pirates", "Whitebeard Pirates");
    /**
     * Its timestamp comes from a separate Instant.now() call, so it can differ by a second from
     * the crews above if initialisation crosses a second boundary.
     */
    public static final Crew    WHITEBEARD_PIRATES      = new Crew(WHITEBEARD_PIRATES_NAME, WHITEBEARD_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Donquixote Pirates
    // -----------------------------------------------------------------------

    private static final UUID   DONQUIXOTE_PIRATES_ID   = UUID.fromString("7f3c2d10-9c7a-4b2e-8b5e-1a2b3c4d5e6f");
    private static final String DONQUIXOTE_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.donquixote_pirates", "Donquixote Pirates");
    public static final Crew    DONQUIXOTE_PIRATES      = new Crew(DONQUIXOTE_PIRATES_NAME, DONQUIXOTE_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Blackbeard Pirates
    // -----------------------------------------------------------------------

    private static final UUID   BLACKBEARD_PIRATES_ID   = UUID.fromString("b2a9e5f1-4d6a-4e7c-9b2d-3f6c8d1a2b3c");
    private static final String BLACKBEARD_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.blackbeard_pirates", "Blackbeard Pirates");
    public static final Crew    BLACKBEARD_PIRATES      = new Crew(BLACKBEARD_PIRATES_NAME, BLACKBEARD_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Big Mom Pirates
    // -----------------------------------------------------------------------

    private static final UUID   BIG_MOM_PIRATES_ID   = UUID.fromString("c7d4e9a2-8b1f-4c6a-9d55-6a3b2e1f0d9c");
    private static final String BIG_MOM_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.big_mom_pirates", "Big Mom Pirates");
    public static final Crew    BIG_MOM_PIRATES      = new Crew(BIG_MOM_PIRATES_NAME, BIG_MOM_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Order of Zenis
    // -----------------------------------------------------------------------

    private static final UUID   ORDER_OF_ZENIS_ID   = UUID.fromString("9f3c2b4e-6d7a-4c1e-b2a8-4f91a6e8c3d2");
    /**
     * The key still follows the crew.name.<snake_case id> pattern even though this name does not
     * end in Pirates.
     */
    private static final String ORDER_OF_ZENIS_NAME = WyRegistry.registerName(
            "crew.name.order_of_zenis", "Order of Zenis");
    /**
     * Gets the same CAPTAIN_MARKER as the pirate crews; nothing in this class marks the order
     * apart from them.
     */
    public static final Crew    ORDER_OF_ZENIS      = new Crew(ORDER_OF_ZENIS_NAME, ORDER_OF_ZENIS_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Giant Pirates
    // -----------------------------------------------------------------------

    private static final UUID   GIANT_PIRATES_ID   = UUID.fromString("4b1e7c2a-5d3f-4a8e-9c6b-2f7d1e3a5b90");
    private static final String GIANT_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.giant_pirates", "Giant Pirates");
    public static final Crew    GIANT_PIRATES      = new Crew(GIANT_PIRATES_NAME, GIANT_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // New Fishman Pirates
    // -----------------------------------------------------------------------

    private static final UUID   NEW_FISHMAN_PIRATES_ID   = UUID.fromString("d8a3f6b1-2c4e-4f7a-8b5d-6e9c0a1b2c3d");
    private static final String NEW_FISHMAN_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.new_fishman_pirates", "New Fishman Pirates");
    public static final Crew    NEW_FISHMAN_PIRATES      = new Crew(NEW_FISHMAN_PIRATES_NAME, NEW_FISHMAN_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    // -----------------------------------------------------------------------
    // Straw Hat Pirates
    // -----------------------------------------------------------------------

    private static final UUID   STRAW_HAT_PIRATES_ID   = UUID.fromString("1f6c9e3b-7a2d-4c5e-a8b1-9d0e2f4a6c8b");
    /**
     * A new crew needs its own UUID string and its own crew.name key; reusing an existing UUID
     * would give two constants the same id value.
     */
    private static final String STRAW_HAT_PIRATES_NAME = WyRegistry.registerName(
            "crew.name.straw_hat_pirates", "Straw Hat Pirates");
    public static final Crew    STRAW_HAT_PIRATES      = new Crew(STRAW_HAT_PIRATES_NAME, STRAW_HAT_PIRATES_ID, CAPTAIN_MARKER, Instant.now().getEpochSecond());

    /**
     * Private constructor, since the class only carries static constants.
     */
    private ModNPCGroups() {}
}
