package net.fensania.zazaaddon.integrations;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import top.theillusivec4.curios.api.SlotTypeMessage;

/**
 * Curios support: the "fist" slot that the fist styles read (HakiFistAbility, FirstPersonFistRenderer,
 * HakiArmFeatureLayer). Only called when Curios is installed.
 */
public final class ZazaCuriosIntegration {
    public static final String FIST_SLOT = "fist";
    /**
     * Empty-slot icon, stitched into the block atlas by ZazaCuriosIntegrationClient.
     */
    public static final ResourceLocation FIST_SLOT_ICON = new ResourceLocation("zazaaddon", "item/empty_fist_slot");

    private ZazaCuriosIntegration() {}

    /**
     * Asks Curios for one "fist" slot per entity.
     */
    public static void setup(InterModEnqueueEvent event) {
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE,
                () -> new SlotTypeMessage.Builder(FIST_SLOT).icon(FIST_SLOT_ICON).size(1).build());
    }

    /**
     * The items that go in the fist slot (Haki Fist (Red)) are named by the item tag curios:fist,
     * data/curios/tags/items/fist.json, which Curios reads; nothing is left to record here.
     */
    public static void registerCurioItems() {
    }
}
