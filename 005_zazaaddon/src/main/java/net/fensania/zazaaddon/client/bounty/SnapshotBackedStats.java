/*
 * Adapts a ClientStatsSnapshot to the IEntityStats interface, so faction flags can be passed to
 * code that takes IEntityStats, such as BountyTitleResolver. Only the seven faction predicates,
 * isPirate through isCivilian, read the snapshot. Every other getter returns a fixed neutral
 * value, and every setter, alter or tick method does nothing. Nothing written through this object
 * is kept, so a value that is set and then read back comes out as the fixed default.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.ClientBossExtraInfo;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.helpers.FactionHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class SnapshotBackedStats implements IEntityStats {

    /**
     * Held by reference, not copied, so changing a flag on the snapshot after construction changes
     * what the faction predicates return. A null snapshot is accepted here and only fails when a
     * predicate is called.
     */
    private final ClientStatsSnapshot snap;

    public SnapshotBackedStats(ClientStatsSnapshot snap) {
        this.snap = snap;
    }

    /**
     * Returns null instead of this, so a caller that chains another call on the result gets a
     * NullPointerException.
     */
    public IEntityStats setOwner(LivingEntity livingEntity) { return null; }
    public boolean isInCombatMode() { return false; }
    public void setCombatMode(boolean b) { }

    @Override public double getDoriki() { return 0; }
    /**
     * Every alter method returns false and leaves the stat at its fixed value, here zero doriki.
     */
    @Override public boolean alterDoriki(double v, StatChangeSource statChangeSource) { return false; }
    @Override public void setDoriki(double v) { }

    public long getBelly() { return 0; }
    public boolean alterBelly(long l, StatChangeSource statChangeSource) { return false; }
    public void setBelly(long l) { }

    public long getExtol() { return 0; }
    public boolean alterExtol(long l, StatChangeSource statChangeSource) { return false; }
    public void setExtol(long i) { }

    /**
     * Bounty always reads zero from this object; the client's bounty figures are held in
     * ClientBountyCache instead.
     */
    @Override public long getBounty() { return 0; }
    @Override public boolean alterBounty(long l, StatChangeSource statChangeSource) { return false; }
    @Override public void setBounty(long l) { }

    /**
     * The cola group reports zero for current, maximum and ultra values, and alterCola, setCola,
     * setForcedCola and updateCola change nothing.
     */
    @Override public int getCola() { return 0; }
    @Override public void alterCola(int i) { }
    public void setCola(int i) { }
    public void setForcedCola(int i) { }
    public void updateCola() { }
    public int getMaxCola() { return 0; }
    public int getUltraCola() { return 0; }
    public void setUltraCola(int i) { }
    public void addUltraCola(int i) { }

    public double getLoyalty() { return 0; }
    @Override public boolean alterLoyalty(double v, StatChangeSource statChangeSource) { return false; }
    public void setLoyalty(double l) { }

    public int getInvulnerableTime() { return 0; }
    public void alterInvulnerableTime(int i) { }
    public void setInvulnerableTime(int i) { }

    /**
     * Rank getters return null and rank checks return false, so code that switches on the returned
     * rank must handle null.
     */
    public FactionHelper.MarineRank getMarineRank() { return null; }
    public boolean hasMarineRank(FactionHelper.MarineRank marineRank) { return false; }

    public FactionHelper.RevolutionaryRank getRevolutionaryRank() { return null; }
    public boolean hasRevolutionaryRank(FactionHelper.RevolutionaryRank revolutionaryRank) { return false; }

    /**
     * Each faction predicate reads its snapshot field directly. Several may be true at once, and
     * callers such as BountyTitleResolver.sameFaction act on the first true one in their own
     * order.
     */
    @Override public boolean isPirate() { return snap.pirate; }
    @Override public boolean isMarine() { return snap.marine; }
    @Override public boolean isWorldGovernment() { return snap.worldGovernment; }
    @Override public boolean isRevolutionary() { return snap.revolutionary; }
    @Override public boolean isBountyHunter() { return snap.bountyHunter; }
    @Override public boolean isBandit() { return snap.bandit; }

    /**
     * Civilian also comes from the snapshot, which lets sameFaction match two civilians even
     * though getFaction and hasFaction report no faction.
     */
    @Override public boolean isCivilian() { return snap.civilian; }
    public boolean hasFaction() { return false; }
    public void setFaction(String s) { }
    @Override public void setFaction(ResourceLocation resourceLocation) {    }
    /**
     * Returns null even when a faction predicate is true, so the ResourceLocation view and the
     * boolean view disagree.
     */
    @Override public ResourceLocation getFaction() { return null;    }

    /**
     * Race, sub-race and fighting-style queries all report none: every is or has method returns
     * false, and the ResourceLocation getters return null.
     */
    public boolean isHuman() { return false; }
    public boolean isFishman() { return false; }
    public boolean isCyborg() { return false; }
    public boolean isMink() { return false; }
    public boolean hasRace() { return false; }
    public void setRace(String s) { }
    @Override public void setRace(ResourceLocation resourceLocation) {}
    @Override public ResourceLocation getRace() { return null; }
    public boolean isBunnyMink() { return false; }
    public boolean isDogMink() { return false; }
    public boolean isLionMink() { return false; }

    public void setSubRace(String s) { }
    public String getSubRace() { return ""; }

    public boolean isSwordsman() { return false; }
    public boolean isSniper() { return false; }
    @Override public boolean isDoctor() { return false; }

    @Override public boolean isWeatherWizard() { return false; }
    @Override public boolean isBlackLeg() { return false; }
    public boolean isBrawler() { return false; }

    public boolean hasFightingStyle() { return false; }
    public void setFightingStyle(String s) { }
    @Override public void setFightingStyle(ResourceLocation resourceLocation) {    }
    @Override public ResourceLocation getFightingStyle() { return null;    }

    /**
     * Shadow, heart, Chiyu and straw-doll flags read false whatever their setters receive.
     */
    public boolean hasShadow() { return false; }
    @Override public void setShadow(boolean b) { }
    public boolean hadChiyuEffect() { return false; }
    public void setChiyuEffect(boolean b) { }
    public boolean hasHeart() { return false; }
    @Override public void setHeart(boolean b) { }

    /**
     * Returns zero, not one, so a caller that multiplies damage by this value gets zero.
     */
    @Override public double getDamageMultiplier() { return 0; }
    @Override public void setDamageMultiplier(double v) { }

    public boolean hasStrawDoll() { return false; }
    public void setStrawDoll(boolean b) { }

    @Override public boolean isRogue() { return false; }
    public void setRogue(boolean b) { }

    /**
     * Collections.emptyMap() is immutable, so a caller that tries to put into the returned map
     * gets UnsupportedOperationException; addExtraBossInfo below stores nothing either.
     */
    public Map<UUID, ClientBossExtraInfo> getExtraBossInfo() { return Collections.emptyMap();    }
    public void addExtraBossInfo(UUID uuid, ClientBossExtraInfo clientBossExtraInfo) {    }
    public void setInCombatCache(@Nullable LivingEntity livingEntity) {    }
    public boolean isInCombatCache() { return false;    }
    public @Nullable LivingEntity getLastAttacker() { return null;    }
    public long getLastAttackTime() { return 0;    }
    public long getLastAttackTimestamp() { return 0;    }
    public void tickLastAttack() {    }
    /**
     * Carrying, carried and leash state always read as absent: the getters return null and the
     * matching is and can checks return false.
     */
    public void startCarrying(@Nullable LivingEntity livingEntity) {    }
    public void stopCarrying() {    }
    public @Nullable LivingEntity getCarry() { return null;    }
    public boolean isCarrying() { return false;    }
    public void setCarrier(@Nullable LivingEntity livingEntity) {    }
    public @Nullable LivingEntity getCarrier() { return null;    }
    public boolean isCarried() { return false;    }
    public void setLeashedTo(LivingEntity livingEntity) {    }
    public void dropLeash() {    }
    public @Nullable LivingEntity getLeashHolder() { return null;    }
    public boolean isLeashed() { return false;    }
    public boolean canBeLeashed(LivingEntity livingEntity) { return false;    }
    /**
     * Stored damage, movement impulses and jump state report zero or false and ignore writes.
     */
    public void setStoredDamage(float v) {    }
    public float getStoredDamage() { return 0;    }
    public float getLeftImpulse() { return 0;    }
    public void setLeftImpulse(float v) {    }
    public float getForwardImpulse() { return 0;    }
    public void setForwardImpulse(float v) {    }
    public boolean isJumping() { return false;    }
    public void setJumping(boolean b) {    }
    public int getJumpTicks() { return 0;    }
    public void setJumpTicks(int i) {    }
    public void alterJumpTicks(int i) {    }
    public void addScreenShader(ResourceLocation resourceLocation) {    }
    public boolean hasScreenShaderActive(ResourceLocation resourceLocation) { return false;    }
    public void removeScreenShader(ResourceLocation resourceLocation) {    }
    public void updateScreenShader() {    }
    public float getOriginalChiyupopoHealth() { return 0;    }
    public void setOriginalChiyupopoHealth(float v) {    }
    public int getFreedSlaves() { return 0;    }
    public void addFreedSlaves(int i) {    }
    public void setFreedSlaves(int i) {    }
    /**
     * Camera pinning and clamping calls do nothing, so hasCameraPinned and both clamp checks stay
     * false and the limit getters stay zero.
     */
    public void pinCamera(PlayerEntity playerEntity) {    }
    public void clampCameraYaw(PlayerEntity playerEntity, float v, float v1) {    }
    public void clampCameraPitch(PlayerEntity playerEntity, float v, float v1) {    }
    public void unpinCamera() {    }
    public boolean hasCameraPinned() { return false;    }
    /**
     * Returns a new zero-length array on each call, so indexing it, as in getCameraRotations()[0],
     * throws ArrayIndexOutOfBoundsException.
     */
    public float[] getCameraRotations() { return new float[0];    }
    public float getCameraInitialYaw() { return 0;    }
    public float getCameraMaxYaw() { return 0;    }
    public boolean hasCameraYawClamped() { return false;    }
    public float getCameraInitialPitch() { return 0;    }
    public float getCameraMaxPitch() { return 0;    }
    public boolean hasCameraPitchClamped() { return false;    }
    public void setCameraPinTimer(int i) {    }
    public void tickCameraPin() {    }
}
