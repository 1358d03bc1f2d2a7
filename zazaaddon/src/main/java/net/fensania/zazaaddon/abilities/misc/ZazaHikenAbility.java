/*
 * Defines a fire projectile ability that charges for 30 ticks and then fires. A use starts the
 * charge. For a server player, the charge start and end each send a packet to the user and
 * everyone tracking them, first to start and then to stop the haki_blast animation. When the
 * charge ends, the projectile component builds a HikenProjectile through createProjectile and
 * shoots it, a sound plays at the user's position, and a 360-tick cooldown begins. Non-player
 * users skip the packets but still fire.
 */
package net.fensania.zazaaddon.abilities.misc;

import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ServerClientAnim;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.mera.HikenProjectile;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class ZazaHikenAbility extends Ability {

    public static final AbilityCore<ZazaHikenAbility> INSTANCE;
    private static final float COOLDOWN = 360.0F;
    /**
     * 30 ticks, or 1.5 seconds at 20 ticks per second.
     */
    private static final float CHARGE_TIME = 30.0F;
    /**
     * The text is registered under the mineminenomi namespace and the hiken key. It must stay
     * above the static block, which reads it when building INSTANCE, since static fields and
     * blocks initialise in textual order.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("mineminenomi", "hiken", new Pair[]{Pair.of("Turns the user's fist into flames and launches it towards the target", null)});
    private final CooldownComponent cooldownComponent;
    private final ProjectileComponent projectileComponent;
    private final ChargeComponent chargeComponent;

    static {
        // The tooltip's cooldown comes from COOLDOWN, while onChargeEnd passes the literal 360.0F,
        // so the two values must be changed together.
        INSTANCE =
                new AbilityCore.Builder<>("ZazaHiken",
                        AbilityCategory.DEVIL_FRUITS,
                        ZazaHikenAbility::new)
                        .addDescriptionLine(DESCRIPTION)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME))
                        .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                        .setSourceElement(SourceElement.FIRE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build();
    }

    /**
     * The charge component has no tick event, so during the 30 ticks nothing happens beyond the
     * animation sent at its start.
     */
    public ZazaHikenAbility(AbilityCore<ZazaHikenAbility> core) {
        super(core);
        super.isNew = true;

        this.cooldownComponent = new CooldownComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);

        this.addComponents(new AbilityComponent[]{this.cooldownComponent, this.projectileComponent, this.chargeComponent});
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Firing happens in onChargeEnd, not here.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // Only a server player gets the packet, so it is sent from the server to the clients of
        // the user and of every player tracking them.
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) entity;
            // Start the charge animation for the user and everyone tracking them
            ZazaNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ServerClientAnim(sp.func_110124_au(), "haki_blast", true, 1.0F, true)
            );
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) entity;
            // Stop the charge animation
            ZazaNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ServerClientAnim(sp.func_110124_au(), "haki_blast", false, 1.0F, false)
            );
        }

        // The shot comes after the stop packet, with 2.0 and 1.0 as its two parameters, and any
        // living user fires.
        this.projectileComponent.shoot(entity, 2.0F, 1.0F);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.MERA_SFX.get(), SoundCategory.PLAYERS, 3.0F, 1.0F);
        // 360 ticks, or 18 seconds, starting once the projectile has been fired.
        this.cooldownComponent.startCooldown(entity, 360.0F);
    }

    private HikenProjectile createProjectile(LivingEntity entity) {
        // Factory handed to ProjectileComponent, building a new projectile in the user's world
        // with the user as owner for each shot.
        return new HikenProjectile(entity.field_70170_p, entity);
    }
}
