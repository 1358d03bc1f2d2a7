/*
 * A haoshoku-infusion variant that, while its continuity runs, adds a flat punch-damage modifier
 * and a tinted limb overlay. On hit it makes the damage source bypass logia, and it offers a
 * static boost formula built from doriki and busoshoku XP. The static block builds the core first
 * and then the modifier that refers to it. The constructor adds the pool and overlay components,
 * two use checks, the modifier, and start and end hooks on the inherited continuous component.
 * Unlocking depends on a config mode and three stat thresholds, while use is refused whenever the
 * base infusion is unlocked.
 */
package net.fensania.zazaaddon.abilities.haki;

import java.awt.Color;
import java.util.UUID;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiEmissionAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.config.CommonConfig;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class PreciseHaki extends HaoshokuHakiInfusionAbility {

    /**
     * Assigned in the static block before BASELINE_PUNCH_DMG, because the modifier takes this core
     * as an argument.
     */
    public static final AbilityCore<PreciseHaki> INSTANCE;

    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.ADVANCED_HAOSHOKU_HAKI);

    // Cosmetic overlay (keep simple/no textures)
    private final SkinOverlayComponent skinOverlayComponent;

    // ------- Tunables -------
    private static final UUID BASELINE_PD_UUID = UUID.fromString("1c6b1b27-6f3e-4b0a-9f0f-2a3a6a3b9d31");
    /**
     * Not final because it is assigned in the static block after INSTANCE. The fixed UUID keeps it
     * the same modifier each time it is applied and removed.
     */
    private static AbilityAttributeModifier BASELINE_PUNCH_DMG;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "mineminenomi",
            "precise_haki",
            new Pair[] {
                    ImmutablePair.of("A focused Haoshoku infusion for fists or weapons; hits even harder with Advanced Buso.", null)
            }
    );

    static {
        // Marks the ability's damage as FIST-type with the SPECIAL haki nature.
        INSTANCE = new AbilityCore.Builder<>("Precise Haki: Infusion", AbilityCategory.HAKI, PreciseHaki::new)
                .setIcon(new ResourceLocation("zazaaddon", "textures/abilities/alts/precise_haki.png"))
                .addDescriptionLine(DESCRIPTION)
                .setUnlockCheck(PreciseHaki::canUnlock)
                .setSourceType(SourceType.FIST)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build();

        // Adds a flat 1.2 to punch damage, since ADDITION is not scaled by other modifiers.
        BASELINE_PUNCH_DMG = new AbilityAttributeModifier(
                BASELINE_PD_UUID, INSTANCE, "PreciseHaki Punch Damage",
                1.2D, AttributeModifier.Operation.ADDITION);
    }

    public PreciseHaki(AbilityCore<PreciseHaki> core) {
        super(core);

        // --- Minimal neutral overlay ---
        AbilityOverlay placeholder = new AbilityOverlay.Builder()
                .setOverlayPart(AbilityOverlay.OverlayPart.LIMB)
                .setColor(new Color(0, 0, 0, 0))                 // transparent placeholder
                .build();

        // The transparent overlay is only the starting state; onContinuityStart shows a coloured
        // overlay built fresh each time.
        this.skinOverlayComponent = new SkinOverlayComponent(this, placeholder);

        super.addComponents(poolComponent, skinOverlayComponent);
        // Both checks must pass: haki enablement first, then the exclusion of the base infusion.
        super.addCanUseCheck(HakiHelper::canEnableHaki);
        super.addCanUseCheck(this::canUsePreciseHaki);

        // Baseline punch damage
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE.get(), BASELINE_PUNCH_DMG);

        // Continuity start/end hooks
        super.continuousComponent
                .addStartEvent(100, this::onContinuityStart)
                .addEndEvent(100, this::onContinuityEnd);
    }

    // ------- Gating -------
    private AbilityUseResult canUsePreciseHaki(LivingEntity entity, IAbility ability) {
        IAbilityData data = AbilityDataCapability.get(entity);
        // Missing ability data counts as success, not as a reason to block.
        if (data == null) return AbilityUseResult.success();

        // Cannot use Precise while the base infusion is unlocked
        boolean hasInfusion = data.hasUnlockedAbility(xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility.INSTANCE);
        // Use is blocked whenever the base infusion is unlocked; only players get the chat
        // message, other entities just fail.
        if (hasInfusion) {
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(new StringTextComponent(
                        "§cYou cannot use Precise Haki while Haoshoku Infusion is unlocked!"),
                        entity.func_110124_au());
            }
            // The result carries no message; the player has already been told directly above.
            return AbilityUseResult.fail(null);
        }

        return AbilityUseResult.success();
    }

    // ------- Continuity visuals (very light) -------
    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        // Rebuilt at each start from the user's current haoshoku colour, so a colour change shows
        // on the next activation.
        Color clientRGB = WyHelper.intToRGB(HakiHelper.getHaoshokuColour(entity), 50);
        AbilityOverlay overlay = new AbilityOverlay.Builder()
                .setOverlayPart(AbilityOverlay.OverlayPart.LIMB)
                .setColor(clientRGB)
                .build();
        this.skinOverlayComponent.show(entity, overlay);

        // Applied here and removed in onContinuityEnd on the same stats component, so the two
        // hooks keep the bonus tied to continuity.
        this.statsComponent.applyModifiers(entity);

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.statsComponent.removeModifiers(entity);
    }

    // ------- Hit effect (no knockout, no collateral; light cosmetics) -------
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
        // Bypass logia so attacks truly “connect”
        source.bypassLogia();

        // Tiny cosmetic proc
        if (entity.func_70681_au().nextInt(10) < 2) {
            // nextInt(10) < 2 holds for 0 and 1, a 20% chance per hit.
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                    ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2.0F, 0.85F);
        }

        return true;
    }

    // ------- Damage boost math for Advanced Buso -------
    public static double getDamageBoost(LivingEntity entity, float originalAmount) {
        // Doriki normalized 0..1
        double dorikiMul = EntityStatsCapability.get(entity).getDoriki()
                / CommonConfig.INSTANCE.getDorikiLimit();

        // Buso haki normalized 0..1
        float hakiMul = HakiDataCapability.get(entity).getBusoshokuHakiExp()
                / CommonConfig.INSTANCE.getHakiExpLimit();

        // Weighted blend; haki contributes more
        final double bDoriki = 0.18;   // 0..1
        // Example: doriki and busoshoku XP both at their limits give a weight of 0.18 + 0.92 =
        // 1.10, so an original amount of 100 returns 14 + 100/100 × 95 × 1.10 = 118.5. With zero
        // stats it returns 14 whatever the amount.
        final double bHaki   = 0.92;   // 0..1
        final double SCALE   = 95.0;   // max extra % of the original amount at 100%/100%
        final double BASE    = 14.0;   // flat baseline bonus

        double weighted = (bDoriki * dorikiMul) + (bHaki * hakiMul);

        // BASE is added unscaled, while only the SCALE term grows with originalAmount.
        return BASE + originalAmount / 100.0 * SCALE * weighted;
    }

    // ------- Unlock check (config-gated) -------
    private static boolean canUnlock(LivingEntity user) {
        // Modpack flexibility
        ZaZaCommonConfig.PreciseHakiUnlockMode mode = (ZaZaCommonConfig.PreciseHakiUnlockMode) ZaZaCommonConfig.PRECISE_HAKI_UNLOCK_MODE.get();
        // The shown code compares only against LOCKED; every other mode falls through to the same
        // checks below.
        if (mode == ZaZaCommonConfig.PreciseHakiUnlockMode.LOCKED)
            return false;

        IAbilityData abilityProps = AbilityDataCapability.get(user);
        IHakiData hakiProps = HakiDataCapability.get(user);
        IEntityStats statsProps = EntityStatsCapability.get(user);
        // Any missing capability refuses the unlock.
        if (abilityProps == null || hakiProps == null || statsProps == null)
            return false;

        boolean hasEmissionUnlocked = abilityProps.hasUnlockedAbility(BusoshokuHakiEmissionAbility.INSTANCE);
        // Doriki must be strictly above 8000, so exactly 8000 fails, while busoshoku XP of exactly
        // 95 passes.
        boolean hasDoriki = statsProps.getDoriki() > 8000F;
        boolean hasHakiExp = hakiProps.getBusoshokuHakiExp() >= 95.0F;


        // Requires all three: emission unlocked, enough doriki and enough busoshoku XP.
        return hasEmissionUnlocked && hasDoriki && hasHakiExp;
    }
}
