/*
 * Defines an equipment ability that, when a player uses it, fires a short-lived HakiInfused
 * projectile wrapped in a sphere of coloured particles and then starts a cooldown. Use must pass
 * two checks in order. The first is a fighting-style check, and the second looks for the
 * HAKIFISTRED item in the Curios "fist" slot. A failed check sends the player a chat message and
 * returns before anything is spawned or any cooldown begins. The projectile's per-tick callback
 * reads the user's Haoshoku colour to tint the particles. Unlocking needs the item anywhere in the
 * inventory or in the fist slot, which is looser than the check made on use.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.awt.Color;
import java.io.Serializable;
import java.util.Optional;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.HakiInfused;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HakiFistAbility extends Ability {

    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/haki_fist.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "haki_fist",
            new Pair[]{ImmutablePair.of(
                    "Punch out a short-range shockwave surrounded by a haki-colored particle sphere. Requires Haki Fist (Red) equipped in the Curios fist slot.",
                    null)}
    );

    /**
     * Cooldown length passed to both the tooltip and startCooldown, so the cooldown shown and the
     * one applied stay the same.
     */
    private static final int   COOLDOWN   = 120;
    private static final int   PROJ_LIFE  = 24;        // ticks ≈ 1.2s
    private static final float SPEED = 6.0F;

    /**
     * Registry entry for the ability. The description, tooltip and damage-source traits are fixed
     * here once, and setUnlockCheck wires canUnlock in as the unlock condition.
     */
    public static final AbilityCore<HakiFistAbility> INSTANCE =
            new AbilityCore.Builder<>("Haki Fist", AbilityCategory.EQUIPMENT, HakiFistAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.PROJECTILE)
                    .setSourceElement(SourceElement.AIR)
                    .setUnlockCheck(HakiFistAbility::canUnlock)
                    .setIcon(DEFAULT_ICON)
                    .build();

    /**
     * Built with createProjectile as its factory, although onUseEvent passes its own prebuilt
     * projectile to shoot.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final CooldownComponent   cooldownComponent   = new CooldownComponent(this);

    /**
     * Registers both components and the use handler, and adds AbilityLimits::fruitless as a
     * can-use check alongside the checks made inside onUseEvent.
     */
    public HakiFistAbility(AbilityCore<HakiFistAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(projectileComponent, cooldownComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // Only players go further; any other LivingEntity returns silently, with no message and no
        // cooldown.
        if (!(user instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) user;

        // Style requirement
        if (!hasAllowedStyle(player)) {
            player.func_145747_a(
                    new StringTextComponent("You need Brawler, Ryusoken, or Black Leg style to use this."),
                    player.func_110124_au()
            );
            return;
        }

        // Strict Haki Fist check
        if (!isHakiFistEquipped(player)) {
            player.func_145747_a(
                    new StringTextComponent("Equip Haki Fist in your Curios fist slot to use this ability."),
                    player.func_110124_au()
            );
            return;
        }

        // Spawn Haki Infused projectile with short life + sphere trail
        final HakiInfused proj = new HakiInfused(user.field_70170_p, user);
        // Caps the projectile's life at PROJ_LIFE, which is what keeps the shockwave short-range.
        proj.setMaxLife(PROJ_LIFE);

        // The intersection cast makes the lambda implement both Serializable and IOnTick. It
        // captures proj and user, so each tick reads the user's current Haoshoku colour rather
        // than one fixed at launch.
        proj.onTickEvent = (Serializable & AbilityProjectileEntity.IOnTick) () -> {
            // Particles are spawned only on the server; when the projectile's world is not a
            // ServerWorld, the tick does nothing.
            if (!(proj.field_70170_p instanceof ServerWorld)) return;
            ServerWorld sw = (ServerWorld) proj.field_70170_p;

            int hakiRGB = HakiHelper.getHaoshokuColour(user);
            // Color splits the packed RGB int into channels. For example, 0xFF0000 gives red 255
            // and green and blue 0, which setColor below scales to 1.0, 0 and 0.
            Color c = new Color(hakiRGB);

            // CHIYU comes back as a general particle type and is cast through ParticleType<?> so
            // that it can build SimpleParticleData; the unchecked-cast warning is suppressed for
            // that reason.
            @SuppressWarnings("unchecked")
            ParticleType<SimpleParticleData> type =
                    (ParticleType<SimpleParticleData>) (ParticleType<?>) ModParticleTypes.CHIYU.get();

            // Sphere shockwave around the projectile
            final int   N = 40;      // particles per tick
            final double R = 1.4D;   // sphere radius
            // Each iteration places one particle on the surface of a sphere centred on the
            // projectile's current position, so the sphere follows the projectile as it flies.
            for (int i = 0; i < N; i++) {
                double theta = 2 * Math.PI * WyHelper.randomDouble();
                // Taking phi as acos of a uniform value in [-1, 1] spreads points evenly over the
                // sphere instead of bunching them at the poles. For example, a draw of 0.5 gives
                // acos(0) = π/2, so z = 0 and the point lies on the equator.
                double phi   = Math.acos(2 * Math.random() - 1);
                // (x, y, z) is a unit vector, so scaling it by R below puts every particle exactly
                // R = 1.4 from the projectile's centre.
                double x = Math.sin(phi) * Math.cos(theta);
                double y = Math.sin(phi) * Math.sin(theta);
                double z = Math.cos(phi);

                double px = proj.func_226277_ct_() + R * x;
                double py = proj.func_226278_cu_() + R * y;
                double pz = proj.func_226281_cx_() + R * z;

                SimpleParticleData data = new SimpleParticleData(type);
                // Alpha 0.85 keeps the particles slightly translucent; the RGB values are the
                // 0–255 channels divided by 255.
                data.setColor(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, 0.85f);
                data.setSize(2.0f);
                data.setLife(15);

                WyHelper.spawnParticles(data, sw, px, py, pz);
            }
        };

        // Animation + launch + sfx + cooldown
        if (!user.field_70170_p.field_72995_K) {
            ((ServerWorld) user.field_70170_p).func_72863_F()
                    .func_217216_a(user, new SAnimateHandPacket(user, 0));
        }
        // Launches after the swing packet is sent. The projectile passed here is the one carrying
        // the life cap and particle callback, not one built by createProjectile.
        projectileComponent.shoot(proj, user, SPEED, 0.0F);

        // A null player argument with the user's block position plays the swoosh for everyone
        // nearby, at pitch 1.2.
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(),
                ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.0F, 1.2F);

        // The cooldown starts only after a launch, because every failed check above returns first.
        cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * Factory required by ProjectileComponent; it builds a plain HakiInfused without the life cap
     * or particle callback that onUseEvent sets.
     */
    private HakiInfused createProjectile(LivingEntity shooter) {
        return new HakiInfused(shooter.field_70170_p, shooter);
    }

    /* ----------------------------- Helpers ----------------------------- */

    private static boolean isHakiFistEquipped(PlayerEntity player) {
        // Returns false when the player has no Curios handler or no "fist" slot type; otherwise it
        // returns true as soon as any fist slot holds HAKIFISTRED.
        return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler -> {
            Optional<ICurioStacksHandler> fist = handler.getStacksHandler("fist");
            if (!fist.isPresent()) return false;
            IDynamicStackHandler stacks = fist.get().getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                if (stacks.getStackInSlot(i).func_77973_b() == ModWeapons.HAKIFISTRED.get()) return true;
            }
            return false;
        }).orElse(false);
    }

    /**
     * A null stats capability yields a null style, and equals on the constants then returns false,
     * so the check fails instead of throwing.
     */
    private static boolean hasAllowedStyle(LivingEntity entity) {
        ResourceLocation style =
                EntityStatsCapability.get(entity) == null ? null :
                        EntityStatsCapability.get(entity).getFightingStyle();
        return ModValues.BRAWLER.equals(style)
                || CartValues.RYUSOKEN.equals(style)
                || ModValues.BLACK_LEG.equals(style);
    }

    /* -------- Unlock requires the item somewhere (inventory or Curios) -------- */
    private static boolean canUnlock(LivingEntity entity) {
        // Unlocking depends only on the item being present; the style check and the fist-slot
        // check are made at use time.
        if (hasItem(entity)) return true;
        return false;
    }

    private static boolean hasItem(LivingEntity entity) {
        // The inventory is searched first, and any match returns before Curios is consulted.
        for (ItemStack stack : ItemsHelper.getAllInventoryItems(entity)) {
            if (stack.func_77973_b() == ModWeapons.HAKIFISTRED.get()) return true;
        }
        // Only players get the Curios fist-slot fallback; other entities can unlock only through
        // their inventory.
        if (entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler -> {
                Optional<ICurioStacksHandler> fist = handler.getStacksHandler("fist");
                if (!fist.isPresent()) return false;
                IDynamicStackHandler stacks = fist.get().getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    if (stacks.getStackInSlot(i).func_77973_b() == ModWeapons.HAKIFISTRED.get()) return true;
                }
                return false;
            }).orElse(false);
        }
        return false;
    }
}
