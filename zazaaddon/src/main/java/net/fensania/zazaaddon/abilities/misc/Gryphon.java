/*
 * Implements an equipment ability that charges briefly and then fires one slash projectile, usable
 * only while the Gryphon blade is held in a hand or, for Santoryu fighters with Curios loaded,
 * worn in a mouth slot. A use starts charging for CHARGE_TIME ticks. The charge component then
 * calls onChargeStart once, onChargeTick on each tick and onChargeEnd at the end. onChargeEnd
 * wears the blade, plays the slash, shoots a projectile built by createProjectile and starts the
 * cooldown. Unlocking needs the blade anywhere in the inventory or in a mouth slot.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.Optional;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.PlainPheasantProjectile;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.ImmutablePair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class Gryphon extends Ability
{
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/gryphon.png");

    /**
     * Registers the one-line description under the "zazaaddon"/"gryphon" key, and the builder
     * below attaches it to the ability.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "gryphon", 
            ImmutablePair.of("Hold briefly, then fire a fast red ‘pheasant’ slash.", null));

    // Balance knobs
    private static final float COOLDOWN         = 180f;
    /**
     * Eight ticks is 0.4 s at the standard 20 ticks per second; the same constant sets both the
     * real charge and the tooltip.
     */
    private static final int   CHARGE_TIME      = 8;    // 0.4s
    private static final float DURABILITY_LOSS  = 1.0f;
    private static final int   ANIM_TICKS       = 5;
    private static final float DAMAGE           = 35f;
    /**
     * Passed to setMaxLife, so at 20 ticks per second the projectile lasts at most 2.5 s.
     */
    private static final int   LIFE_TICKS       = 50;   // 2.5s
    private static final float SPEED            = 2.0f;

    // Hold-polish knobs
    private static final int   CHARGE_SFX_PERIOD = 6;   // play a tiny ping every 6t while charging
    
    /**
     * The tooltips are built from CHARGE_TIME and COOLDOWN, so editing a knob keeps the displayed
     * values in step with the behaviour.
     */
    public static final AbilityCore<Gryphon> INSTANCE = new AbilityCore.Builder<Gryphon>("Gryphon: Red Pheasant", AbilityCategory.EQUIPMENT, Gryphon::new)
    .addDescriptionLine(DESCRIPTION)
    .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                ChargeComponent.getTooltip(CHARGE_TIME),
                CooldownComponent.getTooltip(COOLDOWN)
            )
            .addAdvancedDescriptionLine(
                ProjectileComponent.getProjectileTooltips()
            )
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.AIR)
            .setUnlockCheck(Gryphon::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * Each component belongs to this ability instance and is registered with it in the
     * constructor.
     */
    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;
    private final ProjectileComponent projectileComponent;

    public Gryphon(AbilityCore<Gryphon> core)
    {
        super(core);
        this.isNew = true;  

        animationComponent  = new AnimationComponent(this);
        // The start, tick and end hooks carry the whole firing sequence; nothing fires if charging
        // never starts.
        chargeComponent     = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
        // The projectile component asks createProjectile for a fresh projectile on every shoot
        // call.
        projectileComponent = new ProjectileComponent(this, this::createProjectile);

        this.addComponents(animationComponent, chargeComponent, projectileComponent);
        this.addUseEvent(this::onUseEvent);

        this.setDisplayIcon(DEFAULT_ICON);

        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * If the blade is missing, this sends a message and returns before charging, so no shot, wear
     * or cooldown happens.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Require Gryphon actually in hand or, for Santoryu users, in the Curios mouth slot
        if (!isGryphonEquipped(entity)) {
            entity.func_145747_a(new StringTextComponent("You must have Gryphon (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"), entity.func_110124_au());
            return;
        }

        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Checks the main hand, then the off hand, and only then the mouth slots. A non-player, or a
     * world without Curios, can pass only through the hand checks.
     */
    private static boolean isGryphonEquipped(LivingEntity entity) 
    {
        // Hand check first
        ItemStack mh = entity.func_184614_ca();
        if (mh.func_77973_b() == ModWeapons.GRYPHONBB.get()) return true;

        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.GRYPHONBB.get()) return true;

        // Santoryu + Curios mouth check if Curios is loaded
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) 
        {
            PlayerEntity player = (PlayerEntity) entity;
            IEntityStats stats = EntityStatsCapability.get(player);
            
            // Missing stats or any other fighting style ends the check here, before Curios is
            // queried.
            if (stats == null || !CartValues.SANTORYU.equals(stats.getFightingStyle())) return false;

            // If the player has no Curios handler, orElse gives false. Otherwise every mouth slot
            // is scanned, and the first matching stack returns true.
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(curios -> 
            {
                Optional<ICurioStacksHandler> mouth = curios.getStacksHandler("mouth");

                if (!mouth.isPresent()) return false;
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) 
                {
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.GRYPHONBB.get()) return true;
                }
                return false;
            }).orElse(false);
        }
        return false;
    }

    /* * Charging Feedback Begins Here 
    */

    private void onChargeStart(LivingEntity entity, IAbility ability) 
    {
        // One random value feeds all three pitches, so they rise and fall together. For example,
        // with r = 0.5 the pitches are 1.30, 1.06 and 1.375.
        float r = entity.func_70681_au().nextFloat();

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.SNAP_SFX.get(),
                SoundCategory.PLAYERS, 0.7f, 1.20f + r * 0.20f);

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(),
                SoundCategory.PLAYERS, 0.7f, 1.06f + (r - 0.5f) * 0.10f);

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.SHORT_DISCHARGE_SFX.get(), 
                SoundCategory.PLAYERS, 0.85f, 1.3f + r * 0.15f);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability)
    {
        // Reapplies a 5-tick effect every charge tick at amplifier 0, not ambient, with particles
        // hidden. It therefore persists through the charge and lapses a few ticks after it ends.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 0, false, false));

        // Uses the entity's age, not the charge progress, so an 8-tick charge gets one or two
        // pings depending on where the age falls. The pitch stays within 0.99 to 1.05.
        if (entity.field_70173_aa % CHARGE_SFX_PERIOD == 0) 
        {
            float jitter = entity.func_70681_au().nextFloat();
            float pitch  = 1.02f + (jitter - 0.5f) * 0.06f;
            
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), 
                SoundCategory.PLAYERS, 0.18f, pitch);
        }
    }

    /*
    * Charging feedback ends here.
    */

    private void onChargeEnd(LivingEntity entity, IAbility ability)
    {
        // Costs 1 durability per shot, from the blade wherever it is held.
        BladeWearUtil.wearBlade(entity, ModWeapons.GRYPHONBB.get());

        animationComponent.start(entity, ModAnimations.UPPER_SLASH, ANIM_TICKS);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.2F, 1.0F);

        // Fires at speed 2.0 with zero inaccuracy, so the slash travels straight along the
        // shooter's aim.
        projectileComponent.shoot(entity, SPEED, 0.0F);

        // On the server only, sends a main-hand swing animation to the players tracking the
        // entity. The cast depends on this branch never running on a client world.
        if (!entity.field_70170_p.field_72995_K) ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Builds a new projectile for each shot, owned by the shooter and this ability, with 35 damage
     * and a 50-tick lifetime.
     */
    private PlainPheasantProjectile createProjectile(LivingEntity shooter)
    {
        PlainPheasantProjectile proj = new PlainPheasantProjectile(shooter.field_70170_p, shooter, this);
        proj.setDamage(DAMAGE);
        proj.setMaxLife(LIFE_TICKS);
        return proj;
    }

    /**
     * Unlike isGryphonEquipped, the blade counts anywhere in the inventory, and the mouth-slot
     * path does not require Santoryu.
     */
    private static boolean canUnlock(LivingEntity entity) 
    {
        // The inventory scan runs first, so Curios is consulted only when no inventory stack
        // matches.
        if (ItemsHelper.getAllInventoryItems(entity).stream().anyMatch(i -> i.func_77973_b() == ModWeapons.GRYPHONBB.get())) return true;

        if (entity instanceof PlayerEntity && ModList.get().isLoaded("curios")) 
        {
            PlayerEntity p = (PlayerEntity) entity;
            // Uses the same mouth-slot scan as the equip check, returning false when the handler
            // or the "mouth" slot type is absent.
            return CuriosApi.getCuriosHelper().getCuriosHandler(p).map(curios -> 
            {
                Optional<ICurioStacksHandler> mouth = curios.getStacksHandler("mouth");
                if (!mouth.isPresent()) return false;
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) 
                {
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.GRYPHONBB.get()) return true;
                }
                return false;
            }).orElse(false);
        }
        return false;
    }
}
