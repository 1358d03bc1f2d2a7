/*
 * Defines a boss mob built on ZazaOpBossEntity: createAttributes supplies its base attribute
 * values, func_184651_r registers its targeting and combat goals, and onAddedToWorld runs
 * onBossInit once per entity, guarded by a flag kept in persistent data. Each update after the
 * parent's logic, func_70071_h_ checks health and latches phaseTwo once health reaches half of the
 * maximum. On death, only a kill credited to a player can roll the 5% chance for an enchanted,
 * named helmet. func_70652_k applies melee damage and knockback itself rather than deferring to
 * the parent, and func_213386_a assigns the crew on spawn.
 */
package net.fensania.zazaaddon.entities.mobs.bosses;

import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.fishman.ReworkedKachiageHaisokuWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.fishman.ReworkedKarakusagawaraSeikenWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.fishman.ReworkedMizuShuryudanWrapperGoal;
import net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.fishman.ReworkedSamehadaShoteiWrapperGoal;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.init.ModNPCGroups;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.OpenDoorGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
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
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.fishman.MizuOsuWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.fishman.SharkOnToothWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiEmissionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiFullbodyHardeningWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.haki.BusoshokuHakiInternalDestructionWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.GeppoWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.KamieWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki.SoruWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class HordyStoryBossEntity extends ZazaOpBossEntity {

    public HordyStoryBossEntity(EntityType<? extends ZazaOpBossEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 50;
    }

    /**
     * Starts from OPEntity's shared attribute set and overrides individual values, so any
     * attribute not listed keeps the parent's default.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes() {
        return OPEntity.createAttributes()
                .func_233815_a_(Attributes.field_233819_b_, 36.00D) // follow range
                .func_233815_a_(Attributes.field_233821_d_, 0.25D) // speed
                .func_233815_a_(Attributes.field_233823_f_, 4.0D) // melee damage
                .func_233815_a_(Attributes.field_233825_h_, 7.0D) // attack speed
                .func_233815_a_(Attributes.field_233818_a_, 205D) // max HP
                .func_233815_a_(Attributes.field_233826_i_, 8.0D) // armor
                .func_233815_a_((Attribute) ModAttributes.TOUGHNESS.get(), 10.0D) // toughness
                .func_233815_a_(Attributes.field_233827_j_, 10.0D) // armor toughness
                .func_233815_a_(Attributes.field_233820_c_, 0.95D); // knockback resist
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Returns on the client side, so stat setup and the flag write happen only on the server.
        if (this.field_70170_p.field_72995_K) return;
        CompoundNBT data = this.getPersistentData();
        // getBoolean reads false for an absent key, so a fresh entity runs onBossInit. Persistent
        // data is saved with the entity, so reloading it later skips setup and keeps any stats
        // changed since.
        if (!data.func_74767_n("HORDY")) {
            this.onBossInit();
            data.func_74757_a("HORDY", true);
        }
    }

    /**
     * In each goal selector a lower number means higher priority, and goals that share a number
     * compete only through their control flags, so the order of these calls does not rank them.
     */
    protected void func_184651_r() {
        // factionScope keeps entities of enemy factions that are not harmless, and visibleEnemies
        // further drops invisible ones. Retaliation uses the wider scope, so an invisible attacker
        // can still become the target even though the nearest-target search never selects it.
        Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this).and(ModEntityPredicates.IS_ENTITY_HARMLESS.negate());
        Predicate<Entity> visibleEnemies = factionScope.and(ModEntityPredicates.IS_INVISIBLE.negate());

        this.field_70715_bh.func_75776_a(1, new FactionHurtByTargetGoal(this, factionScope));
        // Mobs and players are searched at equal priority with the same filter, so whichever
        // search succeeds first supplies the target.
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, MobEntity.class, 32, true, true, visibleEnemies));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, PlayerEntity.class, 32, true, true, visibleEnemies));

        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(0, new OpenDoorGoal(this, true));
        this.field_70714_bg.func_75776_a(0, new SprintTowardsTargetGoal(this));
        this.field_70714_bg.func_75776_a(0, new JumpOutOfHoleGoal(this));

        this.field_70714_bg.func_75776_a(1, new ImprovedMeleeAttackGoal(this, 1.25D, true));

        this.field_70714_bg.func_75776_a(0, new ClimbOutOfHoleGoal(this));

        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 12.0F));
        this.field_70714_bg.func_75776_a(4, new LookRandomlyGoal(this));

        this.field_70714_bg.func_75776_a(0, new DashDodgeProjectilesGoal(this, 300.0F, 2.5F));
        this.field_70714_bg.func_75776_a(0, new DashDodgeTargetGoal(this, 300.0F, 2.5F));

        // Abilities
        this.field_70714_bg.func_75776_a(0, new KamieWrapperGoal(this));
        this.field_70714_bg.func_75776_a(4, new SelfHealEatGoal(this));

        this.field_70714_bg.func_75776_a(1, new SoruWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new GeppoWrapperGoal(this));

        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiFullbodyHardeningWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiInternalDestructionWrapperGoal(this));
        this.field_70714_bg.func_75776_a(0, new BusoshokuHakiEmissionWrapperGoal(this));

        this.field_70714_bg.func_75776_a(1, new ReworkedKachiageHaisokuWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new ReworkedKarakusagawaraSeikenWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new ReworkedMizuShuryudanWrapperGoal(this));
        this.field_70714_bg.func_75776_a(2, new ReworkedSamehadaShoteiWrapperGoal(this));

        this.field_70714_bg.func_75776_a(1, new MizuOsuWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new SharkOnToothWrapperGoal(this));

        this.field_70714_bg.func_75776_a(1, new SuplexWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new SpinningBrawlWrapperGoal(this));
        this.field_70714_bg.func_75776_a(1, new HakaiHoWrapperGoal(this));
    }

    /**
     * Each step is independent, so a missing capability skips only its own block and the remaining
     * setup still runs.
     */
    @Override
    protected void onBossInit() {
        if (!this.field_70170_p.field_72995_K) {
            IEntityStats stats = EntityStatsCapability.get(this);
            // Stats are written only when the capability is present, and queueEntityDataUpdate
            // follows the changes so the new doriki, faction, style and race are sent out.
            if (stats != null) {
                stats.setDoriki(15_000);
                stats.setFaction(ModValues.PIRATE);
                stats.setFightingStyle(ModValues.BRAWLER);
                stats.setRace(ModValues.FISHMAN);
                this.queueEntityDataUpdate();
            }

            // Any throwable from reading or setting the GCD attribute is swallowed, so a missing
            // attribute does not stop the haki and damage-ceiling steps below.
            try {
                this.func_110148_a((Attribute) ModAttributes.GCD.get()).func_111128_a(10);
            } catch (Throwable ignored) {
            }

            IHakiData haki = HakiDataCapability.get(this);
            if (haki != null) {
                haki.setBusoshokuHakiExp(180.0F);
                haki.setKenbunshokuHakiExp(180.0F);
            }

            this.setDamageCeiling(45.0F);
        }
    }

    /**
     * Only a false-to-true transition exists, so healing never clears it. The field is private and
     * the save and load overrides only call super, so it starts false after a reload until the
     * next update sees low health again.
     */
    private boolean phaseTwo = false;

    public boolean isPhaseTwo() { return phaseTwo; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // With the 205 max HP from createAttributes the threshold is 102.5: health 103 leaves the
        // flag false, and health 102.5 or lower sets it.
        if(!phaseTwo && this.func_110143_aJ() <= this.func_110138_aP() * 0.5f){
            phaseTwo = true;
        }
    }

    // Drops: 5% Fishman Scale Helm
    @Override
    public void func_70645_a(DamageSource source) {
        super.func_70645_a(source);
        // Loot is created only on the server so the helmet is not dropped twice.
        if (this.field_70170_p.field_72995_K) return;

        Entity killer = source.func_76346_g();
        // Uses the entity the damage source attributes the kill to, so deaths from mobs, the
        // environment or no attacker produce no helmet.
        if (!(killer instanceof PlayerEntity)) return;

        // nextFloat returns values in [0, 1), so only draws below 0.05 continue, a 5% chance.
        if (this.func_70681_au().nextFloat() >= 0.05f) return;

        ResourceLocation id = new ResourceLocation("variedcommodities", "mithril_head");
        Item item = ForgeRegistries.ITEMS.getValue(id);
        // Stops without dropping anything when the registry lookup yields null, so the drop
        // depends on the other mod's item being present.
        if (item == null) return;
        ItemStack helmet = new ItemStack(item);
        // Adds three enchantments at levels 8, 3 and 5; addEnchantment records the level as given.
        helmet.func_77966_a(Enchantments.field_185298_f, 8);
        helmet.func_77966_a(Enchantments.field_185307_s, 3);
        helmet.func_77966_a(Enchantments.field_180310_c, 5);
        // Sets the vanilla Unbreakable tag on the stack's root NBT, so the helmet takes no
        // durability damage.
        helmet.func_196082_o().func_74757_a("Unbreakable", true);
        CompoundNBT display = helmet.func_190925_c("display");
        IFormattableTextComponent name = new StringTextComponent("Fishman Scale Helm")
                .func_240701_a_(new TextFormatting[]{TextFormatting.AQUA, TextFormatting.BOLD});
        // Name and lore are stored as serialized JSON text components under the display compound,
        // the form item tooltips read, keeping their colour and style.
        display.func_74778_a("Name", ITextComponent.Serializer.func_150696_a(name));
        ListNBT lore = new ListNBT();
        lore.add(net.minecraft.nbt.StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(
                new StringTextComponent("Forged from hardened Fishman scales")
                        .func_240701_a_(new TextFormatting[]{TextFormatting.BLUE, TextFormatting.ITALIC})
        )));
        display.func_218657_a("Lore", lore);
        this.func_199701_a_(helmet);
    }

    /**
     * Left empty; the only phase change is the health check in the update method.
     */
    @Override protected void initBossPhases() { }

    @Override protected void func_70088_a() { super.func_70088_a(); }
    @Override public void func_213281_b(CompoundNBT nbt) { super.func_213281_b(nbt); }
    @Override public void func_70037_a(CompoundNBT nbt) { super.func_70037_a(nbt); }

    public boolean func_213392_I() { return true; }
    /**
     * Returns false for every distance, so the boss never despawns because players are far away.
     */
    @Override public boolean func_213397_c(double distance) { return false; }

    /**
     * Damage starts from the attack-damage attribute (4.0 by default) and gains the held item's
     * enchantment bonus against the target's creature attribute. Knockback starts at 1 and adds
     * the attacker's knockback enchantment level.
     */
    public boolean func_70652_k(Entity target) {
        float damage = (float) this.func_110148_a(Attributes.field_233823_f_).func_111126_e();
        int knockback = 1;
        if (target instanceof LivingEntity) {
            damage += net.minecraft.enchantment.EnchantmentHelper.func_152377_a(
                    this.func_184614_ca(), ((LivingEntity) target).func_70668_bt());
            knockback += net.minecraft.enchantment.EnchantmentHelper.func_77501_a(this);
        }
        // Knockback is applied only when attackEntityFrom reports that the hit landed, so blocked
        // or cancelled hits do not push the target.
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit && knockback > 0) {
            float yaw = this.field_70177_z;
            // Yaw is converted from degrees to radians by π/180. With no knockback enchantment the
            // strength is 1 × 0.5, so at yaw 0 the push is x = 0 and z = 0.5, plus 0.2 upward.
            double x = -net.minecraft.util.math.MathHelper.func_76126_a(yaw * 0.017453292F) * (knockback * 0.5F);
            double z =  net.minecraft.util.math.MathHelper.func_76134_b(yaw * 0.017453292F) * (knockback * 0.5F);
            target.func_70024_g(x, 0.2D, z);
        }
        return hit;
    }

    @Override
    public net.minecraft.entity.ILivingEntityData func_213386_a(
            net.minecraft.world.IServerWorld serverWorld,
            net.minecraft.world.DifficultyInstance difficulty,
            net.minecraft.entity.SpawnReason reason,
            net.minecraft.entity.ILivingEntityData data,
            CompoundNBT nbt) {
        // The parent's spawn handling runs first, and the crew and the two flags are set after it,
        // so these values override whatever the parent chose.
        data = super.func_213386_a(serverWorld, difficulty, reason, data, nbt);
        this.setCrew(ModNPCGroups.NEW_FISHMAN_PIRATES.getName());
        this.func_184641_n(false);
        this.func_98053_h(false);
        return data;
    }

    /**
     * Returns false for every position, so a placement check that uses this predicate rejects
     * natural land spawns.
     */
    public static boolean canSpawnOnLand(EntityType<HordyStoryBossEntity> type,
            net.minecraft.world.IWorld world,
            net.minecraft.entity.SpawnReason reason,
            net.minecraft.util.math.BlockPos pos,
            java.util.Random random) { return false; }

    @Override
    public net.minecraft.network.IPacket<?> func_213297_N() {
        // Uses Forge's spawn packet so that clients can create this modded entity type when it
        // appears.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
