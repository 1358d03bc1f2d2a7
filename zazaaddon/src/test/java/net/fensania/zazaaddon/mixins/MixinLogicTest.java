package net.fensania.zazaaddon.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;
import noppes.npcs.controllers.data.Quest;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/** The logic of the mod's own that four mixin bodies hold, run as plain Java (the host's mixin system is not here). */
class MixinLogicTest {

    private static boolean acceptQuest(PlayerEntity player, String requiredFaction) throws Exception {
        Quest quest = new Quest();
        quest.questData.func_74778_a("RequiredFaction", requiredFaction);
        Method m = PlayerQuestControllerMixin.class.getDeclaredMethod("onAddActiveQuest", Object.class, PlayerEntity.class, CallbackInfo.class);
        m.setAccessible(true);
        CallbackInfo ci = new CallbackInfo("addActiveQuest", true);
        m.invoke(null, quest, player, ci);
        return !ci.isCancelled();
    }

    @Test
    void questFactionGateLetsOnlyTheRequiredFactionOrTheCriminalPoolAccept() throws Exception {
        ServerPlayerEntity p = TestServer.join("Mixin_Quester");
        EntityStatsCapability.get(p).setFaction(new ResourceLocation("mineminenomi", "pirate"));
        assertTrue(acceptQuest(p, "criminals"));
        assertTrue(acceptQuest(p, "Pirate"));
        assertTrue(acceptQuest(p, "empty"));
        List<String> told = TestServer.said(p, () -> {
            try {
                assertFalse(acceptQuest(p, "marine"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("[You must be part of the Marine faction to accept this quest!]", told.toString().replace("§c", ""));
        EntityStatsCapability.get(p).setFaction(new ResourceLocation("mineminenomi", "marine"));
        assertFalse(acceptQuest(p, "criminals"));
    }

    @Test
    void projectileSleepSkipsProjectilesFarFromEveryPlayer() {
        ServerPlayerEntity p = TestServer.join("Mixin_Sleeper");
        ServerWorld world = p.func_71121_q();
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation("zazaaddon", "haki_infused"));
        Entity near = type.func_200721_a(world);
        near.func_70107_b(p.func_226277_ct_() + 5, p.func_226278_cu_(), p.func_226281_cx_());
        Entity far = type.func_200721_a(world);
        far.func_70107_b(p.func_226277_ct_() + 5000, p.func_226278_cu_(), p.func_226281_cx_());
        CallbackInfo nearCi = new CallbackInfo("tickNonPassenger", true);
        CallbackInfo farCi = new CallbackInfo("tickNonPassenger", true);
        ProjectileSleepMixin mixin = new ProjectileSleepMixin();
        invokeTick(mixin, near, nearCi);
        invokeTick(mixin, far, farCi);
        assertFalse(nearCi.isCancelled());
        assertTrue(farCi.isCancelled());
    }

    @Test
    void surnameIsWrittenWithTheStatsAndReadBack() throws Exception {
        ServerPlayerEntity p = TestServer.join("Mixin_Surnamed");
        EntityStatsSurnameMixin stats = new EntityStatsSurnameMixin();
        stats.setSurname("Monkey D.");
        CompoundNBT nbt = ((EntityStatsCapability.EntityStatsBase) EntityStatsCapability.get(p)).save();
        Method write = EntityStatsSurnameMixin.class.getDeclaredMethod("zaza$writeSurname", CallbackInfoReturnable.class);
        write.setAccessible(true);
        write.invoke(stats, new CallbackInfoReturnable<>("save", false, nbt));
        Method read = EntityStatsSurnameMixin.class.getDeclaredMethod("zaza$readSurname", CompoundNBT.class, CallbackInfo.class);
        read.setAccessible(true);
        EntityStatsSurnameMixin respawned = new EntityStatsSurnameMixin();
        read.invoke(respawned, nbt, new CallbackInfo("load", false));
        assertEquals("Monkey D.", respawned.getSurname());
        read.invoke(respawned, new CompoundNBT(), new CallbackInfo("load", false));
        assertEquals(null, respawned.getSurname());
    }

    @Test
    void aBlockQueuedForRestorationBeforeASaveIsPutBackAfterTheLoad() throws Exception {
        ServerWorld world = TestServer.server().func_241755_D_();
        BlockPos pos = new BlockPos(7000, 70, 0);
        world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 2);
        MixinProtectedArea_PersistRestoration area = new MixinProtectedArea_PersistRestoration() { };
        restoreBlocks(area);
        invoke(area, "zaza$capture", new Class<?>[] {World.class, BlockPos.class, CallbackInfo.class}, world, pos, new CallbackInfo("queueForRestoration", false));
        world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
        CompoundNBT saved = new CompoundNBT();
        invoke(area, "zaza$save", new Class<?>[] {CallbackInfoReturnable.class}, new CallbackInfoReturnable<>("save", false, saved));

        MixinProtectedArea_PersistRestoration loaded = new MixinProtectedArea_PersistRestoration() { };
        Map<?, ?> queued = restoreBlocks(loaded);
        invoke(loaded, "zaza$load", new Class<?>[] {CompoundNBT.class, CallbackInfo.class}, saved, new CallbackInfo("load", false));
        invoke(loaded, "zaza$injectOnce", new Class<?>[] {World.class, CallbackInfo.class}, world, new CallbackInfo("restoreBlocks", false));
        assertEquals(1, queued.size());
        assertEquals(Blocks.field_150348_b, world.func_180495_p(pos).func_177230_c(), "the saved block, not the damaged one");
    }

    /** The area's queue, which the mixin shadows; a new empty one. */
    private static Map<?, ?> restoreBlocks(MixinProtectedArea_PersistRestoration area) throws Exception {
        Field f = MixinProtectedArea_PersistRestoration.class.getDeclaredField("restoreBlocks");
        f.setAccessible(true);
        f.set(area, new HashMap<>());
        return (Map<?, ?>) f.get(area);
    }

    /** Calls the mixin's handler of those parameter types. */
    private static void invoke(MixinProtectedArea_PersistRestoration area, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = MixinProtectedArea_PersistRestoration.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        m.invoke(area, args);
    }

    private static void invokeTick(ProjectileSleepMixin mixin, Entity e, CallbackInfo ci) {
        try {
            Method m = ProjectileSleepMixin.class.getDeclaredMethod("zaza$projectileTick", Entity.class, CallbackInfo.class);
            m.setAccessible(true);
            m.invoke(mixin, e, ci);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
