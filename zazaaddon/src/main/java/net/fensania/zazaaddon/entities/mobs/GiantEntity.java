/*
 * Defines a giant boss mob whose identity is rolled once, on the server, the first time it is
 * added to the world. That first add calls onBossInit, which picks a random boss-bar name, equips
 * a cape, sets stats and haki, and chooses swordsman or brawler with a coin flip, adding that
 * style's ability goals. A "GIANT" flag in the entity's persistent data marks that this has run,
 * so later adds only rebuild the style goals from the saved fighting style. func_184651_r
 * registers the targeting, movement, dodge and haki goals that every giant shares. The name goes
 * through NBT, and the static canSpawnOnLand applies the natural-spawn rules.
 */
package net.fensania.zazaaddon.entities.mobs;

import java.util.Random;
import java.util.function.Predicate;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.giant.GiantPunchWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.giant.IkokuSovereigntyWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido.TatsumakiWrapperGoal;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZazaValues;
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
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.HakaiHoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.SpinningBrawlWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.brawler.SuplexWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiEmissionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiImbuingWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/**
 * The Giant boss/mob.
 */
public class GiantEntity extends ZazaOpBossEntity {

    /**
     * Set only by onBossInit or by loading the "GiantBossBarName" NBT key; while it is null,
     * updateBossBarName shows func_145748_c_ instead.
     */
    private ITextComponent giantBossBarName;

    public GiantEntity(EntityType<? extends ZazaOpBossEntity> type, World world) {
        super(type, world);
        // experience dropped on kill
        this.field_70728_aV = 50;
    }

    // skins a Giant can be rendered with
    private static final ResourceLocation[] TEXTURES = {
            new ResourceLocation("zazaaddon", "textures/models/giant.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate1.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate2.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate3.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate4.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate5.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate6.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate7.png"),
            new ResourceLocation("mineminenomi", "textures/models/pirate8.png")
    };

    /**
     * Stays null until pickTexture or getChosenTexture runs, and neither method replaces a value
     * that is already set, so whichever runs first fixes the skin.
     */
    private ResourceLocation chosenTexture;

    // ------------------------------------------------------------------
    // ATTRIBUTES
    // ------------------------------------------------------------------

    public static AttributeModifierMap.MutableAttribute createAttributes() {
        // Builds on the OPEntity base map, and each func_233815_a_ call sets one attribute's base
        // value. The attack damage of 4 set here is the base that func_70652_k reads back when it
        // computes a hit.
        return OPEntity.createAttributes()
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233819_b_, 16.0)   // follow range
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233821_d_, 0.25)   // movement speed
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233823_f_, 4.0)    // attack damage
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233825_h_, 7.0)    // attack speed
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233818_a_, 85.0) // max health
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233826_i_, 8.0)    // armor
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233827_j_, 10.0)  // armor toughness
                .func_233815_a_(net.minecraft.entity.ai.attributes.Attributes.field_233820_c_, 0.95); // knockback resistance
    }

    // ------------------------------------------------------------------
    // BOSS
    // ------------------------------------------------------------------

    @Override
    protected void updateBossBarName() {
        // Example: once onBossInit has rolled "Kael the Titan", the bar shows that name; a giant
        // that never ran init and loaded no name shows its normal display name.
        if (this.giantBossBarName != null)
            this.bossInfo.func_186739_a(this.giantBossBarName);
        else
            this.bossInfo.func_186739_a(this.func_145748_c_());
    }


    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Setup and goal changes happen only in the server world, so the client copy returns right
        // after the superclass call.
        if (this.field_70170_p.field_72995_K)
            return;

        CompoundNBT data = this.getPersistentData();
        // On the first add the flag is missing, so onBossInit runs once and the flag is then
        // stored. On a later add, such as after the chunk reloads, the flag is true and only the
        // style goals are added back.
        if (!data.func_74767_n("GIANT")) {
            this.onBossInit();
            data.func_74757_a("GIANT", true);
        } else {
            // Goals are not saved, so the style-specific ability goals are added again from the
            // restored fighting style.
            IEntityStats entityStats = EntityStatsCapability.get((LivingEntity) this);
            // If the stats capability is missing, or the style is neither SWORDSMAN nor BRAWLER,
            // no style goals are added. The priorities match those used in onBossInit, so a
            // reloaded giant fights the same way it did at first spawn.
            if (entityStats != null) {
                if (ModValues.SWORDSMAN.equals(entityStats.getFightingStyle())) {
                    this.field_70714_bg.func_75776_a(2, new TatsumakiWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(3, new IkokuSovereigntyWrapperGoal(this));
                } else if (ModValues.BRAWLER.equals(entityStats.getFightingStyle())) {
                    this.field_70714_bg.func_75776_a(2, new SuplexWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(3, new HakaiHoWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(4, new SpinningBrawlWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(5, new GiantPunchWrapperGoal(this));
                }
            }
        }

    }

    /**
     * Draws from the entity's own random source, field_70146_Z, while getChosenTexture uses the
     * shared static RANDOM.
     */
    private void pickTexture() {
        if (this.chosenTexture == null) {
            // simple uniform random pick based on the entity's rng
            this.chosenTexture = TEXTURES[this.field_70146_Z.nextInt(TEXTURES.length)];
        }
    }


    /**
     * One generator shared by all giants, separate from each entity's own random source.
     */
    private static final java.util.Random RANDOM = new java.util.Random();

    /**
     * Picks lazily with an index in [0, 9). Example: nextInt(9) returning 0 gives the addon's
     * giant.png, and 1 to 8 give pirate1.png to pirate8.png.
     */
    public ResourceLocation getChosenTexture() {
        if (this.chosenTexture == null) {
            this.chosenTexture = TEXTURES[RANDOM.nextInt(TEXTURES.length)];
        }
        return this.chosenTexture;
    }



    @Override
    protected void onBossInit() {
        super.onBossInit();

        if (!this.field_70170_p.field_72995_K) {
            String[] names = {
                    "Gorun the Colossal",
                    "Brakka Ironhide",
                    "Drogath the Crusher",
                    "Magnus Warborn",

                    "Throk Skullbreaker",
                    "Ragnar Boulderfist",
                    "Kael the Titan",
                    "Ulric Stoneheart",

                    "Vorstag the Mountain",
                    "Kragor Earthshaker",
                    "Bromm the Unmoving",
                    "Durnak Stormmaul",

                    "Hrothgar the Immense",
                    "Valgrim Ironblood",
                    "Skarn Rockvein",
                    "Torgath the Immortal",

                    "Bjorik Thunderbone",
                    "Grondar Cliffbreaker",
                    "Mordun the Ancient",
                    "Rurik the Towering",

                    "Hagan Deeproot",
                    "Zorvak the Warbound",
                    "Draven Boulderborn",
                    "Korrim the Vast",

                    "Baldran Siegeheart",
                    "Varkun the Relentless",
                    "Orvik Hammerfist",
                    "Tharok Worldbreaker"
            };

            // Uniform pick from 28 names. Example: nextInt(28) returning 0 gives "Gorun the
            // Colossal", and 27 gives "Tharok Worldbreaker".
            String randomName = names[this.field_70146_Z.nextInt(names.length)];
            this.giantBossBarName = new StringTextComponent(randomName);
            // Pushes the name to the bar at once. func_213281_b also saves it, so the same name
            // comes back after a reload.
            this.bossInfo.func_186739_a(this.giantBossBarName);

            // Equip the cape in the chest slot, never dropped
            net.minecraft.item.ItemStack cape = new net.minecraft.item.ItemStack(
                    net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(
                            new net.minecraft.util.ResourceLocation("cartaddon", "giant_warrior_cape")
                    )
            );
            this.func_184201_a(net.minecraft.inventory.EquipmentSlotType.CHEST, cape);
            this.func_184642_a(net.minecraft.inventory.EquipmentSlotType.CHEST, 0.0F);

            IEntityStats entityStats = EntityStatsCapability.get((LivingEntity) this);
            if (entityStats != null) {
                entityStats.setDoriki(8000.0);
                entityStats.setFaction(ModValues.PIRATE);
                // Uses Math.random rather than the entity's random source, giving a 50% chance of
                // each style. The same boolean later chooses the goal set and the katana, so the
                // saved style, the goals and the held weapon always agree.
                boolean isSwordsman = Math.random() < 0.5;
                if (isSwordsman) {
                    entityStats.setFightingStyle(ModValues.SWORDSMAN);
                } else {
                    entityStats.setFightingStyle(ModValues.BRAWLER);
                }
                entityStats.setRace(ZazaValues.GIANT);
                // Called once, after the doriki, faction, style and race setters have all run.
                this.queueEntityDataUpdate();

                // The style goals share priority numbers with base goals from func_184651_r: Geppo
                // uses 2, LookAt uses 3, and LookRandomly and SelfHealEat use 4. Only a brawler
                // fills priority 5.
                if (isSwordsman) {
                    this.field_70714_bg.func_75776_a(2, new TatsumakiWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(3, new IkokuSovereigntyWrapperGoal(this));
                    this.func_184611_a(Hand.MAIN_HAND, new net.minecraft.item.ItemStack(
                            ModWeapons.KATANA.get()));
                } else {
                    this.field_70714_bg.func_75776_a(2, new SuplexWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(3, new HakaiHoWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(4, new SpinningBrawlWrapperGoal(this));
                    this.field_70714_bg.func_75776_a(5, new GiantPunchWrapperGoal(this));
                }




                if (isSwordsman) {
                    this.func_184611_a(Hand.MAIN_HAND, new net.minecraft.item.ItemStack(
                            ModWeapons.KATANA.get()));
                }
            }

            try {
                // Sets the base value of the GCD attribute to 25. Any Throwable from the attribute
                // lookup or the set is caught and ignored, so the haki and damage-ceiling steps
                // below still run.
                this.func_110148_a((Attribute) ModAttributes.GCD.get()).func_111128_a(25.0D);
            } catch (Throwable throwable) {
            }


            IHakiData hakiData = (IHakiData) HakiDataCapability.get((LivingEntity) this);
            if (hakiData != null) {
                // Both haki kinds get the same experience of 180.
                hakiData.setBusoshokuHakiExp(180.0F);
                hakiData.setKenbunshokuHakiExp(180.0F);
            }


            setDamageCeiling(45f);
        }
    }
    /**
     * Target goals go into field_70715_bh and action goals into field_70714_bg; in each selector a
     * lower number means a higher priority.
     */
    @Override
    protected void func_184651_r() {
        // 1. Define targeting predicates
        Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions((Entity) this)
                .and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        // The nearest-target goals use visibleEnemies, which also leaves out invisible entities.
        // Retaliation uses the wider factionScope, so an invisible enemy that hurts the giant can
        // still be attacked back.
        Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        // 2. Targeting goals
        field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope, new Class[0]));
        // Mobs and players are searched with the same predicate at the same priority, so neither
        // kind is preferred over the other.
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, MobEntity.class, 32, true, true, visibleEnemies));
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        // 3. Base survival & movement
        field_70714_bg.func_75776_a(0, new SwimGoal((MobEntity) this));
        field_70714_bg.func_75776_a(0, new OpenDoorGoal((MobEntity) this, true));
        // Many goals share priority 0, including the movement helpers here and the dodge and haki
        // goals further down.
        field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal((MobEntity) this));
        field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal((MobEntity) this));

        // 4. Core melee
        field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal((MobEntity) this, 1.25, true));

        // 5. Pathing / idle
        field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal((MobEntity) this));
        // Looks at players within 12 blocks when no goal with a higher priority is running.
        field_70714_bg.func_75776_a(3, new LookAtGoal((MobEntity) this, PlayerEntity.class, 12.0F));
        field_70714_bg.func_75776_a(4, new LookRandomlyGoal((MobEntity) this));

        // 6. Dodging, healing, rokushiki and haki abilities
        field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300F, 2.5F));
        // Projectile dodging and target dodging take the same two numeric arguments, 300 and 2.5.
        field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300F, 2.5F));
        field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
        field_70714_bg.func_75776_a(4, new SelfHealEatGoal((MobEntity) this));
        field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));
        // All three busoshoku haki goals sit at priority 0; they use the haki experience that
        // onBossInit sets.
        field_70714_bg.func_75776_a(0, new BusoshokuHakiHardeningWrapperGoal(this));
        field_70714_bg.func_75776_a(0, new BusoshokuHakiImbuingWrapperGoal(this));
        field_70714_bg.func_75776_a(0, new BusoshokuHakiEmissionWrapperGoal(this));
    }

    @Override
    public void func_70645_a(DamageSource source) {
        // The superclass death handling runs first and on both sides, before any check on the side
        // or the killer.
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K)
            return;

        // func_76346_g gives the entity responsible for the damage source, which may be null or
        // not a player.
        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity))
            return;

    }

    // ------------------------------------------------------------------
    // MISC OVERRIDES
    // ------------------------------------------------------------------

    public boolean func_213392_I() {
        return true;
    }


    @Override
    protected void initBossPhases() {
    }



    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

    // ------------------------------------------------------------------
    // NBT persistence
    // ------------------------------------------------------------------

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        // The name is stored as a JSON string through ITextComponent.Serializer. When no name has
        // been rolled, the key is left out.
        super.func_213281_b(nbt);

        if (this.giantBossBarName != null)
            nbt.func_74778_a("GiantBossBarName", ITextComponent.Serializer.func_150696_a(this.giantBossBarName));
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);


        // Saves without the key leave the field null, so updateBossBarName falls back to the
        // display name. A parse that returns null also leaves the bar unchanged.
        if (nbt.func_74764_b("GiantBossBarName")) {
            this.giantBossBarName = ITextComponent.Serializer.func_240643_a_(nbt.func_74779_i("GiantBossBarName"));
            if (this.giantBossBarName != null)
                this.bossInfo.func_186739_a(this.giantBossBarName);
        }
    }

    // ------------------------------------------------------------------
    // UTILITY
    // ------------------------------------------------------------------

    @Override
    public boolean func_213397_c(double distance) {
        // Answers false whatever distance is passed in.
        return false;
    }
    @Override
    public boolean func_70652_k(Entity target) {
        // The hit starts from the current attack damage value, including any modifiers, whose base
        // is 4 from createAttributes.
        float damage = (float) this.func_110148_a(net.minecraft.entity.ai.attributes.Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;

        if (target instanceof LivingEntity) {
            // Adds the main-hand item's enchantment damage bonus against the target's creature
            // attribute; this is done only for living targets.
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity) target).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }

        // func_70097_a reports whether the damage was taken, and knockback is applied only when it
        // was.
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);

        if (hit && knockback > 0) {
            float yaw = this.field_70177_z;
            // 0.017453292 converts degrees to radians. Example with knockback 1 (no enchantment):
            // at yaw 0, x = -sin(0) * 0.5 = 0 and z = cos(0) * 0.5 = 0.5; at yaw 90, x = -0.5 and
            // z is about 0. The target is always lifted by 0.2.
            double x = -MathHelper.func_76126_a(yaw * 0.017453292F) * (knockback * 0.5F);
            double z = MathHelper.func_76134_b(yaw * 0.017453292F) * (knockback * 0.5F);
            target.func_70024_g(x, 0.2D, z);
        }
        return hit;
    }

    // ------------------------------------------------------------------
    // SPAWN
    // ------------------------------------------------------------------

    /**
     * Called by the world when the entity is finally placed;
     * registers it with the giant pirates crew.
     */
    @Override
    public ILivingEntityData func_213386_a(IServerWorld iServerWorld, DifficultyInstance difficultyInstance,
                                           SpawnReason spawnReason, ILivingEntityData iLivingEntityData, CompoundNBT nbt) {
        // The superclass spawn setup runs before the crew is assigned. If ExtendedWorldData.get()
        // returns null, the world's crew list is skipped, but setCrew below still runs.
        iLivingEntityData = super.func_213386_a(iServerWorld, difficultyInstance, spawnReason, iLivingEntityData, nbt);

        ExtendedWorldData worldData = ExtendedWorldData.get();
        if (worldData != null) {
            worldData.addCrewMember(ModNPCGroups.GIANT_PIRATES, this);
        }
        this.setCrew(ModNPCGroups.GIANT_PIRATES.getName());
        this.func_184641_n(false);
        this.func_98053_h(false);
        return iLivingEntityData;
    }

    /**
     * The checks run from cheapest to most costly. The 1-in-7000 roll comes before the entity
     * search, so the area scan runs only on rare passing rolls.
     */
    public static boolean canSpawnOnLand(EntityType<GiantEntity> type, IWorld world, SpawnReason reason,
                                         BlockPos pos, Random rnd) {

        // 1) Don't spawn in peaceful difficulty
        if (world.func_175659_aa() == Difficulty.PEACEFUL)
            return false;

        // 2) No fluid at the spawn position
        if (!world.func_204610_c(pos).func_206888_e())
            return false;

        // 3) Must have solid ground below (no floating spawns)
        BlockPos below = pos.func_177977_b();
        // The block under the spawn position must report true from func_200132_m, which the
        // comment above treats as solid ground.
        if (!world.func_180495_p(below).func_200132_m())
            return false;

        // 4) Rare spawn chance
        if (rnd.nextInt(7000) != 0)
            return false;

        // 5) Only one Giant in an area
        if (world instanceof World) {
            World w = (World) world;
            // The 1x1x1 box around pos grows 192 blocks on every side, giving a cube 385 blocks
            // wide. This check runs only when the world is a World instance; otherwise no area
            // limit applies.
            net.minecraft.util.math.AxisAlignedBB box = new net.minecraft.util.math.AxisAlignedBB(pos).func_186662_g(192.0D);
            int existing = w.func_217357_a(GiantEntity.class, box).size();
            if (existing > 0)
                return false;
        }

        return true;
    }


    // ------------------------------------------------------------------
    // SPAWN PACKET
    // ------------------------------------------------------------------

    @Override
    public IPacket<?> func_213297_N() {
        // Uses Forge's NetworkHooks to build the packet the client needs to create this entity.
        return NetworkHooks.getEntitySpawningPacket((Entity) this);
    }
}
