/*
 * Declares the addon's weapon and shield items as static RegistryObject constants, each made by
 * one registerItemById call with a registry id, a display name and a supplier lambda. The item
 * object itself is constructed inside that lambda, so it is created only when the helper invokes
 * the supplier, not when the field is assigned. All registrations are side effects of this class's
 * static initialization. Calling the empty register method is enough to start them, because
 * invoking a static method forces the class to initialize first. Most entries share one pattern:
 * an item built from three numbers plus the same repair ingredient, so they differ only in id,
 * name, numbers and item class.
 */
package net.fensania.zazaaddon.init;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.fensania.zazaaddon.abilities.imu.ImuTrident;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.fensania.zazaaddon.items.ModScytheItem;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.IItemProvider;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSpearItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/**
 * Final and paired with a private constructor, so it can be neither subclassed nor instantiated;
 * it exists only to hold the static item fields.
 */
public final class ModWeapons {

    /**
     * Unlike the other entries, this wraps an ability core in an AbilitySwordItem built from two
     * numbers, and is marked blunt and rust-immune instead of being given a repair ingredient.
     */
    public static final RegistryObject<Item> IMU_TRIDENT = IsaiahRegistry.registerItemById(
            "imu_trident", "Imu's Trident",
            () -> new AbilitySwordItem(ImuTrident.INSTANCE, 28, -1.8F)
                    .setBlunt().setRustImmunity());



    /**
     * Template for most swords below: the first number differs per weapon (7 to 25 in this class),
     * the second is -1.8 for most swords, and the third is 2500 for every sword, spear and scythe
     * here. Each one then gets the same one-item repair ingredient.
     */
    public static final RegistryObject<Item> ENMABB = IsaiahRegistry.registerItemById("enmabb", "Enma (BB)", () ->
            new ModSwordItem(23, -1.8f, 2500)
            .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> SHUSUIBB = IsaiahRegistry.registerItemById("shusuibb", "Shusui (BB)", () ->
            new ModSwordItem(23, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> AMEBB = IsaiahRegistry.registerItemById("amebb", "Ame no Habakiri (BB)", () ->
            new ModSwordItem(23, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> ACEBB = IsaiahRegistry.registerItemById("acebb", "Ace (BB)", () ->
            new ModSwordItem(25, -2f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> GRYPHONBB = IsaiahRegistry.registerItemById("gryphonbb", "Gryphon (BB)", () ->
            new ModSwordItem(25, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * The only entry built as a ModSpearItem; it also uses -2.9 rather than the -1.8 used by most
     * swords.
     */
    public static final RegistryObject<Item> MURABB = IsaiahRegistry.registerItemById("murabb", "Murakumogiri (BB)", () ->
            new ModSpearItem(25, -2.9f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> NIDAIBB = IsaiahRegistry.registerItemById("nidaibb", "Nidai Kitetsu (BB)", () ->
            new ModSwordItem(25, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> WADOBB = IsaiahRegistry.registerItemById("wadobb", "Wado Ichimonji (BB)", () ->
            new ModSwordItem(23, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));
    
    /**
     * The registry id "fujicane" does not match the field name. Lookups and saved item references
     * go by the id string, so renaming the field is harmless, but changing the id is not.
     */
    public static final RegistryObject<Item> FUJISWORD = IsaiahRegistry.registerItemById("fujicane", "Fuji's Cane Sword", () ->
            new ModSwordItem(15, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * The id here is "darkkingswordbb", which is distinct from the id used by DARKKING below, so
     * the two are separate items even though their display names differ only by the suffix.
     */
    public static final RegistryObject<Item> DARKKINGBB = IsaiahRegistry.registerItemById("darkkingswordbb", "DarkKing (BB)", () ->
            new ModSwordItem(24, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> KATANA = IsaiahRegistry.registerItemById("katana", "Basic Katana", () ->
            new ModSwordItem(10, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> LICKRU = IsaiahRegistry.registerItemById("lickru", "Lickru", () ->
            new ModSwordItem(25, -1.8f,2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));
    /**
     * Its id does not follow the field or display name; as with every entry, the string id is what
     * identifies the item in the game.
     */
    public static final RegistryObject<Item> DARKKING = IsaiahRegistry.registerItemById("rayleighslongsword", "DarkKing", () ->
            new ModSwordItem(16, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> REVEALBLADE = IsaiahRegistry.registerItemById("revealingblade", "Revealing Blade", () ->
            new ModSwordItem(13, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> SHIGURE = IsaiahRegistry.registerItemById("shigure", "Shigure", () ->
            new ModSwordItem(15, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> SHODAI = IsaiahRegistry.registerItemById("shodai", "Shodai", () ->
            new ModSwordItem(15, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * Another entry whose id does not match the field name, so search by the id string when
     * tracing this item elsewhere.
     */
    public static final RegistryObject<Item> NAPOLEON = IsaiahRegistry.registerItemById("bigmomsword", "Napoleon", () ->
            new ModSwordItem(16, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> BOGARD = IsaiahRegistry.registerItemById("bogard", "Bogard's Sword", () ->
            new ModSwordItem(16, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> WALFANG = IsaiahRegistry.registerItemById("walfang", "Walfang", () ->
            new ModSwordItem(16, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> YUBASHIRI = IsaiahRegistry.registerItemById("yubashiri", "Yubashiri", () ->
            new ModSwordItem(16, -1.8f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * The two scythes use ModScytheItem with -2.9, and differ from each other only in the first
     * number (10 versus 12).
     */
    public static final RegistryObject<Item> SCYTHE = IsaiahRegistry.registerItemById("scythe", "Scythe", () ->
            new ModScytheItem(10, -2.9f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));
    public static final RegistryObject<Item> DOUBLESCYTHE = IsaiahRegistry.registerItemById("doublescythe", "Doublescythe", () ->
            new ModScytheItem(12, -2.9f, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));


    /**
     * The two syringes are configured identically (7, -2.8, 2500) and differ only in id and name.
     */
    public static final RegistryObject<Item> SYRINGERED = IsaiahRegistry.registerItemById("syringered", "Red Syringe",
            () -> new ModSwordItem(7, -2.8F, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    public static final RegistryObject<Item> SYRINGEGREEN = IsaiahRegistry.registerItemById("syringegreen", "Green Syringe",
            () -> new ModSwordItem(7, -2.8F, 2500)
                    .setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * Built as an anonymous subclass so one method can be overridden inline. setRepairIngredient
     * is then chained onto that subclass instance, which keeps the override.
     */
    public static final RegistryObject<Item> HAKIFISTRED = IsaiahRegistry.registerItemById("hakifistred", "Haki Fist Red", () -> new ModSwordItem(10, -1.8f,2500) {
        // A raw-typed empty immutable multimap, created once per item instance and returned for
        // every main-hand query, so callers cannot add modifiers to it.
        private final Multimap EMPTY = ImmutableMultimap.of();

        // No attribute modifiers while held in the main hand
        @Override
        public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
            // Only the main hand is special-cased. Off-hand and armor slots fall through to the
            // parent's modifiers, so any behaviour the parent gives those slots still applies.
            if(slot == EquipmentSlotType.MAINHAND)
                return EMPTY;

            // Covers every slot other than MAINHAND, leaving the parent class's result untouched
            // there.
            return super.func_111205_h(slot);
        }
    }.setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * Shield built from a single number (512), with a toughness modifier of 1.0 and a speed
     * modifier of -0.02, plus the same repair ingredient as the weapons.
     */
    public static final RegistryObject<Item> BROGGY_SHIELD = IsaiahRegistry.registerItemById("broggyshield", "Broggy Shield", () -> new ModShieldItem(512).setToughnessModifier(1.0).setSpeedModifier(-0.02D).setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /**
     * Same configuration as BROGGY_SHIELD, so changing the numbers on one shield does not affect
     * the other.
     */
    public static final RegistryObject<Item> DORRY_SHIELD = IsaiahRegistry.registerItemById("dorryshield", "Dorry Shield", () -> new ModShieldItem(512).setToughnessModifier(1.0).setSpeedModifier(-0.02D).setRepairIngredient(Ingredient.func_199804_a(new IItemProvider[]{Items.field_151042_j})));

    /** Intentionally empty; the items are registered by the static field initializers. */
    public static void register(IEventBus eventBus) {
    }

    /**
     * Private, so no instance can be created from outside; the fields and register are reached
     * only statically.
     */
    private ModWeapons() {}
}
