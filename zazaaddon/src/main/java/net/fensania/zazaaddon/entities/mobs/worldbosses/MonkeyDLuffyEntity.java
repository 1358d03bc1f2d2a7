/*
 * Defines a boss mob with fixed stats, crew membership, a large melee and ability goal set, and
 * two health-triggered phases. On construction where world.field_72995_K is false, onBossInit sets
 * its stats, fruit, haki, crew and damage ceiling. func_70088_a registers the two synced values,
 * HAKI_RGB and GEAR5, which the NBT methods save and restore. The per-call override keeps Gear
 * Fifth running once GEAR5 is true. On death a player killer gets doriki and faction rewards and
 * up to three boxes may drop. The static canSpawnOnLand gates natural spawning.
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.rokushiki.RokuganWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.BazookaWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.DawnWhipWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.GatlingWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.GearFifthWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.GearSecondWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.GearThirdWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu.PistolWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.target.CrewOnlyTargetGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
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
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.OpenDoorGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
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
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.SpinningBrawlWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.SuplexWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiInfusionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.ShiganWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAbilityKeys;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/**
 * Crew checks in func_184191_r and func_213336_c override the inherited answers only when both
 * sides have a crew id and the ids differ; everything else falls through to the superclass.
 */
public class MonkeyDLuffyEntity extends ZazaOpBossEntity {

    private static final String NBT_HAKI_RGB = "HakiRGB";
    /**
     * Guards the server-wide announcement in onBossInit so it is sent at most once per instance
     * while the flag stays true; it is held only in memory.
     */
    private boolean announced = false;

    /**
     * Set when the first phase adds its HaoshokuHakiGoal, so a repeated run of that phase callback
     * does not add a second copy of the goal.
     */
    private boolean haoshokuBurstUsed = false;

    /**
     * Fixed UUIDs let applyOrReplaceModifier recognise the same phase-two modifier each time it is
     * applied, instead of generating a new identity per call.
     */
    private static final UUID PHASE2_ARMOR_UUID = UUID.fromString("9f3c1d7e-6b84-4a2e-92f1-3d8c7e5b1a4f");
    private static final UUID PHASE2_ARMOR_TOUGH_UUID = UUID.fromString("2c8a5e91-7f4b-4d63-b2a9-6e1d3f8c5a72");
    private static final UUID PHASE2_MOVE_SPEED_UUID   = UUID.fromString("d7a4e3b9-1c6f-4a8d-9b2e-5f3c7a1d8e60");
    private static final UUID PHASE2_ATTACK_SPEED_UUID = UUID.fromString("4e1b9c2d-8a73-4f6e-91d5-7c2a8e3f6b14");

    /**
     * Synced integer read by getHakiRGB; func_70088_a registers it with LUFFY_HAKI_RGB as its
     * default, and onBossInit and func_70037_a overwrite it.
     */
    private static final DataParameter<Integer> HAKI_RGB =
            EntityDataManager.func_187226_a(MonkeyDLuffyEntity.class, DataSerializers.field_187192_b);
    private static final int LUFFY_HAKI_RGB = 0xB11226;
    // --- Gear 5 ---
    private static final String NBT_GEAR5_AWAKENED = "GearFifthAwakened";
    /**
     * Synced flag that turns on the Gear Fifth restart loop in func_70071_h_ and is saved under
     * NBT_GEAR5_AWAKENED.
     */
    private static final DataParameter<Boolean> GEAR5 =
            EntityDataManager.func_187226_a(MonkeyDLuffyEntity.class, DataSerializers.field_187198_h);
    private boolean gear5Restored = false;

    /**
     * Reads the synced GEAR5 entry, so it is only valid after func_70088_a has registered that
     * entry.
     */
    public boolean isGearFifthAwakened() {
        return this.field_70180_af.func_187225_a(GEAR5);
    }

    /**
     * Writes through the data manager, so the new value is stored in the synced entry read by
     * isGearFifthAwakened rather than in a plain field.
     */
    public void setGearFifthAwakened(boolean value) {
        this.field_70180_af.func_187227_b(GEAR5, value);
    }

    // Drop config
    private static final float DROP_CHANCE_TIER1 = 0.50F;   // 50%
    /**
     * The three rolls in func_70645_a are independent: all three boxes drop with probability 0.5 ×
     * 0.15 × 0.10 = 0.0075, and none drops with 0.5 × 0.85 × 0.90 = 0.3825.
     */
    private static final float DROP_CHANCE_TIER2 = 0.15F;   // 15%
    private static final float DROP_CHANCE_TIER3 = 0.10F;   // 10%

    // Kill rewards
    private static final int REWARD_DORIKI   = 3000;
    /**
     * Loyalty goes to marines and revolutionaries, bounty to pirates and revolutionaries, so a
     * revolutionary killer receives both.
     */
    private static final int REWARD_LOYALTY  = 20;
    private static final int REWARD_BOUNTY   = 10_000_000;



    public MonkeyDLuffyEntity(EntityType<? extends MonkeyDLuffyEntity> type, World world) {
        super(type, world);
        // The constructor runs onBossInit directly when world.field_72995_K is false, so every
        // such instance starts with the boss stats before any spawn callback runs.
        this.field_70728_aV = 50;
        this.announced = false;
      this.haoshokuBurstUsed = false;
        if (!world.field_72995_K) {
            // Setting announced to true first makes onBossInit skip its broadcast branch, and
            // resetting it to false afterwards leaves a later onBossInit call free to broadcast
            // once.
            this.announced = true; // the appearance message is sent from the spawn path only
            this.onBossInit();
            this.announced = false;
        }
    }

    /**
     * Builds on OPEntity's attribute map and overrides nine values, including 4200.0 for
     * field_233818_a_ and 50.0 for the TOUGHNESS attribute; the phase modifiers later add on top
     * of these bases.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 96.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.40D)
                .func_233815_a_(Attributes.field_233823_f_, 16.0D)
                .func_233815_a_(Attributes.field_233825_h_, 7.0D)
                .func_233815_a_(Attributes.field_233818_a_, 4200.0D)
                .func_233815_a_(ModAttributes.TOUGHNESS.get(), 50.0D)
                .func_233815_a_(Attributes.field_233826_i_, 30.0D)
                .func_233815_a_(Attributes.field_233827_j_, 10.0D)
                .func_233815_a_(Attributes.field_233820_c_, 2.95D);
    }

    public int getHakiRGB() 
    { 
        // Returns the synced value, so it reflects whatever onBossInit or func_70037_a last
        // stored, not necessarily LUFFY_HAKI_RGB.
        return this.field_70180_af.func_187225_a(HAKI_RGB); 
    }

    @Override
    protected void func_70088_a() {
        // Super must run first so the inherited entries exist; both entries here must be
        // registered before any get or set on them, or the data manager has nothing to read.
        super.func_70088_a();
        this.field_70180_af.func_187214_a(GEAR5, Boolean.valueOf(false));
        this.field_70180_af.func_187214_a(HAKI_RGB, Integer.valueOf(LUFFY_HAKI_RGB));
    }

    @Override
    public boolean func_184191_r(Entity other) {
        // Only living entities are compared by crew; for other entities, or when either crew id is
        // null, the inherited result decides.
        if (other instanceof LivingEntity) {
            java.util.UUID myCrew = CrewOnlyTargetGoal.getCrewId(this);
            java.util.UUID otCrew = CrewOnlyTargetGoal.getCrewId((LivingEntity) other);
            if (myCrew != null && otCrew != null && !myCrew.equals(otCrew)) return false;
        }
        return super.func_184191_r(other);
    }

    @Override
    public boolean func_213336_c(net.minecraft.entity.LivingEntity target) {
        // Mirror of func_184191_r with the opposite result: differing non-null crew ids force
        // true, and a null target or missing crew id falls back to super.
        if (target != null) {
            java.util.UUID myCrew = CrewOnlyTargetGoal.getCrewId(this);
            java.util.UUID otCrew = CrewOnlyTargetGoal.getCrewId(target);
            if (myCrew != null && otCrew != null && !myCrew.equals(otCrew)) return true;
        }
        return super.func_213336_c(target);
    }   

    /**
     * Next value of field_70173_aa at which func_70071_h_ rechecks Gear Fifth; starting at 0 means
     * the first eligible call checks immediately.
     */
    private int gear5CheckTick = 0;

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // All later steps run only where world.field_72995_K is false and only after GEAR5 has
        // been set.
        if (this.field_70170_p.field_72995_K) return;
        if (!this.isGearFifthAwakened()) return;
        if (this.field_70173_aa < gear5CheckTick) return;
        // Throttles the check to every 10 counts: a pass at 37 sets the next pass to 47, and calls
        // at 38 to 46 return above.
        gear5CheckTick = this.field_70173_aa + 10;

        // Once awakened, restart Gear Fifth whenever it is no longer running
        IAbilityData props = AbilityDataCapability.get(this);
        if (props == null) return;

        // The equipped instance is cast to GearFifthAbility, and a null result means the ability
        // is not equipped, so nothing is restarted.
        GearFifthAbility g5 =
            (GearFifthAbility) props.getEquippedAbility(GearFifthAbility.INSTANCE);
        if (g5 == null) return;

        g5.getComponent(ModAbilityKeys.CONTINUOUS).ifPresent(comp -> {
            // Uses the ability again only when its CONTINUOUS component reports it is not running;
            // if the component is absent the Optional does nothing.
            if (!comp.isContinuous()) {
                g5.use(this);
            }
        });
    }

    @Override
    protected void onBossInit() {
        // Returns early where world.field_72995_K is true, so capability data and crew
        // registration are only set on the other side.
        if (this.field_70170_p.field_72995_K) return;
        IEntityStats stats = EntityStatsCapability.get(this);
        if (stats != null) {
            stats.setDoriki(20_000);
            stats.setFightingStyle(ModValues.BRAWLER);
            stats.setFaction(ModValues.PIRATE);
            stats.setRace(ModValues.HUMAN);
            this.queueEntityDataUpdate();

            // The fruit is assigned only inside the stats null check, so a missing stats
            // capability also skips the Gomu fruit.
            IDevilFruit df = DevilFruitCapability.get(this);
            if (df != null) {
                df.setDevilFruit(ModAbilities.GOMU_GOMU_NO_MI);
            }
        }

        DarknessProtectionGranter.grant(this);

            // The haki colour is written both into the haki capability and into the synced
            // HAKI_RGB entry so getHakiRGB matches the capability after init.
            IHakiData haki = HakiDataCapability.get(this);
            if (haki != null) {
                haki.setBusoshokuHakiExp(180F);
                haki.setKenbunshokuHakiExp(180F);
                final int rgb = LUFFY_HAKI_RGB;
                haki.setHaoshokuHakiColour(rgb);
                this.field_70180_af.func_187227_b(HAKI_RGB, rgb);
            }

        // Any Throwable from looking up or setting the GCD attribute is swallowed, so init
        // continues with the remaining steps.
        try {
            this.func_110148_a(ModAttributes.GCD.get()).func_111128_a(1.0D);
        } catch (Throwable ignored) {}

        // The world crew list and this entity's own crew name are set separately; the crew-name
        // call runs even when worldData is null.
        ExtendedWorldData worldData = ExtendedWorldData.get();
        if (worldData != null) {
            worldData.addCrewMember(ModNPCGroups.STRAW_HAT_PIRATES, this);
        }
        this.setCrew(ModNPCGroups.STRAW_HAT_PIRATES.getName());
        this.setDamageCeiling(45F);

        // Broadcasts only while announced is false and func_73046_m returns non-null, then sets
        // the flag so repeat calls stay silent.
        if (!this.announced && this.field_70170_p.func_73046_m() != null) {
            this.announced = true;
            this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                    new StringTextComponent("[Server] A Intense aura descends... Joy Boy Has Returned!"),
                    ChatType.SYSTEM,
                    Util.field_240973_b_
            );
        }
    }
    @Override
    protected void func_184651_r() {
        // factionScope keeps enemy factions that are not harmless; visibleEnemies further drops
        // invisible ones, so retaliation can still target an invisible attacker while the
        // nearest-target scans cannot.
        Predicate<Entity> factionScope =
                ModEntityPredicates.getEnemyFactions(this)
                        .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        Predicate<Entity> visibleEnemies =
                factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        // Both nearest-target goals share priority 2 with range 32 and the same filter, one
        // scanning MobEntity and one scanning PlayerEntity.
        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        // Several goals share priority 0, including the Gear Fifth and haki wrappers; the selector
        // resolves same-priority goals by their own flags rather than by insertion order.
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        // These dodge goals use 300F and 2.5F; the last phase adds second instances at priority 0
        // with 200F and 3.5F, and the earlier instances are not removed.
        this.field_70714_bg.func_75776_a(1, new DashDodgeProjectilesGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(1, new DashDodgeTargetGoal(this, 300F, 2.5F));

        this.field_70714_bg.func_75776_a(1, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));
        
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
        
        this.field_70714_bg.func_75776_a(2, new DamageAbsorptionWrapperGoal(this));
        
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        
        this.field_70714_bg.func_75776_a(0, new HaoshokuHakiInfusionWrapperGoal(this));

        this.field_70714_bg.func_75776_a(2, new PistolWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GatlingWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new BazookaWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new DawnWhipWrapperGoal(this));
        
        this.field_70714_bg.func_75776_a(1, new SuplexWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new SpinningBrawlWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new HakaiHoWrapperGoal(this));
        
        this.field_70714_bg.func_75776_a(1, new RokuganWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new ShiganWrapperGoal(this));
        
        this.field_70714_bg.func_75776_a(2, new GearSecondWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GearThirdWrapperGoal(this));
        // Gear Fifth alone among the gear wrappers sits at priority 0, ahead of Gear Second and
        // Third at priority 2.
        this.field_70714_bg.func_75776_a(0, new GearFifthWrapperGoal(this));

    }

    @Override
    protected void initBossPhases() {
        // First phase condition: func_110143_aJ at or below half of func_110138_aP; with
        // func_110138_aP at 4200 that threshold is 2100.
        this.addPhase(
            e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.5F,
            () -> {
                if (!this.haoshokuBurstUsed) {
                    // A priority-0 HaoshokuHakiGoal with 100F is added once, guarded by
                    // haoshokuBurstUsed, while the modifiers below are reapplied on every run of
                    // this callback.
                    this.field_70714_bg.func_75776_a(0, new HaoshokuHakiGoal(this, 100F));
                    this.haoshokuBurstUsed = true;
                }

                // Four ADDITION modifiers raise armour by 10, toughness by 8, movement by 0.22 and
                // attack speed by 3; with the base movement of 0.40 the phase result is 0.62.
                this.applyOrReplaceModifier(
                        Attributes.field_233826_i_,
                        new AttributeModifier(PHASE2_ARMOR_UUID, "luffy_phase2_armor", 10D, AttributeModifier.Operation.ADDITION)
                );
                this.applyOrReplaceModifier(
                        Attributes.field_233827_j_,
                        new AttributeModifier(PHASE2_ARMOR_TOUGH_UUID, "luffy_phase2_armor_tough", 8D, AttributeModifier.Operation.ADDITION)
                );
                this.applyOrReplaceModifier(
                        Attributes.field_233821_d_,
                        new AttributeModifier(PHASE2_MOVE_SPEED_UUID, "luffy_phase2_speed", 0.22D, AttributeModifier.Operation.ADDITION)
                );
                this.applyOrReplaceModifier(
                        Attributes.field_233825_h_,
                        new AttributeModifier(PHASE2_ATTACK_SPEED_UUID, "luffy_phase2_as", 3D, AttributeModifier.Operation.ADDITION)
                );
            },
            () -> {},
            () -> {}
        );

        // Second phase condition: at or below a quarter of func_110138_aP, 1050 when that value is
        // 4200; both phase conditions hold then.
        this.addPhase(
            e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.25F,
            () -> {
                this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 200F, 3.5F));
                this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this,     200F, 3.5F));

                // Uses its own UUID, so it stacks with the phase-two speed modifier: 0.40 + 0.22 +
                // 0.08 gives 0.70 movement while both apply.
                this.applyOrReplaceModifier(
                        Attributes.field_233821_d_,
                        new AttributeModifier(UUID.fromString("af7c9a52-9d14-4f6b-8c3a-7b1d2e5f904a"),
                                "luffy_phase3_speed_boost", 0.08D, AttributeModifier.Operation.ADDITION)
                );
            },
            () -> {},
            () -> {}
        );
    }

    @Override
    public void func_70645_a(DamageSource source) {
        // Super runs first, then rewards and drops are handled only where world.field_72995_K is
        // false and only for a PlayerEntity found by func_76346_g.
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K) return;

        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity)) return;

        final PlayerEntity player = (PlayerEntity) killer;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props != null) {
            // The doriki reward sits in its own try, so a failure there does not stop the bounty
            // and loyalty step below.
            try {
                props.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST);
            } catch (Throwable ignored) {}

            try {
                // Both faction flags are read before either change, so the bounty and loyalty
                // choices come from the killer's stats as they were before the rewards.
                final boolean giveBounty  = props.isPirate() || props.isRevolutionary();
                final boolean giveLoyalty = props.isMarine() || props.isRevolutionary();
                if (giveBounty)  props.alterBounty(REWARD_BOUNTY, StatChangeSource.QUEST);
                if (giveLoyalty) props.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST);
            } catch (Throwable ignored) {}
        }

        final java.util.Random rnd = this.func_70681_au();

        // Each box is rolled separately from the same entity random source, so one drop does not
        // affect the chance of the others.
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack(ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack(ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack(ModItems.TIER_3_BOX.get()));
    }

    /**
     * Skips null or empty stacks; nextFloat gives values from 0 up to but not including 1, so a
     * chance of 0.15 succeeds when the roll is below 0.15.
     */
    private void tryDropBox(java.util.Random rnd, float chance, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return;
        if (rnd.nextFloat() < chance) {
            this.func_70099_a(stack, 0.75f);
        }
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // Stores the synced values rather than constants, so a changed colour or an awakened Gear
        // Fifth survives reload.
        nbt.func_74768_a(NBT_HAKI_RGB, this.field_70180_af.func_187225_a(HAKI_RGB));
        nbt.func_74757_a(NBT_GEAR5_AWAKENED, isGearFifthAwakened());
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // Each key is read only when present, so data saved without it keeps the defaults
        // registered in func_70088_a.
        if (nbt.func_150297_b(NBT_HAKI_RGB, 99)) {
            this.field_70180_af.func_187227_b(HAKI_RGB, nbt.func_74762_e(NBT_HAKI_RGB));
        }
        if (nbt.func_74764_b(NBT_GEAR5_AWAKENED)) {
            setGearFifthAwakened(nbt.func_74767_n(NBT_GEAR5_AWAKENED));
        }
    }

    /**
     * Returns false for every distanceSq, ignoring the argument.
     */
    @Override
    public boolean func_213397_c(double distanceSq) {
        return false;
    }

    /**
     * Damage starts from the field_233823_f_ attribute value; for living targets the enchantment
     * bonus is added to damage and the enchantment level to a knockback that starts at 1.
     */
    public boolean func_70652_k(Entity target) {
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;
        if (target instanceof LivingEntity) {
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)target).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }
        // Knockback is applied only when func_70097_a reports the hit landed.
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit && knockback > 0) {
            float yaw = this.field_70177_z;
            // The push is scaled by knockback × 0.5, so knockback 1 gives a horizontal length of
            // 0.5 and knockback 2 gives 1.0, with a fixed 0.2 vertical component.
            double x = -MathHelper.func_76126_a(yaw * ((float)Math.PI / 180F)) * (float)knockback * 0.5F;
            double z = MathHelper.func_76134_b(yaw * ((float)Math.PI / 180F)) * (float)knockback * 0.5F;
            target.func_70024_g(x, 0.2D, z);
        }
        return hit;
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld sw, DifficultyInstance diff, SpawnReason reason,
                                           ILivingEntityData data, CompoundNBT nbt) {
        // Super's returned data is kept and passed back, and the two setters are called with false
        // after super so its choices on them are overridden.
        data = super.func_213386_a(sw, diff, reason, data, nbt);
        this.func_184641_n(false);
        this.func_98053_h(false);
        return data;
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Uses the Forge spawning packet so the entity's spawn is sent through Forge's entity
        // network hooks.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Cheap world checks run first and the 1-in-8000 roll comes before the entity search, so the
     * search only runs on roughly one in every 8000 calls that pass the first checks.
     */
    public static boolean canSpawnOnLand(EntityType<MonkeyDLuffyEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random rnd) {
        if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
        if (!world.func_204610_c(pos).func_206888_e()) return false;
        BlockPos below = pos.func_177977_b();
        if (!world.func_180495_p(below).func_200132_m()) return false;
        if (rnd.nextInt(8000) != 0) return false;

        // The no-duplicate check runs only when world is a World; otherwise this check is skipped
        // and the spawn is allowed if the earlier checks passed.
        if (world instanceof World) {
            World w = (World) world;
            // Any existing MonkeyDLuffyEntity found in the box built from pos with 192 blocks the
            // spawn, keeping at most one boss in that area.
            AxisAlignedBB box = new AxisAlignedBB(pos).func_186662_g(192);
            int existing = w.func_217357_a(MonkeyDLuffyEntity.class, box).size();
            if (existing > 0) return false; 
        }
        return true;
    }

    /**
     * Keeps the x and z of pos and replaces y with the MOTION_BLOCKING_NO_LEAVES heightmap value
     * at that column.
     */
    public static BlockPos findSurface(World world, BlockPos pos) {
        int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                pos.func_177958_n(), pos.func_177952_p());
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }
}
