/*
 * Defines a pirate-faction boss mob that fights with a double axe in each hand and uses haki,
 * rokushiki and double-axe ability goals. When the boss is first added to a world on the server,
 * onAddedToWorld calls onBossInit once and stores a RANOR flag in persistent data, so later loads
 * skip it. onBossInit sets stats, gear, haki exp, crew membership and a damage ceiling, while
 * func_184651_r wires the targeting and behaviour goals. func_70652_k computes melee damage and
 * push, and func_70645_a may drop a named, enchanted axe when a player kills the boss.
 * canSpawnOnLand gates natural spawns by difficulty, ground, a random roll and whether another of
 * these bosses is already nearby.
 */
package net.fensania.zazaaddon.entities.mobs.bosses;

import java.util.Random;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.BerserkWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.FutenrakuWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.MountainEaterWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.PredatorsThrowWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.ReversalWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.SkySplitterWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe.TyrantCleaveWrapperGoal;
import net.MrMagicalCart.cartaddon.init.CartArmors;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.MrMagicalCart.cartaddon.init.CartWeapons;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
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
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.IDyeableArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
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
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.items.armors.ModDyeableArmorItem;

/**
 * Boss type built on ZazaOpBossEntity, with no fields of its own; all per-boss state lives in
 * capabilities, equipment and persistent data.
 */
public class RanorStoryBossEntity extends ZazaOpBossEntity {

    public RanorStoryBossEntity(EntityType<? extends ZazaOpBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50; // xp dropped at boss death
    }

    /**
     * Starts from OPEntity's base attribute map and overrides eight attributes; the 4.0 given to
     * field_233823_f_ is the value func_70652_k later reads as its starting melee damage.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 56.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.1D)
                .func_233815_a_(Attributes.field_233823_f_, 4.0D)
                .func_233815_a_(Attributes.field_233825_h_, 7.0D)
                .func_233815_a_(Attributes.field_233818_a_, 100.0D)
                .func_233815_a_(Attributes.field_233826_i_, 8.0D)
                .func_233815_a_(Attributes.field_233827_j_, 10.0D)
                .func_233815_a_(Attributes.field_233820_c_, 0.95D);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // When field_72995_K is true, nothing is set up here; the same guard opens onBossInit and
        // func_70645_a.
        if (this.field_70170_p.field_72995_K)
            return;

        // The RANOR flag is kept in persistent data, which is saved with the entity, so onBossInit
        // runs only the first time, not on every reload; without the flag write, gear would be
        // equipped and the crew member registered again on each load.
        CompoundNBT data = this.getPersistentData();
        if (!data.func_74767_n("RANOR")) {
            this.onBossInit();
            data.func_74757_a("RANOR", true);
        }
    }

    @Override
    protected void func_184651_r() {
        // factionScope accepts enemy-faction entities that are not harmless, and visibleEnemies
        // also drops invisible ones, so FactionHurtByTargetGoal can still answer an invisible
        // attacker while the nearest-target goals cannot pick one.
        final Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this).and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        final Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());


        // In the target selector, retaliation at priority 1 outranks the two priority-2 searches,
        // which look within 32 for mobs and for players that match visibleEnemies.
        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        // In the goal selector, a lower number means a higher priority, and many goals share
        // priority 0, so swimming, dodging and haki goals can run side by side as long as their
        // control flags do not clash.
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));

        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));
        // addBasicNPCGoals adds more goals into this same selector, so their priorities mix with
        // the ones set here.
        MobsHelper.addBasicNPCGoals(this);

        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));
        this.field_70714_bg.func_75776_a(2, new WaterAvoidingRandomWalkingGoal(this, 1.0F));
        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));

        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));

        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));

        // Rokushiki
        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));

        // Haki
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new KenbunshokuHakiFutureSightWrapperGoal(this));

        // Custom double axe abilities
        this.field_70714_bg.func_75776_a(1, new BerserkWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new FutenrakuWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new MountainEaterWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new PredatorsThrowWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new ReversalWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new SkySplitterWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new TyrantCleaveWrapperGoal(this));
    }

    @Override
    protected void onBossInit() {
        // Repeats the side check from onAddedToWorld, so a call made on the other side changes
        // nothing.
        if (this.field_70170_p.field_72995_K)
            return;

        // The four stat setters and queueEntityDataUpdate run only when the capability is present;
        // the update call comes once, after all four setters.
        IEntityStats stats = EntityStatsCapability.get(this);
        if (stats != null) {
            stats.setDoriki(5000);
            stats.setFaction(ModValues.PIRATE);
            stats.setFightingStyle(CartValues.DOUBLE_AXE);
            stats.setRace(ModValues.HUMAN);
            this.queueEntityDataUpdate();
        }

        // Gear: Royalty Cape dyed dark void purple
        if (CartArmors.ROYALTY_CAPE != null && CartArmors.ROYALTY_CAPE.isPresent()) {
            ItemStack cape = new ItemStack((IItemProvider) CartArmors.ROYALTY_CAPE.get());
            int DARK_VOID_PURPLE = 0x2A0033; // dark purple
            if (cape.func_77973_b() instanceof IDyeableArmorItem) {
                ((IDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, DARK_VOID_PURPLE);
            } else if (cape.func_77973_b() instanceof ModDyeableArmorItem) {
                ((ModDyeableArmorItem) cape.func_77973_b()).func_200885_a(cape, DARK_VOID_PURPLE);
            }
            this.func_184201_a(EquipmentSlotType.CHEST, cape);
            this.func_184642_a(EquipmentSlotType.CHEST, 0F);
        }

        // Weapon: double axe from the CartWeapons registry, in both hands
        ItemStack doubleAxe = new ItemStack((IItemProvider) CartWeapons.WETTON_AXE.get());
        // The offhand gets the result of doubleAxe.func_77946_l() rather than the same doubleAxe
        // instance that goes into the main hand.
        this.func_184201_a(EquipmentSlotType.MAINHAND, doubleAxe);
        this.func_184642_a(EquipmentSlotType.MAINHAND, 0F);
        this.func_184201_a(EquipmentSlotType.OFFHAND, doubleAxe.func_77946_l());
        this.func_184642_a(EquipmentSlotType.OFFHAND, 0F);

        try {
            // Sets the base of the GCD attribute to 25.0; anything thrown here is swallowed, so
            // the haki, crew and damage-ceiling setup below still runs.
            this.func_110148_a((Attribute) ModAttributes.GCD.get()).func_111128_a(25.0);
        } catch (Throwable ignored) {}

        // Haki exp
        IHakiData haki = HakiDataCapability.get(this);
        // Both haki exp values are set to 180.0F only when the haki capability is available.
        if (haki != null) {
            haki.setBusoshokuHakiExp(180.0F);
            haki.setKenbunshokuHakiExp(180.0F);
        }

        // Registers this npc as a crew member of the Order of Zenis
        ExtendedWorldData worldData = ExtendedWorldData.get();
        // Registration in world data depends on ExtendedWorldData.get() returning a value, but
        // setCrew below runs either way, so the boss carries the crew name even when no world data
        // was found.
        if (worldData != null) {
            worldData.addCrewMember(ModNPCGroups.ORDER_OF_ZENIS, this);
        }
        this.setCrew(ModNPCGroups.ORDER_OF_ZENIS.getName());
        // The 45F ceiling is set on every first init, whatever the capability checks above found.
        this.setDamageCeiling(45F);
    }

    @Override
    public void func_70645_a(DamageSource source) {
        // super runs first, so the base death handling happens before the bonus drop; the code
        // below runs only when field_72995_K is false and the entity from func_76346_g is a
        // player.
        super.func_70645_a(source);
        if (this.field_70170_p.field_72995_K)
            return;



        Entity killer = source.func_76346_g();
        if (!(killer instanceof PlayerEntity))
            return;

        // nextFloat gives values from 0 up to but not including 1, so only values below 0.05
        // continue, a 5% chance; for example, 0.03 reaches the drop, while 0.05 or 0.7 returns.
        if (this.func_70681_au().nextFloat() >= 0.05F)
            return;


        // Use the custom axe from CartWeapons and add enchantments and a special name and lore
        ItemStack stack = new ItemStack((IItemProvider) CartWeapons.WETTON_AXE.get());
        // Level 5 enchantment, unbreakable
        stack.func_77966_a(Enchantments.field_185302_k, 5);
        stack.func_196082_o().func_74757_a("Unbreakable", true);

        // The name is a chain of one-letter components, each with its own colour, with bold
        // applied to the outer component, which the siblings inherit as style; it is stored as
        // serialized text under display.Name.
        CompoundNBT display = stack.func_190925_c("display");
        IFormattableTextComponent fancyName = new StringTextComponent("A").func_240699_a_(TextFormatting.GOLD)
                .func_230529_a_(new StringTextComponent("x").func_240699_a_(TextFormatting.YELLOW))
                .func_230529_a_(new StringTextComponent("e").func_240699_a_(TextFormatting.YELLOW))
                .func_230529_a_(new StringTextComponent(" ").func_240699_a_(TextFormatting.GOLD))
                .func_230529_a_(new StringTextComponent("o").func_240699_a_(TextFormatting.RED))
                .func_230529_a_(new StringTextComponent("f").func_240699_a_(TextFormatting.RED))
                .func_230529_a_(new StringTextComponent(" ").func_240699_a_(TextFormatting.GOLD))
                .func_230529_a_(new StringTextComponent("R").func_240699_a_(TextFormatting.DARK_RED))
                .func_230529_a_(new StringTextComponent("a").func_240699_a_(TextFormatting.DARK_RED))
                .func_230529_a_(new StringTextComponent("n").func_240699_a_(TextFormatting.DARK_RED))
                .func_230529_a_(new StringTextComponent("o").func_240699_a_(TextFormatting.RED))
                .func_230529_a_(new StringTextComponent("r").func_240699_a_(TextFormatting.GOLD))
                .func_240699_a_(TextFormatting.BOLD);
        display.func_74778_a("Name", ITextComponent.Serializer.func_150696_a(fancyName));

        // Lore is a list of serialized text strings, here a single gold italic line, written under
        // display.Lore.
        ListNBT lore = new ListNBT();
        lore.add(StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(
                new StringTextComponent("Legendary axe dropped from Order member Ranor")
                        .func_240701_a_(TextFormatting.GOLD, TextFormatting.ITALIC)
        )));
        display.func_218657_a("Lore", lore);

        // Without this call, the enchanted and renamed stack would be built and then thrown away.
        this.func_199701_a_(stack);
    }

    /**
     * Has an empty body and does not call super, so any phase setup in ZazaOpBossEntity's version
     * does not run for this boss.
     */
    @Override
    protected void initBossPhases() {
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

    /**
     * This override and its neighbours only delegate to super; the RANOR init flag is not written
     * by them but sits in persistent data.
     */
    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
    }

    @Override
    public boolean func_213397_c(double distanceToClosestPlayer) {
        // Never despawn
        return false;
    }

    @Override
    public boolean func_70652_k(Entity entity) {
        // Damage starts at the current value of the attribute set to 4.0 in createAttributes.
        // Against a living target, the main-hand enchantment bonus for that target's creature
        // attribute is added, and knockback grows from 1 by this entity's enchantment knockback
        // level.
        float damage = (float)this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;
        if (entity instanceof LivingEntity) {
            damage += EnchantmentHelper.func_152377_a(this.func_184614_ca(), ((LivingEntity)entity).func_70668_bt());
            knockback += EnchantmentHelper.func_77501_a(this);
        }

        // Knockback is applied only when the damage call reports that the hit landed.
        boolean hit = entity.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit && knockback > 0) {
            // Push the target away along this entity's facing direction
            float yaw = this.field_70177_z;
            // The push is scaled by knockback times 0.5. With knockback 1 and yaw 0, x =
            // -sin(0)*0.5 = 0 and z = cos(0)*0.5 = 0.5; with yaw 90, x = -0.5 and z = 0. Either
            // way, 0.2 is added upward.
            double x = -MathHelper.func_76126_a(yaw * ((float)Math.PI / 180F)) * (knockback * 0.5F);
            double z = MathHelper.func_76134_b(yaw * ((float)Math.PI / 180F)) * (knockback * 0.5F);
            entity.func_70024_g(x, 0.2D, z);
        }
        return hit;
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        data = super.func_213386_a(world, difficulty, reason, data, tag);
        // After the base spawn setup returns its data, func_184641_n and func_98053_h are both
        // called with false before that data is passed back.
        this.func_184641_n(false);
        this.func_98053_h(false);
        return data;
    }

    /**
     * Each check returns early, and the cheap block checks run before the random roll and the
     * entity search, so the area scan only happens on attempts that have already passed the
     * terrain tests and the 1-in-7000 roll.
     */
    public static boolean canSpawnOnLand(EntityType<RanorStoryBossEntity> entityType, IWorld world, SpawnReason reason, BlockPos pos, Random rnd) {
        if (world.func_175659_aa() == Difficulty.PEACEFUL)
            return false;

        // Spawns only where the fluid state at pos is empty, and only on top of the block below
        // that passes func_200132_m.
        if (!world.func_204610_c(pos).func_206888_e())
            return false;

        BlockPos blockpos = pos.func_177977_b();
        if (!world.func_180495_p(blockpos).func_200132_m())
            return false;

        // nextInt(7000) returns 0 to 6999, so only 0 passes: one chance in 7000 per attempt.
        if (rnd.nextInt(7000) != 0)
            return false;

        if (world instanceof World) {
            World w = (World)world;
            // The search box is built from pos with func_186662_g(192.0D), and any existing
            // RanorStoryBossEntity inside it blocks the spawn. When world is not a World, the
            // search is skipped and the spawn is allowed.
            AxisAlignedBB searchArea = new AxisAlignedBB(pos).func_186662_g(192.0D);
            int nearby = w.func_217357_a(RanorStoryBossEntity.class, searchArea).size();
            if (nearby > 0)
                return false;
        }

        return true;
    }

    @Override
    public IPacket<?> func_213297_N() {
        // The spawn packet comes from Forge's NetworkHooks, which modded entity types use so that
        // clients can create them.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
