package net.fensania.zazaaddon.abilities.shields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

class ShieldBashTest {

    @Test
    void blockingWithAShieldBashesTheFirstOneInFront() {
        ServerPlayerEntity p = Abl.player("Bash_User", 5900.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Bash_Victim", 5900.5, 2.5, 100);
        ShieldBash bash = Abl.give(p, ShieldBash.INSTANCE);
        // no shield anywhere: the ability is not the player's to use
        assertTrue(Abl.use(p, bash).startsWith("You do not meet the requirements"));

        p.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(ModWeapons.BROGGY_SHIELD.get()));
        assertTrue(TestServer.said(p, () -> Abl.use(p, bash)).toString().contains("must be blocking"));
        p.field_71134_c.rightClick(null);
        assertNull(Abl.use(p, bash));
        TestServer.tick(3);
        assertEquals(100 - 40, victim.func_110143_aJ(), 0.01);
        assertTrue(Abl.use(p, bash).contains("on cooldown"));
    }
}
