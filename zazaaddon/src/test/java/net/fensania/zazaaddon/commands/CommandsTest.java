package net.fensania.zazaaddon.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.data.EnchantBlacklistData;
import net.fensania.zazaaddon.data.FirstJoinSpawnData;
import net.fensania.zazaaddon.data.FistKillSavedData;
import net.fensania.zazaaddon.data.OrderSpawnData;
import net.fensania.zazaaddon.data.TimedSpawnerData;
import net.fensania.zazaaddon.data.ZaZaBossKillZoneData;
import net.fensania.zazaaddon.data.ZaZaCustomKillZoneData;
import net.fensania.zazaaddon.events.bounty.BountySavedData;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.event.ClickEvent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/** One test per command (C1..C20 but the crate and bounty ones), then the rules they share. */
class CommandsTest {
    private static final String COMBAT = "zazaaddon_combat_time";

    @Test
    void combatClearSelfAndNamedPlayer() {
        ServerPlayerEntity admin = Cmd.op("Cmd_CombatAdmin", 6000);
        ServerPlayerEntity target = TestServer.join("Cmd_CombatTarget");
        admin.getPersistentData().func_74768_a(COMBAT, 400);
        target.getPersistentData().func_74768_a(COMBAT, 400);
        assertEquals("[Combat timer cleared.]", TestServer.as(admin, "/combat clear").toString());
        List<String> told = TestServer.said(target, () -> assertEquals("[Cleared combat for Cmd_CombatTarget]", TestServer.console("/combat clear Cmd_CombatTarget").toString()));
        assertEquals("[Your combat timer was cleared by an admin.]", told.toString());
        assertEquals(0, admin.getPersistentData().func_74762_e(COMBAT));
        assertEquals(0, target.getPersistentData().func_74762_e(COMBAT));
    }

    @Test
    void scrollDropChanceGivesATaggedPaper() {
        ServerPlayerEntity p = Cmd.op("Cmd_Scroll", 6050);
        assertEquals("[Gave Drop Chance Scroll (40%)]", TestServer.as(p, "/scroll dropchance 40").toString());
        ItemStack paper = Cmd.find(p, "minecraft:paper");
        assertEquals("Drop Chance Scroll (40%)", paper.func_200301_q().getString());
        assertEquals("{type:\"dropchance\",value:40}", paper.func_77978_p().func_74775_l("zaza_scroll").toString());
    }

    @Test
    void shopSendsTheClickableLinkToAnyone() {
        ServerPlayerEntity p = TestServer.join("Cmd_Shopper");
        assertEquals("[[ZaZa Shop] Click here to open the shop: https://shop.example/category/515561]", TestServer.as(p, "/shop").toString());
        List<ServerPlayerEntity.ChatLine> log = p.getChatLog();
        ITextComponent link = log.get(log.size() - 1).message.func_150253_a().get(2);
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://shop.example/category/515561"), link.func_150256_b().func_150235_h());
    }

    @Test
    void fistMilestoneAddsUpToTheCapAndGivesTheFist() {
        ServerPlayerEntity p = TestServer.join("Cmd_Fist");
        List<String> told = TestServer.said(p, () -> TestServer.console("/zaza fistmilestone Cmd_Fist 120"));
        assertEquals("[§8[§4Haki§8] §7Fist Mastery increased to §c120§7 / §c500]", told.toString());
        assertTrue(Cmd.find(p, "zazaaddon:hakifistred").func_190926_b());
        TestServer.console("/zaza fistmilestone Cmd_Fist 600");
        assertEquals(500, FistKillSavedData.get(p.func_71121_q()).getKills(p.func_110124_au()));
        assertEquals(100, Cmd.find(p, "zazaaddon:hakifistred").func_77978_p().func_74762_e("drop_chance_material"));
    }

    @Test
    void setFirstJoinSpawnAndOrderSpawnAreSaved() {
        ServerPlayerEntity p = Cmd.op("Cmd_Spawnsetter", 6100);
        CompoundNBT firstBefore = FirstJoinSpawnData.get().func_189551_b(new CompoundNBT());
        CompoundNBT orderBefore = OrderSpawnData.get().func_189551_b(new CompoundNBT());
        try {
            assertEquals("[First-join spawn set to your position.]", TestServer.as(p, "/setfirstjoinspawn").toString());
            assertEquals("[Order member spawn set to 6101 70 -3]", TestServer.as(p, "/setfirstjoinspawn order 6101 70 -3").toString());
            FirstJoinSpawnData first = Cmd.restart(Cmd.overworld(), FirstJoinSpawnData.get(), FirstJoinSpawnData::new);
            assertTrue(first.hasSpawn());
            assertEquals(6100.5D, first.getX());
            assertEquals("minecraft:overworld", first.getDimension());
            assertEquals(new BlockPos(6101, 70, -3), Cmd.restart(Cmd.overworld(), OrderSpawnData.get(), OrderSpawnData::new).getPos());
            assertTrue(TestServer.console("/setfirstjoinspawn").contains("A player is required to run this command here"));
        } finally {
            FirstJoinSpawnData.get().func_76184_a(firstBefore);
            OrderSpawnData.get().func_76184_a(orderBefore);
        }
    }

    @Test
    void timedSpawnerSetListAndRemove() {
        ServerPlayerEntity p = Cmd.op("Cmd_Spawner", 6150);
        assertEquals("[Spawner set.]", TestServer.as(p, "/zazaspawner set zazaaddon:kaido_boss 30").toString());
        TimedSpawnerData.SpawnerEntry e = TimedSpawnerData.get().spawners.get(new TimedSpawnerData.BlockKey(6150, 64, 0));
        assertEquals(600L, e.cooldownTicks);
        e.currentEntity = UUID.randomUUID();
        TimedSpawnerData back = Cmd.restart(Cmd.overworld(), TimedSpawnerData.get(), TimedSpawnerData::new);
        assertEquals(e.currentEntity, back.spawners.get(new TimedSpawnerData.BlockKey(6150, 64, 0)).currentEntity);

        String mine = null;
        for (String line : TestServer.as(p, "/zazaspawner list")) {
            if (line.endsWith(") zazaaddon:kaido_boss @ 6150 64 0")) {
                mine = line.substring(0, line.indexOf(')'));
            }
        }
        assertEquals("[Spawner removed.]", TestServer.as(p, "/zazaspawner remove " + mine).toString());
        assertFalse(TimedSpawnerData.get().spawners.containsKey(new TimedSpawnerData.BlockKey(6150, 64, 0)));
    }

    @Test
    void playerTrackerScrollIsGiven() {
        ServerPlayerEntity p = Cmd.op("Cmd_Tracker", 6200);
        assertEquals("[§aPlayer Tracker Scroll given.]", TestServer.as(p, "/giveplayertrackerscroll").toString());
        assertTrue(Cmd.find(p, "zazaaddon:scroll").func_77978_p().func_74767_n("zaza_tracker"));
    }

    @Test
    void bossKillZoneSetAndClear() {
        ServerPlayerEntity p = Cmd.op("Cmd_Bosszone", 6250);
        CompoundNBT before = ZaZaBossKillZoneData.get(Cmd.overworld()).func_189551_b(new CompoundNBT());
        try {
            assertEquals("[§cBoss kill zone set at 6250 64 0 radius=12]", TestServer.as(p, "/zazabosskill 12").toString());
            ZaZaBossKillZoneData zone = Cmd.restart(Cmd.overworld(), ZaZaBossKillZoneData.get(Cmd.overworld()), ZaZaBossKillZoneData::new);
            assertTrue(zone.enabled);
            assertEquals(new BlockPos(6250, 64, 0), zone.center);
            assertEquals(12, zone.radius);
            assertEquals("[§aBoss kill zone cleared]", TestServer.as(p, "/zazabosskill clear").toString());
            assertFalse(ZaZaBossKillZoneData.get(Cmd.overworld()).enabled);
        } finally {
            ZaZaBossKillZoneData.get(Cmd.overworld()).func_76184_a(before);
        }
    }

    @Test
    void enchantBanAddListRemove() {
        ServerPlayerEntity p = Cmd.op("Cmd_Enchanter", 6300);
        ResourceLocation sharpness = new ResourceLocation("minecraft", "sharpness");
        assertEquals("[Banned enchantment: minecraft:sharpness]", TestServer.as(p, "/zaza enchantban add minecraft:sharpness").toString());
        assertTrue(Cmd.restart(Cmd.overworld(), EnchantBlacklistData.get(), EnchantBlacklistData::new).isBanned(sharpness));
        assertTrue(TestServer.as(p, "/zaza enchantban list").contains(" - minecraft:sharpness"));
        assertEquals("[Unknown enchantment]", TestServer.as(p, "/zaza enchantban add minecraft:nothing_such").toString());
        assertEquals("[Unbanned enchantment: minecraft:sharpness]", TestServer.as(p, "/zaza enchantban remove minecraft:sharpness").toString());
        assertFalse(EnchantBlacklistData.get().isBanned(sharpness));
    }

    @Test
    void setSurnameNeedsStatsThatHoldASurname() {
        ServerPlayerEntity p = TestServer.join("Cmd_Surnamed");
        // The stats implement IHasSurname through EntityStatsSurnameMixin, which the stand-ins do not apply.
        assertEquals("[Target does not support surnames.]", TestServer.console("/setsurname Cmd_Surnamed Monkey D.").toString());
        assertTrue(p.func_110148_a(net.minecraft.entity.ai.attributes.Attributes.field_233823_f_).func_225505_c_().stream()
                .noneMatch(m -> m.func_111166_b().equals("ZaZa Surname Bonus")));
    }

    @Test
    void checkSurnameIsOpenToEveryone() {
        ServerPlayerEntity p = TestServer.join("Cmd_Checker");
        assertEquals("[]", TestServer.as(p, "/checksurname Cmd_Checker").toString());
    }

    @Test
    void customKillZoneSetAddListRemove() {
        ServerPlayerEntity p = Cmd.op("Cmd_Killzone", 6350);
        assertEquals("[No zone at this position.]", TestServer.as(p, "/zazacustomkill add zazaaddon:kaido_boss").toString());
        assertEquals("[Kill zone set at 6350 64 0 radius=3]", TestServer.as(p, "/zazacustomkill set 3").toString());
        assertEquals("[Added zazaaddon:kaido_boss]", TestServer.as(p, "/zazacustomkill add zazaaddon:kaido_boss").toString());
        assertEquals("[Invalid entity id]", TestServer.as(p, "/zazacustomkill add zazaaddon:no_such_mob").toString());
        ZaZaCustomKillZoneData back = Cmd.restart(Cmd.overworld(), ZaZaCustomKillZoneData.get(Cmd.overworld()), ZaZaCustomKillZoneData::new);
        assertTrue(back.zones.get(new ZaZaCustomKillZoneData.BlockKey(6350, 64, 0)).entityTypes.contains(new ResourceLocation("zazaaddon", "kaido_boss")));
        assertTrue(TestServer.as(p, "/zazacustomkill list").stream().anyMatch(l -> l.endsWith(") 6350 64 0 r=3")));
        assertEquals("[Zone removed.]", TestServer.as(p, "/zazacustomkill removezone").toString());
        assertEquals("[No zone found here.]", TestServer.as(p, "/zazacustomkill removezone").toString());
    }

    @Test
    void resetSpawnersMakesEverySpawnerDueNow() {
        ServerPlayerEntity p = Cmd.op("Cmd_Resetter", 6400);
        TestServer.as(p, "/zazaspawner set zazaaddon:kaido_boss 5");
        TimedSpawnerData.BlockKey key = new TimedSpawnerData.BlockKey(6400, 64, 0);
        TimedSpawnerData.SpawnerEntry e = TimedSpawnerData.get().spawners.get(key);
        e.nextSpawnTick = Long.MAX_VALUE;
        e.currentEntity = UUID.randomUUID();
        try {
            assertEquals("[All Timed Spawners Reset.]", Cmd.atLevel(p, 2, "/zazaresetspawners").toString());
            assertEquals(Cmd.overworld().func_82737_E(), e.nextSpawnTick);
            assertNull(e.currentEntity);
        } finally {
            TimedSpawnerData.get().spawners.remove(key);
        }
    }

    @Test
    void worldGovScrollIsGiven() {
        ServerPlayerEntity p = Cmd.op("Cmd_Worldgov", 6450);
        assertEquals("[§aGiven World Government Scroll]", TestServer.as(p, "/giveworldgovscroll").toString());
        ItemStack scroll = Cmd.find(p, "zazaaddon:scroll");
        assertEquals("world_gov", scroll.func_77978_p().func_74775_l("zaza_scroll").func_74779_i("type"));
        assertEquals("§bWorld Government Scroll", scroll.func_200301_q().getString());
    }

    @Test
    void speedBootsReplaceWhatIsWornOnTheFeet() {
        ServerPlayerEntity p = Cmd.op("Cmd_Booted", 6500);
        p.func_184201_a(EquipmentSlotType.FEET, new ItemStack(net.minecraft.item.Items.field_151175_af));
        assertEquals("[§aGiven Mink Awaken Speed Boots]", TestServer.as(p, "/givespeedboots").toString());
        ItemStack boots = p.func_184582_a(EquipmentSlotType.FEET);
        assertEquals("minecraft:netherite_boots", String.valueOf(boots.func_77973_b().getRegistryName()));
        assertTrue(boots.func_77978_p().func_74767_n("Unbreakable"));
        assertEquals("zazaaddon:zeph_ability", boots.func_77978_p().func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
        assertTrue(Cmd.find(p, "minecraft:diamond_boots").func_190926_b());
    }

    @Test
    void adminGivenRankOnlyForPirates() {
        ServerPlayerEntity p = TestServer.join("Cmd_Ranked");
        BountySavedData data = BountySavedData.get(Cmd.overworld());
        assertEquals("[Target must be a pirate.]", TestServer.console("/admingivenrank Cmd_Ranked warlord").toString());
        assertNull(data.getManualTitle(p.func_110124_au()));
        EntityStatsCapability.get(p).setFaction(ModValues.PIRATE);
        List<String> told = TestServer.said(p, () -> TestServer.console("/admingivenrank Cmd_Ranked leftwing"));
        assertEquals("[§6Your title has been set to §eYonko Left Wing]", told.toString());
        assertEquals("Yonko Left Wing", data.getManualTitle(p.func_110124_au()));
        assertEquals("[Cleared manual title for Cmd_Ranked]", TestServer.console("/admingivenrank Cmd_Ranked clear").toString());
        assertNull(data.getManualTitle(p.func_110124_au()));
    }

    @Test
    void damageMultiplierSetAndGet() {
        ServerPlayerEntity p = Cmd.op("Cmd_Multiplied", 6550);
        List<String> told = TestServer.said(p, () -> assertEquals("[Set damage multiplier of Cmd_Multiplied to x1.50]", TestServer.console("/damagemultiplier set Cmd_Multiplied 1.5").toString()));
        assertTrue(told.contains("§6Your damage multiplier is now x1.50"));
        assertEquals(1.5D, EntityStatsCapability.get(p).getDamageMultiplier());
        assertEquals("[Cmd_Multiplied has a damage multiplier of x1.50]", TestServer.as(p, "/damagemultiplier get").toString());
        assertTrue(TestServer.console("/damagemultiplier set Cmd_Multiplied -1").get(0).startsWith("Double must not be less than 0.0"));
        TestServer.console("/damagemultiplier set Cmd_Multiplied 1");
    }

    // ---------------------------------------------------------------- the rules the commands share

    @Test
    void permissionLevels() {
        ServerPlayerEntity p = Cmd.op("Cmd_Levels", 6600);
        String[] level2 = {"/combat clear", "/scroll dropchance 5", "/crate list", "/bounty set Cmd_Levels 1", "/zaza fistmilestone Cmd_Levels 1",
                "/giveplayertrackerscroll", "/zazabosskill clear", "/zaza enchantban list", "/setsurname Cmd_Levels Nami", "/zazaresetspawners",
                "/giveworldgovscroll", "/givespeedboots", "/admingivenrank Cmd_Levels clear", "/damagemultiplier get"};
        String[] level4 = {"/setfirstjoinspawn", "/zazaspawner list", "/zazacustomkill list"};
        for (String line : level2) {
            Cmd.refused(Cmd.atLevel(p, 1, line));
        }
        for (String line : level4) {
            Cmd.refused(Cmd.atLevel(p, 3, line));
            assertFalse(Cmd.atLevel(p, 4, line).toString().contains("<--[HERE]"), line);
        }
        for (String line : new String[] {"/crate list", "/zaza enchantban list", "/damagemultiplier get", "/combat clear Cmd_Nobody"}) {
            assertFalse(Cmd.atLevel(p, 2, line).toString().contains("<--[HERE]"), line);
        }
        for (String line : new String[] {"/shop", "/checksurname Cmd_Levels", "/bounty get Cmd_Levels", "/bounty top"}) {
            assertFalse(Cmd.atLevel(p, 0, line).toString().contains("<--[HERE]"), line);
        }
    }

    @Test
    void badOrMissingArguments() {
        ServerPlayerEntity p = Cmd.op("Cmd_Badargs", 6650);
        assertTrue(TestServer.as(p, "/scroll dropchance 0").get(0).startsWith("Integer must not be less than 1"));
        assertTrue(TestServer.as(p, "/scroll dropchance 101").get(0).startsWith("Integer must not be more than 100"));
        assertTrue(TestServer.as(p, "/zaza fistmilestone Cmd_Badargs 0").get(0).startsWith("Integer must not be less than 1"));
        assertTrue(TestServer.as(p, "/zazaspawner set zazaaddon:kaido_boss 0").get(0).startsWith("Integer must not be less than 1"));
        Cmd.refused(TestServer.as(p, "/zazabosskill 0"));
        assertTrue(Cmd.find(p, "minecraft:paper").func_190926_b());
        assertEquals("[Invalid index.]", TestServer.as(p, "/zazaspawner remove 100000").toString());
        assertEquals("[Player not found: Cmd_Nobody]", TestServer.as(p, "/combat clear Cmd_Nobody").toString());
        Cmd.refused(TestServer.as(p, "/admingivenrank Cmd_Badargs emperor"));
        Cmd.refused(TestServer.as(p, "/scroll dropchance"));
        Cmd.refused(TestServer.as(p, "/zazaspawner set zazaaddon:kaido_boss"));
        assertEquals("[No player was found]", TestServer.as(p, "/checksurname Cmd_Offline").toString());
        assertEquals("[No player was found]", TestServer.as(p, "/damagemultiplier set Cmd_Offline 2").toString());
    }
}
