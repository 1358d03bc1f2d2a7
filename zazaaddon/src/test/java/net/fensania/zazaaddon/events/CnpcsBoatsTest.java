package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** Boats carry players only: a living non-player is refused when it tries to board. */
class CnpcsBoatsTest {

    @Test
    void aPlayerBoardsABoatAndAMobIsRefused() {
        ServerPlayerEntity sailor = Evt.player("Evt_Sailor");
        Entity boat = Evt.spawn("minecraft:boat", sailor.func_226277_ct_() + 2, 64, sailor.func_226281_cx_());
        LivingEntity giant = Evt.spawn("zazaaddon:giant", sailor.func_226277_ct_() + 4, 64, sailor.func_226281_cx_());

        assertTrue(sailor.func_184220_m(boat));
        assertFalse(giant.func_184220_m(boat));
        assertNull(giant.func_184187_bx());
    }
}
