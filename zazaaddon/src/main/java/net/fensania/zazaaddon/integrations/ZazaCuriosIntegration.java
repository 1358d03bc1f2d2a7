package net.fensania.zazaaddon.integrations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import top.theillusivec4.curios.api.SlotTypeMessage;

/**
 * Curios support: the "fist" slot that the fist styles read (HakiFistAbility, FirstPersonFistRenderer,
 * HakiArmFeatureLayer) and the items that belong in it. Only called when Curios is installed.
 */
public final class ZazaCuriosIntegration {
    public static final String FIST_SLOT = "fist";
    /**
     * Empty-slot icon, stitched into the block atlas by ZazaCuriosIntegrationClient.
     */
    public static final ResourceLocation FIST_SLOT_ICON = new ResourceLocation("zazaaddon", "item/empty_fist_slot");

    private static final List<Item> FIST_ITEMS = new ArrayList<>();

    private ZazaCuriosIntegration() {}

    /**
     * Asks Curios for one "fist" slot per entity.
     */
    public static void setup(InterModEnqueueEvent event) {
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE,
                () -> new SlotTypeMessage.Builder(FIST_SLOT).icon(FIST_SLOT_ICON).size(1).build());
    }

    /**
     * Records the items that go in the fist slot: Haki Fist (Red), when its weapon is enabled.
     * Calling it again does not add an item twice.
     */
    public static void registerCurioItems() {
        if (ModWeapons.HAKIFISTRED != null && ModWeapons.HAKIFISTRED.isPresent()
                && !FIST_ITEMS.contains(ModWeapons.HAKIFISTRED.get())) {
            FIST_ITEMS.add(ModWeapons.HAKIFISTRED.get());
        }
    }

    /** the items registerCurioItems recorded */
    public static List<Item> getFistItems() {
        return Collections.unmodifiableList(FIST_ITEMS);
    }
}
