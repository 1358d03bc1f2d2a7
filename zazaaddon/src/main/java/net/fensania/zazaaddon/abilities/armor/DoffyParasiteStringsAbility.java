package net.fensania.zazaaddon.abilities.armor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ParasiteSyncPacket;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class DoffyParasiteStringsAbility extends Ability {

    private static final float RANGE = 5.0F;
    private static final float DURATION = 100.0F;
    /**
     * 11 × 20 = 220 for the cooldown. DURATION is 100.
     */
    private static final float COOLDOWN = 11.0F * 20.0F;

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/doffyitoarmor.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "doffy_parasite_strings",
            ImmutablePair.of("Send out invisible parasite threads that control up to 3 enemies.", null));

    public static final AbilityCore<DoffyParasiteStringsAbility> INSTANCE = new AbilityCore.Builder<>(
            "Doflamingo: Parasite Strings", AbilityCategory.EQUIPMENT, DoffyParasiteStringsAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    ContinuousComponent.getTooltip(DURATION),
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setUnlockCheck(DoffyParasiteStringsAbility::canUnlock)
            .setIcon(ICON)
            .build();

    private final ContinuousComponent continuousComponent;
    private final RangeComponent rangeComponent;

    // custom leash map - tracks controlled entities (controlled entity -> user)
    private static final Map<LivingEntity, LivingEntity> CUSTOM_LEASHES = new HashMap<>();

    // set of affected targets to prevent adding a target twice during a single
    // activation
    private final Set<LivingEntity> affectedTargets = new HashSet<>();

    /**
     * CUSTOM_LEASHES is static, so every instance and every user shares one map. An activation or
     * an end clears only that user's entries. This method returns the live map, not a
     * copy.
     */
    public static Map<LivingEntity, LivingEntity> getCustomLeashes() {
        return CUSTOM_LEASHES;
    }

    public DoffyParasiteStringsAbility(AbilityCore<DoffyParasiteStringsAbility> core) {
        super(core);

        this.isNew = true;

        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::duringContinuity)
                .addEndEvent(this::stopContinuity);

        this.rangeComponent = new RangeComponent(this);

        this.addComponents(this.continuousComponent, this.rangeComponent);

        this.addUseEvent(this::useEvent);
        super.addEquipEvent(this::equipEvent);

        this.setDisplayIcon(ICON);
    }

    private void useEvent(LivingEntity user, IAbility ability) {
        // Using it while active ends it early. Leashes are cleared and the cooldown started before
        // continuity stops.
        if (this.continuousComponent.isContinuous()) {
            // call stopContinuity to clear custom leashes and then stop continuity
            this.stopContinuity(user, ability);
            this.continuousComponent.stopContinuity(user);
            return;
        }

        // initialize custom leash map for this activation
        affectedTargets.clear();
        // affectedTargets belongs to this instance and is cleared only here, so its entries
        // outlast the end until the next use.
        CUSTOM_LEASHES.values().removeIf(u -> u == user);
        sync(user, user, true);

        // activate continuous
        this.continuousComponent.triggerContinuity(user, DURATION);
    }

    /**
     * Equipping starts the full 220 cooldown, so the ability can't be used right away.
     */
    public void equipEvent(LivingEntity user, Ability ability) {
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    private void duringContinuity(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        // visual effect
        if (this.continuousComponent.getContinueTime() % 8F == 0)
            WyHelper.spawnParticleEffect(ModParticleEffects.KUMO_NO_SUGAKI.get(), user, user.func_226277_ct_(),
                    user.func_226278_cu_() + 1, user.func_226281_cx_());

        // target strings and pull mechanics
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(user, RANGE);

        // Each target in range is handled once per activation. A target found after three leashes
        // exist still gets one FRAGILE application and is marked affected, so it is never leashed
        // later in the same activation.
        for (LivingEntity target : targets) {
            if (target == user)
                continue;

            // prevent applying leash multiple times in one activation
            if (affectedTargets.contains(target))
                continue;

            // limit to 3 controlled entities
            if (Collections.frequency(CUSTOM_LEASHES.values(), user) < 3) {
                // Entries are removed only when the user's entries are cleared, so targets skipped by
                // the check below still hold one of the 3 slots.
                CUSTOM_LEASHES.put(target, user); // add to custom leash map (target ->
                // user)
                sync(user, target, false);
            }

            // apply effects
            target.func_195064_c(new EffectInstance(ModEffects.FRAGILE.get(), 10, 0, false, false));

            // mark this target as affected for this activation
            affectedTargets.add(target);
        }

        // Handle smooth pulling mechanics for all targets in CUSTOM_LEASHES every
        // tick
        for (Map.Entry<LivingEntity, LivingEntity> entry : CUSTOM_LEASHES.entrySet()) {
            // Every leashed target is moved and kept FRAGILE each tick, even after leaving RANGE,
            // until the map is cleared.
            LivingEntity target = entry.getKey();
            LivingEntity usr = entry.getValue();

            if (usr != user)
                continue;

            // safety check
            if (!target.func_70089_S() || !usr.func_70089_S())
                continue;

            // smooth pull logic
            Vector3d toUser = usr.func_213303_ch().func_178788_d(target.func_213303_ch());
            if (toUser.func_189985_c() > 0.001) {
                Vector3d pull = toUser.func_72432_b().func_186678_a(0.22); // pull strength
                target.func_213317_d(pull);
            }

            // keep leashed targets fragile
            target.func_195064_c(new EffectInstance(ModEffects.FRAGILE.get(), 10, 0, false, false));
        }
    }

    private void stopContinuity(LivingEntity user, IAbility ability) {
        // clear custom leashes when ability ends
        CUSTOM_LEASHES.values().removeIf(u -> u == user);
        sync(user, user, true);
        // The 220 cooldown begins when continuity ends or when a second use stops it.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /** Tells the players tracking the user (and the user) of a new leash, or that all leashes are cleared. */
    private static void sync(LivingEntity user, LivingEntity target, boolean clear) {
        if (!user.field_70170_p.field_72995_K)
            ZazaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> user),
                    new ParasiteSyncPacket(target.func_145782_y(), user.func_145782_y(), clear));
    }

    private static boolean hasDoffyBoots(LivingEntity player) {
        ItemStack boots = player.func_184582_a(EquipmentSlotType.FEET);
        // Only the feet slot counts. An empty stack or one without a tag is rejected.
        if (boots.func_190926_b() || !boots.func_77942_o())
            return false;
        CompoundNBT tag = boots.func_77978_p();
        // The nested compound is read only once the "MMNMAbility" key is present. Its string of
        // the same name must equal the string parasite id.
        return tag.func_74764_b("MMNMAbility") && "mineminenomi:string_parasite"
                .equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }

    private static boolean canUnlock(LivingEntity entity) {
        return hasDoffyBoots(entity);
    }
}
