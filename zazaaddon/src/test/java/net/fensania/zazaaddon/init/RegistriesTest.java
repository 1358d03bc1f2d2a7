package net.fensania.zazaaddon.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.GiantPunch;
import net.fensania.zazaaddon.abilities.reaper.SoulReapAbility;
import net.fensania.zazaaddon.abilities.shieldstyle.WarriorsValor;
import net.fensania.zazaaddon.api.helper.ZazaItemHelper;
import net.fensania.zazaaddon.integrations.ZazaCuriosIntegration;
import net.fensania.zazaaddon.items.ModScytheItem;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/** The registries the mod's start fills, read back by the code that uses them. */
class RegistriesTest {

    private static ResourceLocation id(String path) {
        return new ResourceLocation("zazaaddon", path);
    }

    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(id(path));
    }

    @Test
    void startFillsEveryRegistryUnderTheModsIds() {
        TestServer.server();
        assertTrue(item("imu_trident") instanceof AbilitySwordItem);
        assertTrue(item("enmabb") instanceof ModSwordItem);
        assertTrue(item("doublescythe") instanceof ModScytheItem);
        assertSame(MiscItems.SCROLL.get(), item("scroll"));
        assertNull(item("napoleon"), "the id is bigmomsword, not the field name");
        assertSame(ZazaEffects.ZazaBleed.get(), ForgeRegistries.POTIONS.getValue(id("zaza_bleed")));
        assertSame(ZazaEffects.WifiStun.get(), ForgeRegistries.POTIONS.getValue(id("wifi_stun")));
        assertSame(ZaZaSounds.ZA_WARUDO.get(), ForgeRegistries.SOUND_EVENTS.getValue(id("za_warudo")));
        assertSame(ZaZaParticleTypes.DEVIL.get(), ForgeRegistries.PARTICLE_TYPES.getValue(id("devil")));
        assertSame(ZaZaParticleEffects.DEVIL.get(), ModRegistries.PARTICLE_EFFECTS.getValue(id("devil")));
        assertSame(ZazaEntityAttributes.SIZE, ForgeRegistries.ATTRIBUTES.getValue(id("generic.size")));
        assertSame(ZazaQuests.DOCTOR_TRIAL_VITAL_SLASH, ModRegistries.QUESTS.getValue(id("doctor_trial_vital_slash")));
    }

    @Test
    void weaponsMoveTheirAttributesOnlyWhileHeld() {
        ServerPlayerEntity p = TestServer.join("Reg_Holder");
        double baseDamage = p.func_233637_b_(Attributes.field_233823_f_);
        double baseSpeed = p.func_233637_b_(Attributes.field_233821_d_);

        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(item("enmabb")));
        p.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(item("broggyshield")));
        TestServer.tick(1);
        assertEquals(baseDamage + 23, p.func_233637_b_(Attributes.field_233823_f_), 1e-9);
        assertEquals(baseSpeed - 0.02, p.func_233637_b_(Attributes.field_233821_d_), 1e-9);

        // The Haki Fist gives no main-hand modifiers at all.
        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(item("hakifistred")));
        p.func_184201_a(EquipmentSlotType.OFFHAND, ItemStack.field_190927_a);
        TestServer.tick(1);
        assertEquals(baseDamage, p.func_233637_b_(Attributes.field_233823_f_), 1e-9);
        assertEquals(baseSpeed, p.func_233637_b_(Attributes.field_233821_d_), 1e-9);
    }

    @Test
    void scrollCommandHandsOutTheRegisteredScroll() {
        ServerPlayerEntity p = TestServer.op("Reg_Scribe");
        assertEquals("[\u00a7aPlayer Tracker Scroll given.]", TestServer.as(p, "/giveplayertrackerscroll").toString());
        ItemStack given = p.field_71071_by.func_70301_a(0);
        assertSame(item("scroll"), given.func_77973_b());
        assertTrue(given.func_77978_p().func_74767_n("zaza_tracker"));
    }

    @Test
    void scytheShieldAndFistSlotTagsHoldTheirItems() {
        TestServer.server();
        assertTrue(item("scythe").func_206844_a(ZazaTags.Items.SCYTHE));
        assertTrue(item("dorryshield").func_206844_a(ZazaTags.Items.SHIELD));
        assertFalse(item("enmabb").func_206844_a(ZazaTags.Items.SCYTHE));

        assertTrue(ZazaItemHelper.IsScythe(new ItemStack(item("doublescythe"))));
        assertTrue(ZazaItemHelper.IsShield(new ItemStack(item("broggyshield"))));
        assertFalse(ZazaItemHelper.IsScythe(new ItemStack(item("enmabb"))));
        assertFalse(ZazaItemHelper.IsShield(new ItemStack(item("enmabb"))));
        assertFalse(ZazaItemHelper.IsScythe(ItemStack.field_190927_a));

        // Curios lets into its "fist" slot only the items of the tag curios:fist
        ITag.INamedTag<Item> fist = ItemTags.createOptional(new ResourceLocation("curios", ZazaCuriosIntegration.FIST_SLOT));
        assertTrue(item("hakifistred").func_206844_a(fist));
        assertFalse(item("katana").func_206844_a(fist));
    }

    @Test
    void styleAndRaceIdsAreTheOnesTheUnlockChecksRead() {
        ServerPlayerEntity p = TestServer.join("Reg_Creator");
        IEntityStats stats = EntityStatsCapability.get(p);
        assertSame(ZaZaFightingStyles.SHIELD_STYLE.get(), ModRegistries.FIGHTING_STYLES.getValue(ZazaValues.SHIELD_STYLE));
        assertSame(ZaZaRaces.GIANT.get(), ModRegistries.RACES.getValue(ZazaValues.GIANT));

        stats.setFightingStyle(id("shield_style"));
        assertTrue(WarriorsValor.INSTANCE.canUnlock(p));
        assertFalse(SoulReapAbility.INSTANCE.canUnlock(p));
        stats.setFightingStyle(id("reaper_style"));
        assertFalse(WarriorsValor.INSTANCE.canUnlock(p));
        assertTrue(SoulReapAbility.INSTANCE.canUnlock(p));

        stats.setDoriki(1000);
        assertFalse(GiantPunch.INSTANCE.canUnlock(p));
        stats.setRace(id("giant"));
        assertTrue(GiantPunch.INSTANCE.canUnlock(p));
    }
}
