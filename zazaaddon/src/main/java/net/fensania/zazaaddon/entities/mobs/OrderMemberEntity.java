/*
 * Defines an Order of Zenis NPC that, on the server, rolls its stats, weapon, haki goals and
 * attributes once, then fights with goals matched to the item it holds. onAddedToWorld is the
 * entry point. A flag in persistent data lets it call onBossInit only while the flag is absent. On
 * later loads it only rebuilds the weapon-dependent goals through restoreWeaponGoals. Each tick
 * picks an animation from the held item and target and sends any queued stat changes to clients,
 * while the ranged and melee attacks both branch on the main-hand item and a static predicate
 * keeps natural spawns rare and spread out.
 */
package net.fensania.zazaaddon.entities.mobs;

import java.util.Random;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartArmors;
import net.MrMagicalCart.cartaddon.init.CartWeapons;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.OpenDoorGoal;
import net.minecraft.entity.ai.goal.RangedAttackGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.IDyeableArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.helpers.MobsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.data.world.ExtendedWorldData;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.ClimbOutOfHoleGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.DashDodgeProjectilesGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.DashDodgeTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.FactionHurtByTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.ImprovedMeleeAttackGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.JumpOutOfHoleGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.SelfHealEatGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.SprintTowardsTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.GunArrayWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.RankyakuWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.swordsman.YakkodoriWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.extra.NormalBulletProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.init.ModWeapons;
import xyz.pixelatedw.mineminenomi.items.armors.ModDyeableArmorItem;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncEntityStatsPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

/**
 * Ranged shots come through func_82196_d from IRangedAttackMob, which the RangedAttackGoal added
 * for senriku holders calls.
 */
public class OrderMemberEntity extends ZazaOpBossEntity implements IRangedAttackMob {

    public OrderMemberEntity(EntityType<? extends ZazaOpBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50;
    }

    /**
     * Starts from OPEntity's attribute set and overrides seven values. The 2.0 given to
     * field_233823_f_ is the base that func_70652_k reads, so changing it changes every melee hit
     * before enchantment bonuses.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
            .func_233815_a_(Attributes.field_233819_b_, 26.0D)
            .func_233815_a_(Attributes.field_233823_f_, 2.0D)
            .func_233815_a_(Attributes.field_233825_h_, 7.0D)
            .func_233815_a_(Attributes.field_233818_a_, 20.0D)
            .func_233815_a_(Attributes.field_233826_i_, 8.0D)
            .func_233815_a_(Attributes.field_233827_j_, 10.0D)
            .func_233815_a_(Attributes.field_233820_c_, 0.95D);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Client copies return early, so the random rolls and goal setup happen only on the
        // server.
        if (this.field_70170_p.field_72995_K) return;
        CompoundNBT data = this.getPersistentData();
        // The key lives in Forge persistent data, which is saved with the entity, and a missing
        // key reads as false. A fresh mob is therefore initialised once, and a reloaded one keeps
        // its rolled weapon, stats and crew instead of rolling again.
        if (!data.func_74767_n("OrderMob")) {
            this.onBossInit();
            // Written after onBossInit, so the flag is only set once initialisation has run.
            data.func_74757_a("OrderMob", true);
        } else {
            this.restoreWeaponGoals();
        }
    }

    // Goals are not saved, so the attack goals onBossInit chose for the held weapon are added again.
    private void restoreWeaponGoals() {
        // These branches mirror onBossInit. An empty hand gets RankyakuWrapperGoal, the katana
        // YakkodoriWrapperGoal and the senriku GunArrayWrapperGoal. Any other item gets no skill
        // goal.
        ItemStack mainHand = this.func_184614_ca();
        if (mainHand.func_190926_b()) {
            this.field_70714_bg.func_75776_a(1, new RankyakuWrapperGoal(this));
        } else if (mainHand.func_77973_b() == net.fensania.zazaaddon.init.ModWeapons.KATANA.get()) {
            this.field_70714_bg.func_75776_a(1, new YakkodoriWrapperGoal(this));
        } else if (mainHand.func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get()) {
            this.field_70714_bg.func_75776_a(1, new GunArrayWrapperGoal(this));
        }
        // Only a senriku holder gets RangedAttackGoal, which calls func_82196_d on a 30-tick
        // interval within 40 blocks. Everything else, including an empty hand, falls back to
        // melee.
        if (!mainHand.func_190926_b() && mainHand.func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get()) {
            this.field_70714_bg.func_75776_a(1, new RangedAttackGoal(this, 1.0D, 30, 40.0F));
        } else {
            this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        }
    }

    protected void func_184651_r() {
        // Enemy factions, excluding harmless entities
        Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this)
            .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        // The nearest-target goals use this narrower predicate so invisible enemies are not
        // picked. FactionHurtByTargetGoal is given the scope without the invisibility check.
        Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        // Targeting (faction-aware)
        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        // Both scans reach 32 blocks, and the first true asks for line of sight. Players need
        // their own scan because PlayerEntity is not a MobEntity.
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        // Baseline
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));

        // Basic NPC goals
        MobsHelper.addBasicNPCGoals(this);

        // Extra quality-of-life
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));
        // Common defensive dash goals to dodge incoming threats (projectiles or nearest target)
        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300, 2.5F));
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300, 2.5F));
        // Rokushiki core
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));
        // Soru, Geppo and Future Sight are added for every member. Haki hardening goals are added
        // later by onBossInit, depending on its roll.
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
        // Kenbunshoku: Future Sight
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));
    }

    @Override
    public void func_70071_h_() {
        // The parent tick runs first, so the overrides below act on state it has already updated.
        super.func_70071_h_();

        // A positive field_70725_aQ is cleared whenever func_110143_aJ returns a value above zero,
        // so that counter stays at zero while that value is positive.
        if (this.field_70725_aQ > 0 && this.func_110143_aJ() > 0.0F)
            this.field_70725_aQ = 0;

        // When the ridden entity is a boat and a target is set, func_184210_p is called on each
        // tick that condition holds.
        if (this.func_184187_bx() instanceof BoatEntity && this.func_70638_az() != null) {
            this.func_184210_p();
        }

        // Animation presets based on the held weapon
        LivingEntity target = this.func_70638_az();
        ItemStack heldItem = this.func_184614_ca();
        // A target that is set but fails func_70089_S counts as no target, so the holding poses
        // apply. The flintlock has only a pointing pose and the bazooka only a holding one. While
        // targeting, any other item leaves the current animation unchanged.
        boolean shouldTarget = target != null && target.func_70089_S();
        if (shouldTarget) {
            if (heldItem.func_77973_b() == ModWeapons.FLINTLOCK.get()) {
                this.setAnimation(OPEntity.Animation.FLINTLOCK_POINTING.ordinal());
            } else if (heldItem.func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get()) {
                this.setAnimation(OPEntity.Animation.SENRIKU_POINTING.ordinal());
            }
        } else {
            if (heldItem.func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get()) {
                this.setAnimation(OPEntity.Animation.SENRIKU_HOLDING.ordinal());
            } else if (heldItem.func_77973_b() == ModWeapons.BAZOOKA.get()) {
                this.setAnimation(OPEntity.Animation.BAZOOKA_HOLDING.ordinal());
            } else {
                this.setAnimation(OPEntity.Animation.NONE.ordinal());
            }
        }

        // One SSyncEntityStatsPacket carries the current stats to every tracking client and to
        // this entity. The flag is then cleared so the packet is not resent every tick.
        if (this.needsEntityDataUpdate) {
            WyNetwork.sendToAllTrackingAndSelf(new SSyncEntityStatsPacket(this.func_145782_y(), this.getEntityStats()), this);
            this.needsEntityDataUpdate = false;
        }
    }

    @Override
    protected void onBossInit() {
        // This guard keeps the method inert on a client even when it is called from somewhere
        // other than onAddedToWorld.
        if (this.field_70170_p.field_72995_K) return;

        // Base stats seeding
        IEntityStats stats = EntityStatsCapability.get(this);
        if (stats != null) {
            // nextInt(4001) yields 0 to 4000, so doriki falls between 2000 and 6000 inclusive; a
            // draw of 1500 gives 3500.
            int doriki = 2000 + this.field_70146_Z.nextInt(4000 + 1);
            stats.setDoriki(doriki);
            stats.setFaction(ModValues.PIRATE);
            stats.setRace(ModValues.HUMAN);
            queueEntityDataUpdate();
        }

        // Random weapon roll for Order of Zenis members
        double weaponRoll = this.field_70146_Z.nextDouble();
        // The roll is uniform in [0, 1). Below 0.3333333 gives the katana, below 0.6666666 the
        // senriku, and the rest an empty hand, so 0.5 lands on the senriku. The weapon has to be
        // set before the goal selection further down, which reads the main hand back.
        if (weaponRoll < 0.3333333) {
            // Equip local mod katana on main hand
            this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(net.fensania.zazaaddon.init.ModWeapons.KATANA.get()));
            this.func_184642_a(EquipmentSlotType.MAINHAND, 0.0F);
        } else if (weaponRoll < 0.6666666) {
            // Reinforced Senriku
            this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(CartWeapons.REINFORCED_SENRIKU.get()));
            this.func_184642_a(EquipmentSlotType.MAINHAND, 0.0F);
        } else {
            // Unarmed: clear main hand
            this.func_184201_a(EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
        }

        // Haki roll: 25% Internal Destruction + Fullbody (with cape), 50% Fullbody only, 25% nothing
        double roll = this.field_70146_Z.nextDouble();
        // A roll of 0.6 fails the first test and passes the second, so it adds only full-body
        // hardening. A roll of 0.8 adds no haki goal.
        if (roll < 0.25) {
            // Internal Destruction + Fullbody Hardening
            this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
            this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
            // Equip the Royalty Cape dyed dark purple, if available
            try {
                // The null and isPresent checks plus the catch-all mean that any failure while
                // reaching the cape leaves the chest slot unchanged, and the rest of onBossInit
                // still runs.
                if (CartArmors.ROYALTY_CAPE != null && CartArmors.ROYALTY_CAPE.isPresent()) {
                    ItemStack cape = new ItemStack(CartArmors.ROYALTY_CAPE.get());
                    final int DARK_VOID_PURPLE = 2752563;
                    // The colour goes through whichever dye interface the cape item implements. If
                    // neither matches, the cape is equipped undyed.
                    if (cape.func_77973_b() instanceof IDyeableArmorItem) {
                        ((IDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, DARK_VOID_PURPLE);
                    } else if (cape.func_77973_b() instanceof ModDyeableArmorItem) {
                        ((ModDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, DARK_VOID_PURPLE);
                    }
                    this.func_184201_a(EquipmentSlotType.CHEST, cape);
                    this.func_184642_a(EquipmentSlotType.CHEST, 0.0F);
                }
            } catch (Throwable ignored) {}
        } else if (roll < 0.75) {
            // Fullbody only
            this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        }

        // Add weapon skill goals based on equipment
        ItemStack mainHand = this.func_184614_ca();
        // The hand is read back instead of reusing the roll, so these branches match
        // restoreWeaponGoals, which has only the equipment to go on after a reload.
        if (mainHand.func_190926_b()) {
            this.field_70714_bg.func_75776_a(1, new RankyakuWrapperGoal(this));
        } else if (mainHand.func_77973_b() == net.fensania.zazaaddon.init.ModWeapons.KATANA.get()) {
            this.field_70714_bg.func_75776_a(1, new YakkodoriWrapperGoal(this));
        } else if (mainHand.func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get()) {
            this.field_70714_bg.func_75776_a(1, new GunArrayWrapperGoal(this));
        }

        // Additional stats: randomized movement speed and base GCD
        try {
            double min = 0.15D, max = 0.16D;
            // Speed is uniform in [0.15, 0.16); a draw of 0.4 gives 0.15 + 0.4 × 0.01 = 0.154.
            // Both lines share one try, so an exception on the speed line also skips the GCD line.
            double speed = min + this.field_70146_Z.nextDouble() * (max - min);
            this.func_110148_a(Attributes.field_233821_d_).func_111128_a(speed);
            this.func_110148_a(ModAttributes.GCD.get()).func_111128_a(25.0D);
        } catch (Throwable ignored) {}

        // Haki exp
        IHakiData haki = HakiDataCapability.get(this);
        if (haki != null) {
            haki.setBusoshokuHakiExp(180.0F);
            haki.setKenbunshokuHakiExp(180.0F);
        }

        // World crew registration and relation
        ExtendedWorldData worldData = ExtendedWorldData.get();
        // Registration is skipped when ExtendedWorldData.get() returns null. setCrew still runs,
        // so the crew name is set either way.
        if (worldData != null) {
            worldData.addCrewMember(ModNPCGroups.ORDER_OF_ZENIS, this);
        }
        this.setCrew(ModNPCGroups.ORDER_OF_ZENIS.getName());

        // Damage ceiling
        this.setDamageCeiling(45.0F);

        // Ranged or melee attack goal depending on equipped weapon
        boolean hasGun = !this.func_184614_ca().func_190926_b() && this.func_184614_ca().func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get();
        // This is the same weapon rule as restoreWeaponGoals: only the senriku gets the ranged
        // goal.
        if (hasGun) {
            this.field_70714_bg.func_75776_a(1, new RangedAttackGoal(this, 1.0D, 30, 40.0F));
        } else {
            this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        }
    }

    @Override
    public void func_70645_a(DamageSource source) {
        super.func_70645_a(source);
        // Only server-side deaths reach func_70681_au. Any source whose func_76346_g is not a
        // PlayerEntity returns early.
        if (this.field_70170_p.field_72995_K) return;
        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) killer;

        this.func_70681_au();
    }

    @Override
    public void func_82196_d(LivingEntity target, float velocity) {
        // Bullets fire only while the senriku is held and a target is set. With any other item
        // this method does nothing.
        if (!this.func_184614_ca().func_190926_b() && this.func_184614_ca().func_77973_b() == CartWeapons.REINFORCED_SENRIKU.get()) {
            if (this.func_70638_az() == null)
                return;

            AbilityProjectileEntity projectile = new NormalBulletProjectile(this.field_70170_p, this);
            projectile.setDamage(4.0F);
            // Spread shrinks as the difficulty's numeric id grows. The formula 6 − id × 2.5 gives
            // 6 on peaceful, 3.5 on easy, 1 on normal and −1.5 on hard, which Math.max lifts to 0.
            float inaccuracy = Math.max(0.0F, 6.0F - (float) this.field_70170_p.func_175659_aa().func_151525_a() * 2.5F);
            // Direction comes from this entity's own field_70125_A and field_70177_z rather than
            // from the target's position, with speed 3.5 and the spread above.
            projectile.func_234612_a_(this, this.field_70125_A, this.field_70177_z, 0.0F, 3.5F, inaccuracy);
            this.field_70170_p.func_217376_c(projectile);
            // Pitch varies per shot between 1.0 and 1.25 at volume 3.0, played at this entity's
            // position.
            this.field_70170_p.func_184133_a(null, this.func_233580_cy_(), ModSounds.SNIPER_SHOOT.get(), SoundCategory.PLAYERS, 3.0F, 1.0F + this.field_70146_Z.nextFloat() * 0.25F);
        }
    }

    @Override
    protected void initBossPhases() {
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

        // Persistence is handled by the base class
    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);

    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);

    }

    @Override
    public void func_184178_b(ServerPlayerEntity player) {

    }

    @Override
    public void func_184203_c(ServerPlayerEntity player) {

    }

    // This function is used when the mob attacks another entity.
    public boolean func_70652_k(Entity target) {
        // Damage starts from the 2.0 set in createAttributes. For a living target it adds
        // EnchantmentHelper's bonus for the main-hand item against the target's func_70668_bt
        // value. Knockback starts at 1 and adds the value from func_77501_a.
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;
        if (target instanceof LivingEntity) {
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)target).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }
        boolean flag = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        // Knockback is applied only when the hit lands and pushes along the attacker's yaw. With
        // yaw 0 and knockback 1, x = −sin(0) × 0.5 = 0 and z = cos(0) × 0.5 = 0.5, with 0.2
        // upward.
        if (flag) {
            if (knockback > 0) {
                float yaw = this.field_70177_z;
                double x = -MathHelper.func_76126_a(yaw * 0.017453292F) * (float)knockback * 0.5F;
                double z = MathHelper.func_76134_b(yaw * 0.017453292F) * (float)knockback * 0.5F;
                target.func_70024_g(x, 0.2, z);
            }
        }
        return flag;
    }

    @Override
    public ILivingEntityData func_213386_a(
            IServerWorld serverWorld,
            DifficultyInstance difficulty,
            SpawnReason reason,
            ILivingEntityData data,
            CompoundNBT nbt) {
        data = super.func_213386_a(serverWorld, difficulty, reason, data, nbt);
        // The crew name is set here as well as in onBossInit, so this spawn path sets it
        // independently.
        this.setCrew(ModNPCGroups.ORDER_OF_ZENIS.getName());
        this.func_184641_n(false);
        this.func_98053_h(false);
        return data;
    }

    /**
     * Determines if the Order of Zenis mob can spawn on this block.
     *
     * @return whether an Order of Zenis member may spawn here.
     */
    public static boolean canSpawnOnLand(
            EntityType<OrderMemberEntity> type,
            IWorld world,
            SpawnReason reason,
            BlockPos pos,
            Random rnd) {
        // Spawner spawns skip every check below, including difficulty, the block below and rarity.
        if(reason == SpawnReason.SPAWNER)
        {
            return true;
        }
        if (world.func_175659_aa() == Difficulty.PEACEFUL) {
            return false;
        }

        BlockPos below = pos.func_177977_b();
        // The block under the spawn position must allow this entity type to spawn on it.
        if(!world.func_180495_p(below).func_215688_a(world, below, type)) {
            return false;
        }

        // Exactly one draw in 7000 passes, which is what makes natural spawns rare.
        if(rnd.nextInt(7000) != 0) {
            return false;
        }

        // Growing the one-block box by 64 on each side gives a box 129 blocks wide, and any
        // existing member inside it blocks the spawn. When the world is not a World instance, this
        // check is skipped.
        if (world instanceof World) {
            World concreteWorld = (World) world;
            AxisAlignedBB aabb = new AxisAlignedBB(pos).func_186662_g(64.0);
            if(!concreteWorld.func_217357_a(OrderMemberEntity.class, aabb).isEmpty()){
                return false;
            }
        }



        return true;
    }

	@Override
	public IPacket<?> func_213297_N() {
		// Forge's spawning packet is used so clients can create this modded entity type.
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
