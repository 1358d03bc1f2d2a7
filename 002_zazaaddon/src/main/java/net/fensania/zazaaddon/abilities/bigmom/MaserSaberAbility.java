/*
 * Runs a charged slash: a key press starts a short charge, and the three charge events share the
 * `discharge` field. At the start it clears tracked hits, plays a hand-specific animation and a
 * sound, and spawns a lightning discharge around the user. While charging, it holds the user in
 * place and keeps the discharge beside them. At the end it swings, shoots a
 * `MaserSaberProjectile`, starts the cooldown, applies an effect and gives the discharge a short
 * time left to live.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import java.awt.Color;

import net.MrMagicalCart.cartaddon.entities.projectiles.soru.MaserSaberProjectile;
import net.MrMagicalCart.cartaddon.init.CartAnimations;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.Effect;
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
     * Registered under the ability's name key and shown in aqua as the first advanced tooltip
     * line.
     */
    private static final TranslationTextComponent AWAKENED =
            new TranslationTextComponent(IsaiahRegistry.registerName("ability.zazaaddon.maser_saber", "Awakened"));

    /**
     * Only index 0 is read, by the advanced description lambda in the builder.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "maser_saber_big_mom",
            (Pair<String, Object>) (Object) ImmutablePair.of("Combines the power of both Homies into a single destructive slash of light.", null)
    );

    /**
     * The same value feeds the tooltip and the `startCooldown` call in `endChargeEvent`, so the
     * two stay in step.
     */
    private static final float COOLDOWN = 1000.0F;
    /**
     * Shared by the tooltip and the `startCharging` call in the use event; changing it changes
     * both.
     */
    private static final int CHARGE_TIME = 10;

    public static final AbilityCore<MaserSaberAbility> INSTANCE =
            new AbilityCore.Builder<>("Maser Saber(BigMom)", AbilityCategory.DEVIL_FRUITS, MaserSaberAbility::new)
                    .addAdvancedDescriptionLine(
                            (e, a) -> AWAKENED.func_230532_e_()
                                    .func_230530_a_(Style.field_240709_b_.func_240712_a_(TextFormatting.AQUA)),
                            (e, a) -> DESCRIPTION[0],
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            CooldownComponent.getTooltip(COOLDOWN))
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.LIGHT)
                    .build();

    /**
     * Links the charge lifecycle to the three private handlers below, which run in start, tick and
     * end order.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::startChargeEvent)
            .addTickEvent(this::duringChargeEvent)
            .addEndEvent(this::endChargeEvent);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    /**
     * The factory `createProjectile` is handed to the component, while `endChargeEvent` builds its
     * own instance and passes it to `shoot`.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY);

    /**
     * Null until the first charge starts; each later charge replaces it with a new entity.
     */
    private LightningDischargeEntity discharge;
    private Color color = new Color(0x00, 0xF8, 0xFF);
    /**
     * Sets the discharge size: `setLightningLength(radius * 2)` gives 50.
     */
    private int radius = 25;

    public MaserSaberAbility(AbilityCore<MaserSaberAbility> core) {
        super(core);
        this.isNew = true;

        // Each component must be registered here to take part in the ability's lifecycle.
        this.addComponents(
                poolComponent,
                projectileComponent,
                chargeComponent,
                dealDamageComponent,
                rangeComponent,
                animationComponent,
                hitTrackerComponent
        );
        // The key press starts the charge, as in the other charge abilities; nothing else started it.
        this.addUseEvent((entity, ability) -> this.chargeComponent.startCharging(entity, CHARGE_TIME));
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        // Clears hits from a previous use so they don't carry into this one.
        this.hitTrackerComponent.clearHits();

        // Picks the mirrored animation from the entity's hand side, so left-handed users swing
        // from the left.
        if (entity.func_184591_cq() == HandSide.RIGHT)
            this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_RIGHT);
        else
            this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_LEFT);

        // The pitch is 0.5 plus a random float in [0, 1), so it ranges from 0.5 up to just under
        // 1.5.
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.EL_THOR_SFX.get(), SoundCategory.HOSTILE, 3F, 0.5F + entity.func_70681_au().nextFloat());

        // Create a lightning discharge effect around the player
        discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(),
                entity.field_70177_z, entity.field_70125_A);
        // The lifetime is set to -1 while configuring and replaced with a finite value only after
        // the entity has been added to the world.
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        discharge.setLightningLength(radius * 2);
        // The fill is a translucent dark color, and the outline uses the `color` field.
        discharge.setColor(new Color(0, 0, 50, 100));
        discharge.setOutlineColor(color);
        discharge.setRenderTransparent();
        discharge.setDetails(16);
        discharge.setDensity(20);
        discharge.setSize(1F);
        discharge.setSkipSegments(1);
        entity.field_70170_p.func_217376_c(discharge);
        // 20 * 2.0F gives 40 ticks of life, counted from the spawn.
        discharge.setAliveTicks((int) (20 * 2.0F));
    }

    private void duringChargeEvent(LivingEntity entity, IAbility ability) {
        // Reapplied every tick with a 5-tick duration, so movement stays blocked for the whole
        // charge and lapses shortly after it ends.
        entity.func_195064_c(new EffectInstance((Effect) ModEffects.MOVEMENT_BLOCKED.get(), 5, 1, false, false));

        // Runs on charge times that are multiples of 5 (0, 5, 10, …). It moves the discharge to 1
        // block above the feet, while the spawn used 1.5.
        if (chargeComponent.getChargeTime() % 5F == 0F && discharge != null) {
            this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());
        }

        // Replays the charging sound on every multiple of 10 of the charge time.
        if (chargeComponent.getChargeTime() % 10F == 0)
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.CHARGE_CYBORG_BEAM_SFX.get(), SoundCategory.HOSTILE, 3F, 0.5F + entity.func_70681_au().nextFloat());

        // If the user dies mid-charge, a lifetime of 0 makes the discharge go away.
        if (discharge != null && !entity.func_70089_S())
            discharge.setAliveTicks(0);

    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        // Only on the server: the cast to `ServerWorld` is valid there, and it sends the main-hand
        // swing animation to players tracking the entity.
        if (!entity.field_70170_p.field_72995_K)
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        this.animationComponent.stop(entity);

        MaserSaberProjectile proj = new MaserSaberProjectile(entity.field_70170_p, entity);
        // The projectile is built just above and fired here, and the cooldown starts on the same
        // tick.
        this.projectileComponent.shoot(proj, entity, 3F, 1F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.PIKA_SFX.get(), SoundCategory.HOSTILE, 1F, 1.0F);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187752_dd, SoundCategory.HOSTILE, 1F, 1.0F);

        // Lasts 200 ticks at amplifier 1, not ambient, with particles hidden.
        entity.func_195064_c(new EffectInstance(Effects.field_76438_s, 200, 1, false, false));

        // Instead of killing discharge, just make it expire
        if (discharge != null) {
            // Lets the discharge run for 30 more ticks after the slash, rather than removing it at
            // once.
            discharge.setAliveTicks(30);
        }
    }

    /**
     * Factory given to `ProjectileComponent`; each call returns a new projectile owned by the
     * user.
     */
    private MaserSaberProjectile createProjectile(LivingEntity entity) {
        return new MaserSaberProjectile(entity.field_70170_p, entity);
    }
}
