package net.fensania.zazaaddon.events;

import java.util.List;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** What the event and world tests share: operators alone at spots of their own (x below -40000), hits, kills, respawns. */
public final class Evt {
    private static int nextX = -40000;

    private Evt() {
    }

    public static ServerWorld world() {
        return TestServer.server().func_241755_D_();
    }

    /** An operator standing on the ground at a fresh spot, 1000 blocks from the last one. */
    public static ServerPlayerEntity player(String name) {
        ServerPlayerEntity p = TestServer.op(name);
        nextX -= 1000;
        p.func_70634_a(nextX + 0.5D, 64.0D, 0.5D);
        return p;
    }

    /** Another operator standing dx blocks east of the first. */
    public static ServerPlayerEntity beside(ServerPlayerEntity other, String name, double dx) {
        ServerPlayerEntity p = TestServer.op(name);
        p.func_70634_a(other.func_226277_ct_() + dx, 64.0D, other.func_226281_cx_());
        return p;
    }

    /** A melee hit as the game deals it (a player's or a mob's attack); true when it hurt. */
    public static boolean hit(LivingEntity attacker, LivingEntity target, float damage) {
        DamageSource src = attacker instanceof PlayerEntity ? DamageSource.func_76365_a((PlayerEntity) attacker) : DamageSource.func_76358_a(attacker);
        return target.func_70097_a(src, damage);
    }

    /** Posts the death the game posts when the player kills the victim. */
    public static void killedBy(LivingEntity victim, PlayerEntity killer) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, DamageSource.func_76365_a(killer)));
    }

    /** The respawn the game does when the dead player clicks "Respawn". */
    public static ServerPlayerEntity respawn(ServerPlayerEntity dead) {
        return TestServer.server().func_184103_al().func_232644_a_(dead, false);
    }

    /** An entity of a registered type added at the point. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T spawn(String id, double x, double y, double z) {
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(id));
        Entity e = type.func_200721_a(world());
        e.func_70107_b(x, y, z);
        world().func_217376_c(e);
        return (T) e;
    }

    /** The item entities within r blocks of the entity. */
    public static List<ItemEntity> itemsNear(Entity e, double r) {
        return world().func_217357_a(ItemEntity.class, e.func_174813_aQ().func_186662_g(r));
    }

    /** Gives and uses the ability as its key press would (unlocked and equipped first, as the base mod's unlock does). */
    public static Ability use(LivingEntity user, String id) {
        AbilityCore<?> core = ModRegistries.ABILITIES.getValue(new ResourceLocation(id));
        IAbilityData data = AbilityDataCapability.get(user);
        data.addUnlockedAbility(core);
        if (data.getEquippedAbility(core) == null) {
            data.addEquippedAbility(core.createAbility());
        }
        Ability a = (Ability) data.getEquippedAbility(core);
        a.use(user);
        return a;
    }
}
