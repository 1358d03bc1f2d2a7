/*
 * Defines a summoned giant clone that fights for the living entity that created it. The owner
 * constructor calls setOwner on the server, which copies the owner's faction, fighting style and
 * Busoshoku Haki experience, equips the clone and adds targeting and ability goals. Only the
 * owner's UUID is saved to NBT and sent in the spawn packet. getOwner turns that UUID back into an
 * entity and repeats the setup after a reload. Each tick the clone takes its targets from the
 * owner, and it removes itself on the server once no owner can be found.
 */
package net.fensania.zazaaddon.entities.mobs.ability;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.abilities.giantrace.GiantLeaping;
import net.fensania.zazaaddon.abilities.giantrace.GiantPunch;
import net.fensania.zazaaddon.abilities.giantrace.IkokuSovereignty;
import net.fensania.zazaaddon.api.helper.BladeAndFistHelper;
import net.fensania.zazaaddon.entities.mobs.goals.FollowOwnerSmartGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.giant.GiantLeapingWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.giant.GiantPunchWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.giant.IkokuSovereigntyWrapperGoal;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.OpenDoorGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiEmissionAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiFullBodyHardeningAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiInternalDestructionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.BonusOperation;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.bandits.AbstractBanditEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.ImprovedMeleeAttackGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.SprintTowardsTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiEmissionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.marines.AbstractMarineEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.pirates.AbstractPirateEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityKeys;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class GiantCloneEntity extends CreatureEntity implements IEntityAdditionalSpawnData {

	/**
	 * Scales both the collision box and the eye height, so the two stay in proportion.
	 */
	public static final float GIANT_SCALE = 4.3F;
    /**
     * Fixed UUIDs that key the cooldown bonuses added to the giant ability goals in setOwner.
     */
    private static final java.util.UUID GIANT_PUNCH_COOLDOWN_MODIFIER_UUID =
            java.util.UUID.fromString("f2a1f7f2-8f51-4e2a-8e78-64b2b0df8b3b");

    private static final java.util.UUID GIANT_LEAPING_COOLDOWN_MODIFIER_UUID =
            java.util.UUID.fromString("9a3f1c7e-8a40-4b57-a3b6-9b4a1f9f1c11");
    private static final java.util.UUID GIANT_IKOKU_COOLDOWN_MODIFIER_UUID =
            java.util.UUID.fromString("1f6d7b2a-0c2e-4f1a-9a1b-1b0a6d8a9c21");

	/**
	 * Source of truth for the owner. It is saved to NBT and written into the spawn packet, so it
	 * survives reloads and reaches the client.
	 */
	@Nullable
	private UUID ownerId;
	/**
	 * Cached reference resolved from ownerId. It is never saved and is cleared in getOwner once
	 * the entity is flagged removed.
	 */
	@Nullable
	private LivingEntity owner;
	/**
	 * Saved to NBT and synced through spawn data. It is set only through setUseOwnerTexture.
	 */
	private boolean isTextured;
	/**
	 * Not saved, so it is false after loading from NBT or on a client copy. This lets getOwner
	 * rerun setOwner once the owner is found again.
	 */
	private boolean ownerReady;

	/**
	 * Constructor used by the entity type factory. No owner is set here, so the clone depends on
	 * ownerId arriving through NBT or spawn data before its first tick.
	 */
	public GiantCloneEntity(EntityType<? extends GiantCloneEntity> type, World world) {
		super(type, world);
		this.field_70728_aV = 0;
	}

	/**
	 * setOwner runs only when the world's client-side flag is false, because it writes
	 * capabilities, equipment and goals.
	 */
	public GiantCloneEntity(World world, LivingEntity owner) {
		super(ZazaEntities.GIANT_CLONE.get(), world);
		this.field_70728_aV = 0;

		if (!world.field_72995_K) {
			this.setOwner(owner);
			this.func_213323_x_();
		}
	}

	public static AttributeModifierMap.MutableAttribute createAttributes() {
		// Starts from the mod's base mob attributes and overrides them. 15.5 is the attribute that
		// the melee method below reads as base damage.
		return OPEntity.createAttributes()
				.func_233815_a_(Attributes.field_233819_b_, 132D)
				.func_233815_a_(Attributes.field_233821_d_, 0.2D)
				.func_233815_a_(Attributes.field_233823_f_, 15.5D)
				.func_233815_a_(Attributes.field_233818_a_, 300)
				.func_233815_a_(Attributes.field_233820_c_, 1.0D)
				.func_233815_a_(Attributes.field_233826_i_, 12.0D)
				.func_233815_a_(ModAttributes.TOUGHNESS.get(), 3.0D)
				.func_233815_a_(ModAttributes.STEP_HEIGHT.get(), 6.0D);
	}

	@Override
	protected void func_184651_r() {
		// Several goals share priority 0. The ability goals added in setOwner also go in at
		// priority 0, so they compete on equal footing with melee.
		this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
		this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, false));
		this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
		this.field_70714_bg.func_75776_a(0, new ImprovedMeleeAttackGoal(this, 1.2D, true));
		this.field_70714_bg.func_75776_a(2, new FollowOwnerSmartGoal(this, 1.15D, 6F, 3F));
		this.field_70714_bg.func_75776_a(3, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
		this.field_70714_bg.func_75776_a(5, new LookAtGoal(this, PlayerEntity.class, 8F));
		this.field_70714_bg.func_75776_a(5, new LookAtGoal(this, AbstractMarineEntity.class, 8F));
		this.field_70714_bg.func_75776_a(5, new LookAtGoal(this, AbstractPirateEntity.class, 8F));
		this.field_70714_bg.func_75776_a(5, new LookAtGoal(this, AbstractBanditEntity.class, 8F));
		this.field_70714_bg.func_75776_a(5, new LookRandomlyGoal(this));
		// Retaliation goal present from construction. setOwner adds another one at priority 1
		// alongside the player-targeting goal.
		this.field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this));
	}

	@Override
	public EntitySize func_213305_a(Pose pose) {
		// Multiplies the type's base width and height by 4.3. For example, a 2.0-high box becomes
		// 8.6 blocks.
		return super.func_213305_a(pose).func_220313_a(GIANT_SCALE);
	}

	@Override
	protected float func_213348_b(Pose pose, EntitySize size) {
		// Eye height is scaled by the same factor, so it stays at the same fraction of the
		// enlarged height.
		return super.func_213348_b(pose, size) * GIANT_SCALE;
	}

	@Override
	public boolean func_70652_k(Entity target) {
		// Damage starts from the attack attribute, which is 15.5 by default, plus any enchantment
		// bonus for the held item against the target's creature attribute.
		float baseDamage = (float) this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
		int knockbackLevel = 0;

		if (target instanceof LivingEntity) {
			baseDamage += EnchantmentHelper.func_152377_a(this.func_184614_ca(),
					((LivingEntity) target).func_70668_bt());
			// Knockback comes only from enchantments, so without one no extra push is applied even
			// on a hit.
			knockbackLevel += EnchantmentHelper.func_77501_a(this);
		}

		boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), baseDamage);
		if (hit && knockbackLevel > 0) {
			float yaw = this.field_70177_z;
			// Pushes along the clone's facing. For example, yaw 90 with level 2 gives x =
			// -sin(90°)·1 = -1 and z = cos(90°)·1 ≈ 0, plus a 0.1 lift.
			double x = -MathHelper.func_76126_a(yaw * ((float) Math.PI / 180F)) * (knockbackLevel * 0.5F);
			double z = MathHelper.func_76134_b(yaw * ((float) Math.PI / 180F)) * (knockbackLevel * 0.5F);
			target.func_70024_g(x, 0.1, z);
		}
		return hit;
	}

	@Override
	public void func_70071_h_() {
		// On the server, a clone whose owner is gone or not loaded is removed before the normal
		// tick runs.
		if (!this.field_70170_p.field_72995_K && this.getOwner() == null) {
			this.func_70106_y();
			return;
		}

		LivingEntity owner = this.getOwner();
		if (owner != null) {
			LivingEntity ownerTarget = owner.func_110144_aD();
			// Both checks read entities from the owner. When both are alive, the second assignment
			// wins because it runs last.
			if (ownerTarget != null && ownerTarget.func_70089_S() && ownerTarget != this) {
				this.func_70624_b(ownerTarget);
			}
			LivingEntity attacker = owner.func_70643_av();
			if (attacker != null && attacker.func_70089_S() && attacker != this) {
				this.func_70624_b(attacker);
			}
		}

		super.func_70071_h_();
	}

	@Override
	public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
		Entity sourceEntity = source.func_76346_g();
		// Only hits whose source entity is the owner and a player are ignored. A non-player owner
		// can still damage the clone.
		if (sourceEntity instanceof PlayerEntity && sourceEntity == this.getOwner()) {
			return false;
		}
		return super.func_70097_a(source, amount);
	}

	@Override
	public void func_213281_b(CompoundNBT nbt) {
		super.func_213281_b(nbt);
		// The key is written only when set, and reading checks for it, so a clone saved without an
		// owner loads with a null ownerId.
		if (this.ownerId != null) {
			nbt.func_186854_a("ownerId", this.ownerId);
		}
		nbt.func_74757_a("isTextured", this.isTextured);
	}

	@Override
	public void func_70037_a(CompoundNBT nbt) {
		super.func_70037_a(nbt);
		if (nbt.func_74764_b("ownerId")) {
			this.ownerId = nbt.func_186857_a("ownerId");
		}
		// An absent key reads as false.
		this.isTextured = nbt.func_74767_n("isTextured");
	}

	@Override
	public void writeSpawnData(PacketBuffer buffer) {
		// A presence flag comes before the UUID. readSpawnData must read the same fields in the
		// same order: flag, optional UUID, then texture flag.
		buffer.writeBoolean(this.ownerId != null);
		if (this.ownerId != null) {
			buffer.func_179252_a(this.ownerId);
		}
		buffer.writeBoolean(this.isTextured);
	}

	@Override
	public void readSpawnData(PacketBuffer buffer) {
		if (buffer.readBoolean()) {
			// Gives the client copy the UUID that its getOwner resolves. ownerReady stays false
			// there, but setOwner is skipped on the client.
			this.ownerId = buffer.func_179253_g();
		}
		this.isTextured = buffer.readBoolean();
	}

	@Override
	public IPacket<?> func_213297_N() {
		// The Forge spawning packet is what carries writeSpawnData's extra bytes to the client.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Runs from the owner constructor and again from getOwner after a reload. On each run it
	 * reequips the clone and adds another set of target and ability goals.
	 */
	public void setOwner(LivingEntity owner) {
		this.owner = owner;
		this.ownerReady = true;
		this.ownerId = owner.func_110124_au();
		IEntityStats propsMob = EntityStatsCapability.get(this);
		propsMob.setFaction(EntityStatsCapability.get(owner).getFaction());
		propsMob.setHeart(false);
		propsMob.setShadow(true);

		// The owner's fighting style decides both the main-hand item and whether the beam goal is
		// added.
		IEntityStats props = EntityStatsCapability.get(owner);
		// Force use Dorry's Shield in offhand
		this.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(ModWeapons.DORRY_SHIELD.get()));
		// Mainhand: no katana for fist users
		if (BladeAndFistHelper.isFistStyle(props.getFightingStyle())) {
			this.func_184201_a(EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
		} else {
			this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.KATANA.get()));
		}

		this.field_70715_bh.func_75776_a(1, new HurtByTargetGoal(this));
		this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, true, false,
				player -> {
					if (player == null)
						return false;
					if (player == this.getOwner())
						return false;

					boolean onOwnerSide = EntityStatsCapability.get(this.getOwner()).isRogue();
					boolean onTargetSide = EntityStatsCapability.get(player).isRogue();

					if (onOwnerSide || onTargetSide) {
						return true;
					}

					Predicate<Entity> e = ModEntityPredicates.getEnemyFactions(this);
					return e == null || e.test(player);
				}));

		IHakiData prop = HakiDataCapability.get(owner);
		IHakiData propMob = HakiDataCapability.get(this);
		// Copies the owner's Busoshoku Haki experience so the Haki goals below act at the owner's
		// level.
		propMob.setBusoshokuHakiExp(prop.getBusoshokuHakiExp());

		// === Giant abilities ===
		// Beam only if NOT fist style (Punch & Leap are always allowed)
		if (!BladeAndFistHelper.isFistStyle(props.getFightingStyle())) {
            // Each giant ability gets a multiplying cooldown bonus under its own fixed UUID: 0.4
            // for the beam, 0.3 for the punch and 0.8 for the leap.
            IkokuSovereigntyWrapperGoal beam = new IkokuSovereigntyWrapperGoal(this);
            ((CooldownComponent) ((IkokuSovereignty) beam.getAbility())
                    .getComponent(ModAbilityKeys.COOLDOWN).get())
                    .getBonusManager().addBonus(
                            GIANT_IKOKU_COOLDOWN_MODIFIER_UUID,
                            "Giant Beam Cooldown Modifier",
                            BonusOperation.MUL,
                            0.4F);
            this.field_70714_bg.func_75776_a(0, beam);
        }

        GiantPunchWrapperGoal punch = new GiantPunchWrapperGoal(this);
        ((CooldownComponent) ((GiantPunch) punch.getAbility()).getComponent(ModAbilityKeys.COOLDOWN).get())
                .getBonusManager().addBonus(GIANT_PUNCH_COOLDOWN_MODIFIER_UUID,
                        "Giant Punch Cooldown Modifier",
                        BonusOperation.MUL, 0.3F);
        this.field_70714_bg.func_75776_a(0, punch);

        GiantLeapingWrapperGoal leap = new GiantLeapingWrapperGoal(this);
        ((CooldownComponent) ((GiantLeaping) leap.getAbility()).getComponent(ModAbilityKeys.COOLDOWN).get())
                .getBonusManager().addBonus(GIANT_LEAPING_COOLDOWN_MODIFIER_UUID,
                        "Giant Leaping Cooldown Modifier",
                        BonusOperation.MUL, 0.8F);
        this.field_70714_bg.func_75776_a(0, leap);

		// Mirror Haki abilities
		IAbilityData abilities = AbilityDataCapability.get(owner);
		// Each Haki goal is added only if the owner has unlocked the matching ability, so the
		// clone mirrors the owner's Haki.
		if (abilities.hasUnlockedAbility(BusoshokuHakiInternalDestructionAbility.INSTANCE)) {
			this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
		}
		if (abilities.hasUnlockedAbility(BusoshokuHakiEmissionAbility.INSTANCE)) {
			this.field_70714_bg.func_75776_a(0, new BusoshokuHakiEmissionWrapperGoal(this));
		}
		if (abilities.hasUnlockedAbility(BusoshokuHakiFullBodyHardeningAbility.INSTANCE)) {
			this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
		}
	}

	@Nullable
	public LivingEntity getOwner() {
		// The world is queried only while no reference is cached. Once found, the reference is
		// kept until that entity is removed from the world.
		if (this.owner != null && this.owner.field_70128_L) {
			this.owner = null;
		}
		if (this.owner == null && this.ownerId != null) {
			this.owner = this.field_70170_p.func_217371_b(this.ownerId);
			// Setup reruns only on the server and only while ownerReady is false. setOwner sets
			// the flag, so the setup runs once per load.
			if (this.owner != null && !this.ownerReady && !this.field_70170_p.field_72995_K) {
				this.setOwner(this.owner);
			}
		}
		return this.owner;
	}

	public UUID getOwnerUUID() {
		return this.ownerId;
	}

	/**
	 * There is no way to clear the flag. Once set, it is saved and synced along with the owner.
	 */
	public void setUseOwnerTexture() {
		this.isTextured = true;
	}

	public boolean isUsingOwnerTexture() {
		return this.isTextured;
	}
}
