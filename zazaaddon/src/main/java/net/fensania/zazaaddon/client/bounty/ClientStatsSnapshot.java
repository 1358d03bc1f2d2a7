/*
 * Mutable faction flags, all false until set, which SnapshotBackedStats reads field by field.
 */
package net.fensania.zazaaddon.client.bounty;

public class ClientStatsSnapshot {
    public boolean pirate;
    public boolean marine;
    public boolean worldGovernment;
    public boolean revolutionary;
    public boolean bountyHunter;
    public boolean bandit;
    public boolean civilian;
}
