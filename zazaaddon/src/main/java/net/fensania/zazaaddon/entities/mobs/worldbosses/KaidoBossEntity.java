/*
 * Implements a world boss that changes form as its health drops, using two synced flags for the
 * Seiryu and Heavy Point forms. Each tick checks health. At half of maximum it enters Seiryu and
 * refills to full. From Seiryu, at half again, it leaves Seiryu, refills, and after a ten-tick
 * countdown switches to Heavy Point. The size and eye-height overrides read the same flags, and
 * any flag change makes the tick recompute size and lift the entity. onBossInit sets stats, haki
 * and crew; it runs from the constructor with the chat announcement suppressed and again from the
 * initial-spawn path, where the message is sent.
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.bludgeon.DestroyerOfDeathThunderBaguaWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.bludgeon.KundaliDragonSwarmWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.bludgeon.StrikingSwingWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.bludgeon.ThunderBaguaWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.bludgeon.VajraArrowWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.bludgeon.WhirlingMaceWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.oni.OniAwakeningWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.oni.PerceptionBlitzWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.oni.SkullBasherWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.oni.SmashingFistWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.oni.ViciousRoarWrapperGoal;
import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido.BoloBreathWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido.KaidoIkokuWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido.KaifuWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido.SeiryuChompWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido.SeiryuHeavyPointWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.target.CrewOnlyTargetGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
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
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.Util;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.helpers.MobsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.DamageAbsorptionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiInfusionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.init.ModWeapons;
import xyz.pixelatedw.mineminenomi.items.weapons.DyeableModSwordItem;

public class KaidoBossEntity extends ZazaOpBossEntity {

    /**
     * NBT key under which the synced haki colour is written when saving.
     */
    private static final String NBT_HAKI_RGB = "HakiRGB";
    /**
     * Tag string added to the entity both when the Heavy Point countdown starts and when Heavy
     * Point becomes active.
     */
    private static final String TAG_3RD_PHASE = "3rd_phase_kaido";
    /**
     * Set only by setHeavyPointActive(true) and persisted under "ThirdPhaseTriggered"; on load it
     * falls back to the Heavy Point flag when the key is absent.
     */
    private boolean thirdPhaseTriggered = false;

    /**
     * Gates the one-time chat announcement in onBossInit; the constructor sets it to true around
     * its own onBossInit call so that call stays silent.
     */
    private boolean announced;
    /**
     * Ensures the phase-2 action adds the HaoshokuHakiGoal at most once, even if that action runs
     * again.
     */
    private boolean haoshokuBurstUsed;

    /**
     * Fixed UUIDs give each phase-2 attribute modifier a stable identity, so applying it again
     * refers to the same modifier rather than creating a new one.
     */
    private static final UUID PHASE2_ARMOR_UUID = UUID.fromString("b74d81cf-8a68-4f74-8d18-6a9f8ef3a951");
    private static final UUID PHASE2_ARMOR_TOUGH_UUID = UUID.fromString("8e5f3ab1-18f3-4a3a-9c63-6c3c2dd7b986");
    private static final UUID PHASE2_MOVE_SPEED_UUID = UUID.fromString("5d5a3c10-5a45-4f1a-8a34-cb7a32a06f6f");
    private static final UUID PHASE2_ATTACK_SPEED_UUID = UUID.fromString("0b2a2ab0-5e01-4c7e-9e2c-8e2c3a7b9e10");

    /**
     * Synced integer holding the haki colour; it defaults to KAIDO_HAKI_RGB and is overwritten
     * with the same value in onBossInit.
     */
    private static final DataParameter<Integer> HAKI_RGB = EntityDataManager.func_187226_a(KaidoBossEntity.class, DataSerializers.field_187192_b);
    private static final int KAIDO_HAKI_RGB = 0xA55BFA;

    //Seiryu
    private static final DataParameter<Boolean> SEIRYU_ACTIVE =
            EntityDataManager.func_187226_a(KaidoBossEntity.class, DataSerializers.field_187198_h);

    //Heavy Point
    private static final DataParameter<Boolean> HEAVY_POINT_ACTIVE =
            EntityDataManager.func_187226_a(KaidoBossEntity.class, DataSerializers.field_187198_h);

    // --- Hitbox & Eye Height (Seiryu / Heavy Point) ---
    private static final float MORPH_WIDTH_HEAVY = 6.2F;
    private static final float MORPH_HEIGHT_HEAVY = 10.8F;
    /**
     * The Heavy Point pair is used whenever that flag is set; this smaller pair is used only when
     * Seiryu is set and Heavy Point is not.
     */
    private static final float MORPH_WIDTH = 2.9F;
    private static final float MORPH_HEIGHT = 6.35F;
    private static final float MORPH_EYE   = 2.85F;
    private static final float MORPH_EYE2   = 8.85F;
    /**
     * Upward shift applied when the entity first becomes morphed, so the taller hitbox starts
     * above its old feet position.
     */
    private static final double MORPH_Y_NUDGE = 1.2D;

    /**
     * Values of the two form flags as of the previous tick; the tick compares against them to
     * detect a form change, and both start false.
     */
    private boolean lastHeavyPoint = false;
    private boolean lastMorphed = false;
    /**
     * Latches once Seiryu has been entered, so the half-health check in the tick cannot fire a
     * second time after the refill.
     */
    private boolean halfPhaseTriggered = false;
    /**
     * Countdown to Heavy Point; -1 means idle, and 10 is loaded when Seiryu ends.
     */
    private int heavyPointDelayTicks = -1;

    // Ticks after spawning/loading before the Seiryu morph may trigger
    private static final int SPAWN_MORPH_GUARD_TICKS_DEFAULT = 60;
    /**
     * Counts down on the server before the Seiryu check may run, so a boss spawned or loaded at
     * low health doesn't morph immediately; 60 ticks is three seconds at the standard 20 ticks per
     * second.
     */
    private int spawnMorphGuardTicks = 60;


    // ---- Reward balance values ----
    private static final float DROP_CHANCE_TIER1 = 0.50f;
    private static final float DROP_CHANCE_TIER2 = 0.15f;
    private static final float DROP_CHANCE_TIER3 = 0.10f;

    /**
     * Rewards granted in the death handler to a player killer; bounty and loyalty depend on that
     * player's faction.
     */
    private static final int   REWARD_DORIKI  = 3000;
    private static final int   REWARD_LOYALTY = 20;
    private static final int   REWARD_BOUNTY  = 10_000_000;

    /**
     * Creates the entity and, on the server side only, runs the boss setup once with the
     * announcement held back.
     */
    public KaidoBossEntity(EntityType<? extends KaidoBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50;
        this.announced = false;
        this.haoshokuBurstUsed = false;
        this.spawnMorphGuardTicks = SPAWN_MORPH_GUARD_TICKS_DEFAULT;
        // announced is forced true so onBossInit skips the chat message, then reset to false so
        // the later call from the initial-spawn path can still announce.
        if (!world.field_72995_K) {
            this.announced = true; // the appearance message is sent from the spawn path only
            this.onBossInit();
            this.announced = false;
        }
    }

     /**
      * Starts from OPEntity's attribute map and overrides eight base values; registration code
      * elsewhere must use this map for them to apply.
      */
     public static AttributeModifierMap.MutableAttribute createAttributes() {
     return OPEntity.createAttributes()
             .func_233815_a_(Attributes.field_233819_b_, 96.0D)
             .func_233815_a_(Attributes.field_233821_d_, 0.40D)
             .func_233815_a_(Attributes.field_233823_f_, 16.0D)
             .func_233815_a_(Attributes.field_233825_h_, 7.0D)
             .func_233815_a_(Attributes.field_233818_a_, 900.0D)
             .func_233815_a_(Attributes.field_233826_i_, 30.0D)
             .func_233815_a_(Attributes.field_233827_j_, 10.0D)
             .func_233815_a_(Attributes.field_233820_c_, 0.95D);
    }

    // Synced haki colour
    public int getHakiRGB() {
        // Reads the synced colour, so client and server see the value written in onBossInit.
        return this.field_70180_af.func_187225_a(HAKI_RGB);
    }

    /**
     * Registers the three synced values with their defaults; the entity starts in neither form.
     */
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(HAKI_RGB, KAIDO_HAKI_RGB);
        this.field_70180_af.func_187214_a(SEIRYU_ACTIVE, false);
        this.field_70180_af.func_187214_a(HEAVY_POINT_ACTIVE, false);
    }

    /**
     * Reads the synced Seiryu flag, which the size, eye-height, tick and save logic all consult.
     */
    public boolean isSeiryuActive() {
    return this.field_70180_af.func_187225_a(SEIRYU_ACTIVE);
    }

    /**
     * Turning Heavy Point on also records the third phase and adds the tag; turning it off touches
     * only the synced flag.
     */
    private void setHeavyPointActive(boolean val) {
    this.field_70180_af.func_187227_b(HEAVY_POINT_ACTIVE, val);
    if (val) {
        this.thirdPhaseTriggered = true;
        this.func_184211_a(TAG_3RD_PHASE);
    }
    }

    /**
     * Turning Seiryu on also latches halfPhaseTriggered; turning it off (when leaving for Heavy
     * Point) leaves that latch set.
     */
    private void setSeiryuActive(boolean val) {
        this.field_70180_af.func_187227_b(SEIRYU_ACTIVE, val);
        if (val) {
            this.halfPhaseTriggered = true;
        }
    }

    /**
     * When both sides have a crew id and the ids differ, they are never allies; in every other
     * case, including a missing crew id or a non-living entity, the parent's rule decides.
     */
    @Override
    public boolean func_184191_r(Entity other) {
        if (other instanceof LivingEntity) {
            UUID myCrew = CrewOnlyTargetGoal.getCrewId(this);
            UUID otCrew = CrewOnlyTargetGoal.getCrewId((LivingEntity) other);
            if (myCrew != null && otCrew != null && !myCrew.equals(otCrew)) {
                // different crews: don't treat as ally
                return false;
            }
        }
        return super.func_184191_r(other);
    }

    /**
     * The reverse of the ally check: a differing crew id on both sides always allows the attack,
     * and otherwise the parent decides.
     */
    @Override
    public boolean func_213336_c(LivingEntity target) {
        if (target != null) {
            UUID myCrew = CrewOnlyTargetGoal.getCrewId(this);
            UUID otCrew = CrewOnlyTargetGoal.getCrewId(target);
            if (myCrew != null && otCrew != null && !myCrew.equals(otCrew)) {
                return true; // hostile to other crews
            }
        }
        return super.func_213336_c(target);
    }

   /**
    * Drives the form sequence. First it prevents death before Heavy Point, then it runs the spawn
    * guard, the half-health Seiryu trigger, the Seiryu-to-Heavy-Point bridge and its countdown,
    * and finally it reacts to any flag change by resizing.
    */
   @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Keep HP above zero until the Heavy Point form is active
        if (!this.field_70170_p.field_72995_K && !isHeavyPointActive() && this.func_110143_aJ() <= 0.0F) {
            this.func_70606_j(1.0F); // keep at least 1 HP while we morph/bridge
        }

        // Counts down once per server tick and stops at 0; the Seiryu trigger below waits for 0.
        if (!this.field_70170_p.field_72995_K && spawnMorphGuardTicks > 0) spawnMorphGuardTicks--;
         // PHASE 2 trigger: below 50% -> Seiryu
        if (!this.field_70170_p.field_72995_K && !this.halfPhaseTriggered && this.spawnMorphGuardTicks <= 0) {
            // Example: with a maximum of 1000, Seiryu starts once health is 500 or less, and
            // health is then set back to 1000.
            float half = this.func_110138_aP() * 0.5F;
            if (this.func_110143_aJ() <= half) {
                this.setSeiryuActive(true);
                // Refilling to maximum gives the Seiryu form a full health bar, which the next
                // check measures against.
                this.func_70606_j(this.func_110138_aP());
            }
        }

         // PHASE 3 trigger: from Seiryu only and below 50% of the refilled health
         float quarter = this.func_110138_aP() * 0.5F;
         // The same half-of-maximum threshold applies again, now measured on the refilled bar, and
         // only while Seiryu is on and Heavy Point is off.
         if (this.isSeiryuActive() && !this.isHeavyPointActive() && this.func_110143_aJ() <= quarter) {

        // Only starts the bridge when no countdown is running. Since Seiryu is switched off in the
        // same step, this branch cannot repeat during the countdown anyway.
        if (heavyPointDelayTicks < 0) {
            this.setSeiryuActive(false); // end Seiryu right away
            heavyPointDelayTicks = 10;   // brief bridge
            this.func_184211_a(TAG_3RD_PHASE);
            // A second refill means Heavy Point also begins with a full health bar.
            this.func_70606_j(this.func_110138_aP());
        }
     }

    // tick down delay -> morph into Heavy Point
    if (heavyPointDelayTicks >= 0) {
        // Trace: the bridge sets 10, and this block lowers it to 9 in the same tick. Nine ticks
        // later it reaches 0 and Heavy Point turns on. On the next tick it drops to -1 and the
        // countdown goes idle. Between Seiryu ending and Heavy Point starting, the entity briefly
        // has neither form.
        heavyPointDelayTicks--;
        if (heavyPointDelayTicks == 0) {
            setHeavyPointActive(true);
            this.func_213323_x_();
         }
        }

        // Takes a snapshot of both flags after this tick's changes so the size update below uses
        // the current form.
        boolean seiryu = this.isSeiryuActive();
        boolean heavy  = this.isHeavyPointActive();
        boolean morphed = seiryu || heavy;

        // Reacts on any change: entering or leaving a form, or switching from Seiryu to Heavy
        // Point. After loading a saved morphed boss, the first tick also counts as a change,
        // because the last* fields start false.
        if (morphed != lastMorphed || heavy != lastHeavyPoint) {
            this.func_213323_x_();
            if (morphed) {
                // Lifts the entity by MORPH_Y_NUDGE on each change that leaves it morphed, so the
                // Seiryu-to-Heavy-Point switch lifts it again. field_70138_W is set to 1.0 while
                // morphed and back to 0.6 otherwise.
                this.func_70107_b(this.func_226277_ct_(), this.func_226278_cu_() + MORPH_Y_NUDGE, this.func_226281_cx_());
                this.field_70138_W = 1.0F;
            } else {
                this.field_70138_W = 0.6F;
            }
            lastMorphed = morphed;
            lastHeavyPoint = heavy;
        }
    }

    /**
     * Reads the synced Heavy Point flag; it takes precedence over Seiryu in the size and
     * eye-height overrides.
     */
    public boolean isHeavyPointActive() {
        return this.field_70180_af.func_187225_a(HEAVY_POINT_ACTIVE);
    }

    /**
     * Returns a fixed size for either form, regardless of pose; the tick calls func_213323_x_
     * after each form change so the new size takes effect.
     */
    @Override
    public EntitySize func_213305_a(Pose pose) {
        if (this.isHeavyPointActive()) return EntitySize.func_220314_b(MORPH_WIDTH_HEAVY, MORPH_HEIGHT_HEAVY);
        if (!this.isHeavyPointActive() && this.isSeiryuActive()) return EntitySize.func_220314_b(MORPH_WIDTH, MORPH_HEIGHT);
        return super.func_213305_a(pose);
    }

    /**
     * Eye height follows the same precedence as the size: 8.85 in Heavy Point, 2.85 in Seiryu, and
     * the parent's value otherwise.
     */
    @Override
    protected float func_213348_b(Pose pose, EntitySize size) {
        if (this.isHeavyPointActive()) return MORPH_EYE2;
        if (!this.isHeavyPointActive() && this.isSeiryuActive()) return MORPH_EYE;
        return super.func_213348_b(pose, size);
    }

     /**
      * Registers target and behaviour goals. Within each selector a lower number means higher
      * priority, so swimming, sprinting, hole escape, Heavy Point and some haki goals at 0 outrank
      * melee and dodging at 1 and most abilities at 2.
      */
     @SuppressWarnings({ "unchecked", "rawtypes" })
     @Override
     protected void func_184651_r() {
         // Enemy faction targeting
         Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this)
                 .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
         // Retaliation uses factionScope without the invisibility filter, so an invisible attacker
         // can still be chosen when it hurts the boss, while proactive targeting below skips
         // invisible entities.
         Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

         // Targeting
         this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
         // Two separate searches, one for mobs and one for players, share priority 2 and the
         // 32-block range, and both are filtered by visibleEnemies.
         this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visibleEnemies::test));
         this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visibleEnemies::test));

         //Special Attack Heavy Point
         this.field_70714_bg.func_75776_a(0, new SeiryuHeavyPointWrapperGoal(this));

         // Basic NPC movement/defense
         MobsHelper.addBasicNPCGoals(this);
         // These run after MobsHelper.addBasicNPCGoals, so any goal that helper adds sits
         // alongside these in the same selector.
         this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
         this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
         this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
         this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
         this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
         this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
         this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));

         // Utility
         this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
         this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));
         // The dodge goals registered here at priority 1 are joined by a second pair at priority 0
         // when the third registered phase runs.
         this.field_70714_bg.func_75776_a(1, new DashDodgeProjectilesGoal(this, 300F, 2.5F));
         this.field_70714_bg.func_75776_a(1, new DashDodgeTargetGoal(this, 300F, 2.5F));
         this.field_70714_bg.func_75776_a(1, new KamieWrapperGoal(this));
         this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));
         this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new DamageAbsorptionWrapperGoal(this));

         //Extra Kaido
         this.field_70714_bg.func_75776_a(2, new BoloBreathWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new KaifuWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new SeiryuChompWrapperGoal(this));

         // Abilities
         this.field_70714_bg.func_75776_a(2, new OniAwakeningWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new ViciousRoarWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new PerceptionBlitzWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new SmashingFistWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new SkullBasherWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new WhirlingMaceWrapperGoal(this));

         // Bludgeon
         this.field_70714_bg.func_75776_a(2, new VajraArrowWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new ThunderBaguaWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new StrikingSwingWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new KundaliDragonSwarmWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new DestroyerOfDeathThunderBaguaWrapperGoal(this));
         this.field_70714_bg.func_75776_a(2, new KaidoIkokuWrapperGoal(this));

         // Haki
         this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
         this.field_70714_bg.func_75776_a(1, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
         this.field_70714_bg.func_75776_a(0, new HaoshokuHakiInfusionWrapperGoal(this));
         this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));
     }

     /**
      * Applies the boss identity on the server: stats, devil fruit, haki levels and colour, crew
      * membership and the damage ceiling. Because it runs from both the constructor and the
      * initial-spawn path, every step here must be safe to repeat.
      */
     @Override
     protected void onBossInit() {
         if (!this.field_70170_p.field_72995_K) {
             IEntityStats stats = EntityStatsCapability.get(this);
             if (stats != null) {
                 // Doriki
                 stats.setDoriki(20000.0D);

                 // Fighting style
                 stats.setFightingStyle(CartValues.BLUDGEON);

                 // Faction & Race
                 stats.setFaction(ModValues.PIRATE);
                 stats.setRace(CartValues.ONI);
                 // Queues a data update after the stats change; it is nested inside the null
                 // check, as is the devil fruit assignment below.
                 this.queueEntityDataUpdate();

                 // Devil Fruit
                 IDevilFruit df = DevilFruitCapability.get(this);
                 if (df != null) {
                     df.setDevilFruit(CartAbilities.UO_UO_NO_MI_MODEL_SEIRYU);
                 }
             }

             // ===== Haki Levels =====
             IHakiData haki = HakiDataCapability.get(this);
             if (haki != null) {
                 // Set desired levels (180 = 1.5*120)
                 haki.setBusoshokuHakiExp(180F);
                 haki.setKenbunshokuHakiExp(180F);

                 // Haoshoku colour (must be int)
                 int rgb = KAIDO_HAKI_RGB;
                 // The same constant feeds the haki capability and the synced HAKI_RGB value, so
                 // getHakiRGB matches the haoshoku colour.
                 haki.setHaoshokuHakiColour(rgb);

                 // Mirror into synced data to match haoshoku
                 this.field_70180_af.func_187227_b(HAKI_RGB, rgb);
             }

             // Crew membership
             ExtendedWorldData worldData = ExtendedWorldData.get();
             // Adds the boss to the crew's world record, if world data exists, before setting its
             // own crew name; the crew name is set either way.
             if (worldData != null) {
                 worldData.addCrewMember(ModNPCGroups.BEAST_PIRATES, this);
             }
             // The crew set here is what the crew-based ally and attack checks compare against.
             this.setCrew(ModNPCGroups.BEAST_PIRATES.getName());

             // Ceiling allowed damage per hit
             this.setDamageCeiling(45F);

             // Spawn message (once per entity)
        if (!this.announced && this.field_70170_p.func_73046_m() != null) {
            // Sent to the server's full player list as a system message; the flag is set first so
            // a repeated call stays silent.
            this.announced = true;
            this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                new StringTextComponent("[Server] A monstrous aura descends... Kaido has appeared!"),
                ChatType.SYSTEM, Util.field_240973_b_);
        }
        }
    }

     /**
      * Runs the parent's death handling first, then, on the server only, rewards a player killer.
      * The item boxes are rolled only when the killer resolved from the damage source is a player.
      */
     @Override
    public void func_70645_a(DamageSource source) {
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K) return;

        // func_76346_g resolves the entity credited with the damage, so the credited entity need
        // not be the direct hit.
        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) killer;
        IEntityStats props = EntityStatsCapability.get(player);

        // Doriki
        if (props != null) {
            // Each reward block catches and discards its own exceptions, so a failed doriki change
            // does not stop the bounty and loyalty attempt.
            try { props.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST); } catch (Throwable ignored) {}
            try {
                // A revolutionary receives both bounty and loyalty, a pirate only bounty, a marine
                // only loyalty, and any other faction only doriki.
                boolean giveBounty  = props.isPirate() || props.isRevolutionary();
                boolean giveLoyalty = props.isMarine() || props.isRevolutionary();
                if (giveBounty)  props.alterBounty(REWARD_BOUNTY, StatChangeSource.QUEST);
                if (giveLoyalty) props.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST);
            } catch (Throwable ignore) {}
        }

        // The three boxes are rolled independently from the entity's random source; for example,
        // all three drop together with a chance of 0.5 × 0.15 × 0.10 = 0.0075.
        Random rnd = this.func_70681_au();
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack(ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack(ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack(ModItems.TIER_3_BOX.get()));
    }

    /**
     * Drops the stack with probability chance, spawned with a 0.75 vertical offset; an empty or
     * null stack is skipped without using a random number.
     */
    private void tryDropBox(Random rnd, float chance, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        // nextFloat returns a value in [0, 1), so a chance of 0.50 succeeds on half of the rolls,
        // and a chance of 0 never succeeds.
        if (rnd.nextFloat() < chance) {
            this.func_70099_a(stack, 0.75F);
        }
    }

     /**
      * Registers two phases with the parent's addPhase. Each gives a health condition and an
      * action, and the last two actions are empty. When and how often the parent runs the actions
      * is decided there.
      */
     @Override
     protected void initBossPhases() {
         // Phase 2: 50% haki burst
        addPhase(
            e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.5F,
            () -> {
                // Haoshoku Haki one-time emphasis
                if (!haoshokuBurstUsed) {
                    // Added at priority 0 so that, once the condition holds, this haki goal
                    // outranks the melee and ability goals.
                    this.field_70714_bg.func_75776_a(0, new HaoshokuHakiGoal(this, 100F));
                    haoshokuBurstUsed = true;
                }

                // Scale toughness/speed a bit
                applyOrReplaceModifier(Attributes.field_233826_i_, new AttributeModifier(
                        PHASE2_ARMOR_UUID, "kaido_phase2_armor", 10.0D, AttributeModifier.Operation.ADDITION));
                // The four modifiers all use ADDITION, so each adds its amount directly to the
                // attribute's base value.
                applyOrReplaceModifier(Attributes.field_233827_j_, new AttributeModifier(
                        PHASE2_ARMOR_TOUGH_UUID, "kaido_phase2_armor_tough", 8.0D, AttributeModifier.Operation.ADDITION));
                applyOrReplaceModifier(Attributes.field_233821_d_, new AttributeModifier(
                        PHASE2_MOVE_SPEED_UUID, "kaido_phase2_speed", 0.22D, AttributeModifier.Operation.ADDITION));
                applyOrReplaceModifier(Attributes.field_233825_h_, new AttributeModifier(
                        PHASE2_ATTACK_SPEED_UUID, "kaido_phase2_as", 3.0D, AttributeModifier.Operation.ADDITION));
            },
            () -> {},
            () -> {}
        );

         // Phase 3: 25% dynamic dodge
        addPhase(
            e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.25F,
            () -> {
                // These dodge goals are added on top of the pair registered in func_184651_r, with
                // a lower first argument, a larger second one and a higher priority.
                this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 200F, 3.5F));
                this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 200F, 3.5F));
                // This UUID is created inline from a fixed string, so every run refers to the same
                // modifier identity.
                applyOrReplaceModifier(Attributes.field_233821_d_, new AttributeModifier(
                        UUID.fromString("bb44b1c1-4f2c-4d59-bf2f-9a5a2e8e0c11"),
                        "kaido_phase3_speed_boost", 0.08D, AttributeModifier.Operation.ADDITION));
            },
            () -> {},
            () -> {}
        );
    }

    /**
     * Saves the haki colour, both form flags and both phase latches; the Heavy Point flag is read
     * straight from the synced data.
     */
    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74768_a(NBT_HAKI_RGB, this.field_70180_af.func_187225_a(HAKI_RGB));
        nbt.func_74757_a("SeiryuActive", this.isSeiryuActive());
        // The form flags are saved together with the latches so that loading can restore the boss
        // mid-sequence without replaying a threshold.
        nbt.func_74757_a("HeavyPointActive", this.field_70180_af.func_187225_a(HEAVY_POINT_ACTIVE));
        nbt.func_74757_a("HalfPhaseTriggered", this.halfPhaseTriggered);
        nbt.func_74757_a("ThirdPhaseTriggered", this.thirdPhaseTriggered);
    }

    /**
     * Restores form and latch state; keys are checked first, so data saved without them still
     * loads.
     */
    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        if (nbt.func_74764_b("SeiryuActive")) this.setSeiryuActive(nbt.func_74767_n("SeiryuActive"));
        // Restoring Heavy Point as true sets thirdPhaseTriggered and the tag as a side effect; the
        // stored latch read below then overrides the field.
        if (nbt.func_74764_b("HeavyPointActive")) this.setHeavyPointActive(nbt.func_74767_n("HeavyPointActive"));
        // When the key is missing, being in Seiryu implies the half phase already fired; otherwise
        // the latch stays clear and the tick can trigger Seiryu again.
        if (nbt.func_74764_b("HalfPhaseTriggered")) this.halfPhaseTriggered = nbt.func_74767_n("HalfPhaseTriggered");
        else this.halfPhaseTriggered = isSeiryuActive();
        // The spawn guard restarts after every load, so the Seiryu check waits another 60 ticks.
        this.spawnMorphGuardTicks = SPAWN_MORPH_GUARD_TICKS_DEFAULT;
        if (nbt.func_74764_b("ThirdPhaseTriggered")) this.thirdPhaseTriggered = nbt.func_74767_n("ThirdPhaseTriggered");
        else this.thirdPhaseTriggered = isHeavyPointActive();
    }

    /**
     * Returns false for every distance, so distance-based despawning never removes the boss.
     */
    @Override
    public boolean func_213397_c(double distance) {
        return false;
    }

    /**
     * Minimal melee: scales with attribute, adds enchantment damage bonus and knockback.
     */
     @Override
     public boolean func_70652_k(Entity target) {
         // Base damage is the live attribute value, so the phase modifiers and any other modifiers
         // are included.
         float damage = (float) this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
         int knockback = 1;

         if (target instanceof LivingEntity) {
             // Enchantment extras apply only against living targets; other entities take the base
             // damage with a knockback of 1.
             damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity) target).func_70668_bt());
             knockback += EnchantmentHelper.func_77501_a(this);
         }

         // The knockback below runs only if the hit registered.
         boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);

         if (hit && knockback > 0) {
             float yaw = this.field_70177_z;
             // The push points along the boss's facing. Example: yaw 0 and knockback 1 give x = 0
             // and z = 0.5, with a fixed 0.2 upward push; yaw 90 gives x = -0.5 and z of about 0.
             double x = -net.minecraft.util.math.MathHelper.func_76126_a(yaw * ((float)Math.PI / 180F)) * (knockback * 0.5F);
             double z = net.minecraft.util.math.MathHelper.func_76134_b(yaw * ((float)Math.PI / 180F)) * (knockback * 0.5F);
             target.func_70024_g(x, 0.2D, z);
         }

         return hit;
     }

     /**
      * Runs on initial spawn: sets the crew and spawn guard, equips the weapon and bottle when
      * registered, then runs onBossInit with announced still false, so this path sends the chat
      * message.
      */
     @Override
     public ILivingEntityData func_213386_a(IServerWorld sw, DifficultyInstance diff, SpawnReason reason, ILivingEntityData data, CompoundNBT nbt) {
         data = super.func_213386_a(sw, diff, reason, data, nbt);
         this.func_184641_n(false);
         this.func_98053_h(false);
         // Resets the guard so the 60-tick wait counts from the actual spawn.
         this.spawnMorphGuardTicks = SPAWN_MORPH_GUARD_TICKS_DEFAULT;
         this.setCrew(ModNPCGroups.BEAST_PIRATES.getName());

         if (!this.field_70170_p.field_72995_K) {
             // Equip HASSAIKAI with Kaido's Haki colour
             if (ModWeapons.HASSAIKAI != null && ModWeapons.HASSAIKAI.isPresent()) {
                 ItemStack hassaikai = new ItemStack(ModWeapons.HASSAIKAI.get());

                 // The weapon is dyed with the same constant as the haki colour only when its item
                 // type supports dyeing; otherwise it is equipped undyed.
                 if (hassaikai.func_77973_b() instanceof DyeableModSwordItem) {
                     ((DyeableModSwordItem) hassaikai.func_77973_b()).func_200885_a(hassaikai, KAIDO_HAKI_RGB);
                 }
                 this.func_184201_a(EquipmentSlotType.MAINHAND, hassaikai);
                 // A drop chance of 0 keeps the equipped weapon out of the death drops.
                 this.func_184642_a(EquipmentSlotType.MAINHAND, 0.0F);
             }

             // Keep Sake Bottle in offhand if present
             if (ModItems.SAKE_BOTTLE != null && ModItems.SAKE_BOTTLE.isPresent()) {
                 // The offhand gets the bottle when it is registered and is emptied otherwise, so
                 // it never keeps whatever the parent spawn logic put there; both cases use a drop
                 // chance of 0.
                 this.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(ModItems.SAKE_BOTTLE.get()));
                 this.func_184642_a(EquipmentSlotType.OFFHAND, 0.0F);
             } else {
                 // Clear offhand if item not registered
                 this.func_184201_a(EquipmentSlotType.OFFHAND, ItemStack.field_190927_a);
                 this.func_184642_a(EquipmentSlotType.OFFHAND, 0.0F);
             }

             // Runs here after equipment setup; because the constructor already ran it silently,
             // this second run is the one that announces.
             this.onBossInit();
         }
         return data;
     }

     /**
      * Uses Forge's entity spawning packet, which is needed for a modded entity type to appear on
      * clients.
      */
     @Override
     public IPacket<?> func_213297_N() {
         return NetworkHooks.getEntitySpawningPacket(this);
     }

     /**
     * Rare spawn with guard rails:
     * - Hostile difficulty (not Peaceful)
     * - No fluid at the spawn position
     * - Solid block directly below
     * - 1 in 8000 chance per roll (~0.0125%)
     * - No other Kaido within 192 blocks
     */
    public static boolean canSpawnOnLand(EntityType<KaidoBossEntity> type,
                                         IWorld world,
                                         SpawnReason reason,
                                         BlockPos pos,
                                         Random rnd) {

        // Checks run cheapest first, so the random roll and the area search only happen for dry
        // positions with a solid block below, outside Peaceful.
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
        if (!world.func_204610_c(pos).func_206888_e()) return false;
        BlockPos below = pos.func_177977_b();
        if (!world.func_180495_p(below).func_200132_m()) return false;

        // nextInt(8000) returns 0 for exactly one of its 8000 values, so only one roll in 8000
        // passes.
        if (rnd.nextInt(8000) != 0) return false;

        // The search only runs when the world is a full World; for other IWorld types the
        // existing-boss limit is not checked.
        if (world instanceof World) {
            World w = (World) world;
            // A one-block box grown by 192 on every side spans 385 blocks per axis, so any
            // KaidoBossEntity in that box blocks the spawn.
            AxisAlignedBB box = new AxisAlignedBB(pos).func_186662_g(192.0D);
            int existing = w.func_217357_a(KaidoBossEntity.class, box).size();
            if (existing > 0) return false;
        }

        return true;
    }

    /**
     * Keeps x and z and takes the column's height from the heightmap type that ignores leaves, so
     * trees don't raise the result.
     */
    public static BlockPos findSurface(World world, BlockPos pos) {
        int y = world.func_201676_a(
                net.minecraft.world.gen.Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                pos.func_177958_n(), pos.func_177952_p()
        );
        // The result is a new position at the heightmap's y; the original position is left
        // unchanged.
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }
}
