/*
 * Adapts a ClientStatsSnapshot to the IEntityStats interface, so client code that expects an
 * IEntityStats can ask the seven faction questions. The snapshot is held by reference, so later
 * writes to its fields show up in the next call. Every other method ignores the snapshot and its
 * arguments. Setters and alter methods discard their input, and getters return fixed values:
 * false, zero, null, an empty string, an empty map or a zero-length array.
 */
package net.fensania.zazaaddon.client.bounty;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.helpers.FactionHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * Client-side stub for {@link IEntityStats}. Faction flags are read from
 * {@link ClientStatsSnapshot} on each call; everything else returns a fixed default.
 */
public class SnapshotBackedStats implements IEntityStats {

    /**
     * The snapshot is shared and not copied. A null here only fails when a faction getter first
     * dereferences it.
     */
    private final ClientStatsSnapshot snap;

    /**
     * No null check is made on the snapshot, so a null argument is accepted and fails later with a
     * NullPointerException from any of the seven faction getters.
     */
    public SnapshotBackedStats(ClientStatsSnapshot snap) {
        this.snap = snap;
    }

    // --- Implemented from snapshot ---
    @Override public boolean isPirate() { return snap.pirate; }
    /**
     * Several faction flags can be true at once, because each getter reads its own boolean with no
     * check against the others.
     */
    @Override public boolean isMarine() { return snap.marine; }
    @Override public boolean isWorldGovernment() { return snap.worldGovernment; }
    @Override public boolean isRevolutionary() { return snap.revolutionary; }
    /**
     * Reads the civilian flag like the other faction getters.
     */
    public boolean isCivilian() { return snap.civilian; }
    @Override public boolean isBandit() { return snap.bandit; }
    @Override public boolean isBountyHunter() { return snap.bountyHunter; }

    // --- Interface contract clients should not call; return safe defaults ---
    public IEntityStats setOwner(LivingEntity n) { return null; }
    public boolean isInCombatMode() { return false; }
    public void setCombatMode(boolean c) {}
    @Override public double getDoriki() { return 0; }
    /**
     * Because the setter discards its value, getDoriki still returns 0 after any setDoriki call.
     */
    @Override public void setDoriki(double d) {}
    /**
     * Every alter method here returns false, so a caller that branches on success always takes the
     * failure path.
     */
    @Override public boolean alterDoriki(double a, StatChangeSource s) { return false; }
    public long getBelly() { return 0; }
    public void setBelly(long b) {}
    public boolean alterBelly(long a, StatChangeSource s) { return false; }
    public long getExtol() { return 0; }
    public void setExtol(long b) {}
    public boolean alterExtol(long a, StatChangeSource s) { return false; }
    /**
     * The bounty is always 0 here, whatever the snapshot holds.
     */
    public long getBounty() { return 0; }
    public void setBounty(long b) {}
    @Override public boolean alterBounty(long a, StatChangeSource s) { return false; }
    @Override public int getCola() { return 0; }
    public void setCola(int v) {}
    public void setForcedCola(int v) {}
    @Override public void alterCola(int v) {}
    public void updateCola() {}
    /**
     * Both cola maxima are 0. An int division such as getCola() / getMaxCola() in a caller would
     * throw ArithmeticException.
     */
    public int getMaxCola() { return 0; }
    public int getUltraCola() { return 0; }
    public void setUltraCola(int v) {}
    public void addUltraCola(int v) {}
    public double getLoyalty() { return 0; }
    public void setLoyalty(double v) {}
    @Override public boolean alterLoyalty(double a, StatChangeSource s) { return false; }
    public int getInvulnerableTime() { return 0; }
    public void setInvulnerableTime(int t) {}
    public void alterInvulnerableTime(int t) {}
    /**
     * Both rank getters return null and both rank checks return false for every argument,
     * including null.
     */
    public FactionHelper.MarineRank getMarineRank() { return null; }
    public boolean hasMarineRank(FactionHelper.MarineRank r) { return false; }
    public FactionHelper.RevolutionaryRank getRevolutionaryRank() { return null; }
    public boolean hasRevolutionaryRank(FactionHelper.RevolutionaryRank r) { return false; }
    /**
     * Reports false even when one of the snapshot faction flags is true, so isPirate() can be true
     * while hasFaction() is false.
     */
    public boolean hasFaction() { return false; }
    public void setFaction(String n) {}
    @Override public void setFaction(ResourceLocation id) {}
    /**
     * Null is returned for the faction, race and fighting-style identifiers, so callers comparing
     * them must put the non-null value on the left of equals.
     */
    @Override public ResourceLocation getFaction() { return null; }
    /**
     * All race and sub-race predicates return false, so a race-based branch in a caller falls to
     * its default case.
     */
    public boolean isHuman() { return false; }
    public boolean isFishman() { return false; }
    public boolean isCyborg() { return false; }
    public boolean isMink() { return false; }
    public boolean hasRace() { return false; }
    public void setRace(String n) {}
    @Override public void setRace(ResourceLocation id) {}
    @Override public ResourceLocation getRace() { return null; }
    public boolean isBunnyMink() { return false; }
    public boolean isDogMink() { return false; }
    public boolean isLionMink() { return false; }
    public void setSubRace(String n) {}
    /**
     * Returns an empty string rather than null, so string methods can be called on the result
     * without a null check.
     */
    public String getSubRace() { return ""; }
    /**
     * Each fighting-style predicate returns false, and hasFightingStyle agrees with them.
     */
    public boolean isSwordsman() { return false; }
    public boolean isSniper() { return false; }
    @Override public boolean isDoctor() { return false; }
    public boolean isWeatherWizard() { return false; }
    @Override public boolean isBlackLeg() { return false; }
    public boolean isBrawler() { return false; }
    public boolean hasFightingStyle() { return false; }
    public void setFightingStyle(String n) {}
    @Override public void setFightingStyle(ResourceLocation id) {}
    @Override public ResourceLocation getFightingStyle() { return null; }
    public boolean hasShadow() { return false; }
    @Override public void setShadow(boolean s) {}
    public boolean hadChiyuEffect() { return false; }
    public void setChiyuEffect(boolean b) {}
    public boolean hasHeart() { return false; }
    @Override public void setHeart(boolean hasHeart) {}
    /**
     * A damage multiplier of 0 makes any damage scaled by it equal 0.
     */
    @Override public double getDamageMultiplier() { return 0; }
    @Override public void setDamageMultiplier(double v) {}
    public boolean hasStrawDoll() { return false; }
    public void setStrawDoll(boolean v) {}
    @Override public boolean isRogue() { return false; }
    public void setRogue(boolean v) {}
    /**
     * Collections.emptyMap() is immutable, so a caller that tries to put into the returned map
     * gets UnsupportedOperationException, while addExtraBossInfo below silently drops its entry.
     */
    public java.util.Map<java.util.UUID, xyz.pixelatedw.mineminenomi.api.ClientBossExtraInfo> getExtraBossInfo() { return java.util.Collections.emptyMap(); }
    public void addExtraBossInfo(java.util.UUID id, xyz.pixelatedw.mineminenomi.api.ClientBossExtraInfo info) {}
    public void setInCombatCache(@javax.annotation.Nullable LivingEntity e) {}
    public boolean isInCombatCache() { return false; }
    /**
     * The attacker, carried entity, carrier and leash holder getters all return null, and the
     * matching boolean checks all return false, so the two always agree.
     */
    @javax.annotation.Nullable public LivingEntity getLastAttacker() { return null; }
    public long getLastAttackTime() { return 0L; }
    /**
     * Both attack times are 0L.
     */
    public long getLastAttackTimestamp() { return 0L; }
    public void tickLastAttack() {}
    public void startCarrying(@javax.annotation.Nullable LivingEntity e) {}
    public void stopCarrying() {}
    @javax.annotation.Nullable public LivingEntity getCarry() { return null; }
    public boolean isCarrying() { return false; }
    public void setCarrier(@javax.annotation.Nullable LivingEntity e) {}
    @javax.annotation.Nullable public LivingEntity getCarrier() { return null; }
    public boolean isCarried() { return false; }
    public void setLeashedTo(LivingEntity e) {}
    public void dropLeash() {}
    @javax.annotation.Nullable public LivingEntity getLeashHolder() { return null; }
    public boolean isLeashed() { return false; }
    /**
     * Returns false for every entity, so no leash attempt through this object is allowed.
     */
    public boolean canBeLeashed(LivingEntity e) { return false; }
    public void setStoredDamage(float v) {}
    /**
     * Stored damage, impulses and jump ticks read back as 0 no matter what was set before.
     */
    public float getStoredDamage() { return 0f; }
    public float getLeftImpulse() { return 0f; }
    public void setLeftImpulse(float v) {}
    public float getForwardImpulse() { return 0f; }
    public void setForwardImpulse(float v) {}
    public boolean isJumping() { return false; }
    public void setJumping(boolean b) {}
    public int getJumpTicks() { return 0; }
    public void setJumpTicks(int v) {}
    public void alterJumpTicks(int v) {}
    public void addScreenShader(ResourceLocation s) {}
    /**
     * No shaders are tracked, so this is false for every location, even right after
     * addScreenShader.
     */
    public boolean hasScreenShaderActive(ResourceLocation s) { return false; }
    public void removeScreenShader(ResourceLocation s) {}
    public void updateScreenShader() {}
    public float getOriginalChiyupopoHealth() { return 0f; }
    public void setOriginalChiyupopoHealth(float v) {}
    public int getFreedSlaves() { return 0; }
    public void addFreedSlaves(int v) {}
    public void setFreedSlaves(int v) {}
    public void pinCamera(PlayerEntity p) {}
    public void clampCameraYaw(PlayerEntity p, float a, float b) {}
    public void clampCameraPitch(PlayerEntity p, float a, float b) {}
    public void unpinCamera() {}
    public boolean hasCameraPinned() { return false; }
    /**
     * A new zero-length array is made on each call, so reading index 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public float[] getCameraRotations() { return new float[0]; }
    public float getCameraInitialYaw() { return 0f; }
    public float getCameraMaxYaw() { return 0f; }
    public boolean hasCameraYawClamped() { return false; }
    public float getCameraInitialPitch() { return 0f; }
    public float getCameraMaxPitch() { return 0f; }
    public boolean hasCameraPitchClamped() { return false; }
    public void setCameraPinTimer(int t) {}
    /**
     * No pin timer is kept, so ticking changes nothing and hasCameraPinned stays false.
     */
    public void tickCameraPin() {}
}
