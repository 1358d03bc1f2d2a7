package net.fensania.zazaaddon.network.data;

/**
 * What the tab list and the nameplate show for one player: the title text and its two colours.
 * Built by the server, carried by TabVisualSyncPacket and read by the client caches.
 */
public class TabVisualData {
    public final String title;
    public final int primaryColor;
    public final int secondaryColor;

    public TabVisualData(String title, int primaryColor, int secondaryColor) {
        this.title = title;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
