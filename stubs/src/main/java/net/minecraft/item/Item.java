// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

/** An item kind: stack limit, durability, creative tab, fire immunity; right-click and use behaviour to override. */
public class Item extends net.minecraftforge.registries.ForgeRegistryEntry<Item> implements IItemProvider {
    private final ItemGroup group;
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean burnable;
    private final boolean food;
    private String translationKey;

    public Item(Item.Properties props) {
        this.group = props.group;
        this.maxStackSize = props.maxStackSize;
        this.maxDamage = props.maxDamage;
        this.burnable = !props.immuneToFire;
        this.food = props.food;
    }

    @Override public Item func_199767_j() { return this; }

    public int func_77639_j() { return maxStackSize; }
    public int func_77612_l() { return maxDamage; }
    public boolean func_77645_m() { return maxDamage > 0; }
    public boolean func_219971_r() { return food; }
    public boolean func_234687_u_() { return !burnable; }
    public ItemGroup func_77640_w() { return group; }

    /** Right-click in the air; by default nothing happens. */
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        return ActionResult.func_226250_c_(player.func_184586_b(hand));
    }
    /** How long a use lasts in ticks (0: the item is not held in use). */
    public int getUseDuration(ItemStack stack) { return 0; }
    /** Called when a use finishes; returns the stack left. */
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) { return stack; }
    /** Called when the item hits an entity in melee. */
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    /** Called each tick while in an inventory. */
    public void func_77663_a(ItemStack stack, World world, net.minecraft.entity.Entity entity, int slot, boolean selected) {}

    /** Whether this item is in the tag. */
    public boolean func_206844_a(net.minecraft.tags.ITag<Item> tag) { return tag.func_230235_a_(this); }
    /** Whether the second stack can repair the first in an anvil; by default nothing can. */
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) { return false; }

    /** Attribute modifiers the item gives in the slot. */
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) { return ImmutableMultimap.of(); }
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlotType slot, ItemStack stack) { return func_111205_h(slot); }
    /** Forge: whether blocking with the stack wears it down and an axe disables it; by default only the vanilla shield, which the stand-in has not. */
    public boolean isShield(ItemStack stack, LivingEntity entity) { return false; }

    public String func_77658_a() {
        if (translationKey == null) {
            net.minecraft.util.ResourceLocation rl = getRegistryName();
            translationKey = rl == null ? "item.unregistered" : "item." + rl.func_110624_b() + "." + rl.func_110623_a().replace('/', '.');
        }
        return translationKey;
    }
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }
    public ITextComponent func_200295_i(ItemStack stack) { return new TranslationTextComponent(func_77667_c(stack)); }
    public ITextComponent func_200296_o() { return new TranslationTextComponent(func_77658_a()); }

    @Override public String toString() { return getRegistryName() != null ? getRegistryName().func_110623_a() : super.toString(); }

    public static class Properties {
        private ItemGroup group;
        private int maxStackSize = 64;
        private int maxDamage;
        private boolean immuneToFire;
        private boolean food;

        public Properties func_200916_a(ItemGroup g) { this.group = g; return this; }
        public Properties func_200917_a(int n) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = n; return this;
        }
        public Properties func_200918_c(int n) { this.maxDamage = n; this.maxStackSize = 1; return this; }
        public Properties func_200915_b(int n) { return maxDamage == 0 ? func_200918_c(n) : this; }
        public Properties func_234689_a_() { this.immuneToFire = true; return this; }
        /** Marks the item as food (the stand-in keeps no food values). */
        public Properties food() { this.food = true; return this; }
    }
}
