// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.ai.controller.LookController;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.util.DamageSource;
import net.minecraft.util.HandSide;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

/**
 * A mob: goal and target selectors (ticked every tick while alive), navigator and look controller, an attack
 * target, equipment drop chances (default 0.085; above 1 always dropped) and persistence.
 */
public abstract class MobEntity extends LivingEntity {
    public final GoalSelector field_70714_bg;
    public final GoalSelector field_70715_bh;
    protected PathNavigator field_70699_by;
    protected LookController field_70749_g;
    private LivingEntity attackTarget;
    private final Map<EquipmentSlotType, Float> dropChances = new EnumMap<>(EquipmentSlotType.class);
    private boolean persistenceRequired;
    private boolean canPickUpLoot;
    private boolean leftHanded;
    private boolean noAI;
    public int field_70728_aV;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.field_70714_bg = new GoalSelector();
        this.field_70715_bh = new GoalSelector();
        this.field_70699_by = func_175447_b(world);
        this.field_70749_g = new LookController(this);
        for (EquipmentSlotType s : EquipmentSlotType.values()) dropChances.put(s, 0.085F);
        if (world != null && !world.field_72995_K) func_184651_r();
    }

    /** Adds the mob's goals. */
    protected void func_184651_r() {}
    protected PathNavigator func_175447_b(World world) { return new PathNavigator(this); }
    public PathNavigator func_70661_as() { return field_70699_by; }
    public LookController func_70671_ap() { return field_70749_g; }
    /** How fast the head turns up and down (degrees per tick). */
    public int func_70646_bf() { return 40; }

    public LivingEntity func_70638_az() { return attackTarget; }
    public void func_70624_b(LivingEntity target) { this.attackTarget = target; }

    public boolean func_175446_cd() { return noAI; }
    public void func_94061_f(boolean v) { this.noAI = v; }

    /** Runs the target and goal selectors, the navigator, then updateAITasks. */
    @Override protected void func_70626_be() {
        if (noAI) return;
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        field_70699_by.func_75501_e();
        func_70619_bc();
    }
    protected void func_70619_bc() {}

    /** A melee hit with the attack-damage attribute. */
    public boolean func_70652_k(Entity target) {
        ModifiableAttributeInstance a = func_110148_a(Attributes.field_233823_f_);
        float damage = a == null ? 2.0F : (float) a.func_111126_e();
        if (target instanceof LivingEntity) damage += net.minecraft.enchantment.EnchantmentHelper.func_152377_a(func_184614_ca(), ((LivingEntity) target).func_70668_bt());
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) func_130011_c(target);
        return hit;
    }

    // ---------------------------------------------------------------- drops and persistence
    public void func_184642_a(EquipmentSlotType slot, float chance) { dropChances.put(slot, chance); }
    protected float func_205712_c(EquipmentSlotType slot) { return dropChances.get(slot); }
    @Override protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack s = func_184582_a(slot);
            float chance = func_205712_c(slot);
            boolean always = chance > 1.0F;
            if (!s.func_190926_b() && (recentlyHit || always) && Math.max(field_70146_Z.nextFloat() - looting * 0.01F, 0.0F) < chance) {
                func_70099_a(s, 0.0F);
                func_184201_a(slot, ItemStack.field_190927_a);
            }
        }
    }
    public void func_110163_bv() { this.persistenceRequired = true; }
    public boolean func_104002_bU() { return persistenceRequired; }
    public boolean func_213397_c(double distanceToClosestPlayer) { return true; }
    public boolean func_213392_I() { return false; }
    public boolean func_98052_bS() { return canPickUpLoot; }
    public void func_98053_h(boolean v) { this.canPickUpLoot = v; }
    public boolean func_184638_cS() { return leftHanded; }
    public void func_184641_n(boolean v) { this.leftHanded = v; }
    @Override public HandSide func_184591_cq() { return leftHanded ? HandSide.LEFT : HandSide.RIGHT; }

    /** Called once when the mob is spawned; returns the group data for further spawns. */
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT nbt) {
        return data;
    }

    @Override public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74757_a("PersistenceRequired", persistenceRequired);
        nbt.func_74757_a("LeftHanded", leftHanded);
        if (noAI) nbt.func_74757_a("NoAI", true);
    }
    @Override public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        persistenceRequired = nbt.func_74767_n("PersistenceRequired");
        leftHanded = nbt.func_74767_n("LeftHanded");
        noAI = nbt.func_74767_n("NoAI");
    }
}
