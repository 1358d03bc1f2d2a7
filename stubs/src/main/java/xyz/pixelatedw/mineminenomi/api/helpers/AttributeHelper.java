// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.UUID;

/** Ids of the modifiers a morph puts on its user (one per attribute, shared by every morph). */
public class AttributeHelper {
    public static final UUID MORPH_ARMOR_TOUGHNESS_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a01");
    public static final UUID MORPH_ARMOR_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a02");
    public static final UUID MORPH_ATTACK_REACH_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a03");
    public static final UUID MORPH_ATTACK_SPEED_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a04");
    public static final UUID MORPH_FALL_RESISTANCE_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a05");
    public static final UUID MORPH_JUMP_BOOST_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a06");
    public static final UUID MORPH_KNOCKBACK_RESISTANCE_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a07");
    public static final UUID MORPH_MOVEMENT_SPEED_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a08");
    public static final UUID MORPH_REGEN_RATE_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a09");
    public static final UUID MORPH_STEP_HEIGHT_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a0a");
    public static final UUID MORPH_STRENGTH_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a0b");
    public static final UUID MORPH_TOUGHNESS_UUID = UUID.fromString("8a9e5c3e-2a41-4d0b-9e2e-1b6f0f5d0a0c");
}
