// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;

/** Reads and writes a stack's "Enchantments" list and adds up enchantment effects. */
public class EnchantmentHelper {
    private static Enchantment byId(String id) {
        ResourceLocation rl = ResourceLocation.func_208304_a(id);
        if (rl == null) return null;
        try { return net.minecraftforge.registries.ForgeRegistries.ENCHANTMENTS.getValue(rl); } catch (RuntimeException e) { return null; }
    }

    /** Enchantment -> level of the stack. */
    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        ListNBT list = stack.func_77986_q();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT c = list.func_150305_b(i);
            Enchantment e = byId(c.func_74779_i("id"));
            if (e != null) out.put(e, c.func_74762_e("lvl"));
        }
        return out;
    }
    /** Replaces the stack's enchantments. */
    public static void func_82782_a(Map<Enchantment, Integer> map, ItemStack stack) {
        ListNBT list = new ListNBT();
        for (Map.Entry<Enchantment, Integer> e : map.entrySet()) {
            if (e.getKey() == null) continue;
            CompoundNBT c = new CompoundNBT();
            c.func_74778_a("id", String.valueOf(e.getKey().getRegistryName()));
            c.func_74777_a("lvl", (short) (int) e.getValue());
            list.add(c);
        }
        if (list.isEmpty()) stack.func_196083_e("Enchantments");
        else stack.func_77983_a("Enchantments", list);
    }
    public static int func_77506_a(Enchantment ench, ItemStack stack) {
        if (stack.func_190926_b()) return 0;
        ResourceLocation id = ench.getRegistryName();
        ListNBT list = stack.func_77986_q();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT c = list.func_150305_b(i);
            ResourceLocation rl = ResourceLocation.func_208304_a(c.func_74779_i("id"));
            if (rl != null && rl.equals(id)) return Math.max(0, Math.min(255, c.func_74762_e("lvl")));
        }
        return 0;
    }
    /** Extra melee damage of the stack against the creature group. */
    public static float func_152377_a(ItemStack stack, CreatureAttribute attribute) {
        float f = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : func_82781_a(stack).entrySet()) f += e.getKey().func_152376_a(e.getValue(), attribute);
        return f;
    }
    /** Protection points of all the stacks against the source. */
    public static int func_77508_a(Iterable<ItemStack> stacks, DamageSource source) {
        int n = 0;
        for (ItemStack s : stacks) for (Map.Entry<Enchantment, Integer> e : func_82781_a(s).entrySet()) n += e.getKey().func_77318_a(e.getValue(), source);
        return n;
    }
    /** Knockback level of the entity's main-hand item. */
    public static int func_77501_a(LivingEntity entity) { return func_77506_a(Enchantments.field_180313_o, entity.func_184582_a(EquipmentSlotType.MAINHAND)); }
}
