/*
 * Defines an equipment ability that charges for 10 when used and, when the charge ends, fires one
 * pink ReaperLightningNoSmoke beam from the user and starts a 300 cooldown. The constructor ties a
 * use to charging and the charge component's end event to the release handler, so onUse must run
 * before onRelease can fire. The AbilityCore built here is the shared entry point, and it unlocks
 * only when the user's leggings carry an MMNMAbility tag with a specific ability id.
 */
package net.fensania.zazaaddon.abilities.armor;

import java.awt.Color;

import net.fensania.zazaaddon.entities.projectiles.reaper.ReaperLightningNoSmoke;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class BigMomIkokuAbility extends Ability
{

    /**
     * Used for the tooltip and for both startCooldown calls in this class, so the shown and real
     * cooldowns change together.
     */
    private static final float COOLDOWN = 300.0F;
    /**
     * Handed to the beam constructor in onRelease, just ahead of the 6.0F argument.
     */
    private static final float RANGE = 30.0F;
    private static final float DAMAGE = 26.0F;

    /**
     * Declared before INSTANCE so it is already set when the builder calls setIcon, since Java
     * runs static initializers in textual order.
     */
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/bigmomikoku.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "bigmom_ikoku",
            ImmutablePair.of("Fire a weakened Ikoku Sovereignty beam.", null)
    );

    /**
     * Built once at class load; the charge tooltip uses 10 to match the value passed to
     * startCharging in onUse, and the unlock check defers to the leggings test below.
     */
    public static final AbilityCore<BigMomIkokuAbility> INSTANCE =
            new AbilityCore.Builder<>("Big Mom: Ikoku (Weakened)", AbilityCategory.EQUIPMENT, BigMomIkokuAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            ChargeComponent.getTooltip(10),
                            CooldownComponent.getTooltip(COOLDOWN)
                    )
                    .setUnlockCheck(BigMomIkokuAbility::canUnlock)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.LIGHT)
                    .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                    .setIcon(ICON)
                    .build();

    /**
     * Created by a field initializer, so it exists before the constructor registers it and
     * attaches onRelease to its end event.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this);

    /**
     * Wires the flow: a use starts charging, and the end of the charge calls onRelease, which
     * spawns the beam and starts the cooldown.
     */
    public BigMomIkokuAbility(AbilityCore<BigMomIkokuAbility> core)
    {
        super(core);
        this.isNew = true;

        this.addComponents(this.chargeComponent);

        this.addUseEvent(this::onUse);
        this.chargeComponent.addEndEvent(this::onRelease);

        this.setDisplayIcon(ICON);
    }

    /**
     * Starts a charge of 10 and plays the armor sound at the user's position at volume 1.5 and
     * pitch 0.8; nothing is fired until the charge ends.
     */
    private void onUse(LivingEntity entity, IAbility ability)
    {
        this.chargeComponent.startCharging(entity, 10);

        // Armor SFX
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_206941_N,
                SoundCategory.PLAYERS, 1.5F, 0.8F);
    }

    public void equipEvent(LivingEntity entity, Ability ability)
    {
        // Starts the full cooldown whenever this is called, so the ability cannot fire until it
        // runs out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onRelease(LivingEntity entity, IAbility ability)
    {
        // Returns at once when field_72995_K is set on the entity's world, so only the other side
        // builds the beam and starts the cooldown.
        if (entity.field_70170_p.field_72995_K)
            return;

        // Weakened Ikoku: thin, short straight beam with energy VFX.
        ReaperLightningNoSmoke beam = new ReaperLightningNoSmoke(
                entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5D,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A,
                RANGE,
                6.0F,
                this.getCore()
        );

        // Life 25, size 0.8 and the damage of 26 are set before the beam enters the world, so it
        // spawns with them.
        beam.setMaxLife(25);
        beam.setSize(0.8F);
        beam.setDamage(DAMAGE);

        // Keep it simple (beam-like)
        beam.setBranches(1);
        beam.setSegments(3);

        // No lightning mimic, energy effect enabled.
        beam.setLightningMimic(false);
        beam.setEnergyEffect(true);

        beam.disableExplosionKnockback();

        // Color preset (pink)
        beam.setColor(new Color(255, 120, 200, 255));

        // Every setter above must run before this call so the beam enters the world fully
        // configured.
        entity.field_70170_p.func_217376_c(beam);

        // The cooldown starts at release rather than in onUse, so it counts from the moment the
        // beam is fired.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }


    private static boolean hasBigMomArmor(LivingEntity entity)
    {
        ItemStack legs = entity.func_184582_a(EquipmentSlotType.LEGS);

        // An empty stack or one with no tag fails here, before any tag is read.
        if (legs.func_190926_b() || !legs.func_77942_o())
            return false;

        CompoundNBT tag = legs.func_77978_p();
        if (!tag.func_74764_b("MMNMAbility"))
            return false;

        // Any other id, including a missing entry, fails the equals check, because the literal is
        // the receiver.
        return "mineminenomi:soul_blast".equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }

    /**
     * Unlock check given to INSTANCE; it passes exactly when hasBigMomArmor does.
     */
    private static boolean canUnlock(LivingEntity entity)
    {
        return hasBigMomArmor(entity);
    }
}
