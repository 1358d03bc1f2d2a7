/*
 * Implements a held-swing ability that fires green slash projectiles at the swinging entity's aim
 * while the hold lasts. A use first checks Haki Infusion, for players only, and Haki overuse,
 * outside challenge dimensions only, then starts a continuity of HOLD_TIME. The start event resets
 * the per-hold state and plays a sound. While continuity is active, each swing that passes a 150
 * ms wall-clock gate and a second overuse check builds one enlarged HeavenSlash in
 * createHeavenSlash. The end event starts the COOLDOWN.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fensania.zazaaddon.entities.projectiles.HeavenSlash;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SupremeCommander extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/slash.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/slash.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "supreme_commander",
            ImmutablePair.of("Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above", null));

    /**
     * HOLD_TIME and COOLDOWN feed both the tooltip and the actual triggerContinuity and
     * startCooldown calls, so changing one value keeps the displayed and real numbers in step.
     */
    private static final int HOLD_TIME = 80;
    private static final int COOLDOWN = 800;
    /**
     * Overuse threshold, passed to HakiHelper.checkForHakiOveruse both when the ability is used
     * and again before every slash.
     */
    public static final int OVERUSE = 250;

    // ==================== GREEN FLAME SETTINGS ====================
    private static final Color GREEN_COLOR = new Color(0, 200, 80, 255);

    /**
     * Static fields initialise top to bottom, so this builder must stay below DESCRIPTION,
     * COOLDOWN, HOLD_TIME and DEFAULT_ICON, or it would read them while they are still null or
     * zero.
     */
    public static final AbilityCore<SupremeCommander> INSTANCE = new AbilityCore.Builder("Supreme Commander",
            AbilityCategory.DEVIL_FRUITS, SupremeCommander::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.AIR)
            .setIcon(DEFAULT_ICON)
            .build();

    private final ContinuousComponent continuousComponent;
    private final SwingTriggerComponent swingTriggerComponent;

    // Number of slashes fired during the current hold
    private int slashCounter = 0;
    /**
     * Wall-clock milliseconds of the last fired slash; 0 means no slash yet in this hold.
     */
    private long lastSlashTime = 0;
    /**
     * Minimum gap in milliseconds between two slashes, measured with System.currentTimeMillis
     * rather than game ticks.
     */
    private static final long SLASH_DELAY = 150L;

    public SupremeCommander(AbilityCore<SupremeCommander> core) {
        super(core);
        this.isNew = true;

        // The start event resets the per-hold fields and the end event starts the cooldown, so
        // both run once per hold around the swings.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::startContinuityEvent)
                .addEndEvent(this::endContinuityEvent);

        this.swingTriggerComponent = new SwingTriggerComponent(this)
                .addSwingEvent(this::swingEvent);

        super.addComponents(this.continuousComponent, this.swingTriggerComponent);
        super.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        // The icon is picked here and again in equipEvent, so a change to the client setting takes
        // effect on the next equip.
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
        this.addEquipEvent(this::equipEvent);
    }

    public void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The infusion requirement applies only to players; any other LivingEntity skips this
        // check.
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) {
            entity.func_145747_a(new StringTextComponent("You need to activate Haki Infusion to use this move!"), entity.func_110124_au());
            return;
        }

        // In challenge dimensions the overuse check is skipped entirely.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, OVERUSE);
            
            if (isOnMaxOveruse) {
                entity.func_145747_a(new StringTextComponent("Your Haki is too exhausted to use this ability!"), entity.func_110124_au());
                return;
            }
        }

        // Continuity starts only when both checks pass; an early return leaves the ability idle
        // with no cooldown started.
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Resetting lastSlashTime to 0 lets the first swing of a new hold fire at once, since the
        // current time is far more than 150 ms past zero.
        this.slashCounter = 0;
        this.lastSlashTime = 0;
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), 
                (SoundEvent) ModSounds.DASH_ABILITY_SWOOSH_SFX.get(),
                SoundCategory.PLAYERS, 1.5F, 1.2F);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The cooldown begins only when the hold ends, not at use, so slashes fired during the
        // hold do not trigger it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void swingEvent(LivingEntity entity, IAbility ability) {
        // Swings outside an active hold do nothing.
        if (!this.continuousComponent.isContinuous()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // For example, after a slash at 1000 ms a swing at 1100 ms is dropped (100 < 150) and one
        // at 1150 ms fires.
        if (currentTime - this.lastSlashTime < SLASH_DELAY) {
            return;
        }

        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, OVERUSE);
            if (isOnMaxOveruse) {
                // On overuse the continuous component's save() is called and no slash fires;
                // lastSlashTime is not touched.
                this.continuousComponent.save();
                entity.func_145747_a(new StringTextComponent("Your Haki is exhausted!"), entity.func_110124_au());
                return;
            }
        }

        // The timestamp is set only after every gate passes, so a rejected swing does not push the
        // next allowed slash further back.
        this.lastSlashTime = currentTime;
        this.createHeavenSlash(entity);
        this.slashCounter++;

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), 
                (SoundEvent) ModSounds.DASH_ABILITY_SWOOSH_SFX.get(),
                SoundCategory.PLAYERS, 1.0F, 0.8F + 0.2F * entity.func_70681_au().nextFloat());
    }

    private void createHeavenSlash(LivingEntity entity) {
        Vector3d lookVec = entity.func_70676_i(1.0F);
        Vector3d eyePos = entity.func_174824_e(1.0F);
        // The spawn point is the eye position plus 1.5 times the look vector, placing the slash
        // ahead of the face.
        Vector3d spawnPos = eyePos.func_72441_c(lookVec.field_72450_a * 1.5, 
                                               lookVec.field_72448_b * 1.5, 
                                               lookVec.field_72449_c * 1.5);

        HeavenSlash slash = new HeavenSlash(entity.field_70170_p, entity);
        slash.setPower(3);

        // Set GREEN color
        try {
            // The colour is written into HeavenSlash's declared field "col" by reflection; if that
            // fails, an error is printed and the slash keeps its own colour.
            Field colorField = HeavenSlash.class.getDeclaredField("col");
            colorField.setAccessible(true);
            colorField.setInt(slash, GREEN_COLOR.getRGB());
        } catch (Exception e) {
            System.err.println("Failed to set color: " + e.getMessage());
        }

        // ==================== DEVASTATING DAMAGE ====================
        slash.setDamage(100.0F);
        slash.setArmorPiercing(1.0F);
        slash.setLife(40);
        slash.setBlocksAffectedLimit(2000);
        slash.setUnavoidable();

        // Make huge
        try {
            Method setBbMethod = slash.getClass().getMethod("setBoundingBox", AxisAlignedBB.class);
            Method getBbMethod = slash.getClass().getMethod("getBoundingBox");
            AxisAlignedBB currentBB = (AxisAlignedBB) getBbMethod.invoke(slash);
            // Each side is doubled about the same centre: a box from 0 to 1 on X gives width 2 and
            // centre 0.5, so the new box spans -0.5 to 1.5.
            double width = (currentBB.field_72336_d - currentBB.field_72340_a) * 2.0;
            double height = (currentBB.field_72337_e - currentBB.field_72338_b) * 2.0;
            double depth = (currentBB.field_72334_f - currentBB.field_72339_c) * 2.0;
            
            double centerX = (currentBB.field_72336_d + currentBB.field_72340_a) / 2.0;
            double centerY = (currentBB.field_72337_e + currentBB.field_72338_b) / 2.0;
            double centerZ = (currentBB.field_72334_f + currentBB.field_72339_c) / 2.0;
            
            AxisAlignedBB newBB = new AxisAlignedBB(
                centerX - width / 2.0, centerY - height / 2.0, centerZ - depth / 2.0,
                centerX + width / 2.0, centerY + height / 2.0, centerZ + depth / 2.0
            );
            // Any reflection failure is swallowed and the slash keeps its normal box.
            setBbMethod.invoke(slash, newBB);
        } catch (Exception e) {
            // Ignore if method not found
        }

        slash.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
        float speed = 5.0F;
        // Velocity is the look vector scaled by 5, so the slash travels along the aim.
        slash.func_213293_j(lookVec.field_72450_a * speed, lookVec.field_72448_b * speed, lookVec.field_72449_c * speed);
        entity.field_70170_p.func_217376_c(slash);

        // Server-side particles
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            // The instanceof check guards the cast needed for the server particle calls, so client
            // worlds emit nothing here.
            ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;
            serverWorld.func_195598_a(ParticleTypes.field_197603_N, spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c, 15, 0.7, 0.2, 0.7, 0.0);
            serverWorld.func_195598_a(ParticleTypes.field_218420_D, spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c, 20, 0.7, 0.2, 0.7, 0.05);
            serverWorld.func_195598_a(ParticleTypes.field_218419_B, spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
