/*
 * A boss mob with fixed stats and a large set of combat and movement goals. When it is first added
 * to a server world, onBossInit runs once, and a flag in persistent data stops it from running
 * again after reloads. Melee hits combine the attack attribute, weapon enchantments and a
 * facing-based knockback. The boss does not despawn by distance. A static spawn predicate lets it
 * appear naturally only rarely, on solid dry ground, with no other ZazaOpBossEntity nearby.
 */
package net.fensania.zazaaddon.entities.mobs;

import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.enchantment.EnchantmentHelper;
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
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Base boss template (OP mob class)
 * -- Designed to be copied/forked for new bosses.
 *
 * How to use:
 * 1) Copy this file as a new boss class
 * 2) Update the entity name/registry class
 * 3) Adjust health/attack/speed/armor/AI/goals to taste
 */
public class BaseBossTemplate extends ZazaOpBossEntity {

    public BaseBossTemplate(EntityType<? extends ZazaOpBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50;
    }

    /**
     * Starts from the OPEntity defaults and overrides eight attributes. Values not set here keep
     * those defaults.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 56.0D)   // follow range
                .func_233815_a_(Attributes.field_233821_d_, 0.36D)   // speed
                .func_233815_a_(Attributes.field_233823_f_, 20.0D)   // attack
                .func_233815_a_(Attributes.field_233825_h_, 7.0D)    // attack speed
                .func_233815_a_(Attributes.field_233818_a_, 400.0D)  // max HP
                .func_233815_a_(Attributes.field_233826_i_, 18.0D)   // armor
                .func_233815_a_(Attributes.field_233827_j_, 10.0D)   // armor toughness
                .func_233815_a_(Attributes.field_233820_c_, 0.95D);  // knockback resistance
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The client copy never runs initialisation.
        if (this.field_70170_p.field_72995_K) return;
        CompoundNBT persistentData = this.getPersistentData();
        // The flag lives in persistent data, which is saved with the entity. Because of this, a
        // reloaded boss skips onBossInit and keeps its earlier setup instead of being
        // reinitialised.
        if (!persistentData.func_74767_n("BOSSNAME")) {
            this.onBossInit();
            persistentData.func_74757_a("BOSSNAME", true);
        }
    }

    @Override
    protected void func_184651_r() {
        // enemySelector accepts enemy-faction entities that are not harmless. canHarm also
        // excludes invisible ones. Retaliation uses the looser selector, so an invisible attacker
        // can still be targeted after it hits, while proactive searches ignore invisible entities.
        final Predicate<Entity> enemySelector = ModEntityPredicates.getEnemyFactions(this).and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        final Predicate<Entity> canHarm = enemySelector.and(ModEntityPredicates.IS_INVISIBLE.negate());

        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, enemySelector));
        // The 32 is the random interval between search attempts, not a distance. The search radius
        // comes from the follow range attribute, 56. Sight is checked, and both mobs and players
        // share priority 2.
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, MobEntity.class, 32, true, true, canHarm));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, PlayerEntity.class, 32, true, true, canHarm));
        // Lower numbers take precedence. Goals sharing priority 0 can run together when their
        // control flags do not conflict.
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
        MobsHelper.addBasicNPCGoals(this);
        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));
        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300f, 2.5f));
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300f, 2.5f));
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));
    }

    @Override
    protected void onBossInit() {
        // Repeats the server-only guard so a direct call on the client also does nothing.
        if (this.field_70170_p.field_72995_K) return;

        IEntityStats props = EntityStatsCapability.get(this);

        if (props != null) {
            this.queueEntityDataUpdate();
        }

        try {
            // Sets the GCD attribute's base value to 25. Any Throwable, such as a missing
            // attribute on this entity, is swallowed so the haki setup below still runs.
            this.func_110148_a((Attribute) (Object) ModAttributes.GCD.get()).func_111128_a(25);
        } catch (Throwable ignored) {

        }

        IHakiData hData = HakiDataCapability.get(this);

        if (hData != null) {
            // Both haki experience values are set to 180 when the capability is present. Without
            // it, the boss keeps its defaults.
            hData.setBusoshokuHakiExp(180f);
            hData.setKenbunshokuHakiExp(180f);
        }

        ExtendedWorldData.get();

        this.setDamageCeiling(45f);
    }

    /**
     * Called when this boss dies.
     * Use this for unique death item drops, crates, etc.
     */
    @Override
    public void func_70645_a(DamageSource source) {
        // The parent's death handling runs first and on both sides. Everything after it is
        // server-only.
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K) return;

        final Entity lastHitter = source.func_76346_g();
        // Only deaths whose responsible entity is a player continue. Mob or environmental kills
        // stop here.
        if (!(lastHitter instanceof PlayerEntity)) return;
        PlayerEntity attacker = (PlayerEntity)lastHitter;
        // Give unique item/loot here if desired.
        this.func_70681_au();
    }

    /**
     * Per-boss phase hooks.
     */
    @Override
    protected void initBossPhases() {
        // no op
    }

    /**
     * These three overrides only delegate to the parent. Extra data-manager entries or saved
     * fields for a derived boss would go after each super call.
     */
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

    @Override
    public void func_213281_b(CompoundNBT cmp) {
        super.func_213281_b(cmp);
    }

    @Override
    public void func_70037_a(CompoundNBT cmp) {
        super.func_70037_a(cmp);
    }

    @Override
    public boolean func_213397_c(double distanceToClosestPlayer) {
        // Returning false regardless of distance keeps the boss from distance-based despawning.
        return false;
    }

    @Override
    public boolean func_70652_k(Entity entity) {
        // Base damage is the current attack value, 20 before modifiers. Against a living target,
        // the held item's enchantment bonus for that creature type is added. Knockback starts at 1
        // plus the knockback enchantment level.
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;
        if (entity instanceof LivingEntity) {
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)entity).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }
        boolean hit = entity.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit && knockback > 0) {
            float yaw = this.field_70177_z;
            // The yaw is turned from degrees to radians, and (-sin, cos) points along the boss's
            // facing. With yaw 0 and knockback 1, the push is (0, 0.2, 0.5).
            double xx = -MathHelper.func_76126_a(yaw * 0.017453292F) * (knockback * 0.5F);
            double zz = MathHelper.func_76134_b(yaw * 0.017453292F) * (knockback * 0.5F);
            entity.func_70024_g(xx, 0.2, zz);
        }
        return hit;
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData spawnData, CompoundNBT tag) {
        // The parent's spawn setup runs first, then the two flags are forced to false so the
        // parent's choice is overridden.
        spawnData = super.func_213386_a(world, difficulty, reason, spawnData, tag);
        this.func_184641_n(false);
        this.func_98053_h(false);
        return spawnData;
    }

    /**
     * Spawn gate for the boss
     *
     * Currently rerolls each time based on nextInt
     */
    public static boolean canSpawnOnLand(EntityType<ZazaOpBossEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random rand) {
        // The cheap world checks run before the random roll, and the entity search runs last, only
        // for the rare roll that passes.
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
        if(!world.func_204610_c(pos).func_206888_e()) return false; // Not in water
        BlockPos below = pos.func_177977_b();
        if(!world.func_180495_p(below).func_200132_m()) return false; // Doesn't spawn on air
        // Passes only when nextInt returns 0, which is 1 attempt in 7000.
        if(rand.nextInt(7000) != 0) return false;
        if (world instanceof World) {
            World w = (World)world;
            // The one-block box grown by 192 on every side is a 385-block cube. Any
            // ZazaOpBossEntity inside it blocks the spawn. When the world is not a World, this
            // check is skipped.
            AxisAlignedBB box = new AxisAlignedBB(pos).func_186662_g(192.0D);
            int nearbyBosses = w.func_217357_a(ZazaOpBossEntity.class, box).size();
            if(nearbyBosses > 0) return false;
        }

        return true;
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Uses Forge's spawning packet so the client can construct this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
