// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

/** An entity's MMnM stats: doriki, bounty, loyalty, belly, cola, race, fighting style, faction... */
public interface IEntityStats {
    double getDoriki();

    void setDoriki(double value);

    boolean alterDoriki(double value, StatChangeSource source);

    long getBounty();

    void setBounty(long value);

    boolean alterBounty(long value, StatChangeSource source);

    double getLoyalty();

    void setLoyalty(double value);

    boolean alterLoyalty(double value, StatChangeSource source);

    long getBelly();

    void setBelly(long value);

    int getCola();

    void setCola(int value);

    void alterCola(int value);

    int getMaxCola();

    ResourceLocation getRace();

    void setRace(ResourceLocation race);

    ResourceLocation getFightingStyle();

    void setFightingStyle(ResourceLocation style);

    ResourceLocation getFaction();

    void setFaction(ResourceLocation faction);

    double getDamageMultiplier();

    void setDamageMultiplier(double value);

    boolean hasHeart();

    void setHeart(boolean value);

    boolean hasShadow();

    void setShadow(boolean value);

    boolean isPirate();

    boolean isMarine();

    boolean isRevolutionary();

    boolean isBountyHunter();

    boolean isBandit();

    boolean isCivilian();

    boolean isWorldGovernment();

    boolean isDoctor();

    boolean isBlackLeg();

    boolean isRogue();

    boolean isWeatherWizard();
}
