/*
 * Implements a charge-then-combo sword ability tied to the AMEBB weapon. Using it checks that the
 * blade is equipped, then charges for CHARGE_TIME while slowing the user. When the charge ends,
 * the blade is worn, the cooldown starts and a timed combo runs. That combo lives in one
 * ContinuousComponent whose start and tick callbacks fire three swings; each swing plays an
 * animation and sound and, on the server only, launches a TripleSlashProjectile at a different
 * pitch. A per-entity counter in comboTickMap spaces the swings, so the combo's start event must
 * seed it before ticks arrive, and the end event clears it.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.TripleSlashProjectile;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Ame (from BB) - short charge, then a quick combo.
 * 3 hits total (one initial + two chained using the same ContinuousComponent timing), fast delay.
 */
public class Ame extends Ability {
    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/ame.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "Ame", ImmutablePair.of("Quick 3-hit spread slash with Gryphon.", null)
    );

    // ===== Tunables =====
    private static final float COOLDOWN = 240F;
    /**
     * Also feeds the charge tooltip, so what players read matches what startCharging is given.
     */
    private static final int CHARGE_TIME = 8;
    private static final float DURABILITY_LOSS = 1F;
    private static final int ANIM_TICKS = 5;

    private static final float DAMAGE_EACH = 16.0F; // per projectile
    private static final int LIFE_TICKS = 16;       // how many ticks each slash lives
    private static final float SPEED = 2.0F;        // launch speed - fast

    // Pitch offsets
    private static final float[] PITCH_OFFSETS = { -10.0f, 0.0f, 10.0f };

    // Timing constants
    private static final int SWING_0_TICK = 0;
    /**
     * Counter values at which the second and third swings fire; the first fires inside the start
     * event itself, so with these numbers the swings land at counts 0, 6 and 12.
     */
    private static final int SWING_1_TICK = 6;
    private static final int SWING_2_TICK = 12;
    /**
     * Passed as the combo's duration; the third swing only fires if the component is still ticking
     * when the counter reaches SWING_2_TICK.
     */
    private static final int COMBO_TOTAL = 17;

    /**
     * The advanced tooltip is built from the same CHARGE_TIME and COOLDOWN constants the callbacks
     * use, and canUnlock decides whether the ability becomes available.
     */
    public static final AbilityCore<Ame> INSTANCE = new AbilityCore.Builder<>(
            "Ame: Triple Saber",
            AbilityCategory.EQUIPMENT,
            Ame::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    CooldownComponent.getTooltip(COOLDOWN))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.AIR)
            .setUnlockCheck(Ame::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // short wind-up before the combo starts
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);

    // single ContinuousComponent handling all three swings (tickingly triggered)
    private final ContinuousComponent comboComponent = new ContinuousComponent(this)
            .addStartEvent(this::onComboStart)
            .addTickEvent(this::onComboTick)
            .addEndEvent(this::onComboEnd);

    // per-entity tick counter while comboComponent runs
    private final Map<Integer, Integer> comboTickMap = new HashMap<>();

    /**
     * Registers the animation, charge and combo components on the ability, hooks the use event and
     * adds AbilityLimits::fruitless as a can-use check.
     */
    public Ame(AbilityCore<Ame> core) {
        super(core);
        this.isNew = true;
        this.addComponents(animationComponent, chargeComponent, comboComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * Entry point on use: without the blade it only sends a chat message, otherwise it just starts
     * the charge, and everything else follows from the charge's end event.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!isAmeEquipped(entity)) {
            entity.func_145747_a(new StringTextComponent(
                    "You must have Ame (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"),
                    entity.func_110124_au());
            return;
        }
        // start charge
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Checks the main hand first, then the off hand, then the Curios mouth slot; the first match
     * returns true.
     */
    private static boolean isAmeEquipped(LivingEntity entity) {
        ItemStack main = entity.func_184614_ca();
        if (main.func_77973_b() == ModWeapons.AMEBB.get()) return true;
        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.AMEBB.get()) return true;
        // The Curios API is only touched when that mod is loaded, and a blade in the mouth slot
        // only counts for players whose fighting style is Santoryu.
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            IEntityStats stats = EntityStatsCapability.get(player);
            if (stats != null && CartValues.SANTORYU.equals(stats.getFightingStyle())) {
                // An empty handler Optional, such as a player with no Curios data, falls back to
                // false through orElse.
                return CuriosApi.getCuriosHelper().getCuriosHandler(player)
                        .map(handler -> {
                            Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                            if (!mouth.isPresent()) return false;
                            // Scans every mouth slot, so the blade counts in any of them when the
                            // slot type holds more than one stack.
                            for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                                if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.AMEBB.get())
                                    return true;
                            }
                            return false;
                        })
                        .orElse(false);
            }
        }
        return false;
    }

    // ========== Charge callbacks ==========
    private void onChargeStart(LivingEntity entity, IAbility ability) {

    }

    /**
     * Reapplies level I Slowness (amplifier 0) for 5 ticks on every charge tick, so the slow holds
     * through the charge and wears off soon after it ends.
     */
    private void onChargeTick(LivingEntity entity, IAbility ability) {

        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 0, false, false));
    }

    /**
     * Order on release: wear the blade, start the combo, swing the arm for clients, then begin the
     * cooldown, so the cooldown is already running while the combo plays.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {

        // Costs 1 durability from the Ame blade, wherever it is held.
        BladeWearUtil.wearBlade(entity, ModWeapons.AMEBB.get());
        comboComponent.startContinuity(entity, COMBO_TOTAL);

        // The cast to ServerWorld is only valid server-side, hence the isRemote guard around the
        // swing packet.
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // ========== Combo callbacks ==========
    private void onComboStart(LivingEntity entity, IAbility ability) {
        // Resets this entity's count to 0 before the first swing; keying by entity id keeps
        // separate users from sharing one count.
        comboTickMap.put(entity.func_145782_y(), 0);
        // first swing at tick 0
        playSwingAndShoot(entity, PITCH_OFFSETS[0]);
    }

    private void onComboTick(LivingEntity entity, IAbility ability) {
        // getOrDefault lets a tick with no prior start count up from 0 instead of failing; for
        // example, the first tick gives t = 1 and the sixth gives t = 6, which fires the middle
        // slash.
        int t = comboTickMap.getOrDefault(entity.func_145782_y(), 0) + 1;
        comboTickMap.put(entity.func_145782_y(), t);

        // second swing
        if (t == SWING_1_TICK) {
            // PITCH_OFFSETS[1] is 0, so this slash flies straight along the look direction.
            playSwingAndShoot(entity, PITCH_OFFSETS[1]);
        } else if (t == SWING_2_TICK) {
            // A +10 degree offset; positive pitch points down, so the last slash angles below the
            // aim.
            playSwingAndShoot(entity, PITCH_OFFSETS[2]);

            // The combo ends on its own after COMBO_TOTAL ticks, no stopContinuity() call here
        }
    }

    private void onComboEnd(LivingEntity entity, IAbility ability) {
        // Removes the entry so the map keeps no count after the combo; the next combo re-creates
        // it in onComboStart.
        comboTickMap.remove(entity.func_145782_y());
    }

    /**
     * Shared by all three swings: the animation and sound run on both sides, while the swing
     * packet and projectile only happen on the server.
     */
    private void playSwingAndShoot(LivingEntity entity, float pitchOffsetDeg) {
        animationComponent.start(entity, ModAnimations.UPPER_SLASH, ANIM_TICKS);
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.2F, 1.0F);
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }
        spawnSlash(entity, pitchOffsetDeg);
    }

    private void spawnSlash(LivingEntity shooter, float pitchOffsetDeg) {
        // Projectiles are created only on the server; on the client this returns before anything
        // is built.
        if (shooter.field_70170_p.field_72995_K) return;

        // projectile with this ability as the parent
        TripleSlashProjectile p = new TripleSlashProjectile(shooter.field_70170_p, shooter, this);
        p.setDamage(DAMAGE_EACH);
        p.setMaxLife(LIFE_TICKS);

        // compute direction: base yaw pointing where the player is looking, with per-slash pitch offset
        float yawDeg = shooter.field_70177_z; // horizontal
        // Only pitch changes per swing and yaw stays the user's own, so the three slashes spread
        // vertically, not sideways.
        float pitchDeg = shooter.field_70125_A + pitchOffsetDeg; // vertical offset per swing

        // convert to direction vector (standard MC trig)
        double yaw = Math.toRadians(yawDeg);
        double pit = Math.toRadians(pitchDeg);
        // Example with yaw 0 and the first swing's pitch of -10 at level aim: x = 0, y =
        // -sin(-10°) ≈ 0.174, z = cos(-10°) ≈ 0.985, a unit vector tilted 10° upward toward +Z.
        double x = -Math.sin(yaw) * Math.cos(pit);
        double y = -Math.sin(pit);
        double z = Math.cos(yaw) * Math.cos(pit);

        // Launches along that unit vector at the literal speed 2.0 with zero inaccuracy.
        p.func_70186_c(x, y, z, 2.0f, 0);

        shooter.field_70170_p.func_217376_c(p);
    }

    // ========== Unlock ==========
    private static boolean canUnlock(LivingEntity entity) {
        // Unlocking is looser than the use check: the blade anywhere in the inventory counts, and
        // a blade in the Curios mouth slot counts without the Santoryu requirement.
        if (ItemsHelper.getAllInventoryItems(entity).stream()
                .anyMatch(s -> s.func_77973_b() == ModWeapons.AMEBB.get()))
            return true;
        if (entity instanceof PlayerEntity && ModList.get().isLoaded("curios")) {
            PlayerEntity player = (PlayerEntity) entity;
            return CuriosApi.getCuriosHelper().getCuriosHandler(player)
                    .map(handler -> {
                        Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                        if (!mouth.isPresent()) return false;
                        for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                            if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.AMEBB.get())
                                return true;
                        }
                        return false;
                    })
                    .orElse(false);
        }
        return false;
    }
}
