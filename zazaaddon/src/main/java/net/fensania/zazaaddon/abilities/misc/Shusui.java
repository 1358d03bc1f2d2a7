/*
 * Defines an equipment ability in which the user spins with the Shusui blade, damaging nearby
 * targets and slowing itself. Use first checks that the blade is held in either hand or, for a
 * Santoryu player with Curios loaded, worn in the mouth slot; only then does it start a continuous
 * phase lasting HOLD_TIME. The start event wears the blade, resets the damage interval, starts the
 * arm animation and plays a spin sound. Each tick can deal area damage when the interval allows,
 * reapplies a short slowness, spawns the whirlwind and replays the sound every fifth tick. The end
 * event stops the animation and starts the cooldown.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.List;
import java.util.Optional;

import net.MrMagicalCart.cartaddon.init.CartParticleTypes;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.ImmutablePair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class Shusui extends Ability {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shusuicuts.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "shusui-O_tatsu",
            ImmutablePair.of("By spinning, the user creates a small tornado, which slashes and weakens nearby opponents", null));

    /**
     * Duration passed to triggerContinuity and shown in the advanced tooltip; the same value
     * bounds how many ticks the tick event runs.
     */
    private static final int HOLD_TIME = 10;
    private static final float COOLDOWN = 160;
    private static final float DAMAGE = 50;
    private static final float RANGE = 4.5f;

    /**
     * Gates the damage pass in the tick event so targets are not hit every tick; it is per ability
     * instance and is reset to zero at each start.
     */
    private final Interval damageInterval = new Interval(15);

    /**
     * The unlock check means the ability is granted only while the blade is somewhere in the
     * entity's inventory, not just when equipped.
     */
    public static final AbilityCore<Shusui> INSTANCE = new AbilityCore.Builder<Shusui>("Shusui O Tatsumaki", AbilityCategory.EQUIPMENT,
            Shusui::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    DealDamageComponent.getTooltip(DAMAGE),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setUnlockCheck(Shusui::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * All three events use the same priority of 100; start and end bracket the tick events, so the
     * animation started in onStartContinuousEvent is always stopped in onEndContinuousEvent.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(100, this::onStartContinuousEvent)
            .addTickEvent(100, this::onTickContinuousEvent)
            .addEndEvent(100, this::onEndContinuousEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public Shusui(AbilityCore<Shusui> core) {
        super(core);
        this.isNew = true;

        this.addComponents(this.continuousComponent, this.dealDamageComponent,
                this.rangeComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);

        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * Refuses to start when the blade is not equipped, sending the user a message and returning
     * before triggerContinuity, so no wear, animation or cooldown happens on a failed use.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!isShusuiEquipped(entity)) {
            entity.func_145747_a(new StringTextComponent(
                    "You must have Shusui (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"),
                    entity.func_110124_au());
            return;
        }
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }


    /**
     * Checks main hand, then off hand, then the Curios mouth slot, returning true at the first
     * match; the mouth slot counts only for players whose fighting style is Santoryu.
     */
    private static boolean isShusuiEquipped(LivingEntity entity) {
        // check main hand
        ItemStack mainHand = entity.func_184614_ca();
        if (mainHand.func_77973_b() == ModWeapons.SHUSUIBB.get())
            return true;

        // check off hand
        ItemStack offHand = entity.func_184592_cb();
        if (offHand.func_77973_b() == ModWeapons.SHUSUIBB.get())
            return true;

        // check Curios mouth slot
        if (ModList.get().isLoaded("curios")
                && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            IEntityStats props = EntityStatsCapability.get(player);
            if (props != null && CartValues.SANTORYU.equals(props.getFightingStyle())) {
                // If the player has no Curios handler, orElse yields false; the lambda also
                // returns false when no "mouth" stacks handler exists or no slot holds the blade.
                return CuriosApi.getCuriosHelper().getCuriosHandler(player)
                        .map(handler -> {
                            Optional<ICurioStacksHandler> mouthHandler = handler.getStacksHandler("mouth");
                            if (!mouthHandler.isPresent())
                                return false;
                            for (int i = 0; i < mouthHandler.get().getStacks().getSlots(); i++) {
                                ItemStack stack = mouthHandler.get().getStacks().getStackInSlot(i);
                                if (stack.func_77973_b() == ModWeapons.SHUSUIBB.get())
                                    return true;
                            }
                            return false;
                        })
                        .orElse(false);
            }
        }

        return false;
    }

    /**
     * Runs once per activation; wear happens here rather than per tick, so one spin costs the
     * blade exactly one use regardless of how many targets are hit.
     */
    private void onStartContinuousEvent(LivingEntity entity, IAbility ability) {
        // The blade loses 1 durability, wherever it is held.
        BladeWearUtil.wearBlade(entity, ModWeapons.SHUSUIBB.get());

        // Restarting here makes every activation begin its damage timing from the same point
        // instead of carrying over from a previous spin.
        this.damageInterval.restartIntervalToZero();
        this.animationComponent.start(entity, ZazaAnimations.POINT_ARM);
        // Pitch is randomised between 0.75 and 1.0, since nextFloat() / 4 lies in [0, 0.25).
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.SPIN.get(), SoundCategory.PLAYERS, 2.0F,
                0.75F + entity.func_70681_au().nextFloat() / 4.0F);
    }

    private void onEndContinuousEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Cooldown starts only when the continuous phase ends, so it cannot run while the spin is
        // still active.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onTickContinuousEvent(LivingEntity entity, IAbility ability) {
        // Area damage, slash marking and particles happen only on ticks the interval permits; the
        // slowness, whirlwind and sound below run on every tick.
        if (this.damageInterval.canTick()) {
            List<LivingEntity> list = this.rangeComponent.getTargetsInArea(entity, RANGE);
            // The damage source is built once per damage pass, cast to ModDamageSource to mark it
            // as a slash, and shared by all targets hit in that pass.
            AbilityDamageSource damageSource = (AbilityDamageSource) ((ModDamageSource) this.dealDamageComponent.getDamageSource(entity))
                    .setSlash();

            for (LivingEntity target : list) {
                this.dealDamageComponent.hurtTarget(entity, target, DAMAGE, damageSource);

                // Particles are spawned only on the server because the world is cast to
                // ServerWorld.
                if (!entity.field_70170_p.field_72995_K) {
                    // Spawns roughly three to six particles per target, each placed at a random
                    // point within the target's width on both horizontal axes and between its feet
                    // and the top of its height.
                    for (int i = 0; i < entity.field_70170_p.field_73012_v.nextInt(4) + 3; i++) {
                        WyHelper.spawnParticles(
                                new SimpleParticleData(CartParticleTypes.BLUE_FIRE2.get()).setSize(2.5F),
                                (ServerWorld) entity.field_70170_p,
                                target.func_226277_ct_()
                                        + (entity.field_70170_p.field_73012_v.nextDouble() - 0.5D) * target.func_213311_cf() * 2.0D,
                                target.func_226278_cu_() + entity.field_70170_p.field_73012_v.nextDouble() * target.func_213302_cg(),
                                target.func_226281_cx_()
                                        + (entity.field_70170_p.field_73012_v.nextDouble() - 0.5D) * target.func_213311_cf() * 2.0D);
                    }
                }
            }
        }

        // Slowness is applied to the user, not the targets: a five-tick effect at amplifier 3
        // (level IV), hidden, reapplied every tick so it lasts exactly as long as the spin.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 3, false, false));

        if (!entity.field_70170_p.field_72995_K) {
            WyHelper.spawnParticleEffect(ZaZaParticleEffects.SHUSHUI_WHIRLWIND.get(), entity,
                    entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

            // Replays the spin sound on continue times 0, 5, 10 and so on, rather than every tick.
            if (continuousComponent.getContinueTime() % 5 == 0)
                entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.SPIN.get(), SoundCategory.PLAYERS, 2.0F,
                        0.75F + entity.func_70681_au().nextFloat() / 4.0F);
        }
    }

    /**
     * Scans every inventory item of the entity for the blade; any match unlocks the ability.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return ItemsHelper.getAllInventoryItems(entity).stream()
                .anyMatch(s -> s.func_77973_b() == ModWeapons.SHUSUIBB.get());
    }
}
