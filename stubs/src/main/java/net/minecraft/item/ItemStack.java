// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

import java.util.function.Consumer;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;

/**
 * A count of an item with an optional tag. The tag holds "Damage", "display" {Name (JSON text), Lore (list of
 * JSON text)} and "Enchantments" [{id, lvl}] as the game keeps them.
 */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(IItemProvider item) { this(item, 1); }
    public ItemStack(IItemProvider item, int count) { this(item, count, null); }
    public ItemStack(IItemProvider item, int count, CompoundNBT tag) {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
        if (tag != null) this.tag = tag;
    }

    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }
    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }

    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int n) { this.count = n; }
    public void func_190917_f(int n) { func_190920_e(count + n); }
    public void func_190918_g(int n) { func_190917_f(-n); }
    public int func_77976_d() { return func_77973_b().func_77639_j(); }
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

    // ---- tag ----
    public boolean func_77942_o() { return !func_190926_b() && tag != null && !tag.isEmpty(); }
    public CompoundNBT func_77978_p() { return tag; }
    public CompoundNBT func_196082_o() { if (tag == null) tag = new CompoundNBT(); return tag; }
    public void func_77982_d(CompoundNBT t) { this.tag = t; }
    public CompoundNBT func_190925_c(String key) {
        if (tag != null && tag.func_150297_b(key, 10)) return tag.func_74775_l(key);
        CompoundNBT c = new CompoundNBT();
        func_77983_a(key, c);
        return c;
    }
    public CompoundNBT func_179543_a(String key) { return tag != null && tag.func_150297_b(key, 10) ? tag.func_74775_l(key) : null; }
    public void func_196083_e(String key) { if (tag != null && tag.func_74764_b(key)) { tag.func_82580_o(key); if (tag.isEmpty()) tag = null; } }
    public void func_77983_a(String key, net.minecraft.nbt.INBT value) { func_196082_o().func_218657_a(key, value); }

    // ---- copy / save ----
    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        return new ItemStack(item, count, tag == null ? null : tag.func_74737_b());
    }
    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) count);
        if (tag != null) nbt.func_218657_a("tag", tag.func_74737_b());
        return nbt;
    }
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        ResourceLocation id = ResourceLocation.func_208304_a(nbt.func_74779_i("id"));
        Item it = id == null ? Items.field_190931_a : Items.byId(id);
        if (it == Items.field_190931_a) return field_190927_a;
        return new ItemStack(it, nbt.func_74771_c("Count"), nbt.func_150297_b("tag", 10) ? nbt.func_74775_l("tag").func_74737_b() : null);
    }

    // ---- display ----
    public ITextComponent func_200301_q() {
        CompoundNBT display = func_179543_a("display");
        if (display != null && display.func_150297_b("Name", 8)) {
            try {
                IFormattableTextComponent c = ITextComponent.Serializer.func_240643_a_(display.func_74779_i("Name"));
                if (c != null) return c;
            } catch (RuntimeException e) {
                display.func_82580_o("Name");
            }
        }
        return func_77973_b().func_200295_i(this);
    }
    public ItemStack func_200302_a(ITextComponent name) {
        CompoundNBT display = func_190925_c("display");
        if (name != null) display.func_74778_a("Name", ITextComponent.Serializer.func_150696_a(name));
        else display.func_82580_o("Name");
        return this;
    }
    public boolean func_82837_s() { CompoundNBT d = func_179543_a("display"); return d != null && d.func_150297_b("Name", 8); }
    public void func_135074_t() { CompoundNBT d = func_179543_a("display"); if (d != null) { d.func_82580_o("Name"); if (d.isEmpty()) func_196083_e("display"); } }

    // ---- enchantments ----
    public void func_77966_a(Enchantment ench, int level) {
        CompoundNBT t = func_196082_o();
        if (!t.func_150297_b("Enchantments", 9)) t.func_218657_a("Enchantments", new ListNBT());
        ListNBT list = t.func_150295_c("Enchantments", 10);
        CompoundNBT e = new CompoundNBT();
        ResourceLocation id = ench.getRegistryName();
        e.func_74778_a("id", String.valueOf(id));
        e.func_74777_a("lvl", (short) (byte) level);
        list.add(e);
    }
    public ListNBT func_77986_q() { return tag != null ? tag.func_150295_c("Enchantments", 10) : new ListNBT(); }
    public boolean func_77948_v() { return tag != null && tag.func_150297_b("Enchantments", 9) && !tag.func_150295_c("Enchantments", 10).isEmpty(); }

    // ---- damage ----
    public boolean func_77984_f() {
        if (func_190926_b() || func_77973_b().func_77612_l() <= 0) return false;
        return tag == null || !tag.func_74767_n("Unbreakable");
    }
    public int func_77958_k() { return func_77973_b().func_77612_l(); }
    public int func_77952_i() { return tag == null ? 0 : tag.func_74762_e("Damage"); }
    public void func_196085_b(int d) { func_196082_o().func_74768_a("Damage", Math.max(0, d)); }
    public boolean func_77951_h() { return func_77984_f() && func_77952_i() > 0; }
    /** Adds damage; when it reaches the maximum the stack shrinks by one and onBroken runs. Creative players take none. */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        if (entity == null || entity.field_70170_p.field_72995_K || !func_77984_f()) return;
        if (entity instanceof PlayerEntity && ((PlayerEntity) entity).field_71075_bZ.field_75098_d) return;
        if (amount <= 0) return;
        int d = func_77952_i() + amount;
        func_196085_b(d);
        if (d >= func_77958_k()) {
            if (onBroken != null) onBroken.accept(entity);
            func_190918_g(1);
            func_196085_b(0);
        }
    }

    // ---- use ----
    public int func_77988_m() { return func_77973_b().getUseDuration(this); }
    /** Right-click with this stack in the air. */
    public net.minecraft.util.ActionResult<ItemStack> func_77957_a(net.minecraft.world.World world, PlayerEntity player, net.minecraft.util.Hand hand) {
        return func_77973_b().func_77659_a(world, player, hand);
    }

    /** The item's attribute modifiers in the slot, after ItemAttributeModifierEvent handlers changed them. */
    public Multimap<Attribute, AttributeModifier> func_111283_C(EquipmentSlotType slot) {
        Multimap<Attribute, AttributeModifier> base = func_190926_b() ? HashMultimap.<Attribute, AttributeModifier>create() : func_77973_b().getAttributeModifiers(slot, this);
        net.minecraftforge.event.ItemAttributeModifierEvent ev = new net.minecraftforge.event.ItemAttributeModifierEvent(this, slot, base);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(ev);
        return ev.getModifiers();
    }

    // ---- comparisons ----
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.count == b.count && a.func_77973_b() == b.func_77973_b() && func_77970_a(a, b);
    }
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.func_77973_b() != b.func_77973_b()) return false;
        return !a.func_77984_f() || a.func_77952_i() == b.func_77952_i();
    }
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.tag == null && b.tag != null) return false;
        return a.tag == null || a.tag.equals(b.tag);
    }
    public boolean func_77969_a(ItemStack other) { return !other.func_190926_b() && item == other.item; }

    @Override public String toString() {
        return func_190916_E() + " " + func_77973_b() + (tag != null && !tag.isEmpty() ? " " + tag : "");
    }
}
