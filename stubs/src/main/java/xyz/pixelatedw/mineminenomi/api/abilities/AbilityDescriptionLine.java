// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

/** Lines of an ability's tooltip; each line is made from the viewing entity and the ability. */
public class AbilityDescriptionLine {
    public static final IDescriptionLine<IAbility> NEW_LINE = (entity, ability) -> new StringTextComponent("\n");

    public interface IDescriptionLine<T extends IAbility> {
        ITextComponent create(LivingEntity entity, T ability);
    }
}
