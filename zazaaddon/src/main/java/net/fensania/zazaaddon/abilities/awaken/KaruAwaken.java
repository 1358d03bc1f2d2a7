/*
 * Implements a chargeable punch for holders of the Karu fruit. Using it starts a charge. Each
 * charge tick roots the user, drains karma from players and spawns particles. Ending the charge
 * fires a King Punch projectile whose damage, block-breaking blast and cooldown all scale with the
 * charge time reached. The cancelled flag links the tick and end events: taking a hit sets it, and
 * the end event then fires nothing. The cooldown and damage constants feed only the advanced
 * tooltip, while the projectile and cooldown compute their own values from charge time.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.io.Serializable;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.brawler.KingPunchAbility;
import xyz.pixelatedw.mineminenomi.abilities.karu.KarmaAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.brawler.KingPunchProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.brawler.KingPunchChargeParticleEffect;

public class KaruAwaken extends Ability {
    private static final ResourceLocation DEFAULT_ICON = ModResources.KarmaPunch;
    private static final ResourceLocation ALT_ICON = ModResources.KarmaPunch;
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("mineminenomi", "king_punch",
            ImmutablePair.of("A punch of exceptionally concentrated strength, capable of releasing an immense amount of air pressure, but needs a long time to fully charge", (String) null));
    private static final KingPunchChargeParticleEffect PARTICLES = new KingPunchChargeParticleEffect();

    /**
     * Read only by the tooltip; the charge actually started in onUseEvent is 200.
     */
    private static final int CHARGE_TIME = 1000;
    private static final float MIN_COOLDOWN = 400.0F;
    private static final float MAX_COOLDOWN = 1400.0F;
    /**
     * This and MAX_DAMAGE appear only in the tooltip; the projectile's real damage is charge time
     * times 3.
     */
    private static final float MIN_DAMAGE = 33.333332F;
    private static final float MAX_DAMAGE = 83.333336F;

    public static final AbilityCore<KaruAwaken> INSTANCE = (new AbilityCore.Builder("Karma Punch",
            AbilityCategory.DEVIL_FRUITS, KaruAwaken::new))
            .setUnlockCheck(KaruAwaken::canUnlock)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                    ChargeComponent.getTooltip(CHARGE_TIME), DealDamageComponent.getTooltip(MIN_DAMAGE, MAX_DAMAGE)})
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setIcon(DEFAULT_ICON)
            .build();
    /**
     * The predicate becomes true once the charge percentage exceeds 0.2. The start, tick and end
     * handlers are all registered with the same value of 100.
     */
    private final ChargeComponent chargeComponent = (new ChargeComponent(this, comp -> comp.getChargePercentage() > 0.2F))
            .addStartEvent(100, this::startChargingEvent)
            .addTickEvent(100, this::duringChargingEvent).addEndEvent(100, this::endChargingEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Reset at every charge start, so an earlier interrupted charge cannot suppress the next
     * punch.
     */
    private boolean cancelled = false;

    public KaruAwaken(AbilityCore<KingPunchAbility> core) {
        super(core);
        this.isNew = true;
        this.setDisplayIcon(DEFAULT_ICON);
        this.addComponents(new AbilityComponent[]{this.chargeComponent, this.dealDamageComponent});
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Charging starts with a length of 200, not CHARGE_TIME.
        this.chargeComponent.startCharging(entity, 200.0F);
    }

    private void startChargingEvent(LivingEntity entity, IAbility ability) {
        this.cancelled = false;
    }

    private void duringChargingEvent(LivingEntity entity, IAbility ability) {
        // Interrupt if hurt
        if (entity.field_70172_ad > 0) {
            // Setting the flag before stopping lets endChargingEvent skip the projectile and
            // cooldown. The return skips the rooting, karma and particles for this tick.
            cancelled = true;
            this.chargeComponent.stopCharging(entity);
            return;
        }

        // Block movement
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1));

        // Consume Karma
        if (entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            KarmaAbility karma = (KarmaAbility) AbilityDataCapability.get(entity).getPassiveAbility(KarmaAbility.INSTANCE);
            if (karma != null) {
                // Running out of karma stops the charge without setting cancelled, so the punch
                // still fires with whatever charge was built. The 0.5 is still subtracted on this
                // tick.
                if (karma.getKarma() <= 0.0F) {
                    this.chargeComponent.stopCharging(entity);
                }
                karma.addKarma(player, -0.5F);
            }
        }

        // Spawn particles
        if (this.chargeComponent.getChargeTime() % 2.0F == 0.0F) {
            PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 0.0, 0.0, 0.0);
        }
    }

    private void endChargingEvent(LivingEntity entity, IAbility ability) {
        if (!cancelled) {
            // The swing packet is sent only from the server side of the world.
            if (!entity.field_70170_p.field_72995_K) {
                ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
            }

            // Create King Punch projectile with charge-based scaling
            float chargeTime = this.chargeComponent.getChargeTime();
            AbilityProjectileEntity proj = new KingPunchProjectile(entity.field_70170_p, entity, this);
            // For example, a charge time of 200 gives 600 damage and a charge time of 50 gives
            // 150.
            proj.setDamage(chargeTime * 3.0F); // Scale damage with charge time
            // The intersection cast makes the lambda serializable. When the projectile hits a
            // block, it triggers an explosion sized 1 + chargeTime/70, so 70 gives 2.0 and 200
            // gives about 3.86.
            proj.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) (pos) -> {
                ExplosionAbility explosion = proj.createExplosion(entity, entity.field_70170_p, proj.func_226277_ct_(), proj.func_226278_cu_(), proj.func_226281_cx_(), 1.0F + chargeTime / 70.0F);
                explosion.setStaticDamage(0.0F);
                explosion.setExplosionSound(false);
                explosion.setDamageOwner(false);
                explosion.setDestroyBlocks(true);
                explosion.setFireAfterExplosion(false);
                // The explosion only breaks blocks; entity damage, sound and fire are all turned
                // off, so the projectile's own damage is the only hit.
                explosion.setDamageEntities(false);
                explosion.doExplosion();
            };
            entity.field_70170_p.func_217376_c(proj);
            proj.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 2.0F, 1.0F);
            // Rooting is lifted at once on release instead of waiting for the last reapplied
            // effect to expire.
            entity.func_195063_d(ModEffects.MOVEMENT_BLOCKED.get());

            // Start cooldown based on charge time
            this.cooldownComponent.startCooldown(entity, chargeTime + MIN_COOLDOWN);
        }
    }

    private static boolean canUnlock(LivingEntity entity) {
        // Only players can unlock it. A missing stats or devil fruit capability, doriki below
        // 10000, or not holding the Karu fruit all return false.
        if (!(entity instanceof PlayerEntity)) return false;
        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props == null || props.getDoriki() < 10000) return false;
        IDevilFruit df = DevilFruitCapability.get(player);
        if (df == null) return false;
        return df.hasDevilFruit(ModAbilities.KARU_KARU_NO_MI);
    }
}
