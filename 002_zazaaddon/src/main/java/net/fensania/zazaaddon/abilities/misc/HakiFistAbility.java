/*
 * Fires a short-range haki-tinted projectile from a player's fist as a mine-mine-no-mi equipment
 * ability. The static core registers the name, description, cooldown tooltip, damage-source tags,
 * icon and an unlock check that scans the whole inventory for the red Haki Fist. Each use runs in
 * order: a fighting-style gate, a Curios "fist" slot gate, projectile creation with a server-side
 * particle-sphere tick hook, an arm-swing broadcast, the shot, a sound, and finally the cooldown.
 * Failing either gate returns before the cooldown starts, so a refused use costs nothing.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.awt.Color;
import java.io.Serializable;
import java.util.Optional;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.HakiInfused;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HakiFistAbility extends Ability {

    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/haki_fist.png");

    /**
     * One description line with a null second element in its pair, passed to the core builder
     * below as the tooltip text.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "haki_fist",
            new Pair[]{ImmutablePair.of(
                    "Punch out a short-range shockwave surrounded by a haki-colored particle sphere. "
                            + "Requires Haki Fist (Red) equipped in the Curios fist slot.",
                    null)}
    );

    /**
     * Shared by the tooltip in the core builder and by startCooldown, so changing it keeps the
     * displayed and actual cooldown in step.
     */
    private static final int COOLDOWN  = 120;
    /**
     * Handed to setMaxLife on each projectile, which limits how far the shockwave travels at the
     * given speed.
     */
    private static final int PROJ_LIFE = 24;
    private static final float SPEED   = 6F;

    /**
     * The unlock check only looks for the item anywhere in the inventory, while using the ability
     * also needs it in the Curios fist slot, so an unlocked ability can still be refused at use
     * time.
     */
    public static final AbilityCore<HakiFistAbility> INSTANCE = new AbilityCore.Builder<>(
            "Haki Fist",
            AbilityCategory.EQUIPMENT,
            HakiFistAbility::new
    )
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.PROJECTILE)
            .setSourceElement(SourceElement.AIR)
            .setUnlockCheck(HakiFistAbility::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * Both components are registered through addComponents in the constructor before the use event
     * is added.
     */
    private final ProjectileComponent projectileComponent;
    private final CooldownComponent   cooldownComponent;

    public HakiFistAbility(AbilityCore<HakiFistAbility> core) {
        super(core);
        this.isNew = true;
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.cooldownComponent   = new CooldownComponent(this);
        this.addComponents(this.projectileComponent, this.cooldownComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // Non-player users return silently with no cooldown, because the style and Curios checks
        // below need a PlayerEntity.
        if (!(user instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) user;

        // The style is checked before the slot, so a player failing both sees only the style
        // message.
        if (!hasAllowedStyle(player)) {
            player.func_145747_a(
                    new StringTextComponent("You need Brawler, Ryusoken, or Black Leg style to use this."),
                    player.func_110124_au());
            return;
        }

        if (!isHakiFistEquipped(player)) {
            player.func_145747_a(
                    new StringTextComponent("Equip Haki Fist in your Curios fist slot to use this ability."),
                    player.func_110124_au());
            return;
        }


        HakiInfused proj = new HakiInfused(user.field_70170_p, user);
        proj.setMaxLife(PROJ_LIFE);

        // The intersection cast makes the lambda also implement Serializable, as the onTickEvent
        // field expects.
        proj.onTickEvent = (AbilityProjectileEntity.IOnTick & Serializable)() -> {
            // Particles are spawned from the server world only; on a client copy of the projectile
            // the hook does nothing.
            if (!(proj.field_70170_p instanceof ServerWorld)) return;

            final ServerWorld sw = (ServerWorld) proj.field_70170_p;


            // The colour is re-read from the user on every tick, so a colour change applies while
            // the projectile is still flying.
            final int hakiRGB = HakiHelper.getHaoshokuColour(user);
            final Color c = new Color(hakiRGB);


            final ParticleType<SimpleParticleData> type = ModParticleTypes.CHIYU.get();
            final int count = 40;
            final double radius = 1.4;


            // Spread particles at random points on a sphere around the projectile
            for (int i = 0; i < count; i++) {

                // phi = acos(2u - 1) with u uniform in [0,1) spreads points evenly over the sphere
                // rather than bunching them at the poles, e.g. u = 0.5 gives phi = π/2 and z = 0
                // on the equator, while u near 0 gives phi near π and z near -1.
                double theta = 2.0 * Math.PI * WyHelper.randomDouble();
                double phi   = Math.acos(2.0 * Math.random() - 1.0);
                double x = Math.sin(phi) * Math.cos(theta);
                double y = Math.sin(phi) * Math.sin(theta);
                double z = Math.cos(phi);


                // The unit vector is scaled by radius 1.4 and added to the projectile's current
                // position, so every particle lies 1.4 blocks from its centre.
                final double px = proj.func_226277_ct_() + x * radius;
                final double py = proj.func_226278_cu_() + y * radius;
                final double pz = proj.func_226281_cx_() + z * radius;


                SimpleParticleData data = new SimpleParticleData(type);
                // Color channels are 0–255, so dividing by 255 gives the 0–1 floats
                // SimpleParticleData takes, e.g. a red channel of 255 becomes 1.0.
                data.setColor(c.getRed()/255f, c.getGreen()/255f, c.getBlue()/255f, 0.85f);
                data.setSize(2.0f);
                data.setLife(15);


                WyHelper.spawnParticles(data, sw, px, py, pz);
            }
        };

        // The cast to ServerWorld is only valid off the client, which this check guarantees before
        // the hand-swing packet is sent to the user and nearby players.
        if (!user.field_70170_p.field_72995_K) {
            ((ServerWorld) user.field_70170_p).func_72863_F()
                    .func_217216_a(user, new SAnimateHandPacket(user, 0));
        }

        projectileComponent.shoot(proj, user, SPEED, 0F);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(),
                ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.0F, 1.2F);
        // Started last, after the shot, so only successful uses go on cooldown.
        cooldownComponent.startCooldown(user, COOLDOWN);
    }


    /**
     * Factory supplied to the ProjectileComponent in the constructor.
     */
    private HakiInfused createProjectile(LivingEntity shooter) {
        return new HakiInfused(shooter.field_70170_p, shooter);
    }


    private static boolean isHakiFistEquipped(PlayerEntity player) {
        // No Curios handler on the player yields false through orElse.
        return CuriosApi.getCuriosHelper()
                .getCuriosHandler(player)
                .map(handler -> {
                    Optional<ICurioStacksHandler> fist = handler.getStacksHandler("fist");
                    // A player without a "fist" slot type registered counts as not equipped.
                    if (!fist.isPresent()) return false;
                    IDynamicStackHandler stacks = fist.get().getStacks();
                    // Every slot of the fist type is scanned, so the item counts in any of them.
                    for (int i = 0; i < stacks.getSlots(); i++) {
                        if (stacks.getStackInSlot(i).func_77973_b() == ModWeapons.HAKIFISTRED.get()) {
                            return true;
                        }
                    }
                    return false;
                })
                .orElse(false);
    }

    private static boolean hasAllowedStyle(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        // Missing stats mean no style and a refused use.
        if (props == null) return false;
        ResourceLocation style = props.getFightingStyle();
        // The constants are the receivers of equals, so a null fighting style gives false instead
        // of throwing.
        return ModValues.BRAWLER.equals(style)
                || CartValues.RYUSOKEN.equals(style)
                || ModValues.BLACK_LEG.equals(style);
    }

    private static boolean canUnlock(LivingEntity entity) {
        return hasItem(entity);
    }

    /**
     * Scans every item ItemsHelper reports for the entity, not the Curios slots, and returns on
     * the first match.
     */
    private static boolean hasItem(LivingEntity entity) {
        for (ItemStack otherIS : ItemsHelper.getAllInventoryItems(entity)) {
            if (otherIS.func_77973_b().equals(ModWeapons.HAKIFISTRED.get())) return true;
        }
        return false;
    }
}
