/*
 * Defines a single-phase boss mob that fights with a spear, on top of ZazaOpBossEntity. A static
 * builder fixes its attribute values, func_184651_r registers target and behaviour goals by
 * priority, and onBossInit does a one-time setup of stats, haki, an enchanted and named spear, the
 * GCD attribute and a damage ceiling. onAddedToWorld calls onBossInit at most once per entity,
 * guarded by a persistent "ELDREN" flag that survives saving and loading. On death a kill credited
 * to a player has a 5% chance to drop a stronger copy of the spear, and canSpawnOnLand always
 * returns false.
 */
package net.fensania.zazaaddon.entities.mobs.bosses;

import java.util.Random;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.MrMagicalCart.cartaddon.init.CartWeapons;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.spear.AbsolutePierceWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.spear.DrillJabWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.spear.RapidRushWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.spear.SkySplitterDescentWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.spear.SpinStanceWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.spear.VaultWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.OpenDoorGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.ClimbOutOfHoleGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.DashDodgeProjectilesGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.DashDodgeTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.FactionHurtByTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.ImprovedMeleeAttackGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.JumpOutOfHoleGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.SelfHealEatGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.SprintTowardsTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.cyborg.RadicalBeamWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiEmissionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiImbuingWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class EldrenSecondStoryBossEntity extends ZazaOpBossEntity
{
	public EldrenSecondStoryBossEntity(EntityType<? extends ZazaOpBossEntity> type, World world)
	{
		super(type, world);
		// Runs after the super constructor so this 50 replaces whatever value ZazaOpBossEntity or
		// its parents gave field_70728_aV.
		this.field_70728_aV = 50;
	}

	public static AttributeModifierMap.MutableAttribute createAttributes()
	{
		// Starts from OPEntity's attribute map and adds eight fixed values. The 4.0 paired with
		// field_233823_f_ is the base that func_70652_k later reads as the hit's starting damage.
		return OPEntity.createAttributes()
				.func_233815_a_(Attributes.field_233819_b_, 26.0D)
				.func_233815_a_(Attributes.field_233821_d_, 0.25D)
				.func_233815_a_(Attributes.field_233823_f_, 4.0D)
				.func_233815_a_(Attributes.field_233825_h_, 7.0D)
				.func_233815_a_(Attributes.field_233818_a_, 65.0D)
				.func_233815_a_(Attributes.field_233826_i_, 8.0D)
				.func_233815_a_(Attributes.field_233827_j_, 10.0D)
				.func_233815_a_(Attributes.field_233820_c_, 0.95D);
	}

	// Single phase, no phase setup
	@Override
	protected void initBossPhases() {}

	@Override
	public void onAddedToWorld()
	{
		super.onAddedToWorld();
		// Returns early when field_72995_K on field_70170_p is true, so the flag below is only
		// read and written when it is false. onBossInit and func_70645_a use the same guard.
		if (this.field_70170_p.field_72995_K) return;

		// A key that was never written reads as false, so a new entity runs onBossInit. The flag
		// is set only after the call, and because persistent data is saved with the entity, a
		// reloaded boss skips init and keeps its stats and gear.
		CompoundNBT data = this.getPersistentData();
		if (!data.func_74767_n("ELDREN")) {
			this.onBossInit();
			data.func_74757_a("ELDREN", true);
		}
	}

	@Override
	protected void func_184651_r()
	{
		// factionScope keeps enemy-faction entities that are not harmless, and visibleEnemies also
		// drops invisible ones. The hurt-by goal uses the wider scope, so an invisible enemy that
		// hits the boss can still become its target while the two nearest-target goals ignore it.
		Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this).and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
		Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

		// Lower numbers are tried first, so retaliation at 1 wins over seeking the nearest mob or
		// player at 2. Both seekers share priority 2 and the same 32 range.
		this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
		this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<MobEntity>(this, MobEntity.class, 32, true, true, visibleEnemies));
		this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<PlayerEntity>(this, PlayerEntity.class, 32, true, true, visibleEnemies));

		this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
		this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
		this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
		this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
		// Melee at priority 1 uses speed 1.25, while the movement helpers around it all sit at
		// priority 0.
		this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
		this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));

		this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
		this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));

		// Both dodge goals get the same 300 and 2.5F arguments, so projectile dodging and target
		// dodging are tuned alike.
		this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300, 2.5F));
		this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300, 2.5F));

		//Common abilities
		this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
		// Self-heal is at priority 4, the same as random looking and lower than every combat goal.
		this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));
		this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
		this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
		this.field_70714_bg.func_75776_a(0, new BusoshokuHakiImbuingWrapperGoal(this));
		this.field_70714_bg.func_75776_a(0, new BusoshokuHakiEmissionWrapperGoal(this));

		// Spear Moves
		this.field_70714_bg.func_75776_a(2, new AbsolutePierceWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new DrillJabWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new RapidRushWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new SkySplitterDescentWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new SpinStanceWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new VaultWrapperGoal(this));

		// Registered alongside the CYBORG race that onBossInit writes into the stats.
		this.field_70714_bg.func_75776_a(2, new RadicalBeamWrapperGoal(this));
	}

	@Override
	protected void onBossInit()
	{
		// Repeats the guard from onAddedToWorld, so a call from elsewhere with field_72995_K true
		// also writes nothing.
		if (this.field_70170_p.field_72995_K) return;

		// Stats are written only when the capability is present, and the data update is queued
		// only in that branch, so no update is sent when nothing changed.
		IEntityStats entityStats = EntityStatsCapability.get(this);
		if (entityStats != null) {
			entityStats.setDoriki(5000);
			entityStats.setFaction(ModValues.PIRATE);
			entityStats.setFightingStyle(CartValues.SPEAR);
			entityStats.setRace(ModValues.CYBORG);
			this.queueEntityDataUpdate();
		}

		// Equip Holy Spear with shock marker
		ItemStack spear = new ItemStack(CartWeapons.HOLY_SPEAR.get());
		// Marks the stack with a boolean "EldrenShock" tag. The same marker is set on the dropped
		// copy in func_70645_a.
		spear.func_196082_o().func_74757_a("EldrenShock", true);
		// Level 5 here, while the copy that can drop on death gets level 6 of the same
		// enchantment.
		spear.func_77966_a(Enchantments.field_185302_k, 5);
		spear.func_196082_o().func_74757_a("Unbreakable", true);
		// The "display" compound holds the item's Name as a JSON text string and its Lore as a
		// list of JSON strings. The name is chained one letter at a time, each with its own
		// colour, and the final BOLD is set on the root component, so every appended letter
		// inherits bold.
		CompoundNBT display = spear.func_190925_c("display");
		IFormattableTextComponent name = new StringTextComponent("R").func_240699_a_(TextFormatting.DARK_PURPLE)
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.LIGHT_PURPLE))
				.func_230529_a_(new StringTextComponent("i").func_240699_a_(TextFormatting.LIGHT_PURPLE))
				.func_230529_a_(new StringTextComponent("n").func_240699_a_(TextFormatting.DARK_PURPLE))
				.func_230529_a_(new StringTextComponent("d").func_240699_a_(TextFormatting.DARK_PURPLE))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("i").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent(" - ").func_240699_a_(TextFormatting.GRAY))
				.func_230529_a_(new StringTextComponent("S").func_240699_a_(TextFormatting.DARK_RED))
				.func_230529_a_(new StringTextComponent("p").func_240699_a_(TextFormatting.RED))
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.RED))
				.func_230529_a_(new StringTextComponent("a").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent(" ").func_240699_a_(TextFormatting.GRAY))
				.func_230529_a_(new StringTextComponent("o").func_240699_a_(TextFormatting.DARK_AQUA))
				.func_230529_a_(new StringTextComponent("f").func_240699_a_(TextFormatting.DARK_AQUA))
				.func_230529_a_(new StringTextComponent(" ").func_240699_a_(TextFormatting.GRAY))
				.func_230529_a_(new StringTextComponent("E").func_240699_a_(TextFormatting.DARK_GREEN))
				.func_230529_a_(new StringTextComponent("l").func_240699_a_(TextFormatting.GREEN))
				.func_230529_a_(new StringTextComponent("d").func_240699_a_(TextFormatting.GREEN))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GREEN))
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.DARK_GREEN))
				.func_230529_a_(new StringTextComponent("n").func_240699_a_(TextFormatting.DARK_GREEN))
				.func_240699_a_(TextFormatting.BOLD);
		// The component tree is serialized to JSON before storage, because the Name entry is
		// written as a plain string.
		display.func_74778_a("Name", ITextComponent.Serializer.func_150696_a(name));
		// Each lore line is serialized and wrapped in its own StringNBT, giving three list entries
		// that show in this order.
		ListNBT lore = new ListNBT();
		lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(new StringTextComponent("Sacred weapon of a Dark Order Champion")
				.func_240701_a_(new TextFormatting[]{TextFormatting.DARK_PURPLE, TextFormatting.ITALIC}))));
		lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(new StringTextComponent("Forged in shadow, blessed by ancient light")
				.func_240701_a_(new TextFormatting[]{TextFormatting.GRAY, TextFormatting.ITALIC}))));
		lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(new StringTextComponent("Its thrust pierces both armor and resolve")
				.func_240701_a_(new TextFormatting[]{TextFormatting.GOLD, TextFormatting.ITALIC}))));
		display.func_218657_a("Lore", lore);
		// Equips the spear in the main hand, then passes 0.0F for the same slot to func_184642_a.
		this.func_184201_a(EquipmentSlotType.MAINHAND, spear);
		this.func_184642_a(EquipmentSlotType.MAINHAND, 0.0F);

		// Sets the base value of the GCD attribute to 25. Any Throwable thrown by the lookup or
		// the set is swallowed, so haki and the damage ceiling below are still applied.
		try 
		{
			// Raise the global cooldown
			this.func_110148_a(ModAttributes.GCD.get()).func_111128_a(25.0D);
		} 
		catch (Throwable e) 
		{
			// ignore if attribute not available
		}

		// Haki (ensure defined)
		IHakiData hakiData = HakiDataCapability.get(this);
		// Both haki experience values are set to 180, and only when the capability is present.
		if (hakiData != null) {
			hakiData.setBusoshokuHakiExp(180);
			hakiData.setKenbunshokuHakiExp(180);
		}
		// Passes 45 to the ZazaOpBossEntity damage ceiling. This runs even when either capability
		// above was absent.
		this.setDamageCeiling(45f);
	}

	@Override
	public void func_70645_a(DamageSource damageSource)
	{
		// Super runs first, so the usual death handling happens on every call. The extra drop
		// logic below runs only when field_72995_K is false.
		super.func_70645_a(damageSource);
		if (this.field_70170_p.field_72995_K) return;
		// A null killer or one that is not a PlayerEntity ends the method here, so only player
		// kills can drop the spear.
		Entity killer = damageSource.func_76346_g();
		if (!(killer instanceof PlayerEntity)) return;
		// 5% chance to drop the spear
		if (this.func_70681_au().nextFloat() >= 0.05F) return;

		// Builds the same named, lore-bearing, "EldrenShock"-marked and "Unbreakable" spear as
		// onBossInit, except that the enchantment level is 6 instead of 5.
		ItemStack spear = new ItemStack(CartWeapons.HOLY_SPEAR.get());
		spear.func_196082_o().func_74757_a("EldrenShock", true);
		spear.func_77966_a(Enchantments.field_185302_k, 6);
		spear.func_196082_o().func_74757_a("Unbreakable", true);
		CompoundNBT display = spear.func_190925_c("display");
		IFormattableTextComponent name = new StringTextComponent("R").func_240699_a_(TextFormatting.DARK_PURPLE)
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.LIGHT_PURPLE))
				.func_230529_a_(new StringTextComponent("i").func_240699_a_(TextFormatting.LIGHT_PURPLE))
				.func_230529_a_(new StringTextComponent("n").func_240699_a_(TextFormatting.DARK_PURPLE))
				.func_230529_a_(new StringTextComponent("d").func_240699_a_(TextFormatting.DARK_PURPLE))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("i").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent(" - ").func_240699_a_(TextFormatting.GRAY))
				.func_230529_a_(new StringTextComponent("S").func_240699_a_(TextFormatting.DARK_RED))
				.func_230529_a_(new StringTextComponent("p").func_240699_a_(TextFormatting.RED))
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.RED))
				.func_230529_a_(new StringTextComponent("a").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
				.func_230529_a_(new StringTextComponent(" ").func_240699_a_(TextFormatting.GRAY))
				.func_230529_a_(new StringTextComponent("o").func_240699_a_(TextFormatting.DARK_AQUA))
				.func_230529_a_(new StringTextComponent("f").func_240699_a_(TextFormatting.DARK_AQUA))
				.func_230529_a_(new StringTextComponent(" ").func_240699_a_(TextFormatting.GRAY))
				.func_230529_a_(new StringTextComponent("E").func_240699_a_(TextFormatting.DARK_GREEN))
				.func_230529_a_(new StringTextComponent("l").func_240699_a_(TextFormatting.GREEN))
				.func_230529_a_(new StringTextComponent("d").func_240699_a_(TextFormatting.GREEN))
				.func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GREEN))
				.func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.DARK_GREEN))
				.func_230529_a_(new StringTextComponent("n").func_240699_a_(TextFormatting.DARK_GREEN))
				.func_240699_a_(TextFormatting.BOLD);
		display.func_74778_a("Name", ITextComponent.Serializer.func_150696_a(name));
		ListNBT lore = new ListNBT();
		lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(new StringTextComponent("Sacred weapon of a Dark Order Champion")
				.func_240701_a_(new TextFormatting[]{TextFormatting.DARK_PURPLE, TextFormatting.ITALIC}))));
		lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(new StringTextComponent("Forged in shadow, blessed by ancient light")
				.func_240701_a_(new TextFormatting[]{TextFormatting.GRAY, TextFormatting.ITALIC}))));
		lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(new StringTextComponent("Its thrust pierces both armor and resolve")
				.func_240701_a_(new TextFormatting[]{TextFormatting.GOLD, TextFormatting.ITALIC}))));
		display.func_218657_a("Lore", lore);
		// The built stack is handed to func_199701_a_ at the end of the death hook.
		this.func_199701_a_(spear);
	}

	/**
	 * Only delegates to super. No extra data is defined here, and the two NBT overrides below add
	 * no fields.
	 */
	@Override
	protected void func_70088_a()
	{
		super.func_70088_a();
	}

	@Override
	public void func_213281_b(CompoundNBT compound)
	{
		super.func_213281_b(compound);
	}

	@Override
	public void func_70037_a(CompoundNBT compound)
	{
		super.func_70037_a(compound);
	}

	@Override
	public boolean func_213397_c(double distance)
	{
		// Returns false for every distance, whatever the argument.
		return false;
	}

	public boolean func_213392_I()
	{
		// Returns true unconditionally.
		return true;
	}

	@Override
	public boolean func_70652_k(Entity entity)
	{
		// Damage starts from the current value of attribute field_233823_f_, which is 4.0 unless
		// modified. For a LivingEntity target, EnchantmentHelper adds a bonus computed from the
		// main-hand item and func_70668_bt of the target.
		float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
		// Knockback starts at 1 rather than 0, so even without enchantment help a successful hit
		// pushes the target.
		int knockback = 1;

		if (entity instanceof LivingEntity) {
			damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)entity).func_70668_bt());
			knockback += EnchantmentHelper.func_77501_a(this);
		}

		// The damage source is built from this entity. Knockback is applied only when the hit was
		// accepted, and the same result is returned.
		boolean flag = entity.func_70097_a(DamageSource.func_76358_a(this), damage);
		if (flag && knockback > 0) {
			float yaw = this.field_70177_z;
			// Yaw is turned from degrees to radians, giving a horizontal push along the boss's
			// facing of strength knockback times 0.5. For example, yaw 0 with knockback 1 gives x
			// 0 and z 0.5. Yaw 90 with knockback 2 gives x -1.0 and z about 0, each with a fixed
			// 0.2 upward push.
			double x = -MathHelper.func_76126_a(yaw * ((float)Math.PI / 180F)) * (float)knockback * 0.5F;
			double z = MathHelper.func_76134_b(yaw * ((float)Math.PI / 180F)) * (float)knockback * 0.5F;
			entity.func_70024_g(x, 0.2D, z);
		}
		return flag;
	}

	@Override
	public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag)
	{
		// Super runs first so the returned data comes from the parent. The crew name and the two
		// false flags are set afterwards, so they override any values the parent set during spawn
		// setup.
		data = super.func_213386_a(world, difficulty, reason, data, tag);
		this.setCrew(ModNPCGroups.ORDER_OF_ZENIS.getName());
		this.func_184641_n(false);
		this.func_98053_h(false);
		return data;
	}

	public static boolean canSpawnOnLand(EntityType<EldrenSecondStoryBossEntity> entity, IWorld world, SpawnReason reason, BlockPos pos, Random rand)
	{
		// Always false, so the boss never passes this land spawn check and must be created some
		// other way.
		return false;
	}

	@Override
	public IPacket<?> func_213297_N()
	{
		// Uses Forge's NetworkHooks spawn packet, which is needed for modded entities to appear on
		// clients.
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
