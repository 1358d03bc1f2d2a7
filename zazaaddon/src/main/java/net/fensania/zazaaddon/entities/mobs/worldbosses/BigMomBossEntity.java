/*
 * Defines a world-boss mob that builds on ZazaOpBossEntity and sets its own base attribute values,
 * targeting and ability goals, crew, rewards and spawn rules. When first added to a world,
 * onAddedToWorld calls onBossInit once, guarded by a flag in the persistent data. onBossInit seeds
 * stats, devil fruit, haki and crew, then broadcasts a chat announcement. Two health phases add
 * fixed-UUID attribute modifiers, and phase 3 also adds extra dodge goals. A haki colour is
 * registered in func_70088_a before anything writes it, synced through HAKI_RGB and saved to and
 * loaded from NBT. A player who kills the boss gets doriki, bounty or loyalty, plus random box
 * drops.
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.soru.HeavenlyBonBonWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.soru.IndraWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.soru.StolenFeuerWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.soru.TenmanDaijizaiTenjinWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom.CloudHomieWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom.HeavenlyFireBlitzWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom.MaserSaberWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom.MiseryWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom.SunHomieWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.giant.IkokuSovereigntyWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.DarknessProtectionGranter;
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
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiInfusionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class BigMomBossEntity extends ZazaOpBossEntity {

    /**
     * Per-instance guard for the appearance broadcast in onBossInit. It starts false in the
     * constructor and is not written to NBT, so it only stops a repeat within one object; repeats
     * across reloads are stopped by the persistent init flag.
     */
    private boolean announced;

    /**
     * NBT key under which the HAKI_RGB value is written in func_213281_b and read back in
     * func_70037_a.
     */
    private static final String NBT_HAKI_RGB = "HakiRGB";

    // --- Phase modifiers (stable UUIDs) ---
    private static final UUID PHASE2_ARMOR_UUID =
            UUID.fromString("d1a0e2b4-9b3c-4b6a-8c01-1111a1b2c3d4");
    /**
     * Each phase-2 modifier has its own fixed UUID, so the same identity is passed to
     * applyOrReplaceModifier every time phase 2 runs, and the four modifiers never share one.
     */
    private static final UUID PHASE2_ARMOR_TOUGH_UUID =
            UUID.fromString("e2b1c3d4-a5b6-47a1-9c02-2222b2c3d4e5");
    private static final UUID PHASE2_MOVE_SPEED_UUID =
            UUID.fromString("f3c2d4e5-b6c7-48b2-8d03-3333c3d4e5f6");
    private static final UUID PHASE2_ATTACK_SPEED_UUID =
            UUID.fromString("a4d3e5f6-c7d8-49c3-9e04-4444d4e5f6a7");

    // --- Drops (tiered) ---
    private static final float DROP_CHANCE_TIER1 = 0.50f;
    /**
     * The three tiers are rolled independently in tryDropBox, so a kill can yield any mix. For
     * example, all three drop with chance 0.50 × 0.15 × 0.10 = 0.0075, and none drops with 0.50 ×
     * 0.85 × 0.90 = 0.3825.
     */
    private static final float DROP_CHANCE_TIER2 = 0.15f;
    private static final float DROP_CHANCE_TIER3 = 0.10f;

    /**
     * Synced int parameter holding the haki colour. It gets its default in func_70088_a, is
     * overwritten by onBossInit and by NBT load, and its current value is what func_213281_b
     * saves.
     */
    private static final DataParameter<Integer> HAKI_RGB =
            EntityDataManager.func_187226_a(BigMomBossEntity.class, DataSerializers.field_187192_b);

    // Pink: 0xFF4FA3
    private static final int BIGMOM_HAKI_RGB = 0xFF4FA3;

    // --- Rewards ---
    private static final int REWARD_DORIKI = 2_000;
    /**
     * Doriki goes to any killing player whose stats capability is present. Bounty goes to pirates
     * and revolutionaries, and loyalty to marines and revolutionaries, so a revolutionary receives
     * both.
     */
    private static final int REWARD_LOYALTY = 10;
    private static final int REWARD_BOUNTY = 1_000_000;

    public BigMomBossEntity(EntityType<? extends BigMomBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50;
        this.announced = false;
    }

    /**
     * Starts from OPEntity's attribute map and overrides eight base values. Later phase modifiers
     * use ADDITION, which adds to these bases. For example, field_233826_i_ goes from 18 to 28 in
     * phase 2, field_233825_h_ goes from 7 to 10, and field_233821_d_ goes from 0.36 to 0.56 in
     * phase 2, then to 0.64 with the phase-3 boost.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 96.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.36D)
                .func_233815_a_(Attributes.field_233823_f_, 20.0D)
                .func_233815_a_(Attributes.field_233825_h_, 7.0D)
                .func_233815_a_(Attributes.field_233818_a_, 2400D)
                .func_233815_a_(Attributes.field_233826_i_, 18D)
                .func_233815_a_(Attributes.field_233827_j_, 10.0D)
                .func_233815_a_(Attributes.field_233820_c_, 0.95D);
    }

    // ---------------------------------------------------------------------
    // INIT
    // ---------------------------------------------------------------------

    @Override
    public void onAddedToWorld() {
        // super runs first. The method then returns early while field_72995_K is set, so the
        // one-time init runs only where that flag is false.
        super.onAddedToWorld();
        if (this.field_70170_p.field_72995_K)
            return;

        // The "BigmomBossInit" boolean lives in the entity's persistent data. It is set right
        // after onBossInit returns, so a reloaded boss does not re-seed its stats, crew
        // registration or announcement.
        CompoundNBT data = this.getPersistentData();
        if (!data.func_74767_n("BigmomBossInit")) {
            this.onBossInit();
            data.func_74757_a("BigmomBossInit", true);
        }
    }

    // ---------- AI wiring ----------
    @Override
    protected void func_184651_r() {
        // factionScope covers enemy factions minus harmless entities and is used for retaliation.
        // visibleEnemies narrows it further to non-invisible entities for proactive targeting, so
        // an invisible enemy can still be targeted after it deals damage.
        Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this)
                .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());

        Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        // In a goal selector a lower priority number wins. Retaliation at 1 therefore takes
        // precedence over the two nearest-target searches at 2, which scan mobs and players within
        // 32 blocks under the same visibility filter.
        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visibleEnemies));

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

        // Priority-0 dodge pair. Phase 3 adds a second pair with different arguments on top of
        // this one instead of removing it.
        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));

        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));

        // Goals that share a priority do not preempt one another; whether they run at the same
        // time is decided by each goal's control flags. Most ability wrappers below sit at
        // priority 1 and compete on equal footing.
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new HaoshokuHakiInfusionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));

        this.field_70714_bg.func_75776_a(1, new IndraWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new StolenFeuerWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new TenmanDaijizaiTenjinWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new HeavenlyBonBonWrapperGoal(this));

        this.field_70714_bg.func_75776_a(1, new CloudHomieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new SunHomieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new MiseryWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new IkokuSovereigntyWrapperGoal(this));

        this.field_70714_bg.func_75776_a(1, new HeavenlyFireBlitzWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new MaserSaberWrapperGoal(this));
    }

    @Override
    protected void onBossInit() {
        if (this.field_70170_p.field_72995_K)
            return;

        IEntityStats props = EntityStatsCapability.get(this);
        if (props != null) {
            // Doriki, style, faction and race are all set before queueEntityDataUpdate, so they
            // are queued together. If the capability is absent, this whole block is skipped.
            props.setDoriki(20_000D);
            props.setFightingStyle(ModValues.SWORDSMAN);
            props.setFaction(ModValues.PIRATE);
            props.setRace(ModValues.HUMAN);
            this.queueEntityDataUpdate();
        }

        try {
            // Sets the base value of the GCD attribute to 25. Any Throwable from the lookup or the
            // set is ignored.
            this.func_110148_a(ModAttributes.GCD.get()).func_111128_a(25D);
        } catch (Throwable ignored) {}

        DarknessProtectionGranter.grant(this);

        try {
            IDevilFruit df = DevilFruitCapability.get(this);
            if (df != null) {
                // A second fruit replaces the first, so the Yami one is held as the Yami power.
                df.setYamiPower(true);
                df.setDevilFruit(ModAbilities.GURA_GURA_NO_MI);
            }
        } catch (Throwable ignored) {}

        IHakiData haki = HakiDataCapability.get(this);
        if (haki != null) {
            haki.setBusoshokuHakiExp(180);
            haki.setKenbunshokuHakiExp(180);
            // The same colour goes both into the haki capability and into the synced HAKI_RGB
            // parameter. If the haki capability is null, HAKI_RGB keeps its registered default.
            int rgb = BIGMOM_HAKI_RGB;
            haki.setHaoshokuHakiColour(rgb);
            this.field_70180_af.func_187227_b(HAKI_RGB, rgb);
        }

        // Registration in the world data is skipped when ExtendedWorldData.get() returns null, but
        // setCrew on the entity still runs either way.
        ExtendedWorldData data = ExtendedWorldData.get();
        if (data != null) {
            data.addCrewMember(ModNPCGroups.BIG_MOM_PIRATES, this);
        }
        this.setCrew(ModNPCGroups.BIG_MOM_PIRATES.getName());
        this.setDamageCeiling(45F);

        // Broadcasts only once per object and only when a server is reachable from the world. The
        // message goes to the player list as a SYSTEM chat line.
        if (!this.announced && this.field_70170_p.func_73046_m() != null) {
            this.announced = true;
            this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                    new StringTextComponent("[Server] A monstrous presence dominates the seas... Big Mom has appeared!"),
                    ChatType.SYSTEM,
                    Util.field_240973_b_
            );
        }
    }

    // ---------- Death drops + rewards ----------
    @Override
    public void func_70645_a(DamageSource source) {
        // super runs first, then the reward logic is skipped while field_72995_K is set.
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K)
            return;

        // Non-player killers end the method here, so box drops as well as stat rewards happen only
        // for player kills.
        Entity entity = source.func_76346_g();
        if (!(entity instanceof PlayerEntity))
            return;

        PlayerEntity player = (PlayerEntity) entity;

        // Doriki
        IEntityStats stats = EntityStatsCapability.get(player);
        if (stats != null) {
            // Each reward step has its own catch-all, so a failing doriki change does not block
            // the bounty or loyalty step.
            try { stats.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST); } catch (Throwable ignored) {}

            // Bounty or loyalty based on role
            try {
                boolean isPirate = stats.isPirate();
                boolean isRev = stats.isRevolutionary();
                boolean isMarine = stats.isMarine();

                // With isRev true both flags are set, so a revolutionary gets 1,000,000 bounty and
                // 10 loyalty.
                boolean giveBounty = isPirate || isRev;
                boolean giveLoyalty = isMarine || isRev;

                if (giveBounty) stats.alterBounty(REWARD_BOUNTY, StatChangeSource.QUEST);
                if (giveLoyalty) stats.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST);
            } catch (Throwable ignored) {}
        }

        // Box drops
        Random rnd = this.func_70681_au();
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack(ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack(ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack(ModItems.TIER_3_BOX.get()));
    }

    /**
     * Skips a null or empty stack. Otherwise nextFloat() returns a value in [0, 1), so a chance of
     * 0.15 drops about 15 rolls in 100, a chance of 0 never drops, and a chance of 1 always drops.
     */
    private void tryDropBox(Random rnd, float chance, ItemStack stack) {
        if (stack == null || stack.func_190926_b())
            return;
        if (rnd.nextFloat() < chance) {
            this.func_70099_a(stack, 0.75F);
        }
    }

    // ---------- Phases ----------
    @Override
    protected void initBossPhases() {
        // Phase 2 @ 50%
        addPhase(
                e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.5f,
                () -> {
                    // All four are ADDITION modifiers on separate attributes, each passed with its
                    // fixed UUID.
                    applyOrReplaceModifier(
                            Attributes.field_233826_i_,
                            new AttributeModifier(PHASE2_ARMOR_UUID, "bigmom_phase2_armor", 10.0, AttributeModifier.Operation.ADDITION)
                    );
                    applyOrReplaceModifier(
                            Attributes.field_233827_j_,
                            new AttributeModifier(PHASE2_ARMOR_TOUGH_UUID, "bigmom_phase2_armor_tough", 8.0, AttributeModifier.Operation.ADDITION)
                    );
                    applyOrReplaceModifier(
                            Attributes.field_233821_d_,
                            new AttributeModifier(PHASE2_MOVE_SPEED_UUID, "bigmom_phase2_speed", 0.20D, AttributeModifier.Operation.ADDITION)
                    );
                    applyOrReplaceModifier(
                            Attributes.field_233825_h_,
                            new AttributeModifier(PHASE2_ATTACK_SPEED_UUID, "bigmom_phase2_as", 3.0D, AttributeModifier.Operation.ADDITION)
                    );

                    // The fury message is skipped silently when no server is reachable from the
                    // world.
                    if (this.field_70170_p.func_73046_m() != null) {
                        this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                                new StringTextComponent("[Server] Big Mom\u2019s fury swells!"),
                                ChatType.SYSTEM,
                                Util.field_240973_b_
                        );
                    }
                },
                () -> {},
                () -> {}
        );

        // Phase 3 @ 25%: extra dodge goals, then speed modifier
        addPhase(
                e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.25f,
                () -> {
                    // ---- Faster-reacting dodge goals ----
                    this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 200F, 3.5F));
                    // Along with the line above, these add a second dodge pair beside the
                    // priority-0 pair from func_184651_r. Both pairs stay registered.
                    this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 200F, 3.5F));

                    // This boost uses a UUID distinct from PHASE2_MOVE_SPEED_UUID, so it stacks
                    // with the phase-2 speed modifier rather than replacing it: 0.36 + 0.20 + 0.08
                    // = 0.64.
                    applyOrReplaceModifier(
                            Attributes.field_233821_d_,
                            new AttributeModifier(
                                    UUID.fromString("b5e6f7a8-1c2d-4e5f-9a0b-5555e5f6a7b8"),
                                    "bigmom_phase3_speed_boost",
                                    0.08D,
                                    AttributeModifier.Operation.ADDITION
                            )
                    );
                },
                () -> {},
                () -> {}
        );
    }

    // ---------- Data ----------
    @Override
    protected void func_70088_a() {
        // super registers the inherited parameters first. HAKI_RGB must be registered here before
        // onBossInit or NBT load can set it.
        super.func_70088_a();
        this.field_70180_af.func_187214_a(HAKI_RGB, BIGMOM_HAKI_RGB);
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // Saves the synced value, so a colour changed after init survives a reload.
        nbt.func_74768_a(NBT_HAKI_RGB, this.field_70180_af.func_187225_a(HAKI_RGB));
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // Overwrites only when the key exists, so data without it keeps the registered default
        // colour.
        if (nbt.func_74764_b(NBT_HAKI_RGB)) {
            this.field_70180_af.func_187227_b(HAKI_RGB, nbt.func_74762_e(NBT_HAKI_RGB));
        }
    }

    @Override
    public boolean func_213397_c(double distance) {
        // Returns false for every distance.
        return false;
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // Damage is this attribute's value plus the enchantment bonus of the main-hand item
        // against the target's creature attribute. Knockback starts at 1 plus the enchantment
        // knockback level. Non-living targets get the raw attribute value and knockback 1.
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;

        if (target instanceof LivingEntity) {
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity) target).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }

        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);

        // Push strength is knockback × 0.5 along the facing yaw, with a fixed 0.2 upward. For
        // example, with knockback 1 at yaw 0, x = −sin 0 × 0.5 = 0 and z = cos 0 × 0.5 = 0.5; at
        // yaw 90, x = −0.5 and z ≈ 0.
        if (hit && knockback > 0) {
            float yaw = this.field_70177_z;
            double x = -MathHelper.func_76126_a(yaw * ((float)Math.PI / 180F)) * (knockback * 0.5F);
            double z = MathHelper.func_76134_b(yaw * ((float)Math.PI / 180F)) * (knockback * 0.5F);
            target.func_70024_g(x, 0.2D, z);
        }

        return hit;
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld serverWorld, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT nbt) {
        // super runs first, then the crew is set here as well as in onBossInit. The NAPOLEON stack
        // is equipped in the main hand only when the holder is non-null and present, with 0.0F
        // passed as that slot's value.
        data = super.func_213386_a(serverWorld, difficulty, reason, data, nbt);

        this.setCrew(ModNPCGroups.BIG_MOM_PIRATES.getName());

        if (ModWeapons.NAPOLEON != null && ModWeapons.NAPOLEON.isPresent()) {
            ItemStack sword = new ItemStack(ModWeapons.NAPOLEON.get());
            this.func_184201_a(EquipmentSlotType.MAINHAND, sword);
            this.func_184642_a(EquipmentSlotType.MAINHAND, 0.0F);
        }

        this.func_184641_n(false);
        this.func_98053_h(false);

        return data;
    }

    /**
     * Checks run in order, cheapest first: not peaceful, an empty func_204610_c state at pos, and
     * a block below that passes func_200132_m. The other checks follow below.
     */
    public static boolean canSpawnOnLand(EntityType<BigMomBossEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random rnd) {
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
        if (!world.func_204610_c(pos).func_206888_e()) return false;

        BlockPos ground = pos.func_177977_b();
        if (!world.func_180495_p(ground).func_200132_m()) return false;

        // Rare spawn
        if (rnd.nextInt(7000) != 0) return false;

        if (world instanceof World) {
            World w = (World) world;
            // The unit box at pos grows by 192 on every side, making a cube 385 blocks wide. Any
            // BigMomBossEntity inside blocks the spawn. The scan is skipped when world is not a
            // World.
            AxisAlignedBB box = new AxisAlignedBB(pos).func_186662_g(192.0);
            int count = w.func_217357_a(BigMomBossEntity.class, box).size();
            if (count > 0) return false;
        }
        return true;
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Forge's NetworkHooks builds the spawn packet so clients can create this modded entity
        // type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
