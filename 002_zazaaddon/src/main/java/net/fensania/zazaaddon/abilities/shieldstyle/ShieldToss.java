/*
 * Throws the offhand shield as a projectile. A use calls startUse, which starts castComponent for
 * one tick unless it is already running. castComponent's start event runs onUse. onUse rejects
 * anything but a ModShieldItem and plays the hand swing. On the server it then spawns an
 * OffItemProjectile carrying that stack, plays a sound and starts the cooldown. canUnlock limits
 * the ability to players whose fighting style equals ZazaValues.SHIELD_STYLE.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import net.fensania.zazaaddon.entities.projectiles.OffItemProjectile;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class ShieldToss extends Ability {
    /**
     * The same texture goes to the core builder and to setDisplayIcon in the constructor.
     */
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/shield_toss.png");
    private static final ITextComponent[] DESCRIPTION =
            AbilityHelper.registerDescriptionText("zazaaddon", "shield_toss",
                    new Pair[] { ImmutablePair.of("Throw your offhand shield forward with great speed and force.", null) });

    /**
     * Cooldown in ticks, shown in the tooltip and passed to startCooldown after each throw; at the
     * standard 20 ticks per second, 100 ticks is five seconds.
     */
    private static final float COOLDOWN_TICKS = 100;
    /**
     * Shown in the tooltip and handed to setDamage on every projectile this ability creates.
     */
    private static final float DAMAGE = 35.0f;
    private static final float PROJECTILE_SPEED = 2.6f;

    /**
     * The registered core ties the name, STYLE category, tooltip lines, hardening haki nature,
     * projectile source type, unlock rule and icon to the constructor reference used to build each
     * instance.
     */
    public static final AbilityCore<ShieldToss> INSTANCE = new AbilityCore.Builder<>(
            "Shield Toss", AbilityCategory.STYLE, ShieldToss::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    DealDamageComponent.getTooltip(DAMAGE),
                    CooldownComponent.getTooltip(COOLDOWN_TICKS))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.PROJECTILE)
            .setUnlockCheck(ShieldToss::canUnlock)
            .setIcon(ICON)
            .build();

    /**
     * All the work happens in the start event, so the throw runs once when continuity begins, not
     * on every tick.
     */
    private final ContinuousComponent castComponent = new ContinuousComponent(this, false).addStartEvent(this::onUse);
    private final CooldownComponent cooldown = new CooldownComponent(this);

    public ShieldToss(AbilityCore<ShieldToss> core) {
        super(core);
        // The cooldown component gates reuse, but it is only started inside onUse once a
        // projectile has been spawned.
        this.addComponents(this.cooldown, this.castComponent);
        this.isNew = true;

        this.addUseEvent(this::startUse);
        this.setDisplayIcon(ICON);

    }

    private void startUse(LivingEntity user, IAbility ability) {
        // Continuity is only triggered when it is not already active, so a repeat press while it
        // runs does not restart it; the 1F duration keeps the cast to a single tick.
        if (!this.castComponent.isContinuous()) {
            this.castComponent.triggerContinuity(user, 1F);
        }
    }

    private void onUse(LivingEntity user, IAbility ability) {
        ItemStack offhand = user.func_184592_cb();
        // A missing or non-shield stack fails here: no projectile is made and no cooldown starts.
        if (!(offhand.func_77973_b() instanceof ModShieldItem)) {
            user.func_145747_a(new StringTextComponent("You must hold a modded shield in your offhand to use Shield Toss."), user.func_110124_au());
            return;
        }

        World world = user.field_70170_p;

        // The swing runs before the side check, so it happens on both sides; the packet is only
        // sent on the branch that treats the world as a ServerWorld, and only for players, because
        // its constructor needs a PlayerEntity.
        user.func_226292_a_(Hand.OFF_HAND, true);
        if (!world.field_72995_K && user instanceof PlayerEntity) {
            ((ServerWorld) world).func_72863_F().func_217216_a(user,
                    new SAnimateHandPacket((PlayerEntity) user, 3));
        }

        // Everything below is server-only, so the projectile, sound and cooldown are created once,
        // not on both sides.
        if (world.field_72995_K)
            return;

        // The projectile is built from the world, the user and the offhand stack. It is given
        // DAMAGE, aimed from the user's field_70125_A and field_70177_z at PROJECTILE_SPEED with
        // zeros for the other arguments, and then added to the world.
        OffItemProjectile proj = new OffItemProjectile(world, user, offhand);
        proj.func_212361_a(user);
        proj.setDamage(DAMAGE);
        proj.func_234612_a_(user, user.field_70125_A, user.field_70177_z, 0f, PROJECTILE_SPEED, 0);
        world.func_217376_c(proj);

        world.func_184133_a(null, user.func_233580_cy_(), ModSounds.ROKUOGAN.get(), SoundCategory.PLAYERS, 1f, 1.1f);

        // The cooldown starts only here, after the projectile exists, so failed attempts and
        // client runs never start it.
        this.cooldown.startCooldown(user, COOLDOWN_TICKS);
    }

    /**
     * Players only. The null check stops equals from being called on a missing style, so an entity
     * with no style simply cannot unlock.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) {
            return false;
        }
        IEntityStats stats = EntityStatsCapability.get(entity);
        return stats.getFightingStyle() != null &&
                stats.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }
}
