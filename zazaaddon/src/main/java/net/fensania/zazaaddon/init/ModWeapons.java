/*
 * Declares the add-on's weapons and shields as static RegistryObject fields, each obtained by
 * passing an id, a display name and an item-building lambda to IsaiahRegistry.registerItemById.
 * Java runs these field initializers in textual order when the class is first initialized, so
 * every registration call happens together, triggered by the empty register method or any other
 * first use of the class. Most entries are ModSwordItem instances that differ only in their first
 * two numbers. The rest are an ability-bound trident, two scythes, a sword subclass with no
 * main-hand modifiers and two shields. Every entry except the trident sets the same repair
 * ingredient.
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
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

public final class ModWeapons {

    /**
     * Private so the class cannot be instantiated from outside; it only holds static
     * registrations.
     */
    private ModWeapons() {}

    /**
     * The only entry built as an AbilitySwordItem, tied to ImuTrident.INSTANCE; setBlunt and
     * setRustImmunity chain on the new item, and unlike every other entry it is given no repair
     * ingredient.
     */
    public static final RegistryObject<Item> IMU_TRIDENT = IsaiahRegistry.registerItemById(
        "imu_trident",
        "Imu's Trident",
        () -> new AbilitySwordItem(ImuTrident.INSTANCE, 28, -1.8f)
            .setBlunt()
            .setRustImmunity()
    );

    /**
     * Each sword from here passes 2500 as its third argument and the same repair ingredient, so a
     * new sword is normally a copy of one of these blocks with a new id, display name and first
     * two numbers; the id string, not the field name, is what gets registered.
     */
    public static final RegistryObject<Item> ENMABB = IsaiahRegistry.registerItemById(
        "enmabb",
        "Enma (BB)",
        () -> new ModSwordItem(23,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> SHUSUIBB = IsaiahRegistry.registerItemById(
        "shusuibb",
        "Shusui (BB)",
        () -> new ModSwordItem(23,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> AMEBB = IsaiahRegistry.registerItemById(
        "amebb",
        "Ame no Habakiri (BB)",
        () -> new ModSwordItem(23,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    /**
     * Ace is the only entry with -2.0f as its second number; the other swords use -1.8f, except
     * Murakumogiri, which shares -2.9f with the scythes.
     */
    public static final RegistryObject<Item> ACEBB = IsaiahRegistry.registerItemById(
        "acebb",
        "Ace (BB)",
        () -> new ModSwordItem(25,-2.0f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> GRYPHONBB = IsaiahRegistry.registerItemById(
        "gryphonbb",
        "Gryphon (BB)",
        () -> new ModSwordItem(25,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> MURABB = IsaiahRegistry.registerItemById(
        "murabb",
        "Murakumogiri (BB)",
        () -> new ModSwordItem(25,-2.9f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> NIDAIBB = IsaiahRegistry.registerItemById(
        "nidaibb",
        "Nidai Kitetsu (BB)",
        () -> new ModSwordItem(25,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> WADOBB = IsaiahRegistry.registerItemById(
        "wadobb",
        "Wado Ichimonji (BB)",
        () -> new ModSwordItem(23,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    /**
     * Field name and id disagree here (FUJISWORD registers "fujicane"), so lookups by id need the
     * string while Java code needs the field.
     */
    public static final RegistryObject<Item> FUJISWORD = IsaiahRegistry.registerItemById(
        "fujicane",
        "Fuji's Cane Sword",
        () -> new ModSwordItem(15,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> DARKKINGBB = IsaiahRegistry.registerItemById(
        "darkkingswordbb",
        "DarkKing (BB)",
        () -> new ModSwordItem(24,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> KATANA = IsaiahRegistry.registerItemById(
        "katana",
        "Basic Katana",
        () -> new ModSwordItem(10,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> LICKRU = IsaiahRegistry.registerItemById(
        "lickru",
        "Lickru",
        () -> new ModSwordItem(25,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    /**
     * DARKKING registers "rayleighslongsword", while DARKKINGBB above registers "darkkingswordbb";
     * the two are told apart only by id and by the "(BB)" in the display name.
     */
    public static final RegistryObject<Item> DARKKING = IsaiahRegistry.registerItemById(
        "rayleighslongsword",
        "DarkKing",
        () -> new ModSwordItem(16,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> REVEALBLADE = IsaiahRegistry.registerItemById(
        "revealingblade",
        "Revealing Blade",
        () -> new ModSwordItem(13, -1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> SHIGURE = IsaiahRegistry.registerItemById(
        "shigure",
        "Shigure",
        () -> new ModSwordItem(15,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> SHODAI = IsaiahRegistry.registerItemById(
        "shodai",
        "Shodai",
        () -> new ModSwordItem(15,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    /**
     * NAPOLEON registers under the id "bigmomsword", not under a name derived from the field.
     */
    public static final RegistryObject<Item> NAPOLEON = IsaiahRegistry.registerItemById(
        "bigmomsword",
        "Napoleon",
        () -> new ModSwordItem(16,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> BOGARD = IsaiahRegistry.registerItemById(
        "bogard",
        "Bogard's Sword",
        () -> new ModSwordItem(16,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> WALFANG = IsaiahRegistry.registerItemById(
        "walfang",
        "Walfang",
        () -> new ModSwordItem(16,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> YUBASHIRI = IsaiahRegistry.registerItemById(
        "yubashiri",
        "Yubashiri",
        () -> new ModSwordItem(16,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    /**
     * Both scythes use ModScytheItem with -2.9f and 2500 and differ only in the first number, 12
     * here versus 15 for the double scythe.
     */
    public static final RegistryObject<Item> SCYTHE = IsaiahRegistry.registerItemById(
            "scythe",
            "Scythe",
            () -> new ModScytheItem(12,-2.9f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> DOUBLESCYTHE = IsaiahRegistry.registerItemById(
            "doublescythe",
            "Doublescythe",
            () -> new ModScytheItem(15,-2.9f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> SYRINGERED = IsaiahRegistry.registerItemById(
        "syringered",
        "Red Syringe",
        () -> new ModSwordItem(10,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    public static final RegistryObject<Item> SYRINGEGREEN = IsaiahRegistry.registerItemById(
        "syringegreen",
        "Green Syringe",
        () -> new ModSwordItem(10,-1.8f, 2500).setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j))
    );

    /**
     * Built as an anonymous ModSwordItem subclass so it can override the slot attribute-modifier
     * method; setRepairIngredient is chained after the class body closes, on the new instance.
     */
    public static final RegistryObject<Item> HAKIFISTRED = IsaiahRegistry.registerItemById(
            "hakifistred",
            "Haki Fist Red",
            () -> new ModSwordItem(10,-1.8f, 2500){
                // No main-hand attribute modifiers, so the fist itself adds no base damage
                private final Multimap EMPTY = ImmutableMultimap.of();
                @Override
                public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
                    // Only the main-hand slot is blanked; every other slot falls through to super,
                    // so the item keeps whatever the superclass returns there.
                    if (slot == EquipmentSlotType.MAINHAND) {
                        return EMPTY;
                    } else {
                        return super.func_111205_h(slot);
                    }
                }
            }.setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j)));

/**
 * Both shields are built the same way, ModShieldItem(512) with setToughnessModifier(1.0) and
 * setSpeedModifier(-0.020), and differ only in id and display name.
 */
public static final RegistryObject<Item> BROGGY_SHIELD = IsaiahRegistry.registerItemById(
        "broggyshield", "Broggy Shield",
        () ->
                new ModShieldItem(512).setToughnessModifier(1.0).setSpeedModifier(-0.020)
                        .setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j)));


    public static final RegistryObject<Item> DORRY_SHIELD = IsaiahRegistry.registerItemById(
            "dorryshield", "Dorry Shield",
            () ->
                    new ModShieldItem(512).setToughnessModifier(1.0).setSpeedModifier(-0.020)
                            .setRepairIngredient(Ingredient.func_199804_a(Items.field_151042_j)));

    /**
     * Ignores the bus; calling this static method still forces class initialization, which runs
     * every registration above before the method body executes.
     */
    public static void register(IEventBus bus) {}
}
