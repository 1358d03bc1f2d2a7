package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.client.TestClient;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.client.Minecraft;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/** What right-clicking, holding and eating items does: sheaths, black blades, Sea King meat, tracker scrolls, fruits, scythes, shields. */
class ItemUseEventsTest {

    private static ItemStack item(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    private static void hold(ServerPlayerEntity p, EquipmentSlotType hand, ItemStack s) {
        p.func_184201_a(hand, s);
    }

    @Test
    void rightClickingASwordTogglesItsSheathUnlessTheOffhandWouldBeUsed() {
        ServerPlayerEntity p = Evt.player("Evt_Samurai");
        ItemStack katana = new ItemStack(ModWeapons.KATANA.get());
        hold(p, EquipmentSlotType.MAINHAND, katana);
        p.field_71134_c.rightClick(null);
        assertTrue(katana.func_77978_p().func_74767_n("Sheathed"));
        p.field_71134_c.rightClick(null);
        assertFalse(katana.func_77978_p().func_74767_n("Sheathed"));

        hold(p, EquipmentSlotType.OFFHAND, new ItemStack(ModWeapons.BROGGY_SHIELD.get()));
        p.field_71134_c.rightClick(null);
        assertFalse(katana.func_77978_p().func_74767_n("Sheathed"), "a shield in the offhand is raised instead");
        p.func_226284_e_(true);
        p.func_184602_cy();
        p.field_71134_c.rightClick(null);
        assertTrue(katana.func_77978_p().func_74767_n("Sheathed"), "sneaking toggles all the same");
    }

    @Test
    void aBlackShardBlackensTheBladeInTheOffhandAndFistStylesCannotHoldBlackBlades() {
        ServerPlayerEntity p = Evt.player("Evt_Smith");
        hold(p, EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.KATANA.get()));
        hold(p, EquipmentSlotType.OFFHAND, item("mineminenomi:enma", 1));
        p.field_71134_c.rightClick(null);
        assertEquals("enma", p.func_184592_cb().func_77973_b().getRegistryName().func_110623_a(), "no shard, no change");

        ItemStack enma = item("mineminenomi:enma", 1);
        enma.func_77966_a(Enchantments.field_180310_c, 3);
        hold(p, EquipmentSlotType.OFFHAND, enma);
        hold(p, EquipmentSlotType.MAINHAND, item("zazaaddon:black_shard", 2));
        p.field_71134_c.rightClick(null);
        ItemStack blade = p.func_184592_cb();
        assertEquals(ModWeapons.ENMABB.get(), blade.func_77973_b());
        assertEquals(3, EnchantmentHelper.func_82781_a(blade).get(Enchantments.field_180310_c).intValue(), "enchantments carry over");
        assertEquals(1, p.func_184614_ca().func_190916_E(), "one shard used");

        hold(p, EquipmentSlotType.OFFHAND, item("mineminenomi:hassaikai", 1));
        p.field_71134_c.rightClick(null);
        assertEquals("hassaikai", p.func_184592_cb().func_77973_b().getRegistryName().func_110623_a(), "an unlisted blade stays");

        hold(p, EquipmentSlotType.OFFHAND, blade);
        TestServer.tick(1);
        assertEquals(ModWeapons.ENMABB.get(), p.func_184592_cb().func_77973_b(), "a swordsman keeps it");
        EntityStatsCapability.get(p).setFightingStyle(ModValues.BRAWLER);
        TestServer.tick(1);
        assertTrue(p.func_184592_cb().func_190926_b(), "a brawler drops it");
        assertTrue(Evt.itemsNear(p, 3).stream().anyMatch(e -> e.func_92059_d().func_77973_b() == ModWeapons.ENMABB.get()));
        Evt.itemsNear(p, 3).forEach(e -> e.func_70106_y());
    }

    @Test
    void eatenSeaKingMeatCannotBeEatenAgainFor30Seconds() {
        ServerPlayerEntity p = Evt.player("Evt_Glutton");
        ItemStack meat = item("mineminenomi:cooked_sea_king_meat", 3);
        Item kind = meat.func_77973_b();
        hold(p, EquipmentSlotType.MAINHAND, meat);
        p.field_71134_c.rightClick(null);
        TestServer.tick(32);
        assertEquals(2, meat.func_190916_E());
        assertTrue(p.func_184811_cZ().func_185141_a(kind));
        p.field_71134_c.rightClick(null);
        TestServer.tick(32);
        assertEquals(2, meat.func_190916_E(), "on cooldown");
        TestServer.tick(570);
        assertFalse(p.func_184811_cZ().func_185141_a(kind), "600 ticks later");
    }

    @Test
    void theTrackerScrollNamesAnEnemyInABoxAroundThemAndNeverAFellowMarine() {
        ServerPlayerEntity p = Evt.player("Evt_Tracker");
        ServerPlayerEntity enemy = Evt.beside(p, "Evt_Outlaw", 100);
        Map<ServerPlayerEntity, ResourceLocation> factions = new HashMap<>();
        for (ServerPlayerEntity other : TestServer.server().func_184103_al().func_181057_v()) {
            factions.put(other, EntityStatsCapability.get(other).getFaction());
            EntityStatsCapability.get(other).setFaction(other == enemy ? ModValues.PIRATE : ModValues.MARINE);
        }
        Pattern found = Pattern.compile("(?s).*Target: §e(\\S+)\\n.*\\n§e(-?\\d+) (-?\\d+) (-?\\d+) §7~ §e(-?\\d+) (-?\\d+) (-?\\d+)\\n§8Realm: \\S+");
        boolean offCentre = false;
        try {
            for (int i = 0; i < 10; i++) {
                TestServer.as(p, "/giveplayertrackerscroll");
                List<String> said = TestServer.said(p, () -> p.field_71134_c.rightClick(null));
                Matcher m = found.matcher(said.get(0));
                assertTrue(m.matches(), said.toString());
                assertEquals("Evt_Outlaw", m.group(1), "the only one not a marine");
                assertTrue(p.func_184614_ca().func_190926_b(), "the scroll is used up");
                int x = enemy.func_233580_cy_().func_177958_n();
                int z = enemy.func_233580_cy_().func_177952_p();
                int x1 = Integer.parseInt(m.group(2)), z1 = Integer.parseInt(m.group(4));
                int width = Integer.parseInt(m.group(5)) - x1;
                assertTrue(width % 2 == 0 && width >= 100 && width <= 2000, "fuzz " + width);
                assertEquals(z1 + width, Integer.parseInt(m.group(7)));
                assertTrue(x1 <= x && x <= x1 + width && z1 <= z && z <= z1 + width, "the enemy lies in the box");
                offCentre |= x1 + width / 2 != x;
                assertEquals(64, Integer.parseInt(m.group(3)));
            }
            assertTrue(offCentre, "the box's middle does not give the enemy away");
            EntityStatsCapability.get(enemy).setFaction(ModValues.MARINE);
            TestServer.as(p, "/giveplayertrackerscroll");
            assertEquals("[§7The scroll reveals nothing.]", TestServer.said(p, () -> p.field_71134_c.rightClick(null)).toString());
            assertFalse(p.func_184614_ca().func_190926_b(), "and is kept");
        } finally {
            factions.forEach((player, faction) -> EntityStatsCapability.get(player).setFaction(faction));
        }
    }

    @Test
    void giantsCannotEatTheListedFruits() {
        ServerPlayerEntity giant = Evt.player("Evt_Giant");
        EntityStatsCapability.get(giant).setRace(ZazaValues.GIANT);
        hold(giant, EquipmentSlotType.MAINHAND, new ItemStack(ModAbilities.ZOU_ZOU_NO_MI));
        assertEquals("Giants cannot consume this Devil Fruit.", TestServer.said(giant, () -> giant.field_71134_c.rightClick(null)).get(0));
        assertFalse(DevilFruitCapability.get(giant).hasAnyDevilFruit());
        assertEquals(1, giant.func_184614_ca().func_190916_E());

        hold(giant, EquipmentSlotType.MAINHAND, new ItemStack(ModAbilities.GOMU_GOMU_NO_MI));
        giant.field_71134_c.rightClick(null);
        assertTrue(DevilFruitCapability.get(giant).hasDevilFruit(ModAbilities.GOMU_GOMU_NO_MI), "an unlisted fruit is eaten");

        ServerPlayerEntity human = Evt.beside(giant, "Evt_Human", 2);
        hold(human, EquipmentSlotType.MAINHAND, new ItemStack(ModAbilities.ZOU_ZOU_NO_MI));
        human.field_71134_c.rightClick(null);
        assertTrue(DevilFruitCapability.get(human).hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI), "other races may eat it");
    }

    @Test
    void aReaperEquippingAScytheGetsDamageAndSpeedByDoriki() {
        ServerPlayerEntity p = Evt.player("Evt_Grim");
        IEntityStats stats = EntityStatsCapability.get(p);
        stats.setFightingStyle(ZazaValues.REAPER_STYLE);
        stats.setDoriki(10000);
        ItemStack scythe = new ItemStack(ModWeapons.SCYTHE.get());
        hold(p, EquipmentSlotType.MAINHAND, scythe);
        TestServer.tick(1);
        assertEquals(0.3, scythe.func_77978_p().func_74769_h("reaperDamageBonus"), 1e-9);
        assertEquals(0.15, scythe.func_77978_p().func_74769_h("reaperSpeedBonus"), 1e-9);
        assertNotNull(p.func_110148_a(Attributes.field_233823_f_).func_111127_a(ZaZaScytheStyleEvents.REAPER_DAMAGE_ID));
        assertNotNull(p.func_110148_a(Attributes.field_233825_h_).func_111127_a(ZaZaScytheStyleEvents.REAPER_SPEED_ID));

        hold(p, EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
        TestServer.tick(1);
        stats.setFightingStyle(ModValues.BRAWLER);
        hold(p, EquipmentSlotType.MAINHAND, scythe);
        TestServer.tick(1);
        assertFalse(scythe.func_77978_p().func_74764_b("reaperDamageBonus"), "another style clears the bonus");
        assertNull(p.func_110148_a(Attributes.field_233823_f_).func_111127_a(ZaZaScytheStyleEvents.REAPER_DAMAGE_ID));

        hold(p, EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
        TestServer.tick(1);
        stats.setFightingStyle(null);
        hold(p, EquipmentSlotType.MAINHAND, scythe);
        TestServer.tick(1);
        assertFalse(scythe.func_77978_p().func_74764_b("reaperDamageBonus"), "no style yet: no bonus");
    }

    @Test
    void aScythesTooltipShowsTheReaperBonusLineOnlyToAReaper() {
        ServerPlayerEntity me = TestClient.meOnServer();
        IEntityStats stats = EntityStatsCapability.get(me);
        ResourceLocation style = stats.getFightingStyle();
        ItemStack scythe = new ItemStack(ModWeapons.DOUBLESCYTHE.get());
        String name = "[draw] " + scythe.func_200301_q().getString();
        hold(me, EquipmentSlotType.MAINHAND, scythe);
        try {
            stats.setFightingStyle(ZazaValues.REAPER_STYLE);
            assertEquals(Arrays.asList(name, "[draw] ", "[draw] tooltip.zazaaddon.reaper_bonus"), tooltip());
            stats.setFightingStyle(ModValues.SWORDSMAN);
            assertEquals(Arrays.asList(name), tooltip());
            stats.setFightingStyle(null);
            assertEquals(Arrays.asList(name), tooltip(), "no style yet: the name alone");
        } finally {
            stats.setFightingStyle(style);
            hold(me, EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
        }
    }

    /** The client's player hovers the held item; returns what the tooltip drew. */
    private static List<String> tooltip() {
        return TestClient.printed(() -> Minecraft.func_71410_x().hoverHeldItem());
    }

    @Test
    void blockingWithAModShieldToughensAndSlowsAndWithImbuingHalvesTheHit() {
        ServerPlayerEntity p = Evt.player("Evt_Guard");
        ServerPlayerEntity foe = Evt.beside(p, "Evt_Brute", 2);
        hold(p, EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.BROGGY_SHIELD.get()));
        double toughness = p.func_233637_b_(Attributes.field_233827_j_);
        p.field_71134_c.rightClick(null);
        TestServer.tick(1);
        assertTrue(p.func_184585_cz());
        assertEquals(toughness + 1.0, p.func_233637_b_(Attributes.field_233827_j_), 1e-9);
        assertTrue(p.func_70644_a(Effects.field_76421_d));
        Evt.hit(foe, p, 8);
        assertEquals(12.0F, p.func_110143_aJ(), "blocking alone does not cut the hit");

        TestServer.tick(20);
        p.func_70606_j(20);
        Evt.use(p, "mineminenomi:busoshoku_haki_imbuing");
        Evt.hit(foe, p, 8);
        assertEquals(16.0F, p.func_110143_aJ(), "imbuing halves it");

        p.func_184597_cx();
        TestServer.tick(1);
        assertEquals(toughness, p.func_233637_b_(Attributes.field_233827_j_), 1e-9, "lowered: the toughness goes");
        assertTrue(p.func_70660_b(Effects.field_76421_d).func_76459_b() > 20, "and 40 ticks of slowness follow");
    }
}
