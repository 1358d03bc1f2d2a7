/*
 * Defines a toggled devil fruit ability. Starting it encloses the user in two hollow barrier-block
 * spheres of radius 5 and 6, plays a crossed-arms animation, renews movement-blocking and guarding
 * effects each tick and pushes the user downward. Ending it removes every recorded position that
 * still holds a barrier, clears the effects and starts a cooldown of at least 200 that grows with
 * how long the guard was held. posList and startTime are shared by the start and end handlers, so
 * start must run before end for the cooldown to be measured. Unlocking needs a player with at
 * least 10000 doriki and BARI_BARI_NO_MI.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.block.AirBlockProtectionRule;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class BariAwaken extends Ability
{
    private static final ResourceLocation DEFAULT_ICON = ModResources.BarrierGuard;
    private static final ResourceLocation ALT_ICON = ModResources.BarrierGuard;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "bari_awaken",
            ImmutablePair.of("Creates a barrier sphere around the user whilst they cross their arms, making them immobile but heavily protected.", (Void)null)
    );

    /**
     * Minimum cooldown; endContinuityEvent raises it to the held duration in ticks when that is
     * longer.
     */
    private static final int COOLDOWN = 200;

    /**
     * Wall-clock milliseconds when the guard began, written in startContinuityEvent and read in
     * endContinuityEvent.
     */
    private long startTime;

    public static final AbilityCore<BariAwaken> INSTANCE = new AbilityCore.Builder<>("Barrier Guard", AbilityCategory.DEVIL_FRUITS, BariAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .setUnlockCheck(BariAwaken::canUnlock)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip())
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * Rule passed to both sphere builds, made only from AirBlockProtectionRule.INSTANCE.
     */
    private static final BlockProtectionRule GRIEF_RULE = new BlockProtectionRule.Builder(AirBlockProtectionRule.INSTANCE).build();

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /**
     * Every position the sphere builds returned; it also blocks a second build while one set is
     * still recorded.
     */
    private List<BlockPos> posList = new ArrayList<>();

    private boolean isActive = false;

    public BariAwaken(AbilityCore<BariAwaken> core)
    {
        super(core);
        this.isNew = true;

        this.animationComponent = new AnimationComponent(this);

        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::startContinuityEvent)
                .addEndEvent(this::endContinuityEvent)
                .addTickEvent(this::onTickEvent);

        this.addComponents(this.continuousComponent, this.animationComponent);

        this.addUseEvent(this::useEvent);
    }

    /**
     * The first use starts continuity with no duration argument, and the next use stops it, which
     * leads to the cleanup in endContinuityEvent.
     */
    private void useEvent(LivingEntity entity, IAbility ability)
    {
        if (!this.continuousComponent.isContinuous())
            this.continuousComponent.startContinuity(entity);
        else
            this.continuousComponent.stopContinuity(entity);
    }

    private void onTickEvent(LivingEntity entity, IAbility ability)
    {
        // The effects last 2 and are renewed on every tick, so they lapse soon after ticking
        // stops.
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false));
        entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 1, false, false));

        // Zero horizontal motion stops drifting, and -5 vertical motion keeps the user pressed
        // downward.
        AbilityHelper.setDeltaMovement(entity, 0, -5, 0);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        // Skips everything while positions are still recorded, so a restart before cleanup cannot
        // stack more shells; startTime and the animation are then left unchanged.
        if (this.posList.isEmpty())
        {
            World world = entity.field_70170_p;
            BlockPos entityPos = entity.func_233580_cy_();

            // Two nested barrier shells around the user
            this.posList.addAll(AbilityHelper.createEmptySphere(world, entityPos.func_177958_n(), entityPos.func_177956_o(), entityPos.func_177952_p(), 5, ModBlocks.BARRIER.get(), GRIEF_RULE));
            // Radius 6 is added after radius 5, and both sets go into posList so the end handler
            // clears both shells.
            this.posList.addAll(AbilityHelper.createEmptySphere(world, entityPos.func_177958_n(), entityPos.func_177956_o(), entityPos.func_177952_p(), 6, ModBlocks.BARRIER.get(), GRIEF_RULE));

            this.isActive = true;

            // Measured with System.currentTimeMillis instead of by counting ticks, so the cooldown
            // follows real elapsed time.
            this.startTime = System.currentTimeMillis();
            this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
            entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false));
            entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 1, false, false));
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        for (BlockPos pos : this.posList)
        {
            // Only positions still holding a barrier are replaced, so blocks that changed since
            // placement are left as they are.
            if (entity.field_70170_p.func_180495_p(pos).func_177230_c() == ModBlocks.BARRIER.get())
                entity.field_70170_p.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
        }
        // Clearing the list lets the next startContinuityEvent build fresh spheres.
        this.posList.clear();

        this.isActive = false;

        this.animationComponent.stop(entity);
        entity.func_195063_d(ModEffects.MOVEMENT_BLOCKED.get());
        entity.func_195063_d(ModEffects.GUARDING.get());

        // Cooldown lasts at least as long as the guard was held (50 ms per tick)
        long duration = System.currentTimeMillis() - startTime;
        // Example: held for 30000 ms gives 600 ticks, which beats 200, so the cooldown is 600;
        // held for 4000 ms gives 80 ticks, so the floor of 200 applies.
        int ticksDuration = (int)(duration / 50);
        int cooldown = Math.max(COOLDOWN, ticksDuration);
        super.cooldownComponent.startCooldown(entity, cooldown);
    }

    /**
     * Non-players fail at once. A player needs stats showing at least 10000 doriki and a devil
     * fruit capability holding BARI_BARI_NO_MI, and a null capability at either step fails.
     */
    private static boolean canUnlock(LivingEntity entity)
    {
        if (!(entity instanceof PlayerEntity))
            return false;
        else
        {
            PlayerEntity player = (PlayerEntity)entity;
            IEntityStats props = EntityStatsCapability.get(player);
            if (props != null && !(props.getDoriki() < 10000D))
            {
                IDevilFruit df = DevilFruitCapability.get(player);
                if (df == null)
                {
                    return false;
                }
                else
                {
                    return df.hasDevilFruit(ModAbilities.BARI_BARI_NO_MI);
                }
            }
            else
            {
                return false;
            }
        }
    }
}
