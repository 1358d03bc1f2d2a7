package net.fensania.zazaaddon.abilities.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.client.TestClient;
import net.fensania.zazaaddon.events.Evt;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;

class ArmorAbilitiesTest {
    private static final UUID ZEPH_SPEED = UUID.fromString("f85d6c9f-58f4-4a0e-bf93-9f6b3b0f24ab");

    /** The armor piece with the nested ability id that the mod's armor abilities look for. */
    private static ItemStack armorWith(Item item, String abilityId) {
        ItemStack stack = new ItemStack(item);
        CompoundNBT ability = new CompoundNBT();
        ability.func_74778_a("MMNMAbility", abilityId);
        stack.func_196082_o().func_218657_a("MMNMAbility", ability);
        return stack;
    }

    @Test
    void zephBootsCarryTheSpeedAbility() {
        ServerPlayerEntity p = TestServer.op("Armor_Zeph");
        Abl.player("Armor_Zeph", 6000.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Armor_Victim", 6000.5, 2.0);
        ZephArmorSpeedAbility speed = Abl.give(p, ZephArmorSpeedAbility.INSTANCE);
        assertTrue(Abl.use(p, speed).startsWith("You do not meet the requirements"));

        TestServer.as(p, "/givespeedboots");
        // equipping the ability starts its cooldown
        assertTrue(Abl.use(p, speed).contains("on cooldown"));
        TestServer.tick(1200);
        assertNull(Abl.use(p, speed));
        TestServer.tick(1);
        assertNotNull(p.func_110148_a(Attributes.field_233821_d_).func_111127_a(ZEPH_SPEED));
        assertEquals(20 - 3, victim.func_110143_aJ(), 0.01);
        assertNull(Abl.use(p, speed));
        assertNull(p.func_110148_a(Attributes.field_233821_d_).func_111127_a(ZEPH_SPEED));

        // boots without the nested ability tag do not count
        ItemStack boots = p.func_184582_a(EquipmentSlotType.FEET);
        boots.func_77978_p().func_82580_o("MMNMAbility");
        assertTrue(Abl.use(p, speed).startsWith("You do not meet the requirements"));
    }

    @Test
    void shanksDashLaunchesTheWearerWhoLandsWithNoFallDamage() {
        ServerPlayerEntity p = Abl.player("Armor_Shanks", 6200.5, 0.5);
        p.func_184201_a(EquipmentSlotType.LEGS, armorWith(Items.field_234765_lu_, "mineminenomi:shanks_armor"));
        HakiDashAbilityForShanksArmor dash = Abl.unlock(p, HakiDashAbilityForShanksArmor.INSTANCE);
        TestServer.tick(150);
        assertNull(Abl.use(p, dash));
        TestServer.tick(5);
        assertTrue(p.func_226278_cu_() > 66, "launched");
        TestServer.tick(100);
        assertTrue(p.func_233570_aj_(), "landed");
        assertEquals(20, p.func_110143_aJ(), 0.01);
    }

    @Test
    void parasiteStringsTellTheClientOfEachLeashAndOfTheClear() {
        ServerPlayerEntity p = TestClient.meOnServer();
        p.func_70012_b(6100.5, 64, 0.5, 0, 0);
        p.func_184201_a(EquipmentSlotType.FEET, armorWith(Items.field_151175_af, "mineminenomi:string_parasite"));
        DoffyParasiteStringsAbility strings = Abl.give(p, DoffyParasiteStringsAbility.INSTANCE);
        TestClient.tick(221);
        MobEntity target = Evt.spawn("zazaaddon:order_member", 6102.5, 64, 0.5);
        try {
            assertNull(Abl.use(p, strings));
            TestClient.tick(1);
            // the client's handler puts the client's own player as the owner
            assertSame(TestClient.me(), DoffyParasiteStringsAbility.getCustomLeashes().get(target));
            assertNull(Abl.use(p, strings));
            assertTrue(DoffyParasiteStringsAbility.getCustomLeashes().isEmpty());
        } finally {
            target.func_70106_y();
        }
    }
}
