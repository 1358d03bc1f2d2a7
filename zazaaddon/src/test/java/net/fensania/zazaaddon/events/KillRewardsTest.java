package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.data.FistKillSavedData;
import net.fensania.zazaaddon.events.bounty.BountyTracker;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/** What a player's kill gives: boss armour, drop-chance scrolls, fist mastery, doriki, bounty. */
class KillRewardsTest {

    /** A mob of that type 20 blocks from the player (out of pickup reach), not ticked. */
    private static MobEntity victim(ServerPlayerEntity killer, String id) {
        return Evt.spawn(id, killer.func_226277_ct_() + 20, 64, 0.5);
    }

    private static void clearDrops(LivingEntity victim) {
        for (ItemEntity e : Evt.itemsNear(victim, 3)) {
            e.func_70106_y();
        }
    }

    @Test
    void bossKillsDropItsArmourAndAnyKillMayDropAScrollAtTheirChances() {
        ServerPlayerEntity killer = Evt.player("Evt_Slayer");
        killer.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.KATANA.get()));
        MobEntity kaido = victim(killer, "zazaaddon:kaido_boss");
        for (int i = 0; i < 400; i++) {
            Evt.killedBy(kaido, killer);
        }
        int armour = 0;
        int scrolls = 0;
        for (ItemEntity e : Evt.itemsNear(kaido, 3)) {
            ItemStack s = e.func_92059_d();
            if (s.func_77973_b() == Items.field_234764_lt_) {
                armour++;
                assertEquals("Kaido’s Scale Armor", s.func_200301_q().getString());
                assertEquals("mineminenomi:thunder_baguar", s.func_77978_p().func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
                assertTrue(s.func_77978_p().func_74767_n("Unbreakable"));
                assertEquals(5, EnchantmentHelper.func_82781_a(s).get(Enchantments.field_180310_c).intValue());
            } else if (s.func_77978_p() != null && s.func_77978_p().func_74764_b("zaza_scroll")) {
                scrolls++;
                int value = s.func_77978_p().func_74775_l("zaza_scroll").func_74762_e("value");
                assertTrue(value >= 70 && value <= 98, "scroll value " + value);
            }
        }
        clearDrops(kaido);
        assertTrue(armour >= 60 && armour <= 140, "about 25% of 400 kills drop the armour: " + armour);
        assertTrue(scrolls >= 150 && scrolls <= 260, "about 51% of 400 kills drop a scroll: " + scrolls);

        for (int i = 0; i < 100; i++) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(kaido, DamageSource.field_76380_i));
        }
        assertTrue(Evt.itemsNear(kaido, 3).isEmpty(), "no reward without a player killer");

        ZaZaCommonConfig.ENABLE_SCROLL_DROPS.set(false);
        try {
            MobEntity mob = victim(killer, "zazaaddon:order_member");
            for (int i = 0; i < 100; i++) {
                Evt.killedBy(mob, killer);
            }
            for (ItemEntity e : Evt.itemsNear(mob, 3)) {
                assertFalse(e.func_92059_d().func_77942_o() && e.func_92059_d().func_77978_p().func_74764_b("zaza_scroll"));
            }
            clearDrops(mob);
            mob.func_70106_y();
        } finally {
            ZaZaCommonConfig.ENABLE_SCROLL_DROPS.set(true);
        }
        kaido.func_70106_y();
    }

    @Test
    void emptyHandedKillsCountTowardFistMasteryAndAwakenTheFistAt500() {
        ServerPlayerEntity p = Evt.player("Evt_Boxer");
        MobEntity mob = victim(p, "zazaaddon:order_member");
        List<String> said = TestServer.said(p, () -> {
            for (int i = 0; i < 10; i++) {
                Evt.killedBy(mob, p);
            }
        });
        assertTrue(said.contains("§8[§4Haki§8] §7Fist Mastery: §c10§7 / §c500"), said.toString());
        FistKillSavedData data = FistKillSavedData.get(Evt.world());
        assertEquals(10, data.getKills(p.func_110124_au()));

        p.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(Items.field_151042_j));
        Evt.killedBy(mob, p);
        assertEquals(10, data.getKills(p.func_110124_au()), "a hand holding anything does not count");
        p.func_184201_a(EquipmentSlotType.OFFHAND, ItemStack.field_190927_a);

        data.setKills(p.func_110124_au(), 499);
        said = TestServer.said(p, () -> Evt.killedBy(mob, p));
        assertTrue(said.contains("§8[§4Haki§8] §cYour fists have awakened."), said.toString());
        ItemStack fist = p.field_71071_by.func_70301_a(0);
        assertEquals(ModWeapons.HAKIFISTRED.get(), fist.func_77973_b());
        assertEquals(100, fist.func_77978_p().func_74762_e("drop_chance_material"));
        p.field_71071_by.func_70299_a(0, ItemStack.field_190927_a);
        Evt.killedBy(mob, p);
        assertEquals(500, data.getKills(p.func_110124_au()), "counting stops at 500");
        assertTrue(p.field_71071_by.func_70301_a(0).func_190926_b(), "and the fist is given once");
        clearDrops(mob);
        mob.func_70106_y();
    }

    @Test
    void aKillPaysDorikiByTheVictimsHealthWithinItsBounds() {
        ServerPlayerEntity p = Evt.player("Evt_Trainee");
        MobEntity mob = victim(p, "zazaaddon:order_member");
        for (double hp : new double[] {1, 20, 900, 1_000_000}) {
            mob.func_110148_a(net.minecraft.entity.ai.attributes.Attributes.field_233818_a_).func_111128_a(hp);
            double real = mob.func_110138_aP();
            int low = (int) Math.max(2, Math.min(100, Math.floor(0.6 * Math.sqrt(real) * 0.85)));
            int high = (int) Math.max(2, Math.min(100, Math.floor(0.6 * Math.sqrt(real) * 1.15)));
            for (int i = 0; i < 20; i++) {
                double before = EntityStatsCapability.get(p).getDoriki();
                Evt.killedBy(mob, p);
                double gain = EntityStatsCapability.get(p).getDoriki() - before;
                assertTrue(gain >= low && gain <= high, "max health " + real + " gave " + gain);
            }
        }
        double before = EntityStatsCapability.get(p).getDoriki();
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, DamageSource.field_76379_h));
        assertEquals(before, EntityStatsCapability.get(p).getDoriki(), "no player killer, no doriki");
        clearDrops(mob);
        mob.func_70106_y();
    }

    @Test
    void killingAnOpMobOrABossPaysItsBounty() {
        ServerPlayerEntity p = Evt.player("Evt_Bountyman");
        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.KATANA.get()));
        MobEntity mob = victim(p, "zazaaddon:order_member");
        CompoundNBT flags = mob.getPersistentData();
        assertTrue(flags.func_74767_n("ZaZa_BountyAssigned"), "a bounty is assigned once on spawn");
        long assigned = EntityStatsCapability.get(mob).getBounty();
        assertTrue(assigned >= 100 && assigned <= 9999, "spawn bounty " + assigned);

        double before = BountyTracker.getBounty(p);
        List<String> said = TestServer.said(p, () -> Evt.killedBy(mob, p));
        assertEquals(Math.max(100, assigned), BountyTracker.getBounty(p) - before, 0.001);
        assertTrue(said.get(0).startsWith("§6+" + Math.max(100, assigned) + " §eBounty for defeating "), said.toString());

        MobEntity whitebeard = victim(p, "zazaaddon:whitebeard_boss");
        before = BountyTracker.getBounty(p);
        Evt.killedBy(whitebeard, p);
        assertEquals(9_200_000D, BountyTracker.getBounty(p) - before, 0.001, "a listed boss pays its fixed bounty");
        clearDrops(mob);
        clearDrops(whitebeard);
        mob.func_70106_y();
        whitebeard.func_70106_y();
    }
}
