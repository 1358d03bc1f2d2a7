/*
 * Defines a toggled punch ability that, while its continuous component runs, shows a dark skin
 * overlay, applies attribute modifiers, keeps the user regenerating and puts a soot effect on what
 * it hits. The constructor registers start, tick and end handlers on the inherited continuous
 * component. Start shows the overlay and applies the stats, and end hides and removes them, so the
 * two must stay mirrored. Unlike the snow variant, the tick handler never stops the ability by
 * itself. Its effect and particles come from the CartEffects and CartParticleEffects registries.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartEffects;
import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SootAwaken  extends PunchAbility3 {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/sootawaken.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "soot awaken",
            new Pair[]{ImmutablePair.of("Harnesses the power of sand to enhance the user's speed and strength. Dehydrates enemies on hit.", null)});
    private static final float HOLD_TIME = 400.0F;
    private static final float COOLDOWN = 950.0F;
    public static final AbilityCore<SootAwaken> INSTANCE;
    /**
     * Each modifier carries a fixed UUID and INSTANCE, so the same modifier that start applies is
     * the one end removes.
     */
    private static AbilityAttributeModifier MULTIPLIER;
    private static AbilityAttributeModifier MOVEMENT_MODIFIER;
    private static AbilityAttributeModifier JUMP_MODIFIER;
    private static AbilityAttributeModifier PUNCH_MODIFIER;
    private static final AbilityOverlay OVERLAY;
    /**
     * The constructor creates and adds this overlay component; the start and end handlers show and
     * hide it.
     */
    private final SkinOverlayComponent skinOverlayComponent;

    public SootAwaken(AbilityCore<SootAwaken> core) {
        super(core);
        // The constructor reads OVERLAY and the modifiers, so it must only run after the static
        // block has assigned them.
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY, new AbilityOverlay[0]);
        this.addComponents(new AbilityComponent[]{this.skinOverlayComponent});
        // One MULTIPLIER goes on two attributes; MULTIPLY_BASE 0.45 adds 45% of each base value,
        // so a base of 2.0 gains 0.9.
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
        // The additions stack on the base: +0.06 on this attribute, +2 jump height and +1 punch
        // damage.
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
        // These handlers are fired by the inherited continuous component; this class only
        // registers them.
        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
        // Applies every modifier registered in the constructor; endContinuityEvent removes them
        // again.
        this.statsComponent.applyModifiers(entity);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Runs only when the world's remote flag is false, so the server spawns particles and
        // effects once, not on each client.
        if (!entity.field_70170_p.field_72995_K) {
            // Particles appear when continue time divides by 3, e.g. at 0, 3 and 6, giving one
            // burst every third tick.
            if (this.continuousComponent.getContinueTime() % 3.0F == 0.0F) {
                WyHelper.spawnParticleEffect((ParticleEffect) CartParticleEffects.SUSU_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }

            // Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run
            // out, so it heals while the ability runs and runs out within 25 ticks of the end.
            if (!entity.func_70644_a(Effects.field_76428_l))
                entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
        }

    }

    /**
     * Undoes both steps of startContinuityEvent, so the overlay and stat changes last only as long
     * as continuity.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.statsComponent.removeModifiers(entity);
    }

    /**
     * The fixed base punch damage; PUNCH_MODIFIER separately adds 1.0 to the punch damage
     * attribute while active.
     */
    public float getPunchDamage() {
        return 1.0F;
    }

    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, ModDamageSource source) {
        if (!target.field_70170_p.field_72995_K) {
            // The soot effect lasts 100 ticks at amplifier 0; it is not ambient and shows both
            // particles and an icon.
            target.func_195064_c(new EffectInstance((Effect) CartEffects.SOOT.get(), 100, 0, false, true, true));
            // The particles go at the target's coordinates, although the attacker is passed as the
            // entity argument.
            WyHelper.spawnParticleEffect((ParticleEffect) CartParticleEffects.SUSU_LOGIA.get(), attacker, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
        }

        // Returns true on both sides, even on the client, where nothing was applied.
        return true;
    }

    /**
     * The predicate ignores its entity argument and passes only while continuity is running.
     */
    public Predicate<LivingEntity> canActivate() {
        return (e) -> this.continuousComponent.isContinuous();
    }

    public int getUseLimit() {
        return -1;
    }

    /**
     * Matches the 950 shown by the cooldown tooltip in the static block.
     */
    public float getPunchCooldown() {
        return 950.0F;
    }

    public boolean isParallel() {
        return true;
    }

    /**
     * Matches the 400 shown by the continuous tooltip in the static block.
     */
    public float getPunchHoldTime() {
        return 400.0F;
    }

    /**
     * The unlock check given to the builder always refuses.
     */
    private static boolean canUnlock(LivingEntity user) {
        return false;
    }

    static {
        // This core sets a haki nature and a source type but no source element.
        INSTANCE = new AbilityCore.Builder("Soot Awaken", AbilityCategory.DEVIL_FRUITS, SootAwaken::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(950.0F), ContinuousComponent.getTooltip(400.0F),
                        ChangeStatsComponent.getTooltip())
                .setUnlockCheck(SootAwaken::canUnlock)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(new SourceType[]{SourceType.FIST})
                .setIcon(DEFAULT_ICON)
                .build();
        // These UUIDs differ from SnowAwaken's, so modifiers from both abilities can sit on one
        // attribute without replacing each other.
        MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08abd-57e5-478f-b15c-6295eb1b375f"), INSTANCE,
                "Soot Awaken Multiplier", 0.45D, AttributeModifier.Operation.MULTIPLY_BASE);
        MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("7599a4a5-5347-4509-9beb-19271539224a"), INSTANCE,
                "Soot Awaken Movement", 0.06D, AttributeModifier.Operation.ADDITION);
        JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("620815e8-ace3-4ec5-bf6f-8c89431c29fb"), INSTANCE,
                "Soot Awaken Jump", 2D, AttributeModifier.Operation.ADDITION);
        PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3728e0ba-ac61-422c-9d76-0693e9b08107"), INSTANCE,
                "Soot Awaken Punch Damage", 1.0D, AttributeModifier.Operation.ADDITION);
        // The overlay uses the NORMAL render type and the hex colour string, which includes an
        // alpha pair.
        OVERLAY = (new AbilityOverlay.Builder()).setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#1B1B1BCC")).build();
    }
}
