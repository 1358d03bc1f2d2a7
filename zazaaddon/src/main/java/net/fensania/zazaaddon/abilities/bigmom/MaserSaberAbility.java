/*
 * Defines a short charged beam attack: using it starts a 10-tick charge that plays a hand-matched
 * animation and spawns a lightning discharge entity around the user. Each charge tick roots the
 * user, moves the discharge to the user every 5 charge ticks and plays a sound every 10. When the
 * charge ends, the ability stops the animation, fires a projectile, starts a 1000-tick cooldown,
 * plays two sounds, gives the user a 200-tick effect and lets the discharge linger for 30 ticks.
 * The discharge field links the start, tick and end events of one charge.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import java.awt.Color;

import net.MrMagicalCart.cartaddon.entities.projectiles.soru.MaserSaberProjectile;
import net.MrMagicalCart.cartaddon.init.CartAnimations;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.HandSide;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class MaserSaberAbility extends Ability {


    /**
     * Registers the label "Awakened" under its translation key; the tooltip builder below shows it
     * in aqua.
     */
    private static final TranslationTextComponent AWAKENED = new TranslationTextComponent(IsaiahRegistry.registerName("ability.zazaaddon.maser_saber", "Awakened"));
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "maser_saber_big_mom",
            new Pair[]{(Pair) ImmutablePair.of("Combines the power of both Homies into a single destructive slash of light.", null)});

    /**
     * Used unchanged by both the tooltip and startCooldown.
     */
    private static final float COOLDOWN = 1000;
    /**
     * Also sets the discharge lifetime: 10 * 4 = 40 ticks.
     */
    private static final int CHARGE_TIME = 10;

    /**
     * Sets no icon and no unlock check.
     */
    public static final AbilityCore<MaserSaberAbility> INSTANCE = new AbilityCore.Builder<MaserSaberAbility>("Maser Saber(BigMom)", AbilityCategory.DEVIL_FRUITS, MaserSaberAbility::new)
            .addAdvancedDescriptionLine((entity, ability) -> MaserSaberAbility.AWAKENED.func_230532_e_().func_230530_a_(Style.field_240709_b_.func_240712_a_(TextFormatting.AQUA)),
                    (entity, ability) -> DESCRIPTION[0],
                    ChargeComponent.getTooltip(CHARGE_TIME), CooldownComponent.getTooltip(COOLDOWN))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.LIGHT)
            .build();

    private final ChargeComponent chargeComponent = new ChargeComponent(this).addStartEvent(this::startChargeEvent)
            .addTickEvent(this::duringChargeEvent).addEndEvent(this::endChargeEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    /**
     * Places the ability in the GRAB_ABILITY pool, with no extra pools.
     */
    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY, new AbilityPool2[0]);

    /**
     * Replaced at the start of each charge and read by the tick and end events; it is null until
     * the first charge.
     */
    private LightningDischargeEntity discharge;
    private Color color = new Color(0, 248, 255); //this picks the outline color
    /**
     * startChargeEvent doubles it, so the lightning length is 50.
     */
    private int radius = 25; //this is 25 by default

    public MaserSaberAbility(AbilityCore<MaserSaberAbility> core) {
        super(core);
        this.isNew = true;

        this.addComponents(this.poolComponent, this.projectileComponent, this.chargeComponent, this.dealDamageComponent,
                this.rangeComponent, this.animationComponent, this.hitTrackerComponent);
        // The key press starts the charge, as in the other charge abilities; nothing else started it.
        this.addUseEvent((entity, ability) -> this.chargeComponent.startCharging(entity, CHARGE_TIME));
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability)
    {
        this.hitTrackerComponent.clearHits();
        // Chooses the animation variant that matches the user's main hand.
        if (entity.func_184591_cq() == HandSide.RIGHT) {
            this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_RIGHT);
        } else {
            this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_LEFT);
        }
        // nextFloat is in [0, 1), so the pitch falls in [0.5, 1.5).
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.EL_THOR_SFX.get(),
                SoundCategory.HOSTILE, 3F, 0.5f + entity.func_70681_au().nextFloat());
        // Spawned 1.5 above the user's feet, facing the same way as the user.
        discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        // The lifetime is -1 while the entity is set up and spawned, and is set to 40 only after
        // the spawn call below.
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        discharge.setLightningLength(radius * 2);
        // Fill colour with alpha 100 out of 255, drawn behind the outline colour from the color
        // field.
        discharge.setColor(new Color(0, 0, 50, 100));
        discharge.setOutlineColor(color);
        discharge.setRenderTransparent();
        discharge.setDetails(16);
        discharge.setDensity(20);
        discharge.setSize(1);
        discharge.setSkipSegments(1);
        entity.field_70170_p.func_217376_c(discharge);
        discharge.setAliveTicks((int) CHARGE_TIME * 4);
    }

    private void duringChargeEvent(LivingEntity entity, IAbility ability)
    {
        // This 5-tick effect is reapplied on every tick, which keeps the user held for the whole
        // charge.
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1, false, false));
        // Moves the discharge to 1 above the user's feet, not the 1.5 used at spawn, and only on
        // charge times divisible by 5.
        if (chargeComponent.getChargeTime() % 5 == 0 && discharge != null) {
            discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());

        }
        if (chargeComponent.getChargeTime() % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.CHARGE_CYBORG_BEAM_SFX.get(),
                    SoundCategory.HOSTILE, 3F, 0.5f + entity.func_70681_au().nextFloat());
        }
        // If the user dies during the charge, the discharge's lifetime is set to 0 so it goes
        // away.
        if (discharge != null && !entity.func_70089_S()) {
            discharge.setAliveTicks(0);
        }    
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability)
    {
        // Casting to ServerWorld is only valid on the server, so the arm-swing packet is sent from
        // there only.
        if (!entity.field_70170_p.field_72995_K)
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));

        //END ANIMATION
        this.animationComponent.stop(entity);
        MaserSaberProjectile proj = new MaserSaberProjectile(entity.field_70170_p, entity);
        // Passes 3 and 1 for the projectile created just above.
        this.projectileComponent.shoot(proj, entity, 3, 1);
        // The cooldown starts only after the shot has been fired.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.PIKA_SFX.get(),
                SoundCategory.HOSTILE, 1F, 1F);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187752_dd,
                SoundCategory.HOSTILE, 1F, 1F);
        // Lasts 20 * 10 = 200 ticks at amplifier 1, given to the user after firing.
        entity.func_195064_c(new EffectInstance(Effects.field_76438_s, 20*10, 1, false, false));
        if (discharge != null) {
            // This replaces the 40-tick lifetime set at charge start.
            discharge.setAliveTicks(30); //this is for the lingering effect note: 20 ticks = 1 second 30 ticks = 1.5 seconds
        }
    }

    /**
     * Factory given to the ProjectileComponent in its constructor; it builds the same projectile
     * type that endChargeEvent creates.
     */
    private MaserSaberProjectile createProjectile(LivingEntity entity)
    {
        return new MaserSaberProjectile(entity.field_70170_p, entity);
    }
}
