package net.fensania.zazaaddon.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.events.bounty.BountySavedData;
import net.minecraft.entity.player.ServerPlayerEntity;

class BountyCommandsTest {

    /** The bounties of these tests' players leave the shared leaderboard again. */
    @AfterEach
    void forgetOurBounties() {
        BountySavedData d = BountySavedData.get(Cmd.overworld());
        d.getNameMap().forEach((id, name) -> {
            if (name.startsWith("Cmd_")) {
                d.getMap().remove(id);
            }
        });
    }

    private static String top(String name) {
        for (String line : TestServer.console("/bounty top")) {
            if (line.contains("§b" + name + "§f")) {
                return line.replaceFirst("^§e\\d+\\. ", "");
            }
        }
        return null;
    }

    @Test
    void setAddRemoveGetAndTop() {
        TestServer.join("Cmd_BountyA");
        TestServer.join("Cmd_BountyB");
        assertEquals("[Set Cmd_BountyA's bounty to 5000.0]", TestServer.console("/bounty set Cmd_BountyA 5000").toString());
        assertEquals("[Added 250.5 bounty to cmd_bountya]", TestServer.console("/bounty add cmd_bountya 250.5").toString());
        TestServer.console("/bounty set Cmd_BountyB 30");
        assertEquals("[Removed 50.0 bounty from Cmd_BountyB]", TestServer.console("/bounty remove Cmd_BountyB 50").toString());
        assertEquals("[Cmd_BountyA has 5250.5 bounty.]", TestServer.console("/bounty get Cmd_BountyA").toString());
        assertEquals("[Cmd_BountyB has 0.0 bounty.]", TestServer.console("/bounty get Cmd_BountyB").toString());

        List<String> top = TestServer.console("/bounty top");
        assertEquals("§6===== Bounty Leaderboard (Top 20) =====", top.get(0));
        assertEquals("§bCmd_BountyA§f - §65250 Bounty", top("Cmd_BountyA"));
    }

    @Test
    void publicGetAndTopButAdminChanges() {
        ServerPlayerEntity p = TestServer.join("Cmd_BountyPlain");
        TestServer.console("/bounty set Cmd_BountyPlain 70");
        Cmd.refused(TestServer.as(p, "/bounty set Cmd_BountyPlain 1"));
        Cmd.refused(TestServer.as(p, "/bounty add Cmd_BountyPlain 1"));
        Cmd.refused(TestServer.as(p, "/bounty remove Cmd_BountyPlain 1"));
        assertEquals("[Cmd_BountyPlain has 70.0 bounty.]", TestServer.as(p, "/bounty get Cmd_BountyPlain").toString());
        assertTrue(TestServer.as(p, "/bounty top").stream().anyMatch(l -> l.endsWith(". §bCmd_BountyPlain§f - §670 Bounty")));
        assertEquals("[Set Cmd_BountyPlain's bounty to 2.0]", Cmd.atLevel(p, 2, "/bounty set Cmd_BountyPlain 2").toString());
    }

    @Test
    void unknownNamesAndBadAmounts() {
        TestServer.join("Cmd_BountyC");
        assertEquals("[Player not found]", TestServer.console("/bounty get Cmd_Bountyc_typo").toString());
        assertEquals("[Player not found]", TestServer.console("/bounty set Cmd_Nobody 10").toString());
        assertTrue(TestServer.console("/bounty set Cmd_BountyC -5").get(0).startsWith("Double must not be less than 0.0"));
        assertTrue(TestServer.console("/bounty set Cmd_BountyC").get(0).startsWith("Unknown or incomplete command"));
        assertEquals("[Cmd_BountyC has 0.0 bounty.]", TestServer.console("/bounty get \"Cmd_BountyC\"").toString());
    }

    @Test
    void bountiesNamesAndTitlesSurviveSaveAndLoadWhileOffline() {
        ServerPlayerEntity p = TestServer.join("Cmd_BountyGone");
        TestServer.console("/bounty set Cmd_BountyGone 900");
        BountySavedData.get(Cmd.overworld()).setManualTitle(p.func_110124_au(), "Warlord");
        TestServer.server().func_184103_al().logout("Cmd_BountyGone");

        BountySavedData back = Cmd.restart(Cmd.overworld(), BountySavedData.get(Cmd.overworld()), BountySavedData::new);
        assertEquals("Warlord", back.getManualTitle(p.func_110124_au()));
        assertEquals("[Cmd_BountyGone has 900.0 bounty.]", TestServer.console("/bounty get Cmd_BountyGone").toString());
        assertEquals("§bCmd_BountyGone§f - §6900 Bounty", top("Cmd_BountyGone"));
        back.clearManualTitle(p.func_110124_au());
    }
}
