/*
 * Soul Guillotine spends 15 souls from the player's SoulPassiveAbility, then charges for 15 ticks
 * under an animation. When the charge ends it picks up to three nearest valid enemies within 12
 * blocks; with none, it goes straight to cooldown. Otherwise a 45-tick continuous combo fires
 * three slashes: the first on start, then at ticks 15 and 30. Each slash teleports the user onto a
 * ring around its target and launches a homing GuillotineProjectile that is re-aimed every tick.
 * The arrays targets, slashes and usedSlash share slot indexes 0 to 2 across these callbacks, and
 * endCombo clears the projectile slots and starts the cooldown.
 */
package net.fensania.zazaaddon.abilities.reaper;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAnimations;
import net.fensania.zazaaddon.entities.projectiles.reaper.GuillotineProjectile;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.command.arguments.EntityAnchorArgument;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class SoulGuillotineAbility extends Ability {

    private static final float COOLDOWN = 500F;
    private static final int CHARGE_TIME = 15;

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/gulluitine.png");
    
    public static final AbilityCore<SoulGuillotineAbility> INSTANCE = new AbilityCore.Builder<>(
            "Soul Guillotine",
            AbilityCategory.STYLE,
            SoulGuillotineAbility::new)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.NONE)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setUnlockCheck(SoulGuillotineAbility::canUnlock)
            .setIcon(ICON)
            .build();

    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;
    private final ContinuousComponent comboComponent;

    /**
     * Slot i holds the enemy aimed at by slash i, sorted nearest first, so slot 0 is the closest
     * and the fallback for empty or dead slots.
     */
    private LivingEntity[] targets = new LivingEntity[3];
    private GuillotineProjectile[] slashes = new GuillotineProjectile[3];
    /**
     * Guards so each slash fires once per combo even though tickCombo keeps passing its tick
     * threshold.
     */
    private boolean[] usedSlash = new boolean[3];
    /**
     * Counts combo ticks since startContinuity; reset in endCharge before each combo.
     */
    private int tick = 0;
    /**
     * Slot used by teleportAndSlash for both the target lookup and storing the projectile, so it
     * must be set before each call.
     */
    private int slashIndex = 0;

    public SoulGuillotineAbility(AbilityCore<SoulGuillotineAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startCharge)
                .addEndEvent(this::endCharge);
        this.comboComponent = new ContinuousComponent(this)
                .addStartEvent(this::startCombo)
                .addTickEvent(this::tickCombo)
                .addEndEvent(this::endCombo);

        this.addComponents(animationComponent, chargeComponent, comboComponent);
        this.addUseEvent(this::onUseEvent);

        this.isNew = true;
        this.setDisplayIcon(ICON);
    }

    /**
     * Only players whose fighting style equals the reaper style may unlock; a null style is
     * rejected before equals is called.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;

        PlayerEntity player = (PlayerEntity)entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props.getFightingStyle() == null)
            return false;

        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }

    /**
     * A rogue on either side skips the faction checks, so any other living entity counts as an
     * enemy. Otherwise members of the same non-null faction are excluded, and the target must also
     * pass the user's enemy-faction predicate.
     */
    private boolean isValidEnemy(LivingEntity user, LivingEntity target) {
        if (target == null || target == user || !target.func_70089_S())
            return false;
        
        IEntityStats userStats = EntityStatsCapability.get(user);
        IEntityStats targetStats = EntityStatsCapability.get(target);
        
        if (!userStats.isRogue() && !targetStats.isRogue()) {
            if (userStats.getFaction() != null && userStats.getFaction().equals(targetStats.getFaction()))
                return false;
            
            Predicate<LivingEntity> factionCheck = ModEntityPredicates.getEnemyFactions(user)::test;
            if (factionCheck != null && !factionCheck.test(target))
                return false;
        }
        return true;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        IAbilityData data = AbilityDataCapability.get(entity);
        SoulPassiveAbility souls = (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);

        if (souls == null)
            return;

        // With too few souls the user only gets a chat message; no souls are spent and no charge
        // starts.
        if (souls.getSouls() < 15) {
            entity.func_145747_a(new StringTextComponent("§5You need §d15 Souls §5to use this ability."), entity.func_110124_au());
            return;
        }

        souls.setPrevSouls(souls.getSouls());
        // Spends 15 souls through addSoul, so the gauge, speed bonus and client sync all update at
        // once; the 15-soul guard above keeps the clamp at zero from ever triggering here.
        souls.addSoul(entity, -15);
        
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startCharge(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_RIGHT);
    }

    private void endCharge(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        
        List<LivingEntity> nearby = entity.field_70170_p.func_175647_a(LivingEntity.class, 
            entity.func_174813_aQ().func_186662_g(12.0D), 
            e -> isValidEnemy(entity, e));
        
        // Sorting by distance from the user puts the closest enemy in slot 0, which later acts as
        // the fallback target.
        nearby.sort(Comparator.comparingDouble(entity::func_70032_d));
        
        for (int i = 0; i < 3; i++) {
            // Fewer than three enemies leave the trailing slots null; for example, two enemies
            // give [near, far, null].
            targets[i] = i < nearby.size() ? nearby.get(i) : null;
        }

        if (targets[0] == null) {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }

        // These resets must come before startContinuity, because its start event fires the first
        // slash using slashIndex and usedSlash[0].
        slashIndex = 0;
        tick = 0;
        usedSlash[0] = false;
        usedSlash[1] = false;
        usedSlash[2] = false;
        
        // Runs for 45 ticks, leaving room for the slashes at ticks 15 and 30.
        this.comboComponent.startContinuity(entity, 45);
    }

    private void startCombo(LivingEntity entity, IAbility ability) {
        if (!usedSlash[0]) {
            usedSlash[0] = true;
            teleportAndSlash(entity, 0);
        }
    }

    private void tickCombo(LivingEntity entity, IAbility ability) {
        tick++;
        
        updateHoming();

        // Both checks run each tick, so the second and third slashes fire on the first tick at or
        // past 15 and 30.
        if (tick >= 15 && !usedSlash[1]) {
            slashIndex = 1;
            usedSlash[1] = true;
            // Angles 0, 120 and 240 spread the three teleports evenly around the ring, so repeated
            // slashes on one target come from different sides.
            teleportAndSlash(entity, 120);
        }
        
        if (tick >= 30 && !usedSlash[2]) {
            slashIndex = 2;
            usedSlash[2] = true;
            teleportAndSlash(entity, 240);
        }
    }

    private void endCombo(LivingEntity entity, IAbility ability) {
        slashes[0] = null;
        slashes[1] = null;
        slashes[2] = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void teleportAndSlash(LivingEntity entity, float angleDeg) {
        LivingEntity target = targets[slashIndex];
        // An empty slot reuses the nearest enemy, so with one enemy all three slashes hit it from
        // different angles.
        if (target == null) {
            if (targets[0] != null) {
                target = targets[0];
            } else {
                return;
            }
        }
        
        // Place the user on a circle of radius r around the target
        double r = 3.0;
        double rad = Math.toRadians(angleDeg);
        // For example, 120 degrees gives cos of -0.5 and sin of about 0.866, so the offset is
        // about (-1.5, 0, 2.6) from the target's position.
        Vector3d offset = new Vector3d(Math.cos(rad) * r, 0, Math.sin(rad) * r);
        
        Vector3d pos = target.func_213303_ch().func_178787_e(offset);
        
        // The 8-tick vanish and movement block cover the teleport.
        entity.func_195064_c(new EffectInstance(ModEffects.VANISH.get(), 8, 0, false, false));
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 8, 0, false, false));
        entity.func_184210_p();
        
        entity.func_223102_j(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        // Faces the user toward the target's eye height so the slash leaves looking at the target.
        entity.func_200602_a(EntityAnchorArgument.Type.EYES, target.func_213303_ch().func_72441_c(0.0, target.func_70047_e(), 0.0));

        // Unit direction from the user's new spot to the target; scaled by 2.5 below, it gives the
        // projectile a speed of 2.5 blocks per tick.
        Vector3d diff = target.func_213303_ch().func_178788_d(entity.func_213303_ch()).func_72432_b();
        
        GuillotineProjectile slash = new GuillotineProjectile(entity.field_70170_p, entity, this);
        slash.setDamage(35.0f);
        
        // Push forward towards target
        slash.func_213293_j(diff.field_72450_a * 2.5, diff.field_72448_b * 2.5, diff.field_72449_c * 2.5);
        
        entity.field_70170_p.func_217376_c(slash);
        // Stored so updateHoming can steer this projectile on later combo ticks.
        slashes[slashIndex] = slash;
        
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 1.3F, 1.0F);
        
        // Animate hand
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }
        
        // Zeroes the target's motion at the moment of the slash.
        target.func_213293_j(0.0, 0.0, 0.0);
    }
    
    /**
     * Called every combo tick. It re-points each live projectile straight at its slot's target at
     * a fixed 2.5 blocks per tick, falling back to slot 0 when that target is missing or dead. A
     * slot is dropped once its projectile is gone or no target is left to follow.
     */
    private void updateHoming() {
        for (int i = 0; i < slashes.length; i++) {
            GuillotineProjectile proj = slashes[i];
            if (proj != null && proj.func_70089_S()) {
                LivingEntity target = targets[i];
                if (target == null || !target.func_70089_S()) {
                    if (targets[0] != null && targets[0].func_70089_S()) {
                        target = targets[0];
                    } else {
                        slashes[i] = null;
                        continue;
                    }
                }
                Vector3d toTarget = target.func_213303_ch().func_178788_d(proj.func_213303_ch()).func_72432_b();
                proj.func_213293_j(toTarget.field_72450_a * 2.5, toTarget.field_72448_b * 2.5, toTarget.field_72449_c * 2.5);
            } else {
                slashes[i] = null;
            }
        }
    }
}
