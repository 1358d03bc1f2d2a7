package net.fensania.zazaaddon.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.GiantCompanion;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/** The bosses, spawned through their registered types as /summon or a spawn egg would, far from the other tests. */
class BossTest {
    private static int nextX = 30000;

    /** A player and a boss five blocks away, in a spot of their own. */
    static MobEntity spawnNear(ServerPlayerEntity player, String id) {
        int x = nextX += 1000;
        player.func_70634_a(x, 64, 0);
        player.func_213293_j(0, 0, 0);
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation("zazaaddon", id));
        return (MobEntity) type.func_220331_a(TestServer.server().func_241755_D_(), null, null, new BlockPos(x + 5, 64, 0), SpawnReason.COMMAND, false, false);
    }

    /** Heals the player and puts him five blocks beside the boss, within its target search however far it wandered. */
    private static void keepBeside(ServerPlayerEntity player, MobEntity boss) {
        player.func_70606_j(player.func_110138_aP());
        player.func_70634_a(boss.func_226277_ct_() + 5, boss.func_226278_cu_(), boss.func_226281_cx_());
    }

    /** The abilities the mob used since that game time. */
    static List<String> usedSince(MobEntity mob, long time) {
        List<String> used = new ArrayList<>();
        for (IAbility a : AbilityDataCapability.get(mob).getEquippedAndPassiveAbilities()) {
            if (a instanceof Ability && ((Ability) a).getLastUseGametime() >= time) used.add(String.valueOf(a.getCore().getRegistryName()));
        }
        return used;
    }

    @ParameterizedTest
    @ValueSource(strings = {"shanks_boss", "kaido_boss", "whitebeard_boss", "doflamingo_boss", "bigmom_boss", "blackbeard_boss", "luffy_boss", "giant", "eldren"})
    void bossTargetsThePlayerAndUsesItsAbilities(String id) {
        ServerPlayerEntity player = TestServer.join("Ent_Foe");
        player.func_110148_a(Attributes.field_233818_a_).func_111128_a(1.0E6D);
        MobEntity boss = spawnNear(player, id);
        long targeted = Long.MAX_VALUE;
        for (int i = 0; i < 600 && usedSince(boss, targeted).isEmpty(); i++) {
            keepBeside(player, boss);
            TestServer.tick(1);
            if (targeted == Long.MAX_VALUE && boss.func_70638_az() == player) targeted = boss.field_70170_p.func_82737_E() - 1;
        }
        boss.func_70106_y();
        assertFalse(usedSince(boss, targeted).isEmpty(), "uses an ability once it targets the player");
        assertFalse(usedSince(boss, 0).contains("null"), "every ability it uses is registered: " + usedSince(boss, 0));
    }

    @Test
    void blackbeardHoldsTheQuakeFruitAndTheDarknessOne() {
        MobEntity boss = spawnNear(TestServer.join("Ent_Witness"), "blackbeard_boss");
        TestServer.tick(1);
        boss.func_70106_y();
        IDevilFruit df = DevilFruitCapability.get(boss);
        assertTrue(df.hasDevilFruit(ModAbilities.GURA_GURA_NO_MI));
        assertTrue(df.hasYamiPower(), "the darkness fruit, held beside it");
    }

    @Test
    void luffyAnnouncesHisReturnOnceAndNotAgainWhenLoadedFromASave() {
        ServerPlayerEntity p = TestServer.join("Ent_Listener");
        MobEntity[] luffy = new MobEntity[2];
        assertTrue(TestServer.said(p, () -> {
            luffy[0] = spawnNear(p, "luffy_boss");
            TestServer.tick(1);
        }).toString().contains("Joy Boy Has Returned!"));
        CompoundNBT saved = new CompoundNBT();
        luffy[0].func_189511_e(saved);
        luffy[0].func_70106_y();
        List<String> said = TestServer.said(p, () -> {
            luffy[1] = (MobEntity) luffy[0].func_200600_R().func_200721_a(luffy[0].field_70170_p);
            luffy[1].func_70020_e(saved);
            luffy[0].field_70170_p.func_217376_c(luffy[1]);
            TestServer.tick(1);
        });
        luffy[1].func_70106_y();
        assertFalse(said.toString().contains("Joy Boy"), said.toString());
    }

    @Test
    void shanksChangesPhaseAtHalfAndQuarterHealthAndPaysItsKiller() {
        ServerPlayerEntity player = TestServer.join("Ent_Slayer");
        IEntityStats stats = EntityStatsCapability.get(player);
        stats.setFaction(ModValues.PIRATE);
        ZazaOpBossEntity boss = (ZazaOpBossEntity) spawnNear(player, "shanks_boss");
        player.func_70634_a(boss.func_226277_ct_() + 200, 64, 0);
        TestServer.tick(1);
        float max = boss.func_110138_aP();

        List<String> said = TestServer.said(player, () -> setHealthAndCheckPhases(boss, max * 0.5F + 1));
        assertEquals(20.0D, boss.func_233637_b_(Attributes.field_233826_i_));
        said.addAll(TestServer.said(player, () -> setHealthAndCheckPhases(boss, max * 0.5F)));
        assertEquals("[[Server] Shanks unleashes his will!]]", said.toString());
        assertEquals(30.0D, boss.func_233637_b_(Attributes.field_233826_i_));
        assertEquals(0.87D, boss.func_233637_b_(Attributes.field_233821_d_), 1e-6);
        setHealthAndCheckPhases(boss, max * 0.25F);
        assertEquals(0.95D, boss.func_233637_b_(Attributes.field_233821_d_), 1e-6);

        double doriki = stats.getDoriki();
        long bounty = stats.getBounty();
        boss.func_70097_a(DamageSource.func_76365_a(player), 100000F);
        assertFalse(boss.func_70089_S());
        assertTrue(stats.getDoriki() >= doriki + 3000, "doriki " + doriki + " -> " + stats.getDoriki());
        assertTrue(stats.getBounty() >= bounty + 10_000_000L, "bounty " + bounty + " -> " + stats.getBounty());
    }

    /** Sets the health on the tick before a phase check that is not a regeneration tick, then runs that tick. */
    private static void setHealthAndCheckPhases(MobEntity boss, float health) {
        while ((boss.field_70173_aa + 1) % 10 != 5) TestServer.tick(1);
        boss.func_70606_j(health);
        TestServer.tick(1);
    }

    @Test
    void bossRegeneratesSlowlyWhileItSeesItsTargetAndFastOnceItIsLost() {
        ServerPlayerEntity player = TestServer.join("Ent_Healer");
        MobEntity boss = spawnNear(player, "ranor");
        TestServer.tick(1);
        boss.func_70624_b(player);
        while ((boss.field_70173_aa + 1) % 10 != 0) TestServer.tick(1);
        boss.func_70606_j(10F);
        TestServer.tick(1);
        assertEquals(13.75F, boss.func_110143_aJ(), 1e-4);

        boss.func_70624_b(null);
        boss.field_70715_bh.func_220878_a(net.minecraft.entity.ai.goal.Goal.Flag.TARGET, false);
        TestServer.tick(10);
        boss.func_70106_y();
        assertEquals(boss.func_110138_aP(), boss.func_110143_aJ());
    }

    @Test
    void kaidoTurnsSeiryuThenHeavyPointEachTimeItFallsToHalfHealth() {
        ServerPlayerEntity player = TestServer.join("Ent_Dragon");
        KaidoBossEntity kaido = (KaidoBossEntity) spawnNear(player, "kaido_boss");
        player.func_70634_a(kaido.func_226277_ct_() + 200, 64, 0);
        float max = kaido.func_110138_aP();
        setHealthAndCheckPhases(kaido, max * 0.5F);
        assertFalse(kaido.isSeiryuActive(), "not in the 60 ticks after spawning");
        TestServer.tick(60);
        setHealthAndCheckPhases(kaido, max * 0.5F);
        assertTrue(kaido.isSeiryuActive());
        assertEquals(max, kaido.func_110143_aJ());

        setHealthAndCheckPhases(kaido, max * 0.5F);
        assertFalse(kaido.isSeiryuActive());
        assertEquals(max, kaido.func_110143_aJ());
        TestServer.tick(10);
        assertTrue(kaido.isHeavyPointActive());
        kaido.func_70097_a(DamageSource.func_76365_a(player), 100000F);
        assertFalse(kaido.func_70089_S());
    }

    @Test
    void luffysGearFifthAwakensInAFightAndComesBackEachTimeItEnds() {
        ServerPlayerEntity player = TestServer.join("Ent_Joy");
        player.func_110148_a(Attributes.field_233818_a_).func_111128_a(1.0E6D);
        MonkeyDLuffyEntity luffy = (MonkeyDLuffyEntity) spawnNear(player, "luffy_boss");
        GearFifthAbility gear5 = AbilityDataCapability.get(luffy).getEquippedAbility(GearFifthAbility.INSTANCE);
        for (int i = 0; i < 600 && !luffy.isGearFifthAwakened(); i++) {
            keepBeside(player, luffy);
            TestServer.tick(1);
        }
        assertTrue(gear5.isContinuous());
        player.func_70634_a(luffy.func_226277_ct_() + 200, 64, 0);
        gear5.getComponent(ContinuousComponent.class).get().stopContinuity(luffy);
        TestServer.tick(180);
        assertFalse(gear5.isContinuous(), "cooling down");
        TestServer.tick(30);
        luffy.func_70106_y();
        assertTrue(gear5.isContinuous(), "restarted by Luffy himself, with no target");
    }

    @Test
    void giantCompanionTakesOnWhoeverHurtsItsOwnerAndCannotLiveWithoutOne() {
        ServerPlayerEntity owner = TestServer.join("Ent_Giant");
        EntityStatsCapability.get(owner).setRace(ZazaValues.GIANT);
        EntityStatsCapability.get(owner).setDoriki(9000);
        MobEntity ranor = spawnNear(owner, "ranor");
        IAbilityData data = AbilityDataCapability.get(owner);
        data.addUnlockedAbility(GiantCompanion.INSTANCE);
        data.addEquippedAbility(GiantCompanion.INSTANCE.createAbility());
        assertTrue(data.getEquippedAbility(GiantCompanion.INSTANCE).use(owner).isSuccess());
        GiantCloneEntity clone = data.getEquippedAbility(GiantCompanion.INSTANCE).getCompanion();
        assertTrue(clone.func_70089_S());

        owner.func_70097_a(DamageSource.func_76358_a(ranor), 1F);
        TestServer.tick(1);
        assertEquals(ranor, clone.func_70638_az());
        for (int i = 0; i < 100 && ranor.func_110143_aJ() == ranor.func_110138_aP(); i++) TestServer.tick(1);
        ranor.func_70106_y();
        clone.func_70106_y();
        assertTrue(ranor.func_110143_aJ() < ranor.func_110138_aP());

        MobEntity stray = spawnNear(owner, "giant_clone");
        TestServer.tick(1);
        assertFalse(stray.func_70089_S());
    }
}
