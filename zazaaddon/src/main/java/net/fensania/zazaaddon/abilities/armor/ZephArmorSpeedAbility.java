/*
 * Defines a toggled equipment ability that, while running, adds 0.08 to one attribute of the user
 * and, on every fifth tick, deals 3 damage to each target the range component finds within 3.5. A
 * use either starts the continuous component for 600 or stops it early. The start event applies
 * the modifier, and the end event removes it and starts the 1200 cooldown. The static block must
 * build INSTANCE before the modifier, because the modifier refers to it.
 */
package net.fensania.zazaaddon.abilities.armor;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

public class ZephArmorSpeedAbility extends Ability
{

    /**
     * Left unassigned here and set in the static block, after ICON has already been set by its
     * declaration above.
     */
    public static final AbilityCore<ZephArmorSpeedAbility> INSTANCE;
    private static final float DURATION = 600.0F;
    /**
     * Started on equip and whenever continuity ends.
     */
    private static final float COOLDOWN = 1200.0F;
    private static final float RANGE = 3.5F;
    private static final float DAMAGE = 3.0F;
    private static final ResourceLocation ICON = new ResourceLocation(
            "zazaaddon",
            "textures/abilities/alts/mink_speed.png"
    );

    /**
     * Holds SPEED_MODIFIER, which the constructor attaches, and applies it to or removes it from
     * the user.
     */
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    /**
     * Built by a field initializer, so its start, tick and end hooks are bound before the
     * constructor body runs.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::startContinuityEvent)
            .addTickEvent(this::tickContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    /**
     * Final but assigned in the static block, because its constructor needs INSTANCE to exist
     * already.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER;

    /**
     * Registers all three components, attaches SPEED_MODIFIER to the stats component, and hooks
     * use and equip; equipping starts the cooldown, so a new wearer waits COOLDOWN before the
     * first use.
     */
    public ZephArmorSpeedAbility(AbilityCore<ZephArmorSpeedAbility> core)
    {
        super(core);
        this.isNew = true;

        this.addComponents(
                this.statsComponent,
                this.continuousComponent,
                this.rangeComponent
        );

        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.addUseEvent(this::useEvent);
        super.addEquipEvent(this::equipEvent);
        this.setDisplayIcon(ICON);
    }

    public void equipEvent(LivingEntity entity, IAbility ability)
    {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void useEvent(LivingEntity entity, IAbility ability)
    {
        // Toggle: a running aura is ended early, and otherwise continuity is triggered for
        // DURATION, with the start event applying the modifier.
        if (this.continuousComponent.isContinuous())
        {
            // Removes the modifier right away; the end event removes it again.
            this.statsComponent.removeModifiers(entity);
            this.continuousComponent.stopContinuity(entity);
        }
        else
        {
            this.continuousComponent.triggerContinuity(entity, DURATION);
        }
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        this.statsComponent.applyModifiers(entity);
    }

    private void tickContinuityEvent(LivingEntity entity, IAbility ability)
    {
        if (entity.field_70170_p.field_72995_K) return;

        // Aura damage every 5 ticks
        if (this.continuousComponent.getContinueTime() % 5 != 0) return;

        // Each target in RANGE takes DAMAGE per pulse through an internal ability damage source
        // named zeph_aura; an empty list does nothing.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, RANGE);

        for (LivingEntity target : targets)
        {
            target.func_70097_a(
                    ModDamageSource.causeAbilityDamage(entity, this, "zeph_aura").setInternal(),
                    DAMAGE
            );
        }
    }

    /**
     * Removes the modifier and starts COOLDOWN when the continuous component ends.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        this.statsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Unlock check on the boots: an empty or untagged stack fails; otherwise the nested
     * MMNMAbility string must equal zazaaddon:zeph_ability.
     */
    private static boolean hasZephArmor(LivingEntity entity)
    {
        ItemStack feet = entity.func_184582_a(EquipmentSlotType.FEET);
        if (feet.func_190926_b() || !feet.func_77942_o())
            return false;

        CompoundNBT tag = feet.func_77978_p();
        if (!tag.func_74764_b("MMNMAbility"))
            return false;

        return "zazaaddon:zeph_ability".equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }

    /**
     * INSTANCE must be built first here, because SPEED_MODIFIER takes it as its owning core.
     */
    static
    {
        INSTANCE = new AbilityCore.Builder<>("Zeph Armor Speed", AbilityCategory.EQUIPMENT, ZephArmorSpeedAbility::new)
                .setUnlockCheck(ZephArmorSpeedAbility::hasZephArmor)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setIcon(ICON)
                .build();

        // The fixed UUID keeps the modifier's identity stable between applyModifiers and
        // removeModifiers; ADDITION adds the flat 0.08.
        SPEED_MODIFIER = new AbilityAttributeModifier(
                UUID.fromString("f85d6c9f-58f4-4a0e-bf93-9f6b3b0f24ab"),
                INSTANCE,
                "Zeph Armor Speed",
                0.08D,
                AttributeModifier.Operation.ADDITION
        );
    }
}
