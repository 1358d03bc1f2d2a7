// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.item;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/** A dropped stack lying in the world; it despawns after 6000 ticks. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.field_190927_a;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    private UUID owner;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) { super(type, world); }
    public ItemEntity(World world, double x, double y, double z) {
        this(EntityType.field_200765_E, world);
        func_70107_b(x, y, z);
        this.field_70177_z = field_70146_Z.nextFloat() * 360.0F;
    }
    public ItemEntity(World world, double x, double y, double z, ItemStack stack) { this(world, x, y, z); func_92058_a(stack); }

    public ItemStack func_92059_d() { return item; }
    public void func_92058_a(ItemStack stack) { this.item = stack == null ? ItemStack.field_190927_a : stack; }
    public void func_174867_a(int ticks) { this.pickupDelay = ticks; }
    public void func_174869_p() { this.pickupDelay = 10; }
    public void func_174868_q() { this.pickupDelay = 0; }
    public void func_174871_r() { this.pickupDelay = 32767; }
    /** Puts off despawning by 6000 more ticks. */
    public void func_174873_u() { this.age = -6000; }
    public boolean func_174874_s() { return pickupDelay > 0; }
    public UUID func_200214_m() { return thrower; }
    public void func_200217_b(UUID id) { this.thrower = id; }
    public UUID func_200215_l() { return owner; }
    public void func_200216_c(UUID id) { this.owner = id; }
    public int func_174872_o() { return age; }

    @Override public ITextComponent func_200200_C_() { ITextComponent c = func_200201_e(); return c != null ? c : item.func_200301_q(); }

    @Override public void func_70071_h_() {
        super.func_70071_h_();
        if (item.func_190926_b()) { func_70106_y(); return; }
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (age != -32768) ++age;
        if (!field_70170_p.field_72995_K && age >= 6000) func_70106_y();
    }

    @Override protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74777_a("Age", (short) age);
        nbt.func_74777_a("PickupDelay", (short) pickupDelay);
        if (thrower != null) nbt.func_186854_a("Thrower", thrower);
        if (owner != null) nbt.func_186854_a("Owner", owner);
        if (!item.func_190926_b()) nbt.func_218657_a("Item", item.func_77955_b(new CompoundNBT()));
    }
    @Override protected void func_70037_a(CompoundNBT nbt) {
        age = nbt.func_74765_d("Age");
        if (nbt.func_74764_b("PickupDelay")) pickupDelay = nbt.func_74765_d("PickupDelay");
        if (nbt.func_186855_b("Thrower")) thrower = nbt.func_186857_a("Thrower");
        if (nbt.func_186855_b("Owner")) owner = nbt.func_186857_a("Owner");
        func_92058_a(ItemStack.func_199557_a(nbt.func_74775_l("Item")));
        if (item.func_190926_b()) func_70106_y();
    }

    /** A player standing on it picks it up. */
    public void func_70100_b_(PlayerEntity player) {
        if (field_70170_p.field_72995_K || pickupDelay > 0 || item.func_190926_b()) return;
        int before = item.func_190916_E();
        player.func_191521_c(item);
        if (item.func_190926_b() || item.func_190916_E() != before) { if (item.func_190926_b()) func_70106_y(); }
    }
}
