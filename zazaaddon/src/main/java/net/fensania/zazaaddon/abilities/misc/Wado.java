/*
 * An equipment ability that requires the WADOBB sword and runs in three timed phases. Using it
 * starts a 100-tick charge under a repeated status effect. When the charge ends, the sword is worn
 * and a 400-tick continuous phase begins, which applies two attribute modifiers and a 400-tick
 * effect. Ending that phase removes the modifiers and starts a 600-tick cooldown. A second use
 * during the continuous phase stops it early, and unlocking needs the sword anywhere in the
 * inventory or in a Curios mouth slot.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.Optional;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.ImmutablePair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class Wado extends Ability {
    /**
     * The same icon is given to the core builder and set as the display icon in the constructor.
     */
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/wadostance.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "wado",
            ImmutablePair.of("Focus with Wado Ichimonji for 5 seconds, then gain a surge of power for 20s.", null)
    );

    /**
     * Durations are in game ticks, at 20 per second. The cooldown starts only in onHoldEnd, so it
     * runs after the continuous phase rather than from the moment of use.
     */
    private static final float COOLDOWN = 600.0F; // 30s
    private static final int CHARGE_TIME = 100; // 5s
    private static final int HOLD_TIME = 400;  // 20s

    public static final AbilityCore<Wado> INSTANCE = new AbilityCore.Builder<>(
            "Wado: Elden Stance",
            AbilityCategory.EQUIPMENT,
            Wado::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    CooldownComponent.getTooltip(COOLDOWN),
                    ChangeStatsComponent.getTooltip()
            )
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setUnlockCheck(Wado::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * A fixed UUID gives the modifier the same identity on every apply, so removeModifiers in
     * onHoldEnd can find and remove exactly what onHoldStart added. The 0.03 is added flat to the
     * attribute this modifier is registered on in the constructor.
     */
    private static AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("2c04aefb-9c47-47b4-a24c-5014bca82040"),
            INSTANCE,
            "Wado Speed Buff",
            0.03D,
            AttributeModifier.Operation.ADDITION
    );
    /**
     * Adds a flat 0.1 to the damage reduction attribute while the continuous phase is active, with
     * a fixed UUID for the same apply and remove pairing.
     */
    private static AbilityAttributeModifier DAMAGE_REDUCTION = new AbilityAttributeModifier(
            UUID.fromString("36d18b6a-231d-4c42-86eb-6d0f8b62d3c4"),
            INSTANCE,
            "Wado Damage Reduction",
            0.1D,
            AttributeModifier.Operation.ADDITION
    );

    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;
    private final ContinuousComponent continuousComponent;
    private final ChangeStatsComponent changeStatsComponent;

    /**
     * Wires the phase chain: the charge end event triggers the continuous component, and the
     * continuous end event starts the cooldown. Both modifiers are registered on
     * changeStatsComponent here, before any phase can apply them.
     */
    public Wado(AbilityCore<Wado> core) {
        super(core);

        this.isNew = true;

        this.animationComponent = new AnimationComponent(this);

        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addTickEvent(this::onChargeTick)
                .addEndEvent(this::onChargeEnd);

        this.continuousComponent = new ContinuousComponent(this, false)
                .addStartEvent(this::onHoldStart)
                .addTickEvent(this::onHoldTick)
                .addEndEvent(this::onHoldEnd);

        this.changeStatsComponent = new ChangeStatsComponent(this);

        this.addComponents(this.animationComponent, this.chargeComponent, this.continuousComponent, this.changeStatsComponent);

        this.addUseEvent(this::onUseEvent);

        this.changeStatsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.changeStatsComponent.addAttributeModifier(ModAttributes.DAMAGE_REDUCTION.get(), DAMAGE_REDUCTION);

        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * Gates every use on isWadoEquipped and sends the wearer a chat message when the check fails.
     * When it passes, the same use either stops the running continuous phase or starts a fresh
     * charge.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!isWadoEquipped(entity)) {
            entity.func_145747_a(new StringTextComponent("You must have Wado Ichimonji (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"), entity.func_110124_au());
            return;
        }
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
        }
    }

    /**
     * Checks the main hand first, then the off hand. For players only, it also checks a Curios
     * mouth slot. A non-player entity can qualify only through its hands.
     */
    private static boolean isWadoEquipped(LivingEntity entity) {
        ItemStack main = entity.func_184614_ca();
        if (main.func_77973_b() == ModWeapons.WADOBB.get()) return true;

        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.WADOBB.get()) return true;

        // Curios is queried only when that mod is loaded. The mouth slot counts only for players
        // whose fighting style equals CartValues.SANTORYU, and a null stats capability also
        // returns false.
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            IEntityStats stats = EntityStatsCapability.get(player);
            if (stats == null || !CartValues.SANTORYU.equals(stats.getFightingStyle())) {
                return false;
            }
            // Scans every slot of the "mouth" stacks handler and returns true on the first WADOBB
            // stack. It returns false when that handler is absent, and orElse(false) covers
            // players with no Curios handler.
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler -> {
                Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                if (!mouth.isPresent()) return false;
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.WADOBB.get()) {
                        return true;
                    }
                }
                return false;
            }).orElse(false);
        }

        return false;
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ZazaAnimations.ELDEN_STANCE, CHARGE_TIME);
    }

    /**
     * Runs on every charge tick and applies a 5-tick effect at amplifier 4 with no ambient flag
     * and no particles. Because it is renewed each tick, the effect lasts through the 100-tick
     * charge and expires a few ticks after it ends.
     */
    private void onChargeTick(LivingEntity entity, IAbility ability) {
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 4, false, false));
    }

    /**
     * The sword loses one durability point, wherever it is held (see BladeWearUtil.wearBlade).
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The wear is applied at the end of every charge, before the continuous phase starts, so
        // the blade is worn even if the hold is later cut short.
        BladeWearUtil.wearBlade(entity, ModWeapons.WADOBB.get());

        // Starts the continuous phase for HOLD_TIME ticks, which in turn fires onHoldStart.
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onHoldStart(LivingEntity entity, IAbility ability) {
        this.changeStatsComponent.applyModifiers(entity);
        // The effect duration equals HOLD_TIME at amplifier 1. onHoldEnd removes only the
        // attribute modifiers, so if the phase is stopped early by a second use, this effect keeps
        // running for its remaining duration.
        entity.func_195064_c(new EffectInstance(Effects.field_76420_g, HOLD_TIME, 1));
    }

    private void onHoldTick(LivingEntity entity, IAbility ability) {
    }

    /**
     * Removes both modifiers before starting the 600-tick cooldown. Because the cooldown starts
     * here, a full run takes about 100 + 400 + 600 = 1100 ticks before the ability can be used
     * again.
     */
    private void onHoldEnd(LivingEntity entity, IAbility ability) {
        this.changeStatsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Unlocking is looser than use. Any WADOBB stack found by ItemsHelper.getAllInventoryItems is
     * enough, and the Curios mouth-slot check here does not require the Santoryu fighting style,
     * unlike isWadoEquipped.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (ItemsHelper.getAllInventoryItems(entity).stream().anyMatch(s -> s.func_77973_b() == ModWeapons.WADOBB.get()))
            return true;

        if (entity instanceof PlayerEntity && ModList.get().isLoaded("curios")) {
            PlayerEntity player = (PlayerEntity) entity;
            // Uses the same mouth-slot scan as isWadoEquipped. A missing "mouth" handler or a
            // player without a Curios handler yields false.
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler -> {
                Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                if (!mouth.isPresent()) {
                    return false;
                }
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.WADOBB.get()) {
                        return true;
                    }
                }
                return false;
            }).orElse(false);
        }

        return false;
    }
}
