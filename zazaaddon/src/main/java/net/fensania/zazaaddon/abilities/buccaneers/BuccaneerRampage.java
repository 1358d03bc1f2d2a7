/*
 * Runs a dash combo: using the ability starts a continuous phase of up to 200 ticks in which the
 * user lunges forward several times, hitting living entities ahead of each lunge. The number of
 * dashes, 3 to 6, is fixed from total haki exp when the ability is used. The dash counter is
 * shared between the tick handler, which ends the combo once the limit is reached, and the end
 * handler, which resets it and starts a 700-tick cooldown. Each dash after the first also spawns a
 * short-lived boost projectile and a lightning aura ahead of the user, but only for users with at
 * least 60 haki exp.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;
import java.util.List;

import net.fensania.zazaaddon.entities.projectiles.BoostProjectile;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;

public class BuccaneerRampage extends Ability {
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/rampage.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "buccaneer_rampage", new Pair[]{ImmutablePair.of("A punch of exceptionally concentrated strength, capable of releasing an immense amount of air pressure, but needs time to fully charge.", null)});
    private static final float COOLDOWN = 700F;

    /**
     * The dash limit always falls between MIN_DASHES and TOTAL_DASHES. COMBO_DURATION only caps
     * the combo if the dashes do not finish first.
     */
    private static final int TOTAL_DASHES = 6;
    private static final float DAMAGE = 25.0f;
    private static final int COMBO_DURATION = 200;
    private static final float HAKI_START = 60.0F;
    private static final float HAKI_END = 100.0F;
    private static final int MIN_DASHES = 3;

    public static final AbilityCore<BuccaneerRampage> INSTANCE = new AbilityCore.Builder("Buccaneer Rampage", AbilityCategory.RACIAL, BuccaneerRampage::new)
            .setUnlockCheck(BuccaneerRampage::canUnlock)
            .setSourceType(SourceType.FIST).setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setIcon(ICON)
            .addDescriptionLine(DESCRIPTION)
            .build();

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Starting continuity calls onStart, which performs the first dash at once. onTick adds the
     * rest, and onEnd runs when the tick handler stops the combo or the duration runs out.
     */
    private final ContinuousComponent combo = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * dashes counts dashes in the current combo and maxDashes is its limit. Both are set in onUse
     * before the combo starts, so the first dash in onStart already sees the new limit.
     */
    private int dashes = 0;
    private int maxDashes = TOTAL_DASHES;

    public BuccaneerRampage(AbilityCore<BuccaneerRampage> core) {
        super(core);
        this.addComponents(new AbilityComponent[]{combo, cooldownComponent, dealDamageComponent, animationComponent});
        this.addUseEvent(this::onUse);
        this.isNew = true;
        this.setDisplayIcon(ICON);
    }

    private void onUse(LivingEntity entity, IAbility ability){
        // Using the ability again during a cooldown or a running combo does nothing, so the
        // counters are never reset mid-combo.
        if (cooldownComponent.isOnCooldown()) return;
        if (combo.isContinuous()) return;

        dashes = 0;
        maxDashes = resolveMaxDashes(entity);
        combo.startContinuity(entity, COMBO_DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        doDash(entity);
        animationComponent.start(entity, ZazaAnimations.SUPERMAN);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Stopping happens on the tick after the last dash is allowed. With 6 dashes, the first
        // happens at start and five more follow on ticks where field_70173_aa is a multiple of 6.
        if (dashes >= maxDashes) {
            combo.stopContinuity(entity);
            return;
        }

        // dash every 6 ticks
        if (entity.field_70173_aa % 6 == 0) {
            doDash(entity);
            // Feet roar only comes with these later dashes, not with the first dash from onStart.
            spawnFeetRoar(entity);
        }
    }

    /**
     * Resetting here as well as in onUse keeps the counter at zero between uses.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        dashes = 0;
        cooldownComponent.startCooldown(entity, COOLDOWN);
        animationComponent.stop(entity);
    }

    private void doDash(LivingEntity entity) {
        // Guards calls that could otherwise exceed the limit.
        if (dashes >= maxDashes) return;
        dashes++;

        // The unit look vector is scaled by 1.8, then its horizontal parts by another 1.8, giving
        // 3.24 horizontally and 1.8 times the look's vertical part.
        Vector3d look = entity.func_70040_Z().func_72432_b().func_186678_a(1.8D);
        AbilityHelper.setDeltaMovement(entity, look.func_216372_d(1.8D, 1.0D, 1.8D));

        if (!entity.field_70170_p.field_72995_K && entity instanceof PlayerEntity) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket((PlayerEntity) entity, 0));
        }

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                SoundEvents.field_187718_dS, SoundCategory.PLAYERS, 1.25F, 0.95F);

        // The user's bounding box is shifted by the scaled look times 2.25 (about 4.05 blocks
        // forward) and widened by 1.0, so the hit zone lies ahead of the lunge.
        AxisAlignedBB box = entity.func_174813_aQ()
                .func_216361_a(look.func_186678_a(2.25D))
                .func_186662_g(1.0D);

        // Excludes the user and includes only targets whose func_70089_S() is true.
        List<LivingEntity> hits = entity.field_70170_p.func_175647_a(LivingEntity.class, box,
                target -> target != entity && target.func_70089_S());

        for (LivingEntity victim : hits) {
            float dmg = DAMAGE;
            // While the persistent flag BuccaneerRageActive is true, each hit deals 37.5 instead
            // of 25.
            if (entity.getPersistentData().func_74767_n("BuccaneerRageActive")) {
                dmg *= 1.5F;
            }
            dealDamageComponent.hurtTarget(entity, victim, dmg);
        }
    }
    private void spawnFeetRoar(LivingEntity entity) {
        IHakiData haki = HakiDataCapability.get(entity);
        // Needs at least 60 haki exp. Exactly 60 still spawns effects here, though
        // resolveMaxDashes gives the minimum count at that value.
        if (haki == null || haki.getTotalHakiExp() < HAKI_START) return;

        double distance = 4.0D;

        float yaw = entity.field_70177_z;
        double rad = Math.toRadians(yaw);

        // Places the spawn point 4 blocks out along the yaw. At yaw 0 this is z + 4, and at yaw 90
        // it is x − 4.
        double spawnX = entity.func_226277_ct_() - Math.sin(rad) * distance;
        double spawnY = entity.func_226278_cu_();
        double spawnZ = entity.func_226281_cx_() + Math.cos(rad) * distance;

        // The projectile gets 6.0 and this ability, lives 5 ticks and is launched from the user's
        // pitch and yaw with 2.5 and 0.0 as the last arguments.
        BoostProjectile proj = new BoostProjectile(entity.field_70170_p, entity, 6.0f, this);
        proj.func_70107_b(spawnX, spawnY, spawnZ);
        proj.setMaxLife(5);
        proj.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z, 0F, 2.5F, 0.0F);

        entity.field_70170_p.func_217376_c(proj);

        java.awt.Color color = new Color(haki.getHaoshokuHakiColour());

        LightningDischargeEntity aura = new LightningDischargeEntity(entity,
                spawnX, spawnY + 1.0D, spawnZ,
                entity.field_70177_z, entity.field_70125_A);

        // The aura sits 1 block above the spawn point and lasts 24 ticks. It uses the haoshoku
        // colour at alpha 160 for the fill and unchanged for the outline.
        aura.setAliveTicks(24);
        aura.setUpdateRate(6);
        aura.setLightningLength(18.0F);
        aura.setColor(new Color(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                160
        ));
        aura.setOutlineColor(color);

        aura.setRenderTransparent();
        aura.setDetails(12);
        aura.setDensity(12);
        aura.setSize(1.2F);
        aura.setSkipSegments(1);

        entity.field_70170_p.func_217376_c(aura);
    }

    /**
     * Exp at or below 60 gives 3 dashes and exp at or above 100 gives 6. In between, the count is
     * 3 + round(scale × 3): 70 exp gives 3 + round(0.75) = 4, and 80 exp gives 3 + round(1.5) = 5.
     */
    private int resolveMaxDashes(LivingEntity entity){
        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null) return MIN_DASHES;

        float exp = haki.getTotalHakiExp();
        if (exp <= HAKI_START) return MIN_DASHES;

        if (exp >= HAKI_END) return TOTAL_DASHES;

        float scale = (exp - HAKI_START) / (HAKI_END - HAKI_START);
        return MIN_DASHES + Math.round(scale * (TOTAL_DASHES - MIN_DASHES));
    }

    /**
     * Unlocks only for the BUCCANEER race with at least 2000 doriki.
     */
    private static boolean canUnlock(LivingEntity entity){
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 2000;
    }
}
