package net.fensania.zazaaddon.specialloot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.events.Evt;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;

/** The special loot of a Lootr chest: set with /setfirstloot, given to the first player who opens the chest. */
class LootrSpecialLootTest {

    private static ItemStack item(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    @Test
    void theFirstOpenerGetsTheLootAndTheNextNone() {
        ServerPlayerEntity steve = Evt.player("Loot_Steve");
        BlockPos chest = new BlockPos(steve.func_213303_ch());
        steve.func_184201_a(EquipmentSlotType.MAINHAND, item("lootr:lootr_chest", 1));
        steve.field_71134_c.rightClick(chest.func_177977_b());
        steve.func_184201_a(EquipmentSlotType.MAINHAND, item("minecraft:diamond", 2));
        assertEquals("[§aAdded special first-open loot to this Lootr container!]", TestServer.as(steve, "/setfirstloot").toString());

        ServerPlayerEntity alex = Evt.beside(steve, "Loot_Alex", 2);
        alex.field_71134_c.rightClick(chest);
        ServerPlayerEntity bob = Evt.beside(steve, "Loot_Bob", -2);
        bob.field_71134_c.rightClick(chest);
        assertEquals("2 minecraft:diamond", alex.func_184614_ca().func_190916_E() + " " + alex.func_184614_ca().func_77973_b().getRegistryName());
        assertTrue(bob.func_184614_ca().func_190926_b());
    }
}
