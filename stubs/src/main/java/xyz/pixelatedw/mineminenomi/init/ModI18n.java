// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

/** The base mod's translated texts this mod shows. */
public class ModI18n {
    public static final String ABILITY_MESSAGE_CANNOT_USE_TOGETHER = WyRegistry.registerName("ability.message.cannot_use_together", "%s cannot be used together with %s");
    public static final ITextComponent ABILITY_DESCRIPTION_STAT_NAME_STATS = new TranslationTextComponent(WyRegistry.registerName("ability.description.stat.name.stats", "Stats"));
}
