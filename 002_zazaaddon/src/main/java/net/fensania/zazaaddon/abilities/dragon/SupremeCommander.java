/*
 * Defines a held ability that fires fast green slash projectiles while it is active. onUseEvent
 * checks that the user may start it, then opens a continuous phase of HOLD_TIME. During that phase
 * every swing goes through swingEvent, which rate-limits by wall-clock time and repeats the
 * overuse check before createHeavenSlash builds, sizes and launches a HeavenSlash.
 * startContinuityEvent resets the shared slash state, and endContinuityEvent starts the cooldown
 * once the phase closes.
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
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/slash.png");
    /**
     * Icon swapped in when ClientConfig.isGoroBlue() is set, both at construction and on every
     * equip.
     */
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/slash.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper
            .registerDescriptionText("zazaaddon", "supreme_commander",
                    ImmutablePair.of("Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above", null));

    /**
     * Length handed to triggerContinuity and also shown in the advanced tooltip, so the two always
     * agree.
     */
    private static final int HOLD_TIME = 80;
    private static final int COOLDOWN = 800;
    public static final int OVERUSE = 250;
    /**
     * Its ARGB int from getRGB() is written into HeavenSlash's private "col" field by reflection
     * in createHeavenSlash.
     */
    private static final Color GREEN_COLOR = new Color(0, 200, 80, 255); // adjust for greenish

    /**
     * Declared after DESCRIPTION, DEFAULT_ICON and the timing constants, so static initialisation
     * has them ready when the builder reads them.
     */
    public static final AbilityCore<SupremeCommander> INSTANCE = new AbilityCore.Builder<SupremeCommander>(
            "Supreme Commander",
            AbilityCategory.DEVIL_FRUITS,
            SupremeCommander::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.AIR)
            .setIcon(DEFAULT_ICON)
            .build();

    private final ContinuousComponent continuousComponent;
    private final SwingTriggerComponent swingTriggerComponent;
    
    /**
     * Counts slashes fired in the current continuous phase; startContinuityEvent sets it back to
     * zero.
     */
    private int slashCounter = 0;
    /**
     * Starts at 0, so the first swing of a phase always passes the SLASH_DELAY test.
     */
    private long lastSlashTime = 0;
    /**
     * The check uses System.currentTimeMillis(), so the spacing is wall-clock and not tied to tick
     * rate; swings at 0 ms and 100 ms give one slash, and a swing at 160 ms gives a second.
     */
    private static final long SLASH_DELAY = 150; // ms between slashes

    public SupremeCommander(AbilityCore<SupremeCommander> core) {
        super(core);
        this.isNew = true;
        
        // The start and end hooks bracket the phase in which swings count.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::startContinuityEvent)
                .addEndEvent(this::endContinuityEvent);
        
        // Swings reach swingEvent through this component, which ignores them unless the continuous
        // phase is running.
        this.swingTriggerComponent = new SwingTriggerComponent(this)
                .addSwingEvent(this::swingEvent);
        
        super.addComponents(this.continuousComponent, this.swingTriggerComponent);
        super.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
        // Re-running the icon choice on equip picks up a config change without rebuilding the
        // ability.
        this.addEquipEvent(this::equipEvent);
    }

    public void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
    }

    /**
     * Only gates the start; the actual slashes come from later swings.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The infusion rule applies only to players; any other LivingEntity goes straight on to
        // the overuse check.
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) {
            entity.func_145747_a(new StringTextComponent("You need to activate Haki Infusion to use this move!"), entity.func_110124_au());
            return;
        }
        
        // In a challenge dimension the overuse check is skipped, so only the infusion rule can
        // block use there.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, OVERUSE);
            if (isOnMaxOveruse) {
                entity.func_145747_a(new StringTextComponent("Your Haki is too exhausted to use this ability!"), entity.func_110124_au());
                return;
            }
        }
        
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    /**
     * Clearing lastSlashTime lets the first swing of a new phase fire at once, even if the
     * previous phase ended moments ago.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.slashCounter = 0;
        this.lastSlashTime = 0;
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), 
                ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.5F, 1.2F);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The cooldown begins when the phase ends, not at use, so the whole HOLD_TIME can be spent
        // slashing first.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void swingEvent(LivingEntity entity, IAbility ability) {
        if (!this.continuousComponent.isContinuous()) return;
        
        long currentTime = System.currentTimeMillis();
        // Early returns here leave lastSlashTime unchanged, so a rejected swing does not push back
        // the next allowed one.
        if (currentTime - this.lastSlashTime < SLASH_DELAY) return;
        
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, OVERUSE);
            if (isOnMaxOveruse) {
                // On exhaustion the slash is aborted after save() is called on the continuous
                // component, and no timestamp or counter changes.
                this.continuousComponent.save();
                entity.func_145747_a(new StringTextComponent("Your Haki is exhausted!"), entity.func_110124_au());
                return;
            }
        }
        
        // The timestamp is taken only once every check has passed, so only slashes that really
        // fire start the delay.
        this.lastSlashTime = currentTime;
        
        createHeavenSlash(entity);
        this.slashCounter++;
        
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), 
                ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.0F, 0.8F + 0.2F * entity.func_70681_au().nextFloat());
    }

    /**
     * The slash starts 1.5 blocks ahead of the eyes along the look vector; for a level look along
     * +X from eyes at (0, 65, 0) that is (1.5, 65, 0).
     */
    private void createHeavenSlash(LivingEntity entity) {
        Vector3d lookVec = entity.func_70676_i(1.0F);
        Vector3d eyePos = entity.func_174824_e(1.0F);
        Vector3d spawnPos = eyePos.func_72441_c(lookVec.field_72450_a * 1.5, lookVec.field_72448_b * 1.5, lookVec.field_72449_c * 1.5);

        HeavenSlash slash = new HeavenSlash(entity.field_70170_p, entity);
        slash.setPower(3);
        // If the field is missing or can't be set, the error is only printed and the slash still
        // spawns in its default colour.
        try {
            Field colorField = HeavenSlash.class.getDeclaredField("col");
            colorField.setAccessible(true);
            colorField.setInt(slash, GREEN_COLOR.getRGB());
        } catch (Exception e) {
            System.err.println("Failed to set color: " + e.getMessage());
        }
        slash.setDamage(100.0F);
        slash.setArmorPiercing(1.0F);
        slash.setLife(40);
        slash.setBlocksAffectedLimit(2000);
        slash.setUnavoidable();
        
        // Reflection doubles each side of the current box about its centre; a box from x=0 to x=1
        // has centre 0.5 and width 2, so it becomes x=-0.5 to 1.5. Any failure is swallowed and
        // the box stays as it was.
        try {
            Method setBbMethod = slash.getClass().getMethod("func_174826_a", AxisAlignedBB.class);
            Method getBbMethod = slash.getClass().getMethod("func_174813_aQ");
            AxisAlignedBB currentBB = (AxisAlignedBB) getBbMethod.invoke(slash);
            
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
            setBbMethod.invoke(slash, newBB);
        } catch (Exception e) {
            // Bounding box resize not available
        }
        
        slash.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
        
        // The look vector is unit length, so the launch speed is 5 blocks per tick in the facing
        // direction.
        float speed = 5.0F;
        slash.func_213293_j(lookVec.field_72450_a * speed, lookVec.field_72448_b * speed, lookVec.field_72449_c * speed);

        entity.field_70170_p.func_217376_c(slash);
        
        // Particles are sent only from the server world; the three bursts use 15, 20 and 1
        // particles, and the first two spread 0.7 horizontally and 0.2 vertically.
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;
            serverWorld.func_195598_a(ParticleTypes.field_197603_N, spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c, 15, 0.7, 0.2, 0.7, 0.0);
            serverWorld.func_195598_a(ParticleTypes.field_218420_D, spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c, 20, 0.7, 0.2, 0.7, 0.05);
            serverWorld.func_195598_a(ParticleTypes.field_218419_B, spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
