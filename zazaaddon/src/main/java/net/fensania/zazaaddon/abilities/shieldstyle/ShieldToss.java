/*
 * Implements a shield throw for fighting-style users. Use starts a one-tick continuous cast whose
 * start event checks the func_184592_cb stack for a ModShieldItem and swings that hand. Where the
 * world flag field_72995_K is false, it then spawns an OffItemProjectile carrying that stack and
 * DAMAGE, plays a sound and starts the cooldown. Damage is handed to the projectile rather than
 * dealt here. Unlocking requires a player whose fighting style equals ZazaValues.SHIELD_STYLE.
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

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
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

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/shield_toss.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "shield_toss",
            Pair.of("Throw your offhand shield forward with great speed and force.", null)
    );

    private static  final float COOLDOWN_TICKS = 100.0F;  // ~5 seconds
    private static final float DAMAGE = 35.0F;
    private static final float PROJECTILE_SPEED = 2.6F;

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
     * Has onUse as its only event, a start event; startUse triggers it for one tick, and a cast
     * already in progress is not re-triggered.
     */
    private final ContinuousComponent castComponent;
    private final CooldownComponent cooldown;

    public ShieldToss(AbilityCore<ShieldToss> core) {
        super(core);
        this.castComponent = (new ContinuousComponent(this, false))
                .addStartEvent(this::onUse);
        this.cooldown = new CooldownComponent(this);
        this.addComponents(this.cooldown, this.castComponent);
        this.isNew = true;
        this.addUseEvent(this::startUse);
        this.setDisplayIcon(ICON);
    }

    private void startUse(LivingEntity user, IAbility ability) {
        if (!this.castComponent.isContinuous()) {
            this.castComponent.triggerContinuity(user, 1);
        }
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // Without a ModShieldItem here the user gets a message and the method returns before any
        // swing, projectile or cooldown, so a failed attempt can be retried at once.
        ItemStack offhand = user.func_184592_cb();
        if (!(offhand.func_77973_b() instanceof ModShieldItem)) {
            user.func_145747_a(
                    new StringTextComponent("You must hold a modded shield in your offhand to use Shield Toss."),
                    user.func_110124_au()
            );
            return;
        }

        World world = user.field_70170_p;

        user.func_226292_a_(Hand.OFF_HAND, true);
        // The packet is sent only when field_72995_K is false, the case where the world is cast to
        // ServerWorld, and only for players, since the code casts user to PlayerEntity.
        if (!world.field_72995_K && user instanceof PlayerEntity) {
            ((ServerWorld) world).func_72863_F().func_217216_a(
                    user,
                    new SAnimateHandPacket((PlayerEntity) user, 3) // 3 = off hand swing
            );
        }

        // The projectile, sound and cooldown below happen only where the flag is false, after the
        // swing has run on both sides.
        if (world.field_72995_K) {
            return;
        }

        // The projectile takes the offhand stack and gets DAMAGE through setDamage.
        // PROJECTILE_SPEED goes to func_234612_a_ along with the user's field_70125_A and
        // field_70177_z.
        OffItemProjectile proj = new OffItemProjectile(world, user, offhand);
        proj.func_212361_a(user);
        proj.setDamage(DAMAGE);
        proj.func_234612_a_(user, user.field_70125_A, user.field_70177_z, 0.0F, PROJECTILE_SPEED, 0.0F);
        world.func_217376_c(proj);

        world.func_184133_a(
                (PlayerEntity) null,
                user.func_233580_cy_(),
                ModSounds.ROKUOGAN.get(),
                SoundCategory.PLAYERS,
                1.0F,
                1.1F
        );

        // Reached only after a projectile is spawned, so the cooldown never starts for a missing
        // shield.
        this.cooldown.startCooldown(user, COOLDOWN_TICKS);
    }

    private static boolean canUnlock(LivingEntity entity) {
        // Non-players cannot unlock. The null check before equals handles a user with no fighting
        // style, and any style other than SHIELD_STYLE returns false.
        if (!(entity instanceof PlayerEntity)) return false;
        IEntityStats stats = EntityStatsCapability.get(entity);
        return stats.getFightingStyle() != null && stats.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }
}
