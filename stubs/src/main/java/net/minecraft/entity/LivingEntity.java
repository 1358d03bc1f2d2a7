// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.common.collect.Multimap;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * A living entity: health (max health from the MAX_HEALTH attribute), attributes, effects, equipment in six
 * slots. Damage goes through func_70097_a: LivingAttackEvent (cancel = no damage), invulnerability frames,
 * LivingHurtEvent (amount, cancel), armor and resistance, absorption, LivingDamageEvent (amount, cancel), then
 * health; at zero health func_70645_a posts LivingDeathEvent (cancel = lives on) and collects drops for
 * LivingDropsEvent (cancel = none dropped). Dead non-players are removed 20 ticks later.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeModifierManager attributes;
    private float health;
    private float absorption;
    private final Map<Effect, EffectInstance> activePotionsMap = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private final Map<EquipmentSlotType, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlotType.class);

    public int field_70737_aN;
    public int field_70738_aO = 10;
    public int field_70725_aQ;
    protected float field_110153_bc;
    public float field_70733_aJ;
    public boolean field_82175_bq;
    public int field_110158_av;
    public Hand field_184622_au = Hand.MAIN_HAND;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70759_as;
    public float field_70758_at;
    protected boolean field_70729_aU;
    protected int field_70718_bc;
    protected PlayerEntity field_70717_bb;
    private LivingEntity revengeTarget;
    private int revengeTimer;
    private LivingEntity lastAttackedEntity;
    private int lastAttackedEntityTime;
    private DamageSource lastDamageSource;
    protected ItemStack field_184627_bm = ItemStack.field_190927_a;
    protected int field_184628_bn;
    private Hand activeHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        AttributeModifierMap global = type == null ? null : GlobalEntityTypeAttributes.func_233835_a_(type);
        AttributeModifierMap map;
        if (this instanceof PlayerEntity) {
            // Players have the player attributes plus whatever was registered for the player type.
            AttributeModifierMap.MutableAttribute m = PlayerEntity.func_234570_el_();
            if (global != null) for (Map.Entry<Attribute, Double> e : global.getValues().entrySet()) m.func_233815_a_(e.getKey(), e.getValue());
            map = m.func_233813_a_();
        } else {
            map = global != null ? global : func_233639_cI_().func_233813_a_();
        }
        this.attributes = new AttributeModifierManager(map);
        this.health = func_110138_aP();
        for (EquipmentSlotType s : EquipmentSlotType.values()) { equipment.put(s, ItemStack.field_190927_a); lastEquipment.put(s, ItemStack.field_190927_a); }
        this.field_70177_z = (float) (Math.random() * 360.0D);
        this.field_70759_as = this.field_70177_z;
    }

    /** The attributes every living entity has. */
    public static AttributeModifierMap.MutableAttribute func_233639_cI_() {
        return AttributeModifierMap.func_233803_a_().func_233814_a_(Attributes.field_233818_a_).func_233814_a_(Attributes.field_233820_c_)
                .func_233814_a_(Attributes.field_233821_d_).func_233814_a_(Attributes.field_233826_i_).func_233814_a_(Attributes.field_233827_j_);
    }

    public Random func_70681_au() { return field_70146_Z; }

    // ---------------------------------------------------------------- attributes and health
    public AttributeModifierManager func_233645_dx_() { return attributes; }
    public ModifiableAttributeInstance func_110148_a(Attribute attribute) { return attributes.func_233779_a_(attribute); }
    public double func_233637_b_(Attribute attribute) { return attributes.func_233795_c_(attribute); }
    public float func_110143_aJ() { return health; }
    public void func_70606_j(float h) { this.health = Math.max(0.0F, Math.min(h, func_110138_aP())); }
    public final float func_110138_aP() {
        ModifiableAttributeInstance inst = func_110148_a(Attributes.field_233818_a_);
        return inst == null ? 20.0F : (float) inst.func_111126_e();
    }
    public void func_70691_i(float amount) { float h = func_110143_aJ(); if (h > 0.0F) func_70606_j(h + amount); }
    public float func_110139_bj() { return absorption; }
    public void func_110149_m(float v) { this.absorption = Math.max(0.0F, v); }
    public int func_70658_aO() { ModifiableAttributeInstance a = func_110148_a(Attributes.field_233826_i_); return a == null ? 0 : (int) Math.floor(a.func_111126_e()); }
    public CreatureAttribute func_70668_bt() { return CreatureAttribute.field_223222_a_; }
    public boolean func_213453_ef() { return super.func_213453_ef(); }

    // ---------------------------------------------------------------- effects
    public Collection<EffectInstance> func_70651_bq() { return new ArrayList<>(activePotionsMap.values()); }
    public Map<Effect, EffectInstance> func_193076_bZ() { return activePotionsMap; }
    public boolean func_70644_a(Effect e) { return activePotionsMap.containsKey(e); }
    public EffectInstance func_70660_b(Effect e) { return activePotionsMap.get(e); }
    public boolean func_70687_e(EffectInstance e) { return true; }
    /** Adds or merges the effect; false when the entity may not have it. */
    public boolean func_195064_c(EffectInstance e) {
        if (!func_70687_e(e)) return false;
        EffectInstance old = activePotionsMap.get(e.func_188419_a());
        if (old == null) {
            activePotionsMap.put(e.func_188419_a(), e);
            e.func_188419_a().func_111185_a(this, attributes, e.func_76458_c());
            return true;
        }
        if (old.func_199308_a(e)) {
            old.func_188419_a().func_111187_a(this, attributes, old.func_76458_c());
            old.func_188419_a().func_111185_a(this, attributes, old.func_76458_c());
            return true;
        }
        return false;
    }
    public EffectInstance func_184596_c(Effect e) { return activePotionsMap.remove(e); }
    public boolean func_195063_d(Effect e) {
        EffectInstance i = func_184596_c(e);
        if (i == null) return false;
        e.func_111187_a(this, attributes, i.func_76458_c());
        return true;
    }
    public boolean func_70674_bp() {
        if (field_70170_p != null && field_70170_p.field_72995_K) return false;
        boolean any = false;
        for (Effect e : new ArrayList<>(activePotionsMap.keySet())) any |= func_195063_d(e);
        return any;
    }
    protected void func_70679_bo() {
        Iterator<Map.Entry<Effect, EffectInstance>> it = new ArrayList<>(activePotionsMap.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry<Effect, EffectInstance> en = it.next();
            EffectInstance inst = en.getValue();
            if (!inst.func_76455_a(this, () -> {})) {
                if (activePotionsMap.get(en.getKey()) == inst) func_195063_d(en.getKey());
            }
        }
    }

    // ---------------------------------------------------------------- equipment
    public ItemStack func_184582_a(EquipmentSlotType slot) { ItemStack s = equipment.get(slot); return s == null ? ItemStack.field_190927_a : s; }
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.field_190927_a : stack); }
    public Iterable<ItemStack> func_184193_aE() {
        List<ItemStack> l = new ArrayList<>();
        l.add(func_184582_a(EquipmentSlotType.FEET)); l.add(func_184582_a(EquipmentSlotType.LEGS)); l.add(func_184582_a(EquipmentSlotType.CHEST)); l.add(func_184582_a(EquipmentSlotType.HEAD));
        return l;
    }
    public Iterable<ItemStack> func_184214_aD() { List<ItemStack> l = new ArrayList<>(); l.add(func_184614_ca()); l.add(func_184592_cb()); return l; }
    public ItemStack func_184614_ca() { return func_184582_a(EquipmentSlotType.MAINHAND); }
    public ItemStack func_184592_cb() { return func_184582_a(EquipmentSlotType.OFFHAND); }
    public ItemStack func_184586_b(Hand hand) { return hand == Hand.OFF_HAND ? func_184592_cb() : func_184614_ca(); }
    public void func_184611_a(Hand hand, ItemStack stack) { func_184201_a(hand == Hand.OFF_HAND ? EquipmentSlotType.OFFHAND : EquipmentSlotType.MAINHAND, stack); }
    public HandSide func_184591_cq() { return HandSide.RIGHT; }
    public void func_213361_c(EquipmentSlotType slot) {}
    public void func_213334_d(Hand hand) {}

    /** Finds slots whose item changed since last tick: posts LivingEquipmentChangeEvent and moves the item attribute modifiers. */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack before = lastEquipment.get(slot);
            ItemStack now = func_184582_a(slot);
            if (!ItemStack.func_77989_b(now, before)) {
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
                if (!before.func_190926_b()) applyModifiers(before.func_111283_C(slot), false);
                if (!now.func_190926_b()) applyModifiers(now.func_111283_C(slot), true);
                lastEquipment.put(slot, now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l());
            }
        }
    }
    private void applyModifiers(Multimap<Attribute, AttributeModifier> mods, boolean add) {
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            ModifiableAttributeInstance inst = func_110148_a(e.getKey());
            if (inst == null) continue;
            inst.func_111124_b(e.getValue());
            if (add) inst.func_233767_b_(e.getValue());
        }
    }

    // ---------------------------------------------------------------- using items
    public boolean func_184587_cr() { return activeHand != null && !field_184627_bm.func_190926_b(); }
    public Hand func_184600_cs() { return activeHand == null ? Hand.MAIN_HAND : activeHand; }
    public ItemStack func_184607_cu() { return field_184627_bm; }
    public int func_184605_cv() { return field_184628_bn; }
    /** Starts using the hand's item (LivingEntityUseItemEvent.Start may cancel or change the duration). */
    public void func_184598_c(Hand hand) {
        ItemStack s = func_184586_b(hand);
        if (s.func_190926_b() || func_184587_cr()) return;
        net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Start ev = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Start(this, s, s.func_77988_m());
        if (MinecraftForge.EVENT_BUS.post(ev) || ev.getDuration() <= 0) return;
        field_184627_bm = s; field_184628_bn = ev.getDuration(); activeHand = hand;
    }
    /** Lets go of the item in use before it finished (LivingEntityUseItemEvent.Stop). */
    public void func_184597_cx() {
        if (!field_184627_bm.func_190926_b()) MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Stop(this, field_184627_bm, field_184628_bn));
        func_184602_cy();
    }
    public void func_184602_cy() { field_184627_bm = ItemStack.field_190927_a; field_184628_bn = 0; activeHand = null; }
    public boolean func_184585_cz() { return func_184587_cr() && field_184627_bm.func_77973_b() instanceof net.minecraft.item.ShieldItem; }
    public int func_184599_cB() { return 0; }
    public boolean func_70617_f_() { return false; }
    public void func_226292_a_(Hand hand, boolean updateSelf) {
        if (!field_82175_bq || field_110158_av >= 3 || field_110158_av < 0) { field_110158_av = -1; field_82175_bq = true; field_184622_au = hand; }
    }
    public void func_184609_a(Hand hand) { func_226292_a_(hand, false); }

    // ---------------------------------------------------------------- combat memory
    public LivingEntity func_70643_av() { return revengeTarget; }
    public void func_70604_c(LivingEntity target) { this.revengeTarget = target; this.revengeTimer = field_70173_aa; }
    public int func_142015_aE() { return revengeTimer; }
    public LivingEntity func_110144_aD() { return lastAttackedEntity; }
    public void func_130011_c(Entity e) { this.lastAttackedEntity = e instanceof LivingEntity ? (LivingEntity) e : null; this.lastAttackedEntityTime = field_70173_aa; }
    public DamageSource func_189748_bU() { return lastDamageSource; }
    /** Whether this entity may attack the target (not peaceful against players, target attackable). */
    public boolean func_213336_c(LivingEntity target) {
        if (target instanceof PlayerEntity && field_70170_p.func_175659_aa() == net.minecraft.world.Difficulty.PEACEFUL) return false;
        return target.func_213358_bw();
    }
    /** Can be targeted: alive and not a creative or spectator player. */
    public boolean func_213358_bw() {
        if (!func_70089_S()) return false;
        return !(this instanceof PlayerEntity) || (!((PlayerEntity) this).func_175149_v() && !((PlayerEntity) this).func_184812_l_());
    }
    public boolean func_70685_l(Entity other) { return other != null && other.field_70170_p == field_70170_p; }

    // ---------------------------------------------------------------- damage
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (func_180431_b(source)) return false;
        if (field_70170_p.field_72995_K) return false;
        if (func_110143_aJ() <= 0.0F) return false;
        if (source.func_76347_k() && func_70644_a(Effects.field_76426_n)) return false;
        this.field_70133_I = true;
        boolean fullHit = true;
        if ((float) this.field_70172_ad > 10.0F) {
            if (amount <= field_110153_bc) return false;
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
            fullHit = false;
        } else {
            field_110153_bc = amount;
            this.field_70172_ad = 20;
            func_70665_d(source, amount);
            this.field_70738_aO = 10;
            this.field_70737_aN = this.field_70738_aO;
        }
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            if (attacker instanceof LivingEntity) func_70604_c((LivingEntity) attacker);
            if (attacker instanceof PlayerEntity) { field_70718_bc = 100; field_70717_bb = (PlayerEntity) attacker; }
            if (attacker instanceof LivingEntity) ((LivingEntity) attacker).func_130011_c(this);
            if (fullHit) {
                double dx = attacker.func_226277_ct_() - func_226277_ct_();
                double dz = attacker.func_226281_cx_() - func_226281_cx_();
                while (dx * dx + dz * dz < 1.0E-4D) { dx = (Math.random() - Math.random()) * 0.01D; dz = (Math.random() - Math.random()) * 0.01D; }
                func_233627_a_(0.4F, dx, dz);
            }
        }
        this.lastDamageSource = source;
        if (func_110143_aJ() <= 0.0F) func_70645_a(source);
        return true;
    }

    /** Pushes away from (ratioX, ratioZ), less with knockback resistance. */
    public void func_233627_a_(float strength, double ratioX, double ratioZ) {
        ModifiableAttributeInstance kr = func_110148_a(Attributes.field_233820_c_);
        strength = (float) (strength * (1.0D - (kr == null ? 0.0D : kr.func_111126_e())));
        if (strength <= 0.0F) return;
        this.field_70160_al = true;
        Vector3d m = func_213322_ci();
        Vector3d push = new Vector3d(ratioX, 0.0D, ratioZ).func_72432_b().func_186678_a(strength);
        func_213293_j(m.x / 2.0D - push.x, func_233570_aj_() ? Math.min(0.4D, m.y / 2.0D + strength) : m.y, m.z / 2.0D - push.z);
    }

    /** Applies damage after the hurt event, armor, resistance and absorption. */
    protected void func_70665_d(DamageSource source, float amount) {
        if (func_180431_b(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0) return;
        amount = func_70655_b(source, amount);
        amount = func_70672_c(source, amount);
        float before = amount;
        amount = Math.max(amount - func_110139_bj(), 0.0F);
        func_110149_m(func_110139_bj() - (before - amount));
        LivingDamageEvent dmg = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(dmg)) return;
        amount = dmg.getAmount();
        if (amount != 0.0F) func_70606_j(func_110143_aJ() - amount);
    }
    /** Armor reduces blockable damage. */
    protected float func_70655_b(DamageSource source, float damage) {
        if (source.func_76363_c()) return damage;
        float armor = (float) func_70658_aO();
        ModifiableAttributeInstance t = func_110148_a(Attributes.field_233827_j_);
        float toughness = t == null ? 0.0F : (float) t.func_111126_e();
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.min(Math.max(armor - damage / f, armor * 0.2F), 20.0F);
        return damage * (1.0F - f1 / 25.0F);
    }
    /** Resistance cuts 20% per level (absolute damage is not cut). */
    protected float func_70672_c(DamageSource source, float damage) {
        if (source.func_151517_h()) return damage;
        if (func_70644_a(Effects.field_76429_m) && source != DamageSource.field_76380_i) {
            int i = (func_70660_b(Effects.field_76429_m).func_76458_c() + 1) * 5;
            damage = Math.max(damage * (25 - i) / 25.0F, 0.0F);
        }
        if (damage <= 0.0F) return 0.0F;
        int k = net.minecraft.enchantment.EnchantmentHelper.func_77508_a(func_184193_aE(), source);
        if (k > 0) damage = damage * (1.0F - Math.min(Math.max(k, 0.0F), 20.0F) / 25.0F);
        return damage;
    }

    // ---------------------------------------------------------------- death
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (field_70128_L || field_70729_aU) return;
        this.field_70729_aU = true;
        if (!field_70170_p.field_72995_K) func_213345_d(cause);
    }
    /** Collects every death drop, posts LivingDropsEvent and, unless cancelled, adds them to the world. */
    protected void func_213345_d(DamageSource source) {
        captureDrops(new ArrayList<ItemEntity>());
        boolean recentlyHit = field_70718_bc > 0;
        if (field_70170_p.func_82736_K().func_223586_b(GameRules.field_223601_d)) {
            func_213333_a(source, 0, recentlyHit);
        }
        func_70436_m();
        Collection<ItemEntity> drops = captureDrops(null);
        LivingDropsEvent ev = new LivingDropsEvent(this, source, drops, 0, recentlyHit);
        if (!MinecraftForge.EVENT_BUS.post(ev)) {
            for (ItemEntity ie : drops) field_70170_p.func_217376_c(ie);
        }
    }
    /** Equipment and other special drops; none by default. */
    protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {}
    /** Drops the inventory (players). */
    protected void func_70436_m() {}
    public boolean func_233643_dh_() { return field_70729_aU; }
    /** Alive while not removed and with health left. */
    @Override public boolean func_70089_S() { return !field_70128_L && func_110143_aJ() > 0.0F; }
    /** A living entity can be struck (collided with) while it is not removed. */
    @Override public boolean func_70067_L() { return !field_70128_L; }
    protected void func_70609_aI() {
        ++this.field_70725_aQ;
        if (this.field_70725_aQ == 20) func_70106_y();
    }

    // ---------------------------------------------------------------- ticking
    @Override
    public void func_70030_z() {
        this.field_70760_ar = field_70761_aq;
        this.field_70758_at = field_70759_as;
        super.func_70030_z();
        if (this.field_70737_aN > 0) --this.field_70737_aN;
        if (this.field_70172_ad > 0) --this.field_70172_ad;
        if (this.field_70718_bc > 0) --this.field_70718_bc; else this.field_70717_bb = null;
        if (func_110143_aJ() <= 0.0F) func_70609_aI();
        func_70679_bo();
    }

    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) detectEquipmentUpdates();
        if (field_82175_bq) { if (++field_110158_av >= 6) { field_110158_av = 0; field_82175_bq = false; } } else field_110158_av = 0;
        field_70733_aJ = field_110158_av / 6.0F;
        if (func_184587_cr() && field_184628_bn > 0) {
            net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Tick tickEv = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Tick(this, field_184627_bm, field_184628_bn);
            if (MinecraftForge.EVENT_BUS.post(tickEv)) func_184597_cx();
            else if ((field_184628_bn = tickEv.getDuration()) > 0 && --field_184628_bn == 0) {
                ItemStack s = field_184627_bm;
                ItemStack copy = s.func_77946_l();
                ItemStack result = s.func_77973_b().func_77654_b(s, field_70170_p, this);
                net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish fin = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, copy, 0, result);
                MinecraftForge.EVENT_BUS.post(fin);
                func_184611_a(func_184600_cs(), fin.getResultStack());
                func_184602_cy();
            }
        }
        func_70636_d();
    }
    /** The AI step, then travel. */
    public void func_70636_d() {
        if (func_110143_aJ() > 0.0F) func_70626_be();
        func_213352_e(new Vector3d(0.0D, 0.0D, 0.0D));
    }
    /**
     * Moves by the motion with simple physics: gravity (0.08 a tick unless no-gravity, no-clip or a flying player),
     * landing on the top of the first solid block below, fall damage on landing (LivingFallEvent), and friction.
     * Sideways movement passes through blocks in the stand-in.
     */
    public void func_213352_e(Vector3d travelVector) {
        Vector3d m = func_213322_ci();
        double x = func_226277_ct_(), y = func_226278_cu_(), z = func_226281_cx_();
        boolean flying = this instanceof PlayerEntity && ((PlayerEntity) this).field_71075_bZ.field_75100_b;
        boolean gravity = !func_189652_ae() && !field_70145_X && !flying;
        net.minecraft.util.math.BlockPos below = new net.minecraft.util.math.BlockPos(x, y - 0.01D, z);
        boolean supported = field_70170_p.func_180495_p(below).func_200132_m() && y - (below.func_177956_o() + 1) < 0.01D;
        if (supported && m.y <= 0.0D) m = new Vector3d(m.x, 0.0D, m.z);
        else if (gravity) m = m.func_72441_c(0.0D, -0.08D, 0.0D);
        if (m.func_189985_c() == 0.0D) { func_230245_c_(supported); return; }
        double ny = y + m.y;
        boolean landed = false;
        if (m.y < 0.0D && !field_70145_X) {
            for (int by = (int) Math.floor(y - 0.01D); by >= (int) Math.floor(ny); by--) {
                if (field_70170_p.func_180495_p(new net.minecraft.util.math.BlockPos(x, by, z)).func_200132_m()) {
                    if (ny < by + 1) { ny = by + 1; landed = true; }
                    break;
                }
            }
        }
        func_213315_a(MoverType.SELF, new Vector3d(m.x, ny - y, m.z));
        if (landed) {
            m = new Vector3d(m.x, 0.0D, m.z);
            func_230245_c_(true);
            if (field_70143_R > 0.0F) {
                float dist = field_70143_R;
                field_70143_R = 0.0F;
                func_225503_b_(dist, 1.0F);
            }
        } else {
            func_230245_c_(supported && m.y <= 0.0D);
            if (m.y < 0.0D) field_70143_R -= (float) m.y;
        }
        double friction = func_233570_aj_() ? 0.546D : 0.91D;
        m = m.func_216372_d(friction, 0.98D, friction);
        if (m.func_189985_c() < 1.0E-6D) m = Vector3d.field_186680_a;
        func_213317_d(m);
    }
    /** Lands after a fall: LivingFallEvent (cancel = no damage), then fall damage beyond 3 blocks. */
    public boolean func_225503_b_(float distance, float damageMultiplier) {
        net.minecraftforge.event.entity.living.LivingFallEvent ev = new net.minecraftforge.event.entity.living.LivingFallEvent(this, distance, damageMultiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        int damage = (int) Math.ceil((ev.getDistance() - 3.0F) * ev.getDamageMultiplier());
        if (damage > 0) { func_70097_a(DamageSource.field_76379_h, (float) damage); return true; }
        return false;
    }
    /** Eye height when standing in the pose with the size. */
    protected float func_213348_b(net.minecraft.entity.Pose pose, EntitySize size) { return size.field_220316_b * 0.85F; }
    @Override protected float func_213316_a(net.minecraft.entity.Pose pose, EntitySize size) { return func_213348_b(pose, size); }
    /** AI step; mobs run their goals here. */
    protected void func_70626_be() {}

    // ---------------------------------------------------------------- save / load
    @Override
    public void func_213281_b(CompoundNBT nbt) {
        nbt.func_74776_a("Health", func_110143_aJ());
        nbt.func_74777_a("HurtTime", (short) field_70737_aN);
        nbt.func_74777_a("DeathTime", (short) field_70725_aQ);
        nbt.func_74776_a("AbsorptionAmount", func_110139_bj());
        if (!activePotionsMap.isEmpty()) {
            ListNBT l = new ListNBT();
            for (EffectInstance e : activePotionsMap.values()) l.add(e.func_82719_a(new CompoundNBT()));
            nbt.func_218657_a("ActiveEffects", l);
        }
    }
    @Override
    public void func_70037_a(CompoundNBT nbt) {
        func_110149_m(nbt.func_74760_g("AbsorptionAmount"));
        if (nbt.func_150297_b("Health", 99)) func_70606_j(nbt.func_74760_g("Health"));
        field_70737_aN = nbt.func_74765_d("HurtTime");
        field_70725_aQ = nbt.func_74765_d("DeathTime");
    }

    // ---------------------------------------------------------------- rotation
    @Override public float func_70079_am() { return field_70759_as; }
    @Override public void func_70034_d(float yaw) { this.field_70759_as = yaw; }
    public void func_181013_g(float yaw) { this.field_70761_aq = yaw; }
}
