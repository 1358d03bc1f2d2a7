/*
 * Defines a toggled awakening punch ability that, while its continuous phase runs, shows a tinted
 * skin overlay and raises six attributes on the user. The constructor attaches the overlay and
 * stat modifiers and registers three continuity callbacks: start shows the overlay and applies the
 * modifiers, each tick spawns particles and keeps an effect topped up on the server, and end hides
 * the overlay and removes the modifiers. Punch hits spawn particles at the target. The static
 * block builds the shared ability core first and then the modifiers and overlay that the
 * constructor reads.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class NumaAwaken extends PunchAbility3 {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/numaawaken.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "numa_awaken",
            Pair.of("Harnesses the power of sand to enhance the user's speed and strength. Dehydrates enemies on hit.", null));
    /**
     * Each of these two values feeds both a getter below and a tooltip line in the static block,
     * so changing one keeps the behaviour and the tooltip in step.
     */
    private static final float HOLD_TIME = 400.0F;
    private static final float COOLDOWN = 950.0F;

    public static final AbilityCore<NumaAwaken> INSTANCE;

    /**
     * These are non-final because the static block assigns them only after INSTANCE exists, since
     * each modifier takes INSTANCE as an argument; all instances share these objects and their
     * fixed UUIDs.
     */
    private static AbilityAttributeModifier MULTIPLIER;
    private static AbilityAttributeModifier MOVEMENT_MODIFIER;
    private static AbilityAttributeModifier JUMP_MODIFIER;
    private static AbilityAttributeModifier PUNCH_MODIFIER;
    private static AbilityAttributeModifier ARMOR_MODIFIER;

    private static final AbilityOverlay OVERLAY;

    /**
     * Created per instance in the constructor from the shared OVERLAY, and toggled only by the
     * start and end continuity events.
     */
    private final SkinOverlayComponent skinOverlayComponent;

    public NumaAwaken(AbilityCore<NumaAwaken> core) {
        super(core);

        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

        this.addComponents(this.skinOverlayComponent);

        // MULTIPLIER is registered on two attributes; as a MULTIPLY_BASE modifier of 0.45 it adds
        // 45% of each base value, so a base of 4 becomes 4 + 4 × 0.45 = 5.8.
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.TOUGHNESS, ARMOR_MODIFIER);

        // The modifiers registered above take effect only between these start and end callbacks,
        // so any new stat must be added to statsComponent here rather than applied directly.
        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);

        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * Runs once when continuity begins; the overlay and the modifiers are switched on together so
     * the visuals match the stats.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
        this.statsComponent.applyModifiers(entity);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Both the particle spawn and the effect refresh run only on the server side, which keeps
        // the work out of the client world.
        if (!entity.field_70170_p.field_72995_K) {
            // Particles every third tick
            if (this.continuousComponent.getContinueTime() % 3 == 0.0F)
                WyHelper.spawnParticleEffect(CartParticleEffects.NUMA_LOGIA.get(), entity,
                        entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

            // This lasts 25 ticks at amplifier 1 (the second level), one heal interval, and is
            // re-added once it has lapsed. It stays up while the ability runs and lapses within
            // 25 ticks after it ends.
            if (!entity.func_70644_a(Effects.field_76428_l))
                entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
        }
    }

    /**
     * Mirrors the start event exactly, so each modifier applied at start is removed here through
     * the same statsComponent.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.statsComponent.removeModifiers(entity);
    }

    @Override
    public float getPunchDamage() {
        // Fixed value returned to the punch base class; the extra hit damage in this ability comes
        // from PUNCH_MODIFIER, which adds 1.0 while the ability is active.
        return 1.0F;
    }

    @Override
    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, ModDamageSource source) {
        // Particles are created only on the server; they are placed at the target's coordinates
        // but passed the attacker as the source entity. The method then returns true on both
        // sides.
        if (!target.field_70170_p.field_72995_K)
            WyHelper.spawnParticleEffect(CartParticleEffects.NUMA_LOGIA.get(), attacker,
                    target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());

        return true;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        // The predicate ignores its argument and passes only while the continuous phase is
        // running, so punches are tied to the active state.
        return (e) -> this.continuousComponent.isContinuous();
    }

    @Override
    public int getUseLimit() {
        // Returned to the punch base class as this ability's use limit.
        return -1;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    /**
     * Always returns false, so the unlock check registered in the static block never passes.
     */
    private static boolean canUnlock(LivingEntity user) {
        return false;
    }

    static {
    	// INSTANCE must be built before the modifiers below, because each modifier constructor
    	// receives it.
    	INSTANCE = new AbilityCore.Builder<NumaAwaken>("Numa Awaken", AbilityCategory.DEVIL_FRUITS, NumaAwaken::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD_TIME),
                        ChangeStatsComponent.getTooltip()})
                .setUnlockCheck(NumaAwaken::canUnlock)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(new SourceType[]{SourceType.FIST})
                .setIcon(DEFAULT_ICON)
                .build();

        // Worked values: movement gains a flat +0.060, jump height +2.0, punch damage +1.0 and
        // toughness +5.0, all as ADDITION, while MULTIPLIER scales by base as explained in the
        // constructor.
        MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375f"), INSTANCE, "Numa Awaken Multiplier", 0.45D, AttributeModifier.Operation.MULTIPLY_BASE);
        MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4509-9beb-19271538224a"), INSTANCE, "Numa Awaken Movement", 0.060D, AttributeModifier.Operation.ADDITION);
        JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("920815e8-ace3-4ec5-bf6f-6c89431c29fb"), INSTANCE, "Numa Awaken Jump", 2.0D, AttributeModifier.Operation.ADDITION);
        PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3728e0ba-ec11-422c-9d76-0693e9b08107"), INSTANCE, "Numa Awaken Punch Damage", 1.0D, AttributeModifier.Operation.ADDITION);
        ARMOR_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4509-97eb-19271539224a"), INSTANCE, "Numa Awaken Armor", 5.0D, AttributeModifier.Operation.ADDITION);

        // The colour string, including its alpha pair, is converted by hexToRGB, and the NORMAL
        // render type is applied to the overlay shown while active.
        OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#886806CC")).build();
    }
}
