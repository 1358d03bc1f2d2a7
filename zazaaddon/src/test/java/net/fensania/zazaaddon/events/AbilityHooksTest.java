package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** The handlers the abilities bring along: fire immunity and burning hits, soul damage on hit, Noro's silence. */
class AbilityHooksTest {

    private static boolean chatCancelled(ServerPlayerEntity p) {
        return MinecraftForge.EVENT_BUS.post(new ServerChatEvent(p, "hi", new StringTextComponent("<" + p.func_146103_bH().getName() + "> hi")));
    }

    @Test
    void whileActiveFireAwakeningsSetHitTargetsOnFireAndShrugOffFire() {
        ServerPlayerEntity magu = Evt.player("Evt_Magma");
        ServerPlayerEntity mera = Evt.beside(magu, "Evt_Flame", 2);
        ServerPlayerEntity plain = Evt.beside(magu, "Evt_Kindling", 4);
        Evt.use(magu, "zazaaddon:magu_awaken");
        Evt.use(mera, "zazaaddon:mera_awaken");
        TestServer.tick(1);

        Evt.hit(magu, plain, 1);
        assertTrue(plain.func_70027_ad(), "a Magu hit sets the target on fire");
        assertFalse(magu.func_70097_a(DamageSource.field_76371_c, 4), "Magu takes no lava damage");
        assertFalse(mera.func_70097_a(DamageSource.field_76372_a, 4), "Mera takes no fire damage");
        assertTrue(plain.func_70097_a(DamageSource.field_76371_c, 4));
        assertEquals(20.0F, magu.func_110143_aJ());
        assertEquals(20.0F, mera.func_110143_aJ());
    }

    @Test
    void soulDamagingHakiMarksWhatItsUserHits() {
        ServerPlayerEntity user = Evt.player("Evt_Reaper");
        ServerPlayerEntity target = Evt.beside(user, "Evt_Soul", 2);
        HakiDataCapability.get(user).setBusoshokuHakiExp(100);
        EntityStatsCapability.get(user).setDoriki(8000);
        EntityStatsCapability.get(target).setDoriki(8000);
        TestServer.tick(21);
        Evt.hit(user, target, 1);
        assertFalse(target.func_70644_a(ZazaEffects.SoulDamage.get()));
        Ability haki = Evt.use(user, "zazaaddon:soul_damaging_haki");
        TestServer.tick(21);
        assertTrue(haki.isContinuous());
        Evt.hit(user, target, 1);
        assertEquals(150, target.func_70660_b(ZazaEffects.SoulDamage.get()).func_76459_b());
    }

    @Test
    void playersCaughtInZaWarudoCannotChatUntilItEnds() {
        ServerPlayerEntity user = Evt.player("Evt_Dio");
        ServerPlayerEntity caught = Evt.beside(user, "Evt_Frozen", 5);
        assertFalse(chatCancelled(caught));
        Evt.use(user, "zazaaddon:za_warudo");
        TestServer.tick(25);
        assertTrue(caught.func_70644_a(ModEffects.SILENT.get()));
        assertTrue(chatCancelled(caught));
        assertFalse(chatCancelled(user), "the user still speaks");
        TestServer.tick(100);
        assertFalse(chatCancelled(caught));
    }
}
