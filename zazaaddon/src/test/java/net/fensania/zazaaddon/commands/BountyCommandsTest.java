package net.fensania.zazaaddon.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;

class BountyCommandsTest {

    @Test
    void setThenGetReadsTheBountyBack() {
        TestServer.join("Bounty_Ann");
        TestServer.console("/bounty set Bounty_Ann 5000");
        assertEquals("[Bounty_Ann has 5000.0 bounty.]", TestServer.console("/bounty get Bounty_Ann").toString());
    }
}
