/*
 * Charges and fires a large vertical slash projectile for users in a sword-type fighting style.
 * The use event checks the user's stats, style, Hao infusion and haki overuse, then starts a
 * 40-tick charge. The charge start event picks a power tier from total haki experience and spawns
 * a lightning discharge around the user. Each charge tick keeps the discharge with the user, and
 * the end event builds a HeavenSlash scaled by that tier, shoots it and starts the cooldown. The
 * tier fields and the discharge are written at charge start and read at tick and end, so those
 * events depend on start having run first for the same charge.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.HeavenSlash;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HeavenSlashAbility extends Ability {
	
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/heavenslash.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "heaven_slash", Pair.of("The user launches a massive vertical slash that can cleave through the very earth itself.", null));
    /**
     * Passed to startCooldown in endChargeEvent; the tooltip in INSTANCE repeats 1500 as a
     * literal, so the two must be changed together.
     */
    private static final float COOLDOWN = 1500;
    /**
     * The tooltip's charge value of 40 likewise mirrors the startCharging(entity, 40) call in
     * onUseEvent, and the unlock check is canUnlock below.
     */
    public static final AbilityCore<HeavenSlashAbility> INSTANCE = new AbilityCore.Builder<>("Heaven Slash", AbilityCategory.STYLE, HeavenSlashAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(ChargeComponent.getTooltip(40), CooldownComponent.getTooltip(1500))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setSourceElement(SourceElement.AIR)
            .setUnlockCheck(HeavenSlashAbility::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();
    private final AnimationComponent animationComponent;
    private final ProjectileComponent projectileComponent;
    private final ChargeComponent chargeComponent;
    /**
     * Haki overuse threshold passed to HakiHelper.checkForHakiOveruse on each use outside
     * challenge dimensions; being public static and non-final, any change to it affects every
     * instance.
     */
    public static int overuse = 750;
    /**
     * Created anew at each charge start and reused by the tick and end events, so it holds the
     * visual for the latest charge only.
     */
    private LightningDischargeEntity discharge;
    private Color color = new Color(0xEAA955);
    /**
     * radius, haoMastery and slashPower stay at their defaults until the first charge start, which
     * overwrites all three together.
     */
    private int radius = 0;
    private int haoMastery = 0;
    
    // Track current slash power level (1-3)
    private int slashPower = 1;

    public HeavenSlashAbility(AbilityCore<HeavenSlashAbility> core) {
        super(core);
        this.isNew = true;

        this.animationComponent = new AnimationComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addTickEvent(this::tickChargeEvent)
                .addEndEvent(this::endChargeEvent);

        // The charge, animation and projectile components must be registered here for their events
        // and calls in the methods below to take effect.
        this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent);

        this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);
        this.addUseEvent(this::onUseEvent);

        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * Gate for the ability: every check that fails returns early, and only when all pass does the
     * 40-tick charge start.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        if (stats == null) return;
        
        // Check if player is using a swordsman style (works with Cart Addon)
        boolean hasCorrectStyle = false;
        // Reading the style is wrapped so that any Throwable from it, such as the Cart Addon
        // values being unavailable, simply cancels this use without charging.
        try 
        {
            if (stats.getFightingStyle() != null) 
            {
                hasCorrectStyle = ModValues.SWORDSMAN.equals(stats.getFightingStyle())
                    || CartValues.SANTORYU.equals(stats.getFightingStyle()) 
                    || CartValues.NITORYU.equals(stats.getFightingStyle()) 
                    || CartValues.DAGGER.equals(stats.getFightingStyle()) 
                    || CartValues.BLUDGEON.equals(stats.getFightingStyle());
            }
        } 
        catch (Throwable ignored) 
        {
        	return;
        }
        
        // A player with the wrong style gets a chat line; other entities fail silently.
        if (!hasCorrectStyle) 
        {
            if (entity instanceof PlayerEntity) 
            {
                ((PlayerEntity) entity).func_145747_a(new StringTextComponent("You must equip a valid sword style to use this move!"), entity.func_110124_au());
            }
            return;
        }

        // Check if player has Hao Infusion activated
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) 
        {
            ((PlayerEntity) entity).func_145747_a(new StringTextComponent("You need to activate Hao Infusion to use this move!"), entity.func_110124_au());
            // Only players are stopped here, so a non-player without infusion goes on to the
            // overuse check.
            return;
        }

        // Overuse is checked only outside challenge dimensions, and reaching the limit ends the
        // use before any charge starts.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
            boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(entity, overuse);
            if (isOnMaxOveruse) return;
        }

        this.chargeComponent.startCharging(entity, 40);
    }

    /**
     * Runs once when charging begins: raises the arm on the entity's main-hand side, plays the
     * release sound with a random pitch in 0.5 to 1.5, and sets the power tier and lightning
     * visual.
     */
    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        if (entity.func_184591_cq() == HandSide.RIGHT) {
            this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM);
        } else if (entity.func_184591_cq() == HandSide.LEFT) {
            this.animationComponent.start(entity, ModAnimations.RAISE_LEFT_ARM);
        }
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, (0.5f + entity.func_70681_au().nextFloat()));

        IHakiData hakiProps = HakiDataCapability.get(entity);
        // Tier boundaries: haoLevel 1.0 or below gives radius 10, mastery 0, power 1; 1.5 gives
        // 25, 1, 2; 2.0 gives 40, 2, 3.
        float haoLevel = hakiProps.getTotalHakiExp() / 100;
        if (haoLevel <= 1) {
            radius = 10;
            haoMastery = 0;
            slashPower = 1;
        } else if (haoLevel > 1 && haoLevel <= 1.75F) {
            radius = 25;
            haoMastery = 1;
            slashPower = 2;
        } else if (haoLevel > 1.75F) {
            radius = 40;
            haoMastery = 2;
            slashPower = 3;
        }

        if (entity instanceof PlayerEntity) {
            // Only players take their Haoshoku colour; other entities keep the colour from the
            // last charge or the field's starting value.
            color = new Color(HakiHelper.getHaoshokuColour(entity));
        }

        // Placed 1.5 above the entity's position with its rotation; the lightning length is twice
        // the radius, so 20, 50 or 80 by tier.
        discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        // Set to -1 at first; only a player's discharge is added to the world and then given 40
        // ticks, matching the charge length.
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        this.discharge.setLightningLength(radius * 2);
        this.discharge.setColor(new Color(237, 229, 229, 216));
        this.discharge.setOutlineColor(color);
        this.discharge.setRenderTransparent();
        this.discharge.setDetails(16);
        // The highest tier doubles density to 32, while the lowest tier alone gets setSplit.
        int density = this.haoMastery == 2 ? 32 : 16;
        this.discharge.setDensity(density);
        this.discharge.setSize(1.0F);
        this.discharge.setSkipSegments(1);
        if (this.haoMastery == 0) this.discharge.setSplit();

        if (entity instanceof PlayerEntity) {
            entity.field_70170_p.func_217376_c(this.discharge);
            if (discharge != null) {
                this.discharge.setAliveTicks(40);
            }
        }
    }

    /**
     * Runs each tick of the charge, keeping the discharge near the user and the sound repeating.
     */
    private void tickChargeEvent(LivingEntity entity, IAbility ability) {
        // Reapplied each tick with a 2-tick duration at amplifier 2 and both flags false, so the
        // effect lasts only while charging continues.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));

        // Moving every 5th tick, one block above the entity, rather than every tick keeps it close
        // to a user who moves while charging.
        if (this.chargeComponent.getChargeTime() % 5 == 0) {
            this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());
        }

        if (this.chargeComponent.getChargeTime() % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, (0.5f + entity.func_70681_au().nextFloat()));
        }

        // When func_70089_S() is false for the user, the discharge's alive ticks drop to 0 so it
        // ends with the charge.
        if (discharge != null && !entity.func_70089_S()) {
            this.discharge.setAliveTicks(0);
        }
    }

    /**
     * Runs when the charge completes and turns the tier chosen at start into projectile stats.
     */
    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        // Degrade the sword
        ItemStack stack = entity.func_184614_ca();
        // The item loses durability equal to slashPower, so 1 to 3 per slash, and the callback
        // targets the main hand slot.
        stack.func_222118_a(this.slashPower, entity, (user) -> user.func_213361_c(EquipmentSlotType.MAINHAND));
        
        this.animationComponent.stop(entity);
        
        // Create and configure the projectile with power-specific settings
        HeavenSlash proj = new HeavenSlash(entity.field_70170_p, entity);
        proj.setPower(this.slashPower);
        
        // Base blocks affected limit (increases with power)
        int blocksAffectedLimit = 50000 * this.slashPower;
        // 50000, 100000 or 150000 blocks for power 1, 2 or 3.
        proj.setBlocksAffectedLimit(blocksAffectedLimit);
        
        // Base life (increases with power)
        int lifeTime = 30 + (this.slashPower - 1) * 20;
        // 30, 50 or 70 ticks.
        proj.setLife(lifeTime);
        
        // Base damage (increases significantly with power)
        float baseDamage = 100.0f;
        float powerMultiplier = 1.0f + (this.slashPower - 1) * 0.75f;
        // Multiplier 1.0, 1.75 or 2.5 gives damage 100, 175 or 250.
        proj.setDamage(baseDamage * powerMultiplier);
        
        // Enhanced armor piercing (increases with power)
        float armorPiercing = 0.8f + (this.slashPower - 1) * 0.1f;
        // 0.8, 0.9 or 1.0; speed below likewise comes out at 3, 3.75 or 4.5.
        proj.setArmorPiercing(armorPiercing);

        // Base speed (increases with power)
        float speed = 3f + ((this.slashPower - 1) * 0.75f);


        // Power 1 gives 1.0 and power 2 gives 0.5; power 3 computes 0.0, which the 0.1 floor
        // raises to 0.1.
        float inaccuracy = Math.max(0.1f, 1.0f - (this.slashPower - 1) * 0.5f);

        // The HeavenSlash configured above is the one shot here; createProjectile builds a
        // separate unconfigured instance for the component.
        this.projectileComponent.shoot(proj, entity, speed, inaccuracy);

        // Runs only when field_72995_K is false, which is when the cast to ServerWorld is made; it
        // sends SAnimateHandPacket with action 0 for the entity through func_72863_F().
        if (!entity.field_70170_p.field_72995_K)
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));

        // The discharge gets 30 more ticks so the visual outlasts the throw briefly.
        if (discharge != null) {
            discharge.setAliveTicks(30);
        }
        
        // Cooldown 
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private HeavenSlash createProjectile(LivingEntity entity) {
        HeavenSlash proj = new HeavenSlash(entity.field_70170_p, entity);
        return proj;
    }

    /**
     * Always false, so this check never unlocks the ability.
     */
    private static boolean canUnlock(LivingEntity player) {
    	return false;
    }
}
