/*
 * Defines a raid boss that spawns rarely on solid dry land, equips itself and sets its stats,
 * haki, devil fruit and crew when spawned, and fights with a large set of brawler, haki and
 * Whitebeard ability goals. The spawn path runs server-side after the constructor's onBossInit
 * call, and the shared announced flag makes sure its broadcast message is sent once per instance.
 * Two health-based phases registered in initBossPhases add goals and attribute modifiers as the
 * boss weakens. On death a player killer receives doriki plus bounty or loyalty depending on
 * alignment, and up to three tier boxes roll independently. The haki colour lives in a synced data
 * parameter that is written to and read back from NBT under the key "HakiRGB".
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.MuraWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.NewGekishinSimpleWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.NewShimaYurashiWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.NewShingenNoIchigekiWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.ReworkedKabutowariWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.SafeTenchiMeidoWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.SafeWhitebeardUltimateWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.ShatteringLeapWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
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
import net.minecraft.item.IDyeableArmorItem;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.ChargedPunchWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.DamageAbsorptionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.HakaiHoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.PunchRushWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.SpinningBrawlWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.TackleWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiImbuingWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiInfusionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModArmors;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.items.armors.ModDyeableArmorItem;

/**
 * Whitebeard raid boss.
 * - High knockback resistance and a damage ceiling.
 * - Drops tier boxes (50 / 15 / 10).
 * - Heavy doriki/loyalty/bounty rewards for killers.
 */
public class WhitebeardBossEntity extends ZazaOpBossEntity {

    /**
     * Guards the phase-one action so HaoshokuHakiGoal is added to the goal selector at most once
     * per entity instance, even if that action runs more than once.
     */
    private boolean haoshokuBurstUsed = false;
    // Phase-2 attribute UUIDs
    private static final UUID PHASE2_ARMOR_UUID =
            UUID.fromString("7f8f4b5b-bf5a-4f61-9c7c-4db0e2a6a1b0");
    /**
     * Each phase-two modifier has its own fixed UUID, so the four modifiers stay distinct from one
     * another in applyOrReplaceModifier.
     */
    private static final UUID PHASE2_ARMOR_TOUGH_UUID =
            UUID.fromString("4a1a6a20-6f9b-4c7d-92f7-18f1c7a5c2a9");
    private static final UUID PHASE2_MOVE_SPEED_UUID =
            UUID.fromString("a0c4b460-4e27-4e27-9a72-6f9f2a3e1b9d");
    private static final UUID PHASE2_ATTACK_SPEED_UUID =
            UUID.fromString("e3f3d1cd-9f7f-4c2f-8d1e-6f2c9b7a1d22");

    // One-shot announcement for spawn
    private boolean announced = false;

    // --- Loot chances ---
    private static final float DROP_CHANCE_TIER1 = 0.50f;
    /**
     * Rolled independently of the other tiers: with 0.50, 0.15 and 0.10, a kill drops all three
     * boxes with chance 0.0075 and none with chance 0.5 × 0.85 × 0.9 = 0.3825.
     */
    private static final float DROP_CHANCE_TIER2 = 0.15f;
    private static final float DROP_CHANCE_TIER3 = 0.10f;
    
    // --- Killer rewards ---
    private static final int REWARD_DORIKI = 3000;
    /**
     * Given only to Marine or Revolutionary killers; a Revolutionary killer gets both this and the
     * bounty.
     */
    private static final int REWARD_LOYALTY = 20;
    private static final int REWARD_BOUNTY = 10_000_000;
    /**
     * Shared by the save and load methods; changing it leaves colours already stored under the old
     * key unread, so the registered default is kept.
     */
    private static final String NBT_HAKI_RGB = "HakiRGB";

    /**
     * Synced data parameter holding the haki colour, so getHakiRGB can read it on any side without
     * the haki capability.
     */
    private static final DataParameter<Integer> HAKI_RGB =
            EntityDataManager.func_187226_a(WhitebeardBossEntity.class, DataSerializers.field_187192_b);

    /**
     * Used both as the registered default of HAKI_RGB and as the colour written into the haki
     * capability at spawn, which keeps the two in step.
     */
    private static final int WHITEBEARD_HAKI_RGB = 0xADD8E6; // light blue

    /**
     * Builds the entity; the boss setup only runs when world.field_72995_K is false, the same
     * guard used before every stat and equipment write in this class.
     */
    public WhitebeardBossEntity(EntityType<? extends WhitebeardBossEntity> type, World world) {
        super(type, world);
        // Set to 50 before onBossInit runs.
        this.field_70728_aV = 50;
        this.announced = false;
        this.haoshokuBurstUsed = false;
        if (!world.field_72995_K) {
            // announced is held true only while onBossInit runs and then reset, so the spawn
            // method's check further down still sees false and sends the message once.
            this.announced = true; // the appearance message is sent from the spawn path only
            this.onBossInit();
            this.announced = false;
        }
    }

    /**
     * Starts from OPEntity's shared attribute set and overrides eight of its base values; the
     * phase-two modifiers later add on top of four of these.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 96.0)
                .func_233815_a_(Attributes.field_233821_d_, 0.38)
                .func_233815_a_(Attributes.field_233823_f_, 18.0)
                .func_233815_a_(Attributes.field_233825_h_, 7.0)
                .func_233815_a_(Attributes.field_233818_a_, 1400.0)
                .func_233815_a_(Attributes.field_233826_i_, 28.0)
                .func_233815_a_(Attributes.field_233827_j_, 10.0)
                .func_233815_a_(Attributes.field_233820_c_, 0.95);
    }

    /**
     * Reads the synced value rather than the haki capability, so it reports whatever was last set
     * at spawn or loaded from NBT.
     */
    public int getHakiRGB() {
        return this.field_70180_af.func_187225_a(HAKI_RGB);
    }

    /**
     * Registers HAKI_RGB after the parent's parameters, with the light-blue default, so a freshly
     * built entity has a colour before spawn setup or NBT loading runs.
     */
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(HAKI_RGB, WHITEBEARD_HAKI_RGB);
    }

    /**
     * field_70715_bh receives the targeting goals and field_70714_bg the behaviour goals; lower
     * numbers win when goals compete, and goals with the same number keep the order they are added
     * in.
     */
    @Override
    protected void func_184651_r() {
        // The retaliation filter excludes harmless entities but not invisible ones, so the boss
        // can still strike back at an invisible attacker while never picking one as a fresh
        // target.
        Predicate<Entity> hurtByTarget = ModEntityPredicates.getEnemyFactions(this)
                .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        Predicate<Entity> pirates = hurtByTarget.and(ModEntityPredicates.IS_INVISIBLE.negate());

        // Retaliation at priority 1 outranks the two nearest-target searches at priority 2.
        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, hurtByTarget, new Class[0]));
        // Both searches use a range of 32 and the stricter filter, so only visible enemy-faction
        // mobs or players are chosen.
        this.field_70715_bh.func_75776_a(2,
                new NearestAttackableTargetGoal<MobEntity>(this, MobEntity.class, 32, true, true, pirates));
        this.field_70715_bh.func_75776_a(2,
                new NearestAttackableTargetGoal<PlayerEntity>(this, PlayerEntity.class, 32, true, true, pirates));

        // The helper's basic goals are added first, before this method's own list.
        MobsHelper.addBasicNPCGoals(this);
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));
        // Both dodge goals start at 300.0F and 2.5F; the 25% phase adds a second pair at priority
        // 0 with 200.0F and 3.5F, and the earlier pair stays in place.
        this.field_70714_bg.func_75776_a(1, new DashDodgeProjectilesGoal(this, 300.0F, 2.5F));
        this.field_70714_bg.func_75776_a(1, new DashDodgeTargetGoal(this, 300.0F, 2.5F));

        // Kamie sits at priority 1 beside the dodge goals, ahead of the priority-2 offensive
        // moves.
        this.field_70714_bg.func_75776_a(1, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));

        // Mobility (movement wrapper only)
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        // Geppo sits one priority below Soru.
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));

        // Haki
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        // The busoshoku, haoshoku-infusion and internal-destruction wrappers share priority 0 with
        // swimming and door handling.
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiImbuingWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new HaoshokuHakiInfusionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));

        // Brawler mastery (offense/utility wrappers)
        this.field_70714_bg.func_75776_a(2, new ChargedPunchWrapperGoal(this));
        // All brawler wrappers share priority 2, so among them the order of addition decides.
        this.field_70714_bg.func_75776_a(2, new SpinningBrawlWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new HakaiHoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new PunchRushWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new DamageAbsorptionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new TackleWrapperGoal(this));
        
		// The leap wrapper is also added at priority 2, alongside the brawler and Whitebeard
		// moves.
		this.field_70714_bg.func_75776_a(2, new ShatteringLeapWrapperGoal(this));
		
		
		
		// Whitebeard moves
		this.field_70714_bg.func_75776_a(2, new NewGekishinSimpleWrapperGoal(this));
		// The Whitebeard move wrappers all share priority 2 with the brawler set.
		this.field_70714_bg.func_75776_a(2, new MuraWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new ReworkedKabutowariWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new NewShingenNoIchigekiWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new NewShimaYurashiWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new SafeTenchiMeidoWrapperGoal(this));
		this.field_70714_bg.func_75776_a(2, new SafeWhitebeardUltimateWrapperGoal(this));

		
    }

    /**
     * Spawn-time setup: the parent's result is kept and returned, and every change to
     * capabilities, equipment, crew or chat happens only on the server side.
     */
    @Override
    public ILivingEntityData func_213386_a(IServerWorld serverWorld, DifficultyInstance difficulty,
                                           SpawnReason reason, @Nullable ILivingEntityData data,
                                           @Nullable CompoundNBT nbt) {
        data = super.func_213386_a(serverWorld, difficulty, reason, data, nbt);

        // Called with false right after the parent, before any of the boss's own state is set.
        this.func_184641_n(false);

        if (!this.field_70170_p.field_72995_K) {
            IEntityStats stats = EntityStatsCapability.get(this);
            if (stats != null) {
                // A fixed 20000 doriki together with the faction, style and race below;
                // queueEntityDataUpdate is called only when the stats capability exists.
                stats.setDoriki(20000);
                stats.setFightingStyle(ModValues.SWORDSMAN);
                stats.setFaction(ModValues.PIRATE);
                stats.setRace(ModValues.HUMAN);
                this.queueEntityDataUpdate();
            }

            IHakiData haki = HakiDataCapability.get(this);
            if (haki != null) {
                // Both haki levels get 180 experience, and the haoshoku colour matches the synced
                // HAKI_RGB set on the next line.
                haki.setBusoshokuHakiExp(180);
                haki.setKenbunshokuHakiExp(180);
                haki.setHaoshokuHakiColour(WHITEBEARD_HAKI_RGB);
                this.field_70180_af.func_187227_b(HAKI_RGB, WHITEBEARD_HAKI_RGB);
            }

            IDevilFruit df = DevilFruitCapability.get(this);
            if (df != null) {
                // Gives the boss GURA_GURA_NO_MI when the devil fruit capability is present;
                // without it the boss has no fruit set.
                df.setDevilFruit(ModAbilities.GURA_GURA_NO_MI);
            }

            // Caps damage at 45.0f, set after the capabilities and before equipment.
            this.setDamageCeiling(45.0f);

            // Cape
            try {
                // The cape is made only if its registry entry exists and is present; any throw is
                // caught so a missing item leaves the chest slot as it was and spawn setup
                // continues.
                if (ModArmors.PIRATE_CAPTAIN_CAPE != null && ModArmors.PIRATE_CAPTAIN_CAPE.isPresent()) {
                    ItemStack cape = new ItemStack((IItemProvider) (Object) ModArmors.PIRATE_CAPTAIN_CAPE.get());
                    // The cape is dyed 0xFFFFFF, checking the vanilla dyeable interface before the
                    // mod's own dyeable class; if it is neither, it is worn undyed.
                    int col = 0xFFFFFF;
                    if (cape.func_77973_b() instanceof IDyeableArmorItem) {
                        ((IDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, col);
                    } else if (cape.func_77973_b() instanceof ModDyeableArmorItem) {
                        ((ModDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, col);
                    }
                    // The item is set into the chest slot, then the same slot is given a 0f value.
                    this.func_184201_a(EquipmentSlotType.CHEST, cape);
                    this.func_184642_a(EquipmentSlotType.CHEST, 0f);
                }
            } catch (Throwable ignored) {}

            // Murabb
            try {
                // Same guard and catch pattern as the cape: without MURABB the main hand keeps
                // whatever it held.
                if (ModWeapons.MURABB != null && ModWeapons.MURABB.isPresent()) {
                    ItemStack weapon = new ItemStack((IItemProvider) (Object) ModWeapons.MURABB.get());
                    this.func_184201_a(EquipmentSlotType.MAINHAND, weapon);
                    this.func_184642_a(EquipmentSlotType.MAINHAND, 0F);
                }
            } catch (Throwable ignored) {}

            // Offhand clear
            this.func_184201_a(EquipmentSlotType.OFFHAND, ItemStack.field_190927_a);
            this.func_184642_a(EquipmentSlotType.OFFHAND, 0f);

            // Crew registration
            ExtendedWorldData worldData = ExtendedWorldData.get();
            // If the world data is null, the entity skips the group registration, but setCrew
            // still records the crew name on the entity.
            if (worldData != null) worldData.addCrewMember(ModNPCGroups.WHITEBEARD_PIRATES, this);
            this.setCrew(ModNPCGroups.WHITEBEARD_PIRATES.getName());

            // Spawn announcement
            if (!this.announced && this.field_70170_p.func_73046_m() != null) {
                this.announced = true;
                this.field_70170_p.func_73046_m().func_184103_al()
                        .func_232641_a_(new StringTextComponent("[Server] The sea trembles... Whitebeard has appeared!"),
                                ChatType.SYSTEM, Util.field_240973_b_);
            }
        }
        return data;
    }

    /**
     * Two thresholds, at half and at a quarter of func_110138_aP; for a value of 1400 they trigger
     * at 700 and 350 of func_110143_aJ.
     */
    @Override
    protected void initBossPhases() {
        // The half-health action adds the haoshoku goal once, then four additive modifiers: +10.0,
        // +8.0, +0.22 and +3.0 on four of the attributes set in createAttributes.
        addPhase(e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.50f,
                () -> {
                    if (!this.haoshokuBurstUsed) {
                        this.field_70714_bg.func_75776_a(0, new HaoshokuHakiGoal(this, 100f));
                        this.haoshokuBurstUsed = true;
                    }
                    this.applyOrReplaceModifier(Attributes.field_233826_i_,
                            new AttributeModifier(PHASE2_ARMOR_UUID, "whitebeard_phase2_armor", 10.0,
                                    AttributeModifier.Operation.ADDITION));

                    this.applyOrReplaceModifier(Attributes.field_233827_j_,
                            new AttributeModifier(PHASE2_ARMOR_TOUGH_UUID, "whitebeard_phase2_armor_tough", 8.0,
                                    AttributeModifier.Operation.ADDITION));

                    this.applyOrReplaceModifier(Attributes.field_233821_d_,
                            new AttributeModifier(PHASE2_MOVE_SPEED_UUID, "whitebeard_phase2_speed", 0.22,
                                    AttributeModifier.Operation.ADDITION));

                    this.applyOrReplaceModifier(Attributes.field_233825_h_,
                            new AttributeModifier(PHASE2_ATTACK_SPEED_UUID, "whitebeard_phase2_as", 3.0,
                                    AttributeModifier.Operation.ADDITION));
                },
                () -> {}, () -> {});

        // The quarter-health action adds the faster dodge pair at priority 0, ahead of the
        // original priority-1 pair.
        addPhase(e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.25f,
                () -> {
                    this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 200.0F, 3.5F));
                    this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 200.0F, 3.5F));
                },
                () -> {}, () -> {});
    }

    // --- Death + rewards ---
    @Override
    public void func_70645_a(DamageSource source) {
        // The parent death handling runs first, then rewards and drops only on the server.
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K) return;

        Entity kill = source.func_76346_g();
        // A death whose func_76346_g result is not a player returns here, so neither rewards nor
        // tier boxes are given.
        if (!(kill instanceof PlayerEntity)) return;
        PlayerEntity killer = (PlayerEntity) kill;

        IEntityStats props = EntityStatsCapability.get(killer);
        // Doriki and the alignment rewards are in separate try blocks, so a failure in one still
        // lets the other run; within the second block a throw from any alignment check skips both
        // bounty and loyalty.
        if (props != null) {
            // doriki
            try { props.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST); } catch (Throwable ignored) {}
            // alignment rewards
            try {
                boolean isPirate = props.isPirate();
                boolean isRev    = props.isRevolutionary();
                boolean isMarine = props.isMarine();
                // Pirate and Revolutionary killers get 10,000,000 bounty, and Marine and
                // Revolutionary killers get 20 loyalty, so a Revolutionary gets both and a killer
                // with none of the three alignments gets doriki alone.
                if (isPirate || isRev) props.alterBounty(REWARD_BOUNTY, StatChangeSource.QUEST);   // Pirate/Revolution gain bounty
                if (isMarine || isRev) props.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST); // Marine/Revolution gain loyalty
            } catch (Throwable ignored) {}
        }

        // All three rolls draw from the entity's own Random, in tier order.
        Random rnd = this.func_70681_au();
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack((IItemProvider) (Object) ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack((IItemProvider) (Object) ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack((IItemProvider) (Object) ModItems.TIER_3_BOX.get()));
    }

    /**
     * Drops the stack when nextFloat, which lies in [0, 1), is below chance: 0.15 means a draw of
     * 0.14 drops and 0.15 does not; a null or empty stack is skipped without drawing.
     */
    private void tryDropBox(Random rnd, float chance, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        if (rnd.nextFloat() < chance) this.func_70099_a(stack, 0.75F);
    }

    // --- NBT ---
    @Override
    public void func_213281_b(CompoundNBT nbt) {
        // Stores the synced colour after the parent's data so it survives a save and load.
        super.func_213281_b(nbt);
        nbt.func_74768_a(NBT_HAKI_RGB, this.field_70180_af.func_187225_a(HAKI_RGB));
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // If the key is missing, the registered light-blue default stays in place.
        if (nbt.func_74764_b(NBT_HAKI_RGB)) {
            this.field_70180_af.func_187227_b(HAKI_RGB, nbt.func_74762_e(NBT_HAKI_RGB));
        }
    }

    @Override
    public boolean func_213397_c(double distToEnt) {
        // Returns false whatever distance is passed in.
        return false;
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // Base damage comes from an attribute value; an enchantment bonus against the target's
        // creature type is added only for living targets.
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        // Knockback starts at 1 and adds the boss's enchantment knockback level for living
        // targets.
        int knockback = 1;
        if (target instanceof LivingEntity) {
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)target).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }

        // The knockback push happens only if the damage call reports a hit, and that result is
        // returned.
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) {
            if (knockback > 0) {
                // Strength is 0.5 per knockback level, so 1 gives 0.5 and 2 gives 1.0.
                double kb = 0.5F * knockback;
                // Yaw in degrees is turned into radians and the push follows the facing direction:
                // at yaw 0, kx = 0 and kz = 0.5; at yaw 90, kx ≈ -0.5 and kz ≈ 0 for a strength of
                // 0.5.
                double kx = -MathHelper.func_76126_a(this.field_70177_z * 3.1415927F / 180.0F) * kb;
                double kz =  MathHelper.func_76134_b(this.field_70177_z * 3.1415927F / 180.0F) * kb;
                target.func_70024_g(kx, 0.2, kz);
            }
        }
        return hit;
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Uses Forge's entity spawn packet for this mod entity instead of the vanilla one.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Spawn rule: the cheap checks (difficulty, fluid, ground, a 1-in-8000 roll) run before the
     * costlier entity search, so that search runs only on spawns that pass the roll.
     */
    public static boolean canSpawnOnLand(EntityType<WhitebeardBossEntity> type, IWorld world, SpawnReason reason,
                                         BlockPos pos, Random rand) {
        // No spawning in peaceful
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
    
        // Don't spawn in water
        if (!world.func_204610_c(pos).func_206888_e()) return false;
    
        // Must be standing on something solid
        BlockPos under = pos.func_177977_b();
        // The block below pos must pass func_200132_m, in addition to pos having an empty fluid
        // state.
        if (!world.func_180495_p(under).func_200132_m()) return false;

    
        // rarity
        if (rand.nextInt(8000) != 0) return false;
    
        // Prevent duplicates within 192 blocks
        if (world instanceof World) {
            // The duplicate check only runs when the world is a full World; other IWorld types
            // skip it and can spawn with no distance limit.
            World realWorld = (World) world;
            // The one-block box around pos grows 192 blocks each way, giving a 385-block cube; any
            // existing boss inside it blocks the spawn.
            AxisAlignedBB search = new AxisAlignedBB(pos).func_186662_g(192.0D);
            if (!realWorld.func_217357_a(WhitebeardBossEntity.class, search).isEmpty()) return false;
        }
    
        return true;
    }

    
    /**
     * Keeps the x and z of origin and takes y from the MOTION_BLOCKING_NO_LEAVES heightmap, so
     * leaves do not raise the result.
     */
    public static BlockPos findSurface(World world, BlockPos origin) {
        int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                origin.func_177958_n(), origin.func_177952_p());
        return new BlockPos(origin.func_177958_n(), y, origin.func_177952_p());
    }
}
