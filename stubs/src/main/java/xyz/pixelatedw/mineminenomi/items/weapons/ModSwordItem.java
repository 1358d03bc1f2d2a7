// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.items.weapons;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.Ingredient;

/**
 * A sword: in the main hand it adds its attack damage and attack speed; it wears out after its
 * durability and is repaired with its repair ingredient. Blunt swords deal blunt damage.
 */
public class ModSwordItem extends SwordItem {
    private static final UUID DAMAGE_MODIFIER = UUID.fromString("6b2d3f0e-8a41-4c5e-9f7a-1d2c3b4a5e60");
    private static final UUID SPEED_MODIFIER = UUID.fromString("9e4a1c7b-2f5d-4b8e-a3c6-7d0f1e2b3c49");

    private final float damage;
    private final float speed;
    private Ingredient repairIngredient;
    private boolean blunt;
    private boolean rustImmune;

    public ModSwordItem(int damage, float speed, int durability) {
        super(new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_200918_c(durability), damage, speed);
        this.damage = damage;
        this.speed = speed;
    }

    public ModSwordItem setRepairIngredient(Ingredient ingredient) {
        this.repairIngredient = ingredient;
        return this;
    }

    public ModSwordItem setBlunt() {
        this.blunt = true;
        return this;
    }

    public ModSwordItem setRustImmunity() {
        this.rustImmune = true;
        return this;
    }

    public boolean isBlunt() {
        return blunt;
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return repairIngredient != null && repairIngredient.test(repair);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
        if (slot != EquipmentSlotType.MAINHAND) {
            return super.func_111205_h(slot);
        }
        return ImmutableMultimap.of(
                Attributes.field_233823_f_, new AttributeModifier(DAMAGE_MODIFIER, "Weapon modifier", damage, AttributeModifier.Operation.ADDITION),
                Attributes.field_233825_h_, new AttributeModifier(SPEED_MODIFIER, "Weapon modifier", speed, AttributeModifier.Operation.ADDITION));
    }
}
