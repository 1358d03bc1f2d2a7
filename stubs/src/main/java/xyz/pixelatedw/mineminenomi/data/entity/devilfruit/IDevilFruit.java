// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** The devil fruit an entity has eaten (by item id) and the morph it is in. */
public interface IDevilFruit {
    Optional<ResourceLocation> getDevilFruit();

    void setDevilFruit(@Nullable AkumaNoMiItem fruit);

    void setDevilFruit(@Nullable ResourceLocation fruit);

    boolean hasDevilFruit(AkumaNoMiItem fruit);

    boolean hasAnyDevilFruit();

    /** The Yami power, held beside the eaten fruit. */
    boolean hasYamiPower();

    void setYamiPower(boolean value);

    Optional<MorphInfo> getCurrentMorph();

    void setCurrentMorph(@Nullable MorphInfo morph);

    boolean hasAnyMorph();

    /** The zoan form the user has chosen ("" for none). */
    String getZoanPoint();

    void setZoanPoint(String point);
}
