package net.fensania.zazaaddon.abilities.awaken;

import java.util.List;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The user shrinks and darts between the legs of everyone around: each enemy within RANGE takes
 * DAMAGE and has its movement blocked for STUN ticks, then slowed for twice as long.
 */
public class MiniAwaken extends AwakenStrikeAbility {
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "ankle breaker",
            new Pair[]{ImmutablePair.of("Awakens the user's Mini abilities, shrinking to strike the ankles of every nearby enemy and leave them unable to move.", null)});
    private static final ResourceLocation DEFAULT_ICON = ModResources.AnkleBreaker;
    private static final float RANGE = 6.0F;
    private static final float DAMAGE = 12.0F;
    private static final int STUN = 40;
    private static final int COOLDOWN = 240;

    public static final AbilityCore<MiniAwaken> INSTANCE = new AbilityCore.Builder("Ankle Breaker", AbilityCategory.DEVIL_FRUITS, MiniAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(DAMAGE),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE)
            })
            .setSourceType(new SourceType[]{SourceType.BLUNT})
            .setIcon(DEFAULT_ICON)
            .build();

    public MiniAwaken(AbilityCore<MiniAwaken> core) {
        super(core, DEFAULT_ICON, DAMAGE, COOLDOWN);
    }

    @Override
    protected List<LivingEntity> strike(LivingEntity entity) {
        return this.rangeComponent.getTargetsInArea(entity, RANGE);
    }

    @Override
    protected void onHurt(LivingEntity target) {
        target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), STUN, 0, false, false));
        target.func_195064_c(new EffectInstance(Effects.field_76421_d, STUN * 2, 2, false, false));
    }
}
