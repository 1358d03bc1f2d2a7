/*
 * Implements a sword ability that can be used only while the Nidai weapon is in either hand, or in
 * a Curios mouth slot of a Santoryu player. A use starts a charge in place, and the charge
 * component then calls the start, tick and end callbacks. The end callback does the dash, line
 * damage and teleport unless the charge was cancelled by a second use. Either way it stops the
 * charge animation, fires a NidaiProj made by createProjectile and starts the cooldown. The
 * isFakeOut flag is the state shared between onUseEvent and endChargeEvent.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.List;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.NidaiProj;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.DevilFruitHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Nidai Sweeping Slash. The user charges in place; on release the user dashes
 * forward up to 30 blocks, slashing everything in the path, and then fires a
 * slash projectile. Using the ability again while charging cancels the dash.
 */
public class Nidai extends Ability
{
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "Nidai Sweeping Slash", ImmutablePair.of("The user dashes forward and rapidly slashes the opponent", null));
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/nidaidash.png");

    private static final float COOLDOWN = 500F;
    private static final int CHARGE_TIME = 20;
    private static final float DAMAGE = 18F;
    /**
     * Line thickness passed to getTargetsInLine and shown in the tooltip.
     */
    private static final float RANGE = 2.5F;
    /**
     * Upper bound for both the block ray trace and the projectile scan; the dash can be shortened
     * below it but never lengthened.
     */
    private static final float MAX_TELEPORT_DISTANCE = 30F;
    /**
     * Damage set on each NidaiProj in createProjectile, separate from DAMAGE dealt along the dash
     * line.
     */
    private static final float PROJDAMAGE = 35F;
    
    public static final AbilityCore<Nidai> INSTANCE = new AbilityCore.Builder<Nidai>("Nidai Sweeping Slash", AbilityCategory.EQUIPMENT, Nidai::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME)
                    , DealDamageComponent.getTooltip(DAMAGE)
                    , RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setUnlockCheck(Nidai::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * onUseEvent sets isFakeOut before calling stopCharging, so that if the stop runs the end
     * event, endChargeEvent skips the dash.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
    		.addStartEvent(this::startChargeEvent)
            .addTickEvent(this::duringChargeEvent)
            .addEndEvent(this::endChargeEvent);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    /**
     * Cleared whenever a charge starts, so each target takes dash damage at most once per use.
     */
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
   
    private float initialYaw = 0;
    /**
     * True only when the current charge was ended by a second use.
     */
    private boolean isFakeOut = false;

    public Nidai(AbilityCore<Nidai> core)
    {
        super(core);
        this.isNew = true;

        // Registering components with the base ability makes their events run; cooldownComponent,
        // used at the end, is not declared here and comes from Ability.
        this.addComponents(
                this.chargeComponent,
                this.dealDamageComponent,
                this.rangeComponent,
                this.animationComponent,
                this.hitTrackerComponent,
                this.projectileComponent
        );

        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }
    
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Tells the user why nothing happened and returns before the charge state is touched.
        if (!isNidaiEquipped(entity))
        {
        	entity.func_145747_a(new StringTextComponent("You must have Nidai (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"), entity.func_110124_au());
        	return;
        }
        if (!this.chargeComponent.isCharging())
        {
        	this.initialYaw = entity.field_70177_z;
         	// A fresh charge resets the flag so an earlier cancel does not carry over.
         	this.isFakeOut = false;
        	this.chargeComponent.startCharging(entity, CHARGE_TIME);
        }
        else
        {
        	this.isFakeOut = true;
        	this.chargeComponent.stopCharging(entity);
        }
    }
    
    /**
     * Checks the main hand, then the off hand. Only if both miss and Curios is loaded does it look
     * in the player's mouth slot, and that slot counts only for the Santoryu fighting style. A
     * missing stats capability, handler or mouth slot gives false.
     */
    private static boolean isNidaiEquipped(LivingEntity entity)
    {
        ItemStack main = entity.func_184614_ca();
        if (main.func_77973_b() == ModWeapons.NIDAIBB.get()) return true;
        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.NIDAIBB.get()) return true;
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity)
        {
            PlayerEntity player = (PlayerEntity) entity;
            IEntityStats stats = EntityStatsCapability.get(player);
            if (stats == null || !CartValues.SANTORYU.equals(stats.getFightingStyle())) return false;
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler ->
            {
                java.util.Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                if (!mouth.isPresent()) return false;
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++)
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.NIDAIBB.get()) return true;
                return false;
            }).orElse(false);
        }
        return false;
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability)
    {
        // Resetting hits here, not at release, means a target hit in one use can be hit again in
        // the next.
        this.hitTrackerComponent.clearHits();
        this.animationComponent.start(entity, ModAnimations.ITTORYU_CHARGE);
    }

    /**
     * Runs each charge tick; the 5-tick movement block is reapplied every tick, so it holds for
     * the whole charge and lapses a few ticks after it ends.
     */
    private void duringChargeEvent(LivingEntity entity, IAbility ability)
    {
        // lock movement so the user can only rotate in place while charging
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1, false, false));
       
        // slow the user's fall while charging
        if (!entity.field_70170_p.field_72995_K)
            AbilityHelper.slowEntityFall(entity);
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability)
    {
    	if(!this.isFakeOut)
    	{
	        // The sword loses one durability, wherever it is held.
	        BladeWearUtil.wearBlade(entity, ModWeapons.NIDAIBB.get());
	       
	        // This first ray trace, to at most 30 blocks, gives only the far endpoint for the
	        // projectile scan below; the real destination is recomputed afterwards.
	        BlockPos.Mutable blockPos = WyHelper.rayTraceBlockSafe(entity, MAX_TELEPORT_DISTANCE).func_239590_i_();
	         // Marks the ability's damage source as a slash; the casts require getDamageSource to
	         // return a ModDamageSource.
	         AbilityDamageSource source = (AbilityDamageSource) ((ModDamageSource) dealDamageComponent.getDamageSource(entity)).setSlash();
	
	        Vector3d startPos = entity.func_213303_ch();
	        
	        // stop the dash at the first projectile found along the path
	        float actualTeleportDistance = MAX_TELEPORT_DISTANCE;
	        // Samples points at fractions 0, 0.13, 0.26 up to 0.91 of the way to that endpoint,
	        // eight in all; over a full 30-block trace they fall about 3.9 blocks apart, each
	        // checked with a box the size of the user's hitbox.
	        for (double f = 0; f < 1; f += 0.13)
	        {
	        	double x = MathHelper.func_219803_d(f, startPos.func_82615_a(), (double) blockPos.func_177958_n());
	        	double y = MathHelper.func_219803_d(f, startPos.func_82617_b(), (double) blockPos.func_177956_o());
	        	double z = MathHelper.func_219803_d(f, startPos.func_82616_c(), (double) blockPos.func_177952_p());
	        	
	        	Vector3d pos = new Vector3d(x, y, z);
	        	List<ProjectileEntity> projectiles = WyHelper.getNearbyEntities(pos, entity.field_70170_p, entity.func_213311_cf(), entity.func_213302_cg(), entity.func_213311_cf(), null, ProjectileEntity.class);
	        	if (!projectiles.isEmpty())
	        	{
	        		projectiles.sort(TargetHelper.closestComparator(startPos));	        		
	        		// The projectile nearest the start sets the new distance; the squared distance
	        		// is square-rooted, so a projectile at squared distance 100 gives a 10-block
	        		// dash.
	        		actualTeleportDistance = (float)MathHelper.func_76133_a(projectiles.get(0).func_195048_a(startPos));
	        		break;
	        	}
	        }
	        
	        // Overwrites the destination with a second ray trace limited to the possibly shortened
	        // distance.
	        blockPos.func_189533_g(WyHelper.rayTraceBlockSafe(entity, actualTeleportDistance));
	        
	        double floorDifference = DevilFruitHelper.getDifferenceToFloor(entity);
	        // While the user is more than one block above the floor, a destination higher than the
	        // user is lowered to the user's own Y, truncated to an int, so an airborne dash cannot
	        // gain height.
	        if (floorDifference > 1 && blockPos.func_177956_o() > entity.func_226278_cu_())
	        {
	            blockPos.func_185336_p((int)entity.func_226278_cu_());
	        } 
	         
	        // hit everything in a line between the user and the dash destination
	        List<LivingEntity> targets = this.rangeComponent.getTargetsInLine(entity, actualTeleportDistance, RANGE);
	        // Targets are gathered from the user's position before the teleport and over the same
	        // shortened distance, so a dash cut short by a projectile also hits a shorter line.
	        for (LivingEntity target : targets)
	        {
	        	if (this.hitTrackerComponent.canHit(target))
	        	{
	        		boolean flag = this.dealDamageComponent.hurtTarget(entity, target, DAMAGE, source);
	        		// Particles and knockback happen only on the server and only when the hit
	        		// landed; setting hurtMarked makes the new velocity sync to clients.
	        		if (flag && !entity.field_70170_p.field_72995_K)
	        		{
	        			WyHelper.spawnParticles(ParticleTypes.field_197603_N, (ServerWorld) entity.field_70170_p, (double) target.func_226277_ct_(), (double) (target.func_226278_cu_() + (double) target.func_70047_e()), (double) target.func_226281_cx_());
	        			Vector3d direction = target.func_213303_ch().func_178788_d(entity.func_213303_ch()).func_72432_b();
	        	         // Knockback uses only the horizontal parts of the normalized direction
	        	         // times 1.5, plus a fixed 0.3 upward; a target due east of the user gets
	        	         // a push of (1.5, 0.3, 0).
	        	         target.func_70024_g(direction.field_72450_a * 1.5D, 0.3D, direction.field_72449_c * 1.5D);
	        	         target.field_70133_I = true;
	        		}
	        	}
	        }
	        entity.func_184210_p(); // stop riding an entity if they are
	        // Teleports to the integer block coordinates, so the user lands on whole-block
	        // positions.
	        entity.func_223102_j(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
	    	
	    	// Sends a main-hand swing animation to players tracking the user and to the user.
	    	if (!entity.field_70170_p.field_72995_K)
	    	     ((ServerWorld)entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
	    	
	    	// With a null player, the sound is sent to every nearby player, the user included.
	    	entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);
    	}
    	
        // Reached for both completed and cancelled charges, so a cancelled charge still fires the
        // projectile and starts the full cooldown.
        this.animationComponent.stop(entity);
        
        this.projectileComponent.shoot(entity);
        
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
    
    private NidaiProj createProjectile(LivingEntity entity)
    {
        // The projectile gets both the user and this ability, then its damage is set before the
        // projectile component shoots it.
        NidaiProj proj = new NidaiProj(entity.field_70170_p, entity, this);
        proj.setDamage(PROJDAMAGE);
        return proj;
    }

    /**
     * Stores initialYaw under the key that load reads back, so the two keys must stay the same.
     */
    @Override
	public CompoundNBT save(CompoundNBT nbt)
	{
		nbt = super.save(nbt);
		nbt.func_74776_a("initialYaw", this.initialYaw);
		return nbt;
	}

	@Override
	public void load(CompoundNBT nbt)
	{
		super.load(nbt);
		this.initialYaw = nbt.func_74760_g("initialYaw");
	}
	
    private static boolean canUnlock(LivingEntity entity)
    {
        // Unlockable while the Nidai sword is anywhere in the inventory or in a
        // Curios mouth slot. Usage is gated separately in onUseEvent().
    	if (ItemsHelper.getAllInventoryItems(entity).stream()
                .anyMatch(s -> s.func_77973_b() == ModWeapons.NIDAIBB.get()))
            return true;
        
        // Unlike isNidaiEquipped, no Santoryu check is made here, so any player with the sword in
        // the mouth slot can unlock the ability.
        if (entity instanceof PlayerEntity && ModList.get().isLoaded("curios"))
        {
            PlayerEntity player = (PlayerEntity) entity;
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler ->
            {
                java.util.Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                if (!mouth.isPresent()) return false;
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++)
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.NIDAIBB.get()) return true;
                return false;
            }).orElse(false);
        }
        return false;
    }
}
