/*
 * Sets up a world boss NPC and what happens to it at spawn, in combat, at low health and at death.
 * The first time it is added to a server world, onBossInit sets its stats, fruits, haki, crew,
 * cape and damage ceiling, and a flag in persistent data stops that from running again.
 * func_184651_r registers targeting goals for enemy factions plus movement, dodging, haki and many
 * ability wrapper goals, and initBossPhases adds attribute modifiers and faster dodge goals at
 * half and at a quarter health. A player killer gets doriki and faction-based bounty or loyalty,
 * then three reward boxes roll separately. Static helpers decide natural spawn eligibility and
 * compute a surface position.
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.BlackRoadWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.BlackWorldWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.DarkMatterWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.DarkPulseWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.DarkWorldWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.EngulfingDarknessWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard.KurouzuWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.NewGekishinSimpleWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.NewShimaYurashiWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard.SafeTenchiMeidoWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.fensania.zazaaddon.util.DarknessProtectionGranter;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.Attribute;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.HakaiHoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.PunchRushWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModArmors;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.items.armors.ModDyeableArmorItem;

public class BlackBeardBossEntity extends ZazaOpBossEntity {
    /**
     * Guards the appearance broadcast in onBossInit for this instance only; the save and load
     * overrides below only delegate to super and never write it.
     */
    private boolean announced;

    // Phase 2 (<=50% HP): buff armor and speed
    private static final UUID PHASE2_ARMOR_UUID = UUID.fromString("6c0cc41f-0a15-4b5b-9c9e-9f2d4d0d5f11");
    /**
     * Fixed UUIDs give each phase modifier a stable identity, so the same modifier is recognised
     * each time it is applied instead of a new random one being added.
     */
    private static final UUID PHASE2_ARMOR_TOUGH_UUID = UUID.fromString("a8f2fa62-8ec3-44d0-8c8a-7fdc0f7b3a24");
    private static final UUID PHASE2_MOVE_SPEED_UUID = UUID.fromString("e315f1bb-1f21-42b0-9e8a-1c6a6cc0f5c3");
    private static final UUID PHASE2_ATTACK_SPEED_UUID = UUID.fromString("f0e3a4a9-0c0e-4d7a-9e67-a1a4b9c0a5d2");

    // Drop chances for reward boxes on death
    private static final float DROP_CHANCE_TIER1 = 0.50f; // 50%
    private static final float DROP_CHANCE_TIER2 = 0.15f; // 15%
    private static final float DROP_CHANCE_TIER3 = 0.10f; // 10%

    // Rewards for the killing player
    private static final int REWARD_DORIKI = 2000;
    private static final int REWARD_LOYALTY = 10;
    private static final int REWARD_BOUNTY = 1000000;

    /**
     * announced starts false, so the first server-side onBossInit on this instance may broadcast
     * once.
     */
    public BlackBeardBossEntity(EntityType<? extends BlackBeardBossEntity> type, World world) {
        super(type, world);
        // XP dropped by this boss
        this.field_70728_aV = 50;
        this.announced = false;
    }

    /**
     * Starts from the shared OPEntity attribute map and overrides eight values. The phase
     * modifiers in initBossPhases are added on top of these bases.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
            .func_233815_a_(Attributes.field_233819_b_, 96.0D) // FOLLOW_RANGE
            .func_233815_a_(Attributes.field_233821_d_, 0.36D) // MOVEMENT_SPEED
            .func_233815_a_(Attributes.field_233823_f_, 20.0D) // ATTACK_DAMAGE
            .func_233815_a_(Attributes.field_233825_h_, 7.0D) // ATTACK_SPEED
            .func_233815_a_(Attributes.field_233818_a_, 800.0D) // MAX_HEALTH
            .func_233815_a_(Attributes.field_233826_i_, 18.0D) // ARMOR
            .func_233815_a_(Attributes.field_233827_j_, 10.0D) // ARMOR_TOUGHNESS
            .func_233815_a_(Attributes.field_233820_c_, 0.95D); // KNOCKBACK_RESISTANCE
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Returning early on the client keeps the setup and its persistent flag server-only.
        if (this.field_70170_p.field_72995_K) return;
        CompoundNBT data = this.getPersistentData();
        if (!data.func_74767_n("BlackbeardBossInit")) {
            // The flag is written only after onBossInit returns, so if setup throws, the flag
            // stays unset and the next add to the world runs setup again.
            this.onBossInit();
            data.func_74757_a("BlackbeardBossInit", true);
        }
    }

    @Override
    protected void func_184651_r() {
        // factionScope keeps enemy-faction entities that are not harmless. visibleEnemies also
        // drops invisible ones. Retaliation uses the wider factionScope, so an invisible attacker
        // can still be targeted after it does damage.
        Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this)
            .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        // Retaliation at priority 1 wins over picking a nearest target at priority 2. Mobs and
        // players share priority 2 and the same visibleEnemies filter.
        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        // Priority 0 goals come before all others in the selector, so swimming, doors, sprinting
        // and escaping holes win over attacks when their control flags conflict.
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

        // Reactive dodging (both modes) and Kamie
        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300.0F, 2.5F));
        // This first dodge pair stays registered for the whole fight; phase 3 adds a second pair
        // next to it.
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300.0F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));

        // Support: self-heal through food
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));

        // Abilities AI layer
        this.field_70714_bg.func_75776_a(2, new DarkWorldWrapperGoal(this));
        // Most ability wrappers share priority 2, so they compete on equal terms, and the selector
        // settles which of them runs.
        this.field_70714_bg.func_75776_a(2, new DamageAbsorptionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new PunchRushWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new HakaiHoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new KurouzuWrapperGoal(this));
        // Black abilities
        this.field_70714_bg.func_75776_a(3, new BlackWorldWrapperGoal(this));
        // Whitebeard and darkness moves
        this.field_70714_bg.func_75776_a(2, new NewGekishinSimpleWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new BlackRoadWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new DarkMatterWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new NewShimaYurashiWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new SafeTenchiMeidoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new DarkPulseWrapperGoal(this));
        this.field_70714_bg.func_75776_a(3, new EngulfingDarknessWrapperGoal(this));

        // Rokushiki
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
        // Haki
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));
    }

    @Override
    protected void onBossInit() {
        // The side is checked again here so this setup stays server-only whoever calls it.
        if (!this.field_70170_p.field_72995_K) {
            IEntityStats stats = EntityStatsCapability.get(this);
            if (stats != null) {
                // queueEntityDataUpdate runs only when the stats capability exists, after all four
                // stat changes, so they are sent together.
                stats.setDoriki(20000);
                stats.setFightingStyle(ModValues.BRAWLER);
                stats.setFaction(ModValues.PIRATE);
                stats.setRace(ModValues.HUMAN);
                this.queueEntityDataUpdate();
            }

            // Global cooldown base value
            try { this.func_110148_a((Attribute) ModAttributes.GCD.get()).func_111128_a(25.0D); } catch (Throwable ignored) { }

            // Darkness protection and Devil Fruits: Yami Yami + Gura Gura
            DarknessProtectionGranter.grant(this);
            // Any exception from the fruit capability is swallowed, so the boss still gets haki,
            // crew, cape and the damage ceiling if fruit setup fails.
            try {
                IDevilFruit df = DevilFruitCapability.get(this);
                if (df != null) {
                    // A second fruit replaces the first, so the Yami one is held as the Yami power.
                    df.setYamiPower(true);
                    df.setDevilFruit(ModAbilities.GURA_GURA_NO_MI);
                }
            } catch (Throwable ignored) { }

            // Haki mastery
            IHakiData haki = HakiDataCapability.get(this);
            if (haki != null) {
                haki.setBusoshokuHakiExp(180.0F);
                haki.setKenbunshokuHakiExp(180.0F);
            }

            // Pirate crew affiliation
            ExtendedWorldData worldData = ExtendedWorldData.get();
            // If world data is missing, the crew registry is skipped, but setCrew below still
            // runs, so the entity always carries the crew name.
            if (worldData != null) {
                worldData.addCrewMember(ModNPCGroups.BLACKBEARD_PIRATES, this);
            }
            this.setCrew(ModNPCGroups.BLACKBEARD_PIRATES.getName());

            // Equip a yellow-dyed cape that never drops
            try {
                // The cape is equipped only if its registry entry exists and is present; otherwise
                // the chest slot is left untouched.
                if (ModArmors.FLUFFY_CAPE != null && ModArmors.FLUFFY_CAPE.isPresent()) {
                    ItemStack cape = new ItemStack((IItemProvider) ModArmors.FLUFFY_CAPE.get());
                    int yellow = 0xFFB200;
                    // IDyeableArmorItem is checked first, and ModDyeableArmorItem is used only
                    // when that fails. If neither matches, the cape is equipped undyed.
                    if (cape.func_77973_b() instanceof IDyeableArmorItem) {
                        ((IDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, yellow);
                    } else if (cape.func_77973_b() instanceof ModDyeableArmorItem) {
                        ((ModDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, yellow);
                    }
                    this.func_184201_a(EquipmentSlotType.CHEST, cape);
                    this.func_184642_a(EquipmentSlotType.CHEST, 0.0F);
                }
            } catch (Throwable ignored) { }

            // Damage ceiling
            setDamageCeiling(45.0f);

            // Needs both the per-instance flag and a running server. A boss loaded again later has
            // its persistent flag set, so onBossInit and the message do not run again.
            if (!this.announced && this.field_70170_p.func_73046_m() != null) {
                this.announced = true;
                this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                    new StringTextComponent("[Server] A chilling presence emerges... Blackbeard has appeared!"),
                    ChatType.SYSTEM,
                    Util.field_240973_b_
                );
            }
        }
    }

    /**
     * Base death handling runs before rewards, so its own drops and effects happen whatever the
     * killer is.
     */
    @Override
    public void func_70645_a(DamageSource source) {
        // Run base death handling first
        super.func_70645_a(source);

        if (this.field_70170_p.field_72995_K) return;
        Entity killer = source.func_76346_g();
        // A death without a player killer returns here, which skips both the stat rewards and all
        // three box rolls.
        if (!(killer instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) killer;

        // Bonus rewards depending on the killer's faction
        IEntityStats props = EntityStatsCapability.get(player);
        if (props != null) {
            // Doriki sits in its own try, so a failure there does not stop the bounty and loyalty
            // step.
            try { props.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST); } catch (Throwable ignored) { }
            try {
                // Pirates get only bounty, marines only loyalty, revolutionaries both. Any other
                // faction gets doriki alone.
                boolean giveBounty = props.isPirate() || props.isRevolutionary();
                boolean giveLoyalty = props.isMarine() || props.isRevolutionary();
                if (giveBounty) props.alterBounty(REWARD_BOUNTY, StatChangeSource.QUEST);
                if (giveLoyalty) props.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST);
            } catch (Throwable ignored) { }
        }

        // Box drops by tiers
        java.util.Random rnd = this.func_70681_au();
        // Each tier draws its own nextFloat, so zero to three boxes may drop. The chance of no box
        // is 0.5 × 0.85 × 0.9 = 0.3825; all three drop with 0.5 × 0.15 × 0.1 = 0.0075.
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack((IItemProvider) ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack((IItemProvider) ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack((IItemProvider) ModItems.TIER_3_BOX.get()));
    }

    /**
     * A null or empty stack is skipped before any random draw.
     */
    private void tryDropBox(java.util.Random rnd, float chance, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        // nextFloat lies in [0, 1), so a chance of 0.15 passes for draws from 0.0 up to just under
        // 0.15, which is 15% of cases.
        if (rnd.nextFloat() < chance) {
            this.func_70099_a(stack, 0.75F);
        }
    }

    // Phase 2: at <= 50% HP, buff armor and speed
    @Override
    protected void initBossPhases() {
        // With the base 800 max health, phase 2 fires at 400 or less. Assuming no other modifiers,
        // armor goes 18 to 28, toughness 10 to 18, movement speed 0.36 to 0.56 and attack speed 7
        // to 10. The phase message is sent only when a server instance is available.
        addPhase(e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.5f, () -> {
            // Stronger armor
            applyOrReplaceModifier(Attributes.field_233826_i_, new AttributeModifier(PHASE2_ARMOR_UUID, "blackbeard_phase2_armor", 10.0D, AttributeModifier.Operation.ADDITION));
            applyOrReplaceModifier(Attributes.field_233827_j_, new AttributeModifier(PHASE2_ARMOR_TOUGH_UUID, "blackbeard_phase2_armor_tough", 8.0D, AttributeModifier.Operation.ADDITION));
            // Faster movement and faster swings
            applyOrReplaceModifier(Attributes.field_233821_d_, new AttributeModifier(PHASE2_MOVE_SPEED_UUID, "blackbeard_phase2_speed", 0.2D, AttributeModifier.Operation.ADDITION));
            applyOrReplaceModifier(Attributes.field_233825_h_, new AttributeModifier(PHASE2_ATTACK_SPEED_UUID, "blackbeard_phase2_as", 3.0D, AttributeModifier.Operation.ADDITION));
            if (this.field_70170_p.func_73046_m() != null) {
                this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                    new StringTextComponent("[Server] Blackbeard fights harder as the tides turn!"),
                    ChatType.SYSTEM,
                    Util.field_240973_b_
                );
            }
        }, () -> {}, () -> {});

        // Phase 3: at <= 25% HP, more evasive and faster
        addPhase(e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.25f, () -> {
            // Quicker dodging
            this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 200.0F, 3.5F));
            // This second dodge pair (200, 3.5) is added next to the first pair (300, 2.5), and
            // both stay at priority 0. Phase 3 fires at 200 health or less out of 800. Its speed
            // modifier uses a UUID different from phase 2's, so the two additions stack: 0.36 +
            // 0.2 + 0.08 = 0.64.
            this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 200.0F, 3.5F));
            // final slight movement speed boost
            applyOrReplaceModifier(Attributes.field_233821_d_, new AttributeModifier(java.util.UUID.fromString("a4e5b5e1-1b2a-4b4f-9342-1d3b1c7a9e22"), "blackbeard_phase3_speed_boost", 0.08D, AttributeModifier.Operation.ADDITION));
        }, () -> {}, () -> {});
    }

    /**
     * Only delegates to super; the one-time init flag is kept in persistent data rather than here.
     */
    @Override
    public void func_213281_b(CompoundNBT compound) { super.func_213281_b(compound); }

    @Override
    public void func_70037_a(CompoundNBT compound) { super.func_70037_a(compound); }

    @Override
    public boolean func_213397_c(double distanceToClosestPlayer) { return false; }

    /**
     * Builds a custom melee hit from the current attack damage attribute (20 at base; the phase
     * modifiers leave it unchanged). Against a living target it adds the held item's enchantment
     * bonus for that target's creature type and raises knockback from its base of 1.
     */
    @Override
    public boolean func_70652_k(Entity entityIn) {
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;

        if (entityIn instanceof LivingEntity) {
            damage += net.minecraft.enchantment.EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)entityIn).func_70668_bt());
            knockback += net.minecraft.enchantment.EnchantmentHelper.func_77501_a(this);
        }

        // Damage is dealt through a mob-attack source from this boss, so the target's own hurt
        // handling decides whether hit is true.
        boolean hit = entityIn.func_70097_a(DamageSource.func_76358_a(this), damage);

        if (hit && knockback > 0) {
            float yaw = this.field_70177_z;
            // The push follows the boss's facing. With yaw 0 and knockback 1: dx = -sin(0) × 1 ×
            // 0.5 = 0, dz = cos(0) × 0.5 = 0.5, dy = 0.2, so the target moves 0.5 along +z and up
            // 0.2.
            double dx = (double)(-MathHelper.func_76126_a(yaw * ((float)Math.PI / 180F)) * (float)knockback * 0.5F);
            double dz = (double)(MathHelper.func_76134_b(yaw * ((float)Math.PI / 180F)) * (float)knockback * 0.5F);
            double dy = 0.2D;
            entityIn.func_70024_g(dx, dy, dz);
        }

        return hit;
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData finatlize, CompoundNBT dataTag) {
        // Sets the crew name again right after base spawn setup, so it is in place even before
        // onAddedToWorld runs onBossInit.
        ILivingEntityData data = super.func_213386_a(world, difficulty, reason, finatlize, dataTag);
        this.setCrew(ModNPCGroups.BLACKBEARD_PIRATES.getName());
        this.func_184641_n(false);
        this.func_98053_h(false);
        return data;
    }

    /**
     * Uses the Forge spawning packet, which modded entity types need to appear on clients.
     */
    @Override
    public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket((Entity) this); }

    /**
     * Checks run from cheapest to most costly: difficulty, fluid, the block below, the random
     * roll, and the entity search last.
     */
    public static boolean canSpawnOnLand(EntityType<BlackBeardBossEntity> entity, IWorld world, SpawnReason reason, BlockPos pos, Random rnd) {
        // Never spawn on peaceful
        if (world.func_175659_aa() == Difficulty.PEACEFUL) {
            return false;
        }

        // Only on land: no fluid at the position; solid block below
        if (!world.func_204610_c(pos).func_206888_e()) {
            return false;
        }
        BlockPos below = pos.func_177977_b();
        if (!world.func_180495_p(below).func_200132_m()) {
            return false;
        }

        // Rarity: 1 in 8000 chance
        if (rnd.nextInt(8000) != 0) {
            return false;
        }

        // Ensure no other Blackbeard bosses nearby (192 blocks)
        if (world instanceof World) {
            World w = (World) world;
            // The one-block box at pos grows by 192 on every side, giving a cube 385 blocks
            // across. If the IWorld is not a World, this check is skipped and the earlier checks
            // alone decide.
            AxisAlignedBB box = new AxisAlignedBB(pos).func_186662_g(192.0D);
            int existing = w.func_217357_a(BlackBeardBossEntity.class, box).size();
            if (existing > 0) return false;
        }

        return true;
    }

    // Helper to find the surface position at a base pos using the heightmap
    public static BlockPos findSurface(World world, BlockPos pos) {
        // Place the boss at the top motion-blocking y at (x,z)
        int y = world.func_201676_a(net.minecraft.world.gen.Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, pos.func_177958_n(), pos.func_177952_p());
        // Only x and z are kept from the input. For pos (10, 5, -3) with a heightmap value of 70,
        // the result is (10, 70, -3).
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }
}
