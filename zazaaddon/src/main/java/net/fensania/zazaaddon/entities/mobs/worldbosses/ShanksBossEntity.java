/*
 * Defines a world-boss mob of the Red Hair Pirates crew that fights as a swordsman using haki and
 * a set of sword and movement abilities, and that grows stronger in two health phases. When it
 * first spawns, the server sets its equipment, stats, haki and crew, then hands off to onBossInit,
 * which writes the same stats again, registers crew membership and sends a one-time chat
 * broadcast. A synced integer parameter carries its haki colour to clients and is saved to and
 * restored from NBT under one key. Phase callbacks registered with the inherited phase system add
 * goals and attribute modifiers as health drops. A player kill grants doriki, bounty or loyalty
 * depending on faction, and random reward boxes, while a static spawn predicate and a surface
 * helper decide where it may appear naturally.
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.nitoryu.NitoryuCounterStrikeWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.swordmanextra.SteelResovlveWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.twinbarrel.BackFlipWrapperGoal;
import net.MrMagicalCart.cartaddon.init.CartArmors;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.shanks.DivineDeparture;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.shanks.GryphonAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.shanks.WifiHakiWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.fensania.zazaaddon.init.ModWeapons;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiImbuingWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiInfusionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.swordsman.OTatsumakiWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.swordsman.SanbyakurokujuPoundHoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.swordsman.ShiShishiSonsonWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.swordsman.YakkodoriWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/**
 * Shanks — World Boss
 *
 * Spawns only on land, on a solid block outside of fluids.
 */
public class ShanksBossEntity extends ZazaOpBossEntity {

    /**
     * NBT key for the haki colour; the save and load methods must use the same string or the
     * colour falls back to the registered default on reload.
     */
    private static final String NBT_HAKI_RGB = "HakiRGB";

    /**
     * Set once the spawn broadcast has gone out, so onBossInit announces at most once per entity
     * instance. It is held only in memory and is not written to NBT.
     */
    private boolean announced = false;
    /**
     * Guards the phase-two callback so the Haoshoku goal is added to the goal selector at most
     * once per instance, even if the callback runs again.
     */
    private boolean haoshokuBurstUsed = false;
    /**
     * Each phase-two modifier has its own fixed UUID, so the four bonuses stay distinct from one
     * another and from the phase-three speed modifier.
     */
    private static final UUID PHASE2_ARMOR_UUID = UUID.fromString("7f8f4b5b-bf5a-4f61-9c7c-4db0e2a6a1b0");

    private static final UUID PHASE2_ARMOR_TOUGH_UUID = UUID.fromString("4a1a6a20-6f9b-4c7d-92f7-18f1c7a5c2a9");
    private static final UUID PHASE2_MOVE_SPEED_UUID = UUID.fromString("a0c4b460-4e27-4e27-9a72-6f9f2a3e1b9d");

    private static final UUID PHASE2_ATTACK_SPEED_UUID = UUID.fromString("e3f3d1cd-9f7f-4c2f-8d1e-6f2c9b7a1d22");

    /**
     * Each box chance is compared against a fresh float in [0, 1), so 0.50 drops a tier-one box on
     * about half of player kills.
     */
    private static final float DROP_CHANCE_TIER1 = 0.50F;

    private static final float DROP_CHANCE_TIER2 = 0.15F;

    /**
     * The rolls are independent, so all three boxes drop together on 0.50 × 0.15 × 0.10 = 0.75% of
     * player kills.
     */
    private static final float DROP_CHANCE_TIER3 = 0.10F;

    /**
     * Doriki goes to every player killer; loyalty goes to marines and revolutionaries, and bounty
     * goes to pirates and revolutionaries.
     */
    private static final int REWARD_DORIKI = 3000;

    private static final int REWARD_LOYALTY = 20;

    /**
     * Cast to long where it is passed to the bounty change.
     */
    private static final int REWARD_BOUNTY = 10000000;

    /**
     * Integer data parameter registered against this class, so its value travels to clients with
     * the entity's tracked data.
     */
    private static final DataParameter<Integer> HAKI_RGB = EntityDataManager.func_187226_a(ShanksBossEntity.class, DataSerializers.field_187192_b);
    /**
     * Default colour registered with the parameter (pure red in RGB); the spawn code and
     * onBossInit write the same value again.
     */
    private static final int SHANKS_HAKI_RGB = 0xFF0000;

    /**
     * Runs on both sides for every new instance, including entities loaded from disk, so both
     * flags start false here.
     */
    public ShanksBossEntity(EntityType<? extends ShanksBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50;
        this.announced = false;
        this.haoshokuBurstUsed = false;
        // Crew name and damage ceiling are set on the logical server; stats, haki and the chat
        // broadcast come from onInitialSpawn. Client-side copies take the haki colour from synced data.
        if (!world.field_72995_K) {
            this.setCrew(ModNPCGroups.RED_HAIR_PIRATES.getName());
            this.setDamageCeiling(45F);
        }
    }

    /**
     * Builds on the shared base map. The phase modifiers add to these bases: armour 20 becomes 30,
     * toughness 10 becomes 18, attack speed 7 becomes 10, and movement speed 0.65 becomes 0.87 in
     * phase two and 0.95 once the phase-three boost is also present.
     */
    public static net.minecraft.entity.ai.attributes.AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 96.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.65D)
    
                .func_233815_a_(Attributes.field_233823_f_, 17.0D)

                .func_233815_a_(Attributes.field_233825_h_, 7.0D)

                .func_233815_a_(Attributes.field_233818_a_, 900.0D)

                .func_233815_a_(Attributes.field_233826_i_, 20.0D)
                .func_233815_a_(Attributes.field_233827_j_, 10.0D)
                .func_233815_a_(Attributes.field_233820_c_, 0.95D);
    }

    /**
     * Reads the synced value, so the client and server report the same colour once tracking has
     * delivered it; before any write, it returns the registered default.
     */
    public int getHakiRGB() {
        return this.field_70180_af.func_187225_a(HAKI_RGB);
    }

    /**
     * HAKI_RGB must be registered here, after the parent's parameters, before any get or set on
     * it; the data manager rejects access to unregistered parameters.
     */
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(HAKI_RGB, SHANKS_HAKI_RGB);
    }

    /**
     * In both selectors, a lower priority number wins when goals compete for the same controls,
     * and several goals may share a number.
     */
    @Override
    protected void func_184651_r() {
        // Retaliation uses the broader predicate, so even an invisible attacker can be targeted,
        // while proactive searches use the visible variant, which also excludes invisible
        // entities.
        Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(this).and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        Predicate<Entity> visible = enemies.and(ModEntityPredicates.IS_INVISIBLE.negate());

        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, enemies, new Class[0]));
        // The 32 is the vanilla goal's random-interval argument, not a distance; the search range
        // comes from the entity's follow-range attribute.
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visible));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visible));

        // The shared helper adds the basic NPC goals first, and the goals below are added on top
        // of them.
        MobsHelper.addBasicNPCGoals(this);
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));

        // These dodge goals take 300.0F and 2.5F; phase three later adds second copies at priority
        // 0 with 200.0F and 3.5F.
        this.field_70714_bg.func_75776_a(1, new DashDodgeProjectilesGoal(this, 300.0F, 2.5F));
        this.field_70714_bg.func_75776_a(1, new DashDodgeTargetGoal(this, 300.0F, 2.5F));

        // Ability goals sit at priorities 1 and 2 alongside melee, so which one runs depends on
        // the selector and on each goal's own start conditions.
        this.field_70714_bg.func_75776_a(1, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));

        this.field_70714_bg.func_75776_a(2, new BackFlipWrapperGoal(this));

        this.field_70714_bg.func_75776_a(2, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new BusoshokuHakiImbuingWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new HaoshokuHakiInfusionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));

        this.field_70714_bg.func_75776_a(2, new ShiShishiSonsonWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new YakkodoriWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new SanbyakurokujuPoundHoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new OTatsumakiWrapperGoal(this));

        this.field_70714_bg.func_75776_a(2, new SteelResovlveWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new NitoryuCounterStrikeWrapperGoal(this));

        // Goals specific to this boss are added last, all at priority 2.
        this.field_70714_bg.func_75776_a(2, new WifiHakiWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new DivineDeparture(this));
        this.field_70714_bg.func_75776_a(2, new GryphonAbility(this));
    }

    /**
     * Runs after onInitialSpawn has already written the same stats, attributes and haki values;
     * what it adds is crew registration in world data and the broadcast.
     */
    @Override
    protected void onBossInit() {
        // Capabilities and the server broadcast exist only server-side. onInitialSpawn calls this.
        if (this.field_70170_p.field_72995_K) return;

        IEntityStats stats = EntityStatsCapability.get(this);
        stats.setDoriki(20000.0);
        stats.setFightingStyle(ModValues.SWORDSMAN);
        stats.setFaction(ModValues.PIRATE);
        stats.setRace(ModValues.HUMAN);
        this.queueEntityDataUpdate();

        // Each attribute write has its own try, so a failing registry get() or a null attribute
        // lookup skips only that write. Step height gets a base of 2.0 and GCD gets 5.0.
        try {
            this.func_110148_a((Attribute)(Object) ModAttributes.STEP_HEIGHT.get()).func_111128_a(2.0);
        } catch (Throwable ignored) {}

        try {
            this.func_110148_a((Attribute)(Object) ModAttributes.GCD.get()).func_111128_a(5.0);
        } catch (Throwable ignored) {}

        // The synced colour is written in the same branch as the experience values, so without the
        // capability the colour stays at the registered default.
        IHakiData haki = HakiDataCapability.get(this);
        if (haki != null) {
            haki.setBusoshokuHakiExp(180.0F);
            haki.setKenbunshokuHakiExp(180.0F);
            int rgb = 0xFF0000;
            haki.setHaoshokuHakiColour(rgb);
            this.field_70180_af.func_187227_b(HAKI_RGB, rgb);
        }

        // World data may be null, in which case crew registration is skipped, but the crew name
        // and damage ceiling below are still set.
        ExtendedWorldData data = ExtendedWorldData.get();
        if (data != null) {
            data.addCrewMember(ModNPCGroups.RED_HAIR_PIRATES, this);
        }
        this.setCrew(ModNPCGroups.RED_HAIR_PIRATES.getName());
        this.setDamageCeiling(45F);

        // This runs from onInitialSpawn. The flag keeps the broadcast to once per entity instance.
        if (!this.announced && this.field_70170_p.func_73046_m() != null) {
            this.announced = true;
            // Without a reachable server, nothing is sent and the flag stays false, so a later
            // call may still announce.
            this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                    new StringTextComponent("[Server] A terrifying presence has been sensed... Shanks has appeared!"),
                    ChatType.SYSTEM,
                    Util.field_240973_b_
            );
        }
    }

    /**
     * The parent runs first. Rewards and box drops then happen only on the server and only when
     * the entity credited by the damage source is a player, so deaths from mobs or the environment
     * drop no boxes.
     */
    @Override
    public void func_70645_a(DamageSource source) {
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K) return;

        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) killer;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props != null) {
            // Doriki sits in its own try, so a failure there does not block the faction rewards.
            try { props.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST); } catch (Throwable ignored) {}
            try {
                // A revolutionary receives both 10,000,000 bounty and 20 loyalty, a pirate only
                // the bounty, a marine only the loyalty, and anyone else only doriki. Both changes
                // share one try, so a throw from the bounty change also skips the loyalty change.
                boolean owedBounty = props.isPirate() || props.isRevolutionary();
                boolean owedLoyalty = props.isMarine() || props.isRevolutionary();
                if (owedBounty) {
                    props.alterBounty((long) REWARD_BOUNTY, StatChangeSource.QUEST);
                }
                if (owedLoyalty) {
                    props.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST);
                }
            } catch (Throwable ignored) {}
        }

        // Uses the entity's own random source; the three rolls run in tier order, each independent
        // of the others.
        Random rnd = this.func_70681_au();
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack(ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack(ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack(ModItems.TIER_3_BOX.get()));
    }

    /**
     * A null or empty stack drops nothing. Otherwise, a roll below the chance spawns the stack
     * 0.75 blocks above the entity's position; for example, 0.15 passes when the float lands in
     * [0, 0.15).
     */
    private void tryDropBox(Random rnd, float chance, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        if (rnd.nextFloat() < chance) {
            this.func_70099_a(stack, 0.75F);
        }
    }

    /**
     * Registers two health-triggered phases. With 900 max health, the first condition holds at 450
     * health or below and the second at 225 or below; the two trailing runnables of each phase are
     * empty.
     */
    @Override
    protected void initBossPhases() {
        this.addPhase(
                boss -> boss.func_110143_aJ() <= boss.func_110138_aP() * 0.50F,
                () -> {
                    if (!this.haoshokuBurstUsed) {
                        this.field_70714_bg.func_75776_a(0, new HaoshokuHakiGoal(this, 100.0F));
                        this.haoshokuBurstUsed = true;
                    }

                    // All phase-two bonuses use ADDITION, so each is added to the attribute's base
                    // value.
                    this.applyOrReplaceModifier(Attributes.field_233826_i_,
                            new AttributeModifier(PHASE2_ARMOR_UUID, "shanks_phase2_armor",
                                    10.0D, AttributeModifier.Operation.ADDITION));

                    this.applyOrReplaceModifier(Attributes.field_233827_j_,
                            new AttributeModifier(PHASE2_ARMOR_TOUGH_UUID, "shanks_phase2_armor_tough",
                                    8.0D, AttributeModifier.Operation.ADDITION));

                    this.applyOrReplaceModifier(Attributes.field_233821_d_,
                            new AttributeModifier(PHASE2_MOVE_SPEED_UUID, "shanks_phase2_speed",
                                    0.22D, AttributeModifier.Operation.ADDITION));

                    this.applyOrReplaceModifier(Attributes.field_233825_h_,
                            new AttributeModifier(PHASE2_ATTACK_SPEED_UUID, "shanks_phase2_as",
                                    3.0D, AttributeModifier.Operation.ADDITION));

                    // The message goes to the whole player list as SYSTEM chat, and only when a
                    // server instance is reachable.
                    if (this.field_70170_p.func_73046_m() != null) {
                        this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                                new StringTextComponent("[Server] Shanks unleashes his will!]"),
                                ChatType.SYSTEM,
                                Util.field_240973_b_
                        );
                    }
                },
                () -> {},
                () -> {}
        );

        this.addPhase(
                boss -> boss.func_110143_aJ() <= boss.func_110138_aP() * 0.25F,
                () -> {
                    // These dodge copies run at priority 0, ahead of the priority-1 copies from
                    // the goal setup. The speed modifier's UUID differs from phase two's, so both
                    // bonuses add: 0.65 + 0.22 + 0.08 = 0.95.
                    this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 200.0F, 3.5F));
                    this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 200.0F, 3.5F));
                    this.applyOrReplaceModifier(Attributes.field_233821_d_,
                            new AttributeModifier(UUID.fromString("a5b0b1b1-2c1a-42e6-9e7c-112233445566"),
                                    "shanks_phase3_speed_boost", 0.08D, AttributeModifier.Operation.ADDITION));
                },
                () -> {},
                () -> {}
        );
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // Writes the colour after the parent's data, so the key sits alongside the inherited tags.
        nbt.func_74768_a(NBT_HAKI_RGB, this.field_70180_af.func_187225_a(HAKI_RGB));
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // Saves without the key keep the registered red default instead of reading 0.
        if (nbt.func_74764_b(NBT_HAKI_RGB)) {
            this.field_70180_af.func_187227_b(HAKI_RGB, nbt.func_74762_e(NBT_HAKI_RGB));
        }
    }

    /**
     * Answers false for every distance passed in, whatever the parent would return.
     */
    @Override
    public boolean func_213397_c(double distance) {
        return false;
    }

    /**
     * Damage is the attack-damage attribute value (base 17) plus the held item's enchantment bonus
     * against the target's creature attribute. Knockback starts at 1 and adds the enchantment
     * level; non-living targets get neither bonus.
     */
    @Override
    public boolean func_70652_k(Entity entity) {
        float dmg = (float) this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;
        if (entity instanceof LivingEntity) {
            dmg += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity) entity).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }
        // Knockback is applied only when the target actually accepted the damage.
        boolean success = entity.func_70097_a(DamageSource.func_76358_a(this), dmg);
        if (success && knockback > 0) {
            // Multiplying yaw in degrees by 0.017453292 (π/180) gives radians. For yaw 0 and
            // knockback 1, x = 0 and z = 0.5, plus 0.2 upward, which pushes the target along the
            // boss's facing.
            float f = this.field_70177_z;
            double x = (double) (-MathHelper.func_76126_a(f * 0.017453292F) * (float) knockback * 0.5F);
            double z = (double) (MathHelper.func_76134_b(f * 0.017453292F) * (float) knockback * 0.5F);
            entity.func_70024_g(x, 0.2D, z);
        }
        return success;
    }

    /**
     * The parent runs first and all setup below is server-only; the equipped weapon and cape get a
     * drop chance of 0 for their slots.
     */
    @Override
    public ILivingEntityData func_213386_a(IServerWorld worldIn, DifficultyInstance difficultyIn, SpawnReason spawnReasonIn, @Nullable ILivingEntityData entityLivingData, @Nullable CompoundNBT itemNbt) {
        entityLivingData = super.func_213386_a(worldIn, difficultyIn, spawnReasonIn, entityLivingData, itemNbt);

        this.func_184641_n(false);
        if (!this.field_70170_p.field_72995_K) {
            this.setCrew(ModNPCGroups.RED_HAIR_PIRATES.getName());

            // The null and presence checks let the boss spawn bare-handed when the weapon's
            // registry entry is absent.
            if (ModWeapons.GRYPHONBB != null && ModWeapons.GRYPHONBB.isPresent()) {
                ItemStack gryphonStack = new ItemStack(ModWeapons.GRYPHONBB.get());
                this.func_184201_a(EquipmentSlotType.MAINHAND, gryphonStack);
                this.func_184642_a(EquipmentSlotType.MAINHAND, 0.0F);
            }
            IEntityStats stats = EntityStatsCapability.get(this);
            stats.setDoriki(20000.0);
            stats.setFightingStyle(ModValues.SWORDSMAN);
            stats.setFaction(ModValues.PIRATE);
            stats.setRace(ModValues.HUMAN);
            this.queueEntityDataUpdate();

            try {
                this.func_110148_a((Attribute)(Object) ModAttributes.STEP_HEIGHT.get()).func_111128_a(2.0);
            } catch (Throwable ignored) {}

            try {
                this.func_110148_a((Attribute)(Object) ModAttributes.GCD.get()).func_111128_a(5.0);
            } catch (Throwable ignored) {}

            IHakiData haki = HakiDataCapability.get(this);
            if (haki != null) {
                haki.setBusoshokuHakiExp(180.0F);
                haki.setKenbunshokuHakiExp(180.0F);
                int rgb = 0xFF0000;
                haki.setHaoshokuHakiColour(rgb);
                this.field_70180_af.func_187227_b(HAKI_RGB, rgb);
            }

            // The cape is dyed with colour 0x000000 only when its item is dyeable; it is equipped
            // either way when the registry entry is present.
            if (CartArmors.DRIPPY_CAPE != null && CartArmors.DRIPPY_CAPE.isPresent()) {
                ItemStack cape = new ItemStack(CartArmors.DRIPPY_CAPE.get());
                if (cape.func_77973_b() instanceof IDyeableArmorItem) {
                    ((IDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, 0x000000);
                }
                this.func_184201_a(EquipmentSlotType.CHEST, cape);
                this.func_184642_a(EquipmentSlotType.CHEST, 0.0F);
            }

            // onBossInit is called last, after equipment and stats are in place.
            this.onBossInit();
        }

        return entityLivingData;
    }

    /**
     * Uses the library's spawning packet so the client builds this entity from its registered
     * type.
     */
    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Natural-spawn predicate that runs its checks cheapest first. It rejects peaceful difficulty,
     * a position holding any fluid, and a non-solid block below, and then only one roll in 8000
     * passes, so the entity search runs rarely.
     */
    public static boolean canSpawnOnLand(
            EntityType<ShanksBossEntity> type,
            IWorld world,
            SpawnReason reason,
            BlockPos pos,
            Random rnd
    ) {
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
        if (!world.func_204610_c(pos).func_206888_e()) return false;

        BlockPos below = pos.func_177977_b();
        if (!world.func_180495_p(below).func_200132_m()) return false;

        if (rnd.nextInt(8000) != 0) return false;

        if (world instanceof World) {
            World w = (World) world;
            // Grows a one-block box at pos by 192 in every direction, making it 385 blocks wide;
            // any Shanks already in it blocks the spawn. Worlds that are not World instances skip
            // this search and allow the spawn.
            net.minecraft.util.math.AxisAlignedBB box = new net.minecraft.util.math.AxisAlignedBB(pos)
                    .func_186662_g(192.0D);
            int existing = w.func_217357_a(ShanksBossEntity.class, box).size();
            if (existing > 0) return false;
        }
        return true;
    }

    /**
     * Keeps the x and z of pos and ignores its y, taking the height the MOTION_BLOCKING_NO_LEAVES
     * heightmap reports for that column, so leaves do not raise the result.
     */
    public static BlockPos findSurface(World world, BlockPos pos) {
        int y = world.func_201676_a(net.minecraft.world.gen.Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, pos.func_177958_n(), pos.func_177952_p());
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }
}
