package net.fensania.zazaaddon.abilities.awaken;

import java.util.List;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Kou, a roar of sound: every entity in a line RANGE blocks long and WIDTH wide in front of the
 * user takes DAMAGE and is left dizzy for DIZZY ticks.
 */
public class OtoAwaken extends AwakenStrikeAbility {
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "kou",
            new Pair[]{ImmutablePair.of("Awakens the user's Sound abilities, releasing a roar that batters and dizzies everything in front of the user.", null)});
    private static final ResourceLocation DEFAULT_ICON = ModResources.Kou;
    private static final float RANGE = 16.0F;
    private static final float WIDTH = 2.5F;
    private static final float DAMAGE = 20.0F;
    private static final int DIZZY = 60;
    private static final int COOLDOWN = 300;

    public static final AbilityCore<OtoAwaken> INSTANCE = new AbilityCore.Builder("Kou", AbilityCategory.DEVIL_FRUITS, OtoAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(DAMAGE),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE)
            })
            .setSourceElement(SourceElement.SHOCKWAVE)
            .setSourceType(new SourceType[]{SourceType.INDIRECT})
            .setIcon(DEFAULT_ICON)
            .build();

    public OtoAwaken(AbilityCore<OtoAwaken> core) {
        super(core, DEFAULT_ICON, DAMAGE, COOLDOWN);
    }

    @Override
    protected List<LivingEntity> strike(LivingEntity entity) {
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.5F);
        return this.rangeComponent.getTargetsInLine(entity, RANGE, WIDTH);
    }

    @Override
    protected void onHurt(LivingEntity target) {
        target.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), DIZZY, 0, false, false));
    }
}
