/*
 * A boss mob built on ZazaOpBossEntity. Static attributes and a large goal list set how it moves,
 * targets and fights, and onBossInit fills its stats, devil fruit, haki and crew on the server
 * side. One boss phase adds armor, speed and attack-speed modifiers once health falls to half. A
 * synced integer holds a haki colour: it is registered with a default, written to and read back
 * from NBT, and exposed through getHakiRGB. On death a player killer gains doriki plus bounty or
 * loyalty depending on faction, and three reward boxes roll independently, while canSpawnOnLand
 * gates natural spawns by difficulty, ground, a random roll and a nearby-boss check.
 */
package net.fensania.zazaaddon.entities.mobs.worldbosses;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.ito.BlackKnightWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.ito.KumoNoSugakiWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.ito.ParasiteWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.ito.SoraNoMichiWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.ito.TorikagoSmartWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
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
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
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
import net.minecraftforge.registries.ForgeRegistries;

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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.HaoshokuHakiInfusionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.KenbunshokuHakiFutureSightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.ito.FullbrightWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.ito.OverheatWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.ito.TamaitoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class DoflamingoBossEntity extends ZazaOpBossEntity
{
    private static final String NBT_HAKI_RGB = "HakiRGB";
    /**
     * Per-box roll chances used by tryDropBox. With 0.50, 0.15 and 0.10, the chance that a player
     * kill yields no box at all is 0.5 × 0.85 × 0.9 = 0.3825.
     */
    private static final float DROP_CHANCE_TIER1 = 0.50F;
    private static final float DROP_CHANCE_TIER2 = 0.15F;
    private static final float DROP_CHANCE_TIER3 = 0.10F;
    /**
     * Granted to a player killer on death: doriki always, bounty only to pirates or
     * revolutionaries, and loyalty only to marines or revolutionaries.
     */
    private static final int REWARD_DORIKI = 2000;
    private static final int REWARD_LOYALTY = 10;
    private static final int REWARD_BOUNTY = 1_000_000;

    public DoflamingoBossEntity(EntityType<? extends DoflamingoBossEntity> type, World world) {
        super(type, world);
        // Experience reward for killing the boss, replacing the inherited value.
        this.field_70728_aV = 35;
    }

    // --------------- HAKI CUSTOM COLOR ---------------

    private static final DataParameter<Integer> HAKI_RGB = EntityDataManager.func_187226_a(DoflamingoBossEntity.class, DataSerializers.field_187192_b);

    /**
     * Packed 0xRRGGBB colour. It is both the synced parameter's initial value and the haoshoku
     * colour set in onBossInit, so the two start equal.
     */
    private static final int DOFFY_HAKI_RGB = 0xB200FF;

    /**
     * Takes OPEntity's base map and overrides eight values: follow range 64, movement speed 0.34,
     * attack damage 20, attack speed 6, max health 320, armor 12, armor toughness 6 and knockback
     * resistance 0.7. These are the baselines that the phase-two modifiers add to.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes().func_233815_a_(Attributes.field_233819_b_, 64D).func_233815_a_(Attributes.field_233821_d_, 0.34D).func_233815_a_(Attributes.field_233823_f_, 20.0D).func_233815_a_(Attributes.field_233825_h_, 6.0D).func_233815_a_(Attributes.field_233818_a_, 320.0D).func_233815_a_(Attributes.field_233826_i_, 12D).func_233815_a_(Attributes.field_233827_j_, 6D).func_233815_a_(Attributes.field_233820_c_, 0.7D);
    }

    /**
     * Reads the synced parameter, so clients see the server's value once it has synced; until
     * something sets it, the value is DOFFY_HAKI_RGB.
     */
    public int getHakiRGB() {
        return this.field_70180_af.func_187225_a(HAKI_RGB);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // The parameter must be registered during data setup, before any get or set. Registering
        // it with DOFFY_HAKI_RGB gives a valid colour even to a boss that has no saved tag.
        this.field_70180_af.func_187214_a(HAKI_RGB, DOFFY_HAKI_RGB);
    }

    /**
     * Target goals come first, then movement and combat goals in one selector, where lower numbers
     * win when goals compete. Dodging, haki and hole-escape goals at 0 can therefore take over
     * from melee at 1 and the ability wrappers at 2.
     */
    @Override
    protected void func_184651_r() {
        // Retaliation uses this wider filter, so an invisible attacker from an enemy faction is
        // still fought back. The two nearest-target searches use the narrower filter, which also
        // drops invisible entities.
        Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this).and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        // Mobs and players are searched separately at the same priority with the same filter.
        // Neither is preferred by rank.
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
        MobsHelper.addBasicNPCGoals(this);

        // Melee chase at a 1.25 speed multiplier. It outranks random walking at 2, so pursuit
        // takes precedence over wandering.
        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0D));

        // Anti-stuck
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));

        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));

        // Both dash-dodge goals take the same 300 and 2.5 arguments and sit at priority 0 with
        // Kamie.
        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
        // Eating to heal sits at 4, the lowest rank used here, level with random looking.
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));

        // Soru at 1 ranks with melee, while Geppo at 2 ranks with the ability wrappers.
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));

        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiImbuingWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new HaoshokuHakiInfusionWrapperGoal(this));
        // Future sight is the only haki goal at 1 rather than 0.
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));

        // Ito Ito no Mi
        this.field_70714_bg.func_75776_a(2, new TorikagoSmartWrapperGoal(this));
        // All Ito wrappers here and the Brawler wrappers below share priority 2, so none of them
        // preempts another by rank.
        this.field_70714_bg.func_75776_a(2, new TamaitoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new OverheatWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new FullbrightWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new ParasiteWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new KumoNoSugakiWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new BlackKnightWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new SoraNoMichiWrapperGoal(this));

        // Brawler
        this.field_70714_bg.func_75776_a(2, new ChargedPunchWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new SpinningBrawlWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new HakaiHoWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new PunchRushWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new DamageAbsorptionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new TackleWrapperGoal(this));
    }

    @Override
    protected void onBossInit() {
        // All writes run only on the server. Capability changes reach clients through
        // queueEntityDataUpdate, and each capability is null-checked so a missing one skips only
        // its own step.
        if (!this.field_70170_p.field_72995_K) {
            IEntityStats stats = EntityStatsCapability.get(this);
            if (stats != null) {
                stats.setDoriki(12_000D);
                stats.setFightingStyle(ModValues.BRAWLER);
                stats.setFaction(ModValues.PIRATE);
                stats.setRace(ModValues.HUMAN);
                // Queued once, after all four stat writes. The devil-fruit step below queues its
                // own update.
                queueEntityDataUpdate();
            }

            try {
                // Sets the GCD attribute's base value to 28. If the attribute cannot be read or
                // set, the throwable is swallowed and setup continues.
                func_110148_a((Attribute) (Object) ModAttributes.GCD.get()).func_111128_a(28);
            } catch (Throwable throwable) {
            }

            IDevilFruit df = DevilFruitCapability.get(this);
            if (df != null) {
                try {
                    // Any throwable from setting the fruit is swallowed, so the haki, crew and
                    // broadcast steps still run.
                    df.setDevilFruit(ModAbilities.ITO_ITO_NO_MI);
                    queueEntityDataUpdate();
                } catch (Throwable throwable) {
                }
            }

            IHakiData haki = HakiDataCapability.get(this);
            if (haki != null) {
                haki.setBusoshokuHakiExp(180F);
                haki.setKenbunshokuHakiExp(180F);

                // The colour is written to the capability and to the synced parameter together, so
                // getHakiRGB on clients matches the haoshoku colour held on the server.
                int rgb = DOFFY_HAKI_RGB;
                haki.setHaoshokuHakiColour(rgb);
                this.field_70180_af.func_187227_b(HAKI_RGB, rgb);
            }

            // If ExtendedWorldData.get returns null, the boss is not added as a crew member but
            // still gets the crew name from setCrew below.
            ExtendedWorldData worldData = ExtendedWorldData.get();
            if (worldData != null)
                worldData.addCrewMember(ModNPCGroups.DONQUIXOTE_PIRATES, this);

            setCrew(ModNPCGroups.DONQUIXOTE_PIRATES.getName());

            setDamageCeiling(32f);

            try {
                ItemStack main = ItemStack.field_190927_a;
                if (!main.func_190926_b()) {
                    func_184201_a(EquipmentSlotType.MAINHAND, main);
                    func_184642_a(EquipmentSlotType.MAINHAND, 0F);
                }
            } catch (Throwable throwable) {}

            // The server is null-checked before broadcasting. The message goes to every connected
            // player as a system chat line with Util's nil sender UUID.
            if (this.field_70170_p.func_73046_m() != null) {
                this.field_70170_p.func_73046_m().func_184103_al().func_232641_a_(
                        new StringTextComponent("[Server] A chilling laugh echoes... Doflamingo has appeared!"), ChatType.SYSTEM, Util.field_240973_b_);
            }
        }
    }

    @Override
    public void func_70645_a(DamageSource source) {
        // The superclass death logic runs first. Rewards and drops follow only on the server, and
        // only for a player killer.
        super.func_70645_a(source);

        if (this.field_70170_p.field_72995_K) {
            return;
        }
        // The true source is used, so a kill by a player's projectile still counts as a player
        // kill. Any other killer returns before the box rolls, so no boxes drop.
        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity player = (PlayerEntity) killer;

        // If the killer has no stats capability, the rewards are skipped but the box rolls still
        // run.
        IEntityStats props = EntityStatsCapability.get(player);
        if (props != null) {

            try {
                // Doriki is granted regardless of faction and in its own try, so a failure here
                // does not block bounty or loyalty.
                props.alterDoriki(REWARD_DORIKI, StatChangeSource.QUEST);
            } catch (Throwable throwable) {
            }

            try {
                // Example: a revolutionary gets both the 1 000 000 bounty and 10 loyalty, a pirate
                // only the bounty, a marine only the loyalty, and any other faction neither.
                boolean giveBounty = (props.isPirate() || props.isRevolutionary());
                boolean giveLoyalty = (props.isMarine() || props.isRevolutionary());

                if (giveBounty) {
                    props.alterBounty(REWARD_BOUNTY, StatChangeSource.QUEST);
                }
                if (giveLoyalty) {
                    props.alterLoyalty(REWARD_LOYALTY, StatChangeSource.QUEST);
                }
            } catch (Throwable throwable) {
            }


        }

        // The entity's own random source drives the three rolls in tier order, one float each, so
        // a kill can yield zero to three boxes.
        Random rnd = func_70681_au();
        tryDropBox(rnd, DROP_CHANCE_TIER1, new ItemStack((IItemProvider) (Object) ModItems.TIER_1_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER2, new ItemStack((IItemProvider) (Object) ModItems.TIER_2_BOX.get()));
        tryDropBox(rnd, DROP_CHANCE_TIER3, new ItemStack((IItemProvider) (Object) ModItems.TIER_3_BOX.get()));
    }

    private void tryDropBox(Random rnd, float chance, ItemStack stack) {
        // A null or empty stack returns before rolling, so it draws no random number and leaves
        // the later tiers' draws unchanged.
        if (stack == null || stack.func_190926_b())
            return;
        // nextFloat lies in [0, 1), so chance 0.15 drops when the draw is below 0.15, i.e. 15% of
        // the time. A chance of 0 never drops and a chance of 1 always does.
        if (rnd.nextFloat() < chance) {
            // Spawns the stack as an item entity 0.75 blocks above the boss's feet.
            func_70099_a(stack, 0.75F);
        }
    }

    @Override
    protected void initBossPhases() {
        // The trigger holds when current health is at most half of max health; with the base 320
        // that is 160 or less. The first callback adds four flat modifiers, and the other two
        // callbacks do nothing.
        addPhase(e -> e.func_110143_aJ() <= e.func_110138_aP() * 0.5F, () -> {

            // ADDITION adds to the base before multipliers. With base values, armor goes from 12
            // to 18 and toughness from 6 to 10. Each modifier has its own fixed UUID, which is how
            // an attribute instance identifies it.
            applyOrReplaceModifier(Attributes.field_233826_i_,
                    new AttributeModifier(
                            UUID.fromString("7a0e9f9f-8888-4d0d-a0d1-5d4b11a11111"),
                            "doflamingo_phase2_armor",
                            6.0,
                            AttributeModifier.Operation.ADDITION));

            applyOrReplaceModifier(Attributes.field_233827_j_,
                    new AttributeModifier(
                            UUID.fromString("20a1f4f2-aaaa-4c1b-9c73-5d4b11a12222"),
                            "doflamingo_phase2_armor_tough",
                            4.0,
                            AttributeModifier.Operation.ADDITION));

            // With base values, movement speed goes from 0.34 to 0.40, and attack speed from 6 to
            // 8 in the next modifier.
            applyOrReplaceModifier(Attributes.field_233821_d_,
                    new AttributeModifier(
                            UUID.fromString("b3dd2d2a-bbbb-4c9a-a18c-5d4b11a13333"),
                            "doflamingo_phase2_speed",
                            0.06,
                            AttributeModifier.Operation.ADDITION));

            applyOrReplaceModifier(Attributes.field_233825_h_,
                    new AttributeModifier(
                            UUID.fromString("c2e2f2e2-cccc-4f2e-8a1a-5d4b11a14444"),
                            "doflamingo_phase2_as",
                            2.0,
                            AttributeModifier.Operation.ADDITION));

        }, () -> {
        }, () -> {
        });
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // Stores the synced colour under "HakiRGB" after the superclass data, so it survives a
        // reload.
        nbt.func_74768_a("HakiRGB", ((Integer)this.field_70180_af.func_187225_a(HAKI_RGB)).intValue());
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // The colour is overwritten only when the tag exists. Saves lacking it keep the default
        // registered during data setup.
        if (nbt.func_74764_b("HakiRGB")) {
            this.field_70180_af.func_187227_b(HAKI_RGB, Integer.valueOf(nbt.func_74762_e("HakiRGB")));
        }
    }

    @Override
    public boolean func_213397_c(double distance) {
        // The despawn check always reports false, so distance from players never removes the boss.
        return false;
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // Damage starts from the attack-damage attribute (20 at base, more in phase two).
        // Knockback starts at 1 plus the boss's knockback enchantment level.
        float damage = (float)func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;

        if (target instanceof LivingEntity) {
            // Adds the main-hand item's enchantment bonus against the target's creature type. This
            // applies only to living targets.
            damage += EnchantmentHelper.func_152377_a(func_184614_ca(), ((LivingEntity)target).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }

        // Deals mob damage through the target's hurt method. Knockback is applied only when that
        // returns true.
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) {
            if (knockback > 0) {
                float yaw = this.field_70177_z;
                // Converts the yaw from degrees to radians and pushes the target along the boss's
                // facing. At yaw 0 with knockback 1, x = -sin 0 × 0.5 = 0 and z = cos 0 × 0.5 =
                // 0.5, plus a fixed 0.2 upward.
                double x = (-MathHelper.func_76126_a(yaw * 0.017453292F)) * (knockback * 0.5F);
                double z = MathHelper.func_76134_b(yaw * 0.017453292F) * (knockback * 0.5F);
                target.func_70024_g(x, 0.2D, z);
            }
        }
        return hit;
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld sw, DifficultyInstance diff, SpawnReason reason, @Nullable ILivingEntityData data, @Nullable CompoundNBT nbt) {
        // The superclass fills the spawn data first. The crew name is then set here as well as in
        // onBossInit.
        data = super.func_213386_a(sw, diff, reason, data, nbt);

        setCrew(ModNPCGroups.DONQUIXOTE_PIRATES.getName());

        // Forces right-handedness, overriding any left-handed result the superclass spawn setup
        // may have rolled.
        func_184641_n(false);

        if (!this.field_70170_p.field_72995_K) {
            // The cape is looked up by registry id. If the item is not registered, the lookup
            // yields null, the stack becomes empty and the cape step is skipped.
            Item fluffyCapeItem = (Item)ForgeRegistries.ITEMS.getValue(new ResourceLocation("mineminenomi", "fluffy_cape"));
            ItemStack cape = (fluffyCapeItem != null ? new ItemStack(fluffyCapeItem) : ItemStack.field_190927_a);
            if (!cape.func_190926_b()) {
                // Only dyeable items get the colour; any other cape item is equipped undyed.
                if (cape.func_77973_b() instanceof IDyeableArmorItem) {
                    ((IDyeableArmorItem)cape.func_77973_b()).func_200885_a(cape, 0xFF69B4);
                }
                func_184201_a(EquipmentSlotType.CHEST, cape);
                // A drop chance of 0 keeps the cape from dropping on death.
                func_184642_a(EquipmentSlotType.CHEST, 0F);
            }
        }

        return data;
    }

    @Override
    public IPacket<?> func_213297_N() {
        // Uses Forge's spawning packet, which modded entity types use so clients create the
        // entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * 1/7000 per eligible spawn attempt.
     * Also: max 1 Doflamingo within 192 blocks.
     */
    public static boolean canSpawnOnLand(EntityType<DoflamingoBossEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random rnd) {
        // The checks run cheapest first: difficulty, a fluid-free spawn block, a solid block
        // below, the random roll, and only then the entity query.
        if (world.func_175659_aa() == Difficulty.PEACEFUL)
            return false;
        if (!world.func_204610_c(pos).func_206888_e())
            return false;

        BlockPos below = pos.func_177977_b();
        if (!world.func_180495_p(below).func_200132_m())
            return false;

        // nextInt(7000) yields 0 to 6999, so exactly one value in 7000 passes.
        if (rnd.nextInt(7000) != 0)
            return false;

        // The nearby-boss check runs only when the world is a full World. Any other IWorld view
        // skips it and allows the spawn.
        if (world instanceof World) {
            World w = (World)world;
            // Grows the one-block box at pos by 192 in every direction, giving a cube 385 blocks
            // on a side.
            AxisAlignedBB box = (new AxisAlignedBB(pos)).func_186662_g(192.0D);
            int existing = w.func_217357_a(DoflamingoBossEntity.class, box).size();
            if (existing > 0)
                return false;
        }
        return true;
    }

    /**
     * Keeps the input x and z, discards the input y and takes the heightmap value that counts
     * motion-blocking blocks but ignores leaves. Example: pos (10, 5, -3) in a column whose
     * heightmap reads 70 gives (10, 70, -3).
     */
    public static BlockPos findSurface(World world, BlockPos pos) {
        int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, pos.func_177958_n(), pos.func_177952_p());
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }
}
