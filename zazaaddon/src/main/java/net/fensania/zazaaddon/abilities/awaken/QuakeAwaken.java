/*
 * Defines a devil-fruit ability that charges for 30 ticks and then fires one Gekishin shockwave
 * projectile. Starting the charge plays a Kaishin animation, sends a heavy_punch animation packet
 * for server-side players, and plays a sound. Ending the charge stops the animation and, on the
 * server only, plays a sound, spawns the projectile with a longer life and starts the 340
 * cooldown. isCharging and getChargeProgress expose the charge state publicly.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ServerClientAnim;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.gura.GekishinProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public class QuakeAwaken extends Ability {

    public static final AbilityCore<QuakeAwaken> INSTANCE;
    private static final TranslationTextComponent NAME;
    private static final ResourceLocation ICON;
    private static final float COOLDOWN = 340.0F;
    private static final float CHARGE_TIME = 30.0F;
    private static final ITextComponent[] DESCRIPTION;

    static {
        // Registers the translation key with its English default and wraps it for the display name
        // set in the constructor.
        NAME = new TranslationTextComponent(WyRegistry.registerName("ability.zazaaddon.quake_awaken", "Quake Awaken"));
        ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/quakeawaken.png");
        DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "quake_awaken",
                new Pair[]{
                        new ImmutablePair<>(
                                "The user 'cracks' the air, launching a single concentrated shockwave forward " +
                                        "which send blocks flying and deals damage to all enemies in its path", null)
                }
        );
        INSTANCE = new AbilityCore.Builder("Quake Awaken", AbilityCategory.DEVIL_FRUITS, QuakeAwaken::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                        AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(340.0F), ChargeComponent.getTooltip(CHARGE_TIME)
                })
                .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                .setSourceElement(SourceElement.SHOCKWAVE)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setIcon(ICON)
                .build();
    }

    /**
     * Only start and end events are hooked, so nothing runs on each charge tick.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addEndEvent(this::onChargeEnd);
    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public QuakeAwaken(AbilityCore<QuakeAwaken> core) {
        super(core);
        this.isNew = true;
        addComponents(new AbilityComponent[]{chargeComponent, cooldownComponent, projectileComponent, animationComponent});
        addUseEvent(this::onUseEvent);
        setDisplayName(NAME);
        setDisplayIcon(ICON);
    }

    public boolean isCharging() {
        return chargeComponent.isCharging();
    }

    /** Charge progress in the range 0..1. */
    public float getChargeProgress() {
        // Example: 15 charge ticks give 0.5, and values past 30 clamp to 1.
        float t = chargeComponent.getChargeTime();
        return Math.min(1.0F, t / CHARGE_TIME);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Starts the charge directly, with no cooldown or state check in this method.
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        animationComponent.start(entity, ModAnimations.KAISHIN);
        // Only server-side players send the packet; TRACKING_ENTITY_AND_SELF reaches the player's
        // own client as well as clients tracking it.
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) entity;
            ZazaNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ServerClientAnim(sp.func_110124_au(), "heavy_punch", true, 1.0F, false)
            );
        }
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 1.0F, 1.0F);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        animationComponent.stop(entity);

        // The animation stops on both sides, but the sound, projectile and cooldown happen only on
        // the server.
        if (entity.field_70170_p.field_72995_K) return;
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 1.2F, 1.0F);
        // The component's result is cast to GekishinProjectile; it comes from createProjectile,
        // which builds one.
        GekishinProjectile proj = (GekishinProjectile) (Object) projectileComponent.getNewProjectile(entity);
        // Extend range by raising maxLife
        proj.setMaxLife((int) (proj.getMaxLife() * 1.3F));
        entity.field_70170_p.func_217376_c(proj);
        // Fired after being added to the world, along the user's facing at speed 2.2 with 0.6
        // spread.
        proj.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 2.2F, 0.6F);

        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Passes this ability to the projectile along with the world and the owner.
     */
    private GekishinProjectile createProjectile(LivingEntity entity) {
        return new GekishinProjectile(entity.field_70170_p, entity, this);
    }
}
