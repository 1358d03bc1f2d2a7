// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** The ability can only be used while its user is in one of these morphs. */
public class RequireMorphComponent extends AbilityComponent<IAbility> {
    private final List<MorphInfo> morphs = new ArrayList<>();

    public RequireMorphComponent(IAbility ability, MorphInfo morph, MorphInfo... more) {
        super(ability);
        this.morphs.add(morph);
        this.morphs.addAll(Arrays.asList(more));
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (entity, ability) -> new StringTextComponent("Requires a transformation");
    }

    @Override
    public AbilityUseResult canUse(LivingEntity entity) {
        MorphInfo current = DevilFruitCapability.get(entity).getCurrentMorph().orElse(null);
        if (current != null && this.morphs.contains(current)) {
            return AbilityUseResult.success();
        }
        return AbilityUseResult.fail(new StringTextComponent(this.getAbility().getDisplayName().getString() + " needs a transformation first"));
    }
}
