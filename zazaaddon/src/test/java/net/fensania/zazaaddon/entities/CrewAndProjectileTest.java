package net.fensania.zazaaddon.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.misc.Gryphon;
import net.fensania.zazaaddon.entities.projectiles.PlainPheasantProjectile;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.BossFactionBypass;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

class CrewAndProjectileTest {
    private static MobEntity spawn(String id, int x) {
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation("zazaaddon", id));
        return (MobEntity) type.func_220331_a(TestServer.server().func_241755_D_(), null, null, new BlockPos(x, 64, 0), SpawnReason.COMMAND, false, false);
    }

    @Test
    void crewedMobsTakeTheNearestMobOfAnotherCrewAndLeaveTheirOwnCrewAlone() {
        MobEntity ranor = spawn("ranor", 90000);
        MobEntity member = spawn("order_member", 90004);
        MobEntity shanks = spawn("shanks_boss", 90010);
        TestServer.tick(1);
        ranor.func_70106_y();
        member.func_70106_y();
        shanks.func_70106_y();
        assertEquals(shanks, ranor.func_70638_az(), "the crewmate is nearer, but the other crew's boss is taken");
        assertEquals(shanks, member.func_70638_az());
        assertEquals(member, shanks.func_70638_az());
    }

    @Test
    void factionBypassPutsMobsOnOneTeamThatKeepsFriendlyFireOn() {
        Scoreboard board = TestServer.server().func_241755_D_().func_96441_U();
        MobEntity first = spawn("ranor", 92000);
        MobEntity second = spawn("ranor", 92010);
        BossFactionBypass.apply(first);
        ScorePlayerTeam team = board.func_96508_e("zaza_ff");
        assertTrue(team.func_96665_g());
        assertFalse(team.func_98297_h());
        team.func_96660_a(false);
        BossFactionBypass.apply(second);
        BossFactionBypass.apply(second);
        first.func_70106_y();
        second.func_70106_y();
        assertTrue(team.func_96665_g(), "turned back on");
        assertEquals(team, board.func_96509_i(first.func_189512_bd()));
        assertEquals(team, board.func_96509_i(second.func_189512_bd()));
        board.func_96511_d(team);
    }

    @Test
    void gryphonsPheasantFliesAheadAndCutsWhatItMeets() {
        ServerPlayerEntity archer = TestServer.join("Ent_Archer");
        ServerPlayerEntity target = TestServer.join("Ent_Target");
        archer.func_70012_b(94000.5, 64, 0.5, 0F, 0F);
        target.func_70634_a(94000.5, 64, 12.5);
        target.func_110148_a(Attributes.field_233818_a_).func_111128_a(1000D);
        target.func_70606_j(1000F);
        archer.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.GRYPHONBB.get()));
        IAbilityData data = AbilityDataCapability.get(archer);
        data.addUnlockedAbility(Gryphon.INSTANCE);
        data.addEquippedAbility(Gryphon.INSTANCE.createAbility());
        assertTrue(((Ability) data.getEquippedAbility(Gryphon.INSTANCE)).use(archer).isSuccess());

        ServerWorld world = (ServerWorld) archer.field_70170_p;
        AxisAlignedBB lane = new AxisAlignedBB(93990, 60, -10, 94010, 70, 30);
        List<PlainPheasantProjectile> shot = world.func_217357_a(PlainPheasantProjectile.class, lane);
        for (int i = 0; i < 20 && shot.isEmpty(); i++) {
            TestServer.tick(1);
            shot = world.func_217357_a(PlainPheasantProjectile.class, lane);
        }
        assertEquals(1, shot.size());
        PlainPheasantProjectile pheasant = shot.get(0);
        double z = pheasant.func_226281_cx_();
        TestServer.tick(1);
        assertEquals(z + 2.0D, pheasant.func_226281_cx_(), 0.01D, "flies two blocks a tick along the archer's look");
        assertEquals(1000F, target.func_110143_aJ());
        TestServer.tick(6);
        assertEquals(1000F - 35F, target.func_110143_aJ(), 0.01F);
        assertEquals(archer, target.func_70643_av());
        assertFalse(pheasant.field_70128_L, "passes through and flies on");
    }

    @Test
    void setupLetsABossSpawnOnlyOnSolidGroundOnAWinningRollWithNoTwinNear() {
        ServerWorld world = TestServer.server().func_241755_D_();
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation("zazaaddon", "shanks_boss"));
        Random win = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        BlockPos ground = new BlockPos(96000, 64, 0);
        assertTrue(EntitySpawnPlacementRegistry.func_223515_a(type, world, SpawnReason.NATURAL, ground, win));
        assertFalse(EntitySpawnPlacementRegistry.func_223515_a(type, world, SpawnReason.NATURAL, ground.func_177981_b(3), win), "nothing solid below");
        assertFalse(EntitySpawnPlacementRegistry.func_223515_a(type, world, SpawnReason.NATURAL, ground, new Random(1)), "a losing roll");
        MobEntity twin = spawn("shanks_boss", 96150);
        boolean nearTwin = EntitySpawnPlacementRegistry.func_223515_a(type, world, SpawnReason.NATURAL, ground, win);
        twin.func_70106_y();
        assertFalse(nearTwin, "another Shanks within 192 blocks");
    }
}
