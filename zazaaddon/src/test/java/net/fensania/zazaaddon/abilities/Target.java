package net.fensania.zazaaddon.abilities;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

/** A target for the ability tests: one of the mod's order members, standing still (NoAI). */
public final class Target {
    private Target() {
    }

    /** Spawns it dz blocks in front (+z) of the entity, as the game spawns a mob. */
    public static MobEntity before(LivingEntity user, double dz) {
        ServerWorld world = TestServer.server().func_241755_D_();
        MobEntity mob = (MobEntity) ForgeRegistries.ENTITIES.getValue(new ResourceLocation("zazaaddon:order_member")).func_200721_a(world);
        mob.func_94061_f(true);
        mob.func_70107_b(user.func_226277_ct_(), user.func_226278_cu_(), user.func_226281_cx_() + dz);
        world.func_217376_c(mob);
        return mob;
    }
}
