/*
 * Gates ability use: it fails with a translated message when the entity has any one of a fixed set
 * of fruits from ModAbilities and CartAbilities, and succeeds otherwise. The message key receives
 * the ability's display name as its argument.
 */
package net.fensania.zazaaddon.api.helper;

import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.TranslationTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public final class GiantFruitBlackListHelper {

    private GiantFruitBlackListHelper() {
        // Prevent instantiation
    }

    public static AbilityUseResult giantFruitBlacklist(LivingEntity entity, IAbility ability) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        // A missing capability, or an entity with no fruit at all, is allowed without checking the
        // list.
        if (df == null || !df.hasAnyDevilFruit()) {
            return AbilityUseResult.success();
        }

        // A single match is enough, and the || chain stops at the first true check. Blocking
        // another fruit means adding one more hasDevilFruit term here.
        boolean hasDisallowed = df.hasDevilFruit(ModAbilities.HITO_HITO_NO_MI_DAIBUTSU) || df.hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI)
                || df.hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI_MAMMOTH) || df.hasDevilFruit(ModAbilities.USHI_USHI_NO_MI_GIRAFFE) || df.hasDevilFruit(ModAbilities.SAI_SAI_NO_MI)
                || df.hasDevilFruit(CartAbilities.UO_UO_NO_MI_MODEL_SEIRYU) || df.hasDevilFruit(CartAbilities.INU_INU_NO_MI_MODEL_CERBERUS) || df.hasDevilFruit(CartAbilities.TORI_TORI_NO_MI_MODEL_NUE)
                || df.hasDevilFruit(CartAbilities.GORU_GORU_NO_MI) || df.hasDevilFruit(CartAbilities.MORI_MORI_NO_MI) || df.hasDevilFruit(CartAbilities.SHIRO_SHIRO_NO_MI)
                || df.hasDevilFruit(CartAbilities.SHIBO_SHIBO_NO_MI) || df.hasDevilFruit(ModAbilities.GORO_GORO_NO_MI) || df.hasDevilFruit(ModAbilities.DEKA_DEKA_NO_MI)
                || df.hasDevilFruit(ModAbilities.JIKI_JIKI_NO_MI) || df.hasDevilFruit(ModAbilities.DOKU_DOKU_NO_MI) || df.hasDevilFruit(ModAbilities.KAME_KAME_NO_MI);

        if (hasDisallowed) {
            // The failure carries the ability's display name as a plain string, so the translation
            // can name the blocked ability.
            return AbilityUseResult.fail(new TranslationTextComponent(
                "zazaaddon.ability.giant_blocked",
                ability.getDisplayName().getString()
            ));
        }

        return AbilityUseResult.success();
    }
}
