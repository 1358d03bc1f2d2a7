// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.wypi;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.fml.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncEntityStatsPacket;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SSyncAbilityPacket;
import xyz.pixelatedw.mineminenomi.packets.server.entities.SUpdateColaAmountPacket;

/**
 * The base mod's network: it tells clients what changed on the server (abilities, stats, cola).
 * In a single-player client (the one client of this process) a message sent to the client's own
 * player is handled on the client at once: its data is put on the client's object of that entity
 * (the entity of that id in the client world; mobs the client sees are the server's own objects,
 * so for them nothing changes). Sending to other players, or without a client, does nothing more.
 */
public class WyNetwork {

    public static <MSG> void sendTo(MSG message, PlayerEntity player) {
        if (player instanceof ServerPlayerEntity && toClient((ServerPlayerEntity) player)) {
            handleOnClient(message);
        }
    }

    public static <MSG> void sendToAllTrackingAndSelf(MSG message, Entity entity) {
        for (ServerPlayerEntity p : PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity).getPlayers()) {
            sendTo(message, p);
        }
    }

    /**
     * What the base mod keeps its client told of an entity the client sees (it sends it on
     * joining, on starting to track the entity and whenever it changes): copies the stats, haki,
     * devil fruit and abilities of the server's entity onto the client's (and, at a respawn, the
     * old player entity's onto the new one).
     */
    public static void syncToClient(LivingEntity from, LivingEntity to) {
        if (from == to) return;
        IEntityStats stats = EntityStatsCapability.get(from);
        IEntityStats mine = EntityStatsCapability.get(to);
        if (stats instanceof EntityStatsCapability.EntityStatsBase && mine instanceof EntityStatsCapability.EntityStatsBase) {
            ((EntityStatsCapability.EntityStatsBase) mine).load(((EntityStatsCapability.EntityStatsBase) stats).save());
        }
        IHakiData haki = HakiDataCapability.get(from);
        IHakiData myHaki = HakiDataCapability.get(to);
        myHaki.setBusoshokuHakiExp(haki.getBusoshokuHakiExp());
        myHaki.setKenbunshokuHakiExp(haki.getKenbunshokuHakiExp());
        myHaki.setHaoshokuHakiExp(haki.getHaoshokuHakiExp());
        myHaki.setMaxOveruse(haki.getMaxOveruse());
        myHaki.setHakiOveruse(haki.getHakiOveruse());
        myHaki.setHaoshokuHakiColour(haki.getHaoshokuHakiColour());
        IDevilFruit fruit = DevilFruitCapability.get(from);
        IDevilFruit myFruit = DevilFruitCapability.get(to);
        myFruit.setDevilFruit(fruit.getDevilFruit().orElse(null));
        myFruit.setCurrentMorph(fruit.getCurrentMorph().orElse(null));
        myFruit.setZoanPoint(fruit.getZoanPoint());
        AbilityDataCapability.get(to).load(AbilityDataCapability.get(from).save());
    }

    private static boolean toClient(ServerPlayerEntity player) {
        return FMLEnvironment.dist == Dist.CLIENT && StandInLoader.isClientPlayer(player);
    }

    /** The client side of the messages the mod sends: the data goes onto the client's entity. */
    private static void handleOnClient(Object message) {
        World world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) return;
        if (message instanceof SSyncEntityStatsPacket) {
            SSyncEntityStatsPacket m = (SSyncEntityStatsPacket) message;
            Entity e = world.func_73045_a(m.getEntityId());
            if (e instanceof LivingEntity && m.getStats() instanceof EntityStatsCapability.EntityStatsBase
                    && EntityStatsCapability.get((LivingEntity) e) != m.getStats()
                    && EntityStatsCapability.get((LivingEntity) e) instanceof EntityStatsCapability.EntityStatsBase) {
                ((EntityStatsCapability.EntityStatsBase) EntityStatsCapability.get((LivingEntity) e))
                        .load(((EntityStatsCapability.EntityStatsBase) m.getStats()).save());
            }
        } else if (message instanceof SSyncAbilityPacket) {
            SSyncAbilityPacket m = (SSyncAbilityPacket) message;
            Entity e = world.func_73045_a(m.getEntityId());
            if (e instanceof LivingEntity) {
                IAbility mine = AbilityDataCapability.get((LivingEntity) e).getEquippedAbility(m.getAbility().getCore());
                if (mine == null) mine = AbilityDataCapability.get((LivingEntity) e).getPassiveAbility(m.getAbility().getCore());
                if (mine != null && mine != m.getAbility()) mine.load(m.getAbility().save(new CompoundNBT()));
            }
        } else if (message instanceof SUpdateColaAmountPacket) {
            SUpdateColaAmountPacket m = (SUpdateColaAmountPacket) message;
            Entity e = world.func_73045_a(m.getEntityId());
            if (e instanceof LivingEntity) EntityStatsCapability.get((LivingEntity) e).setCola(m.getCola());
        }
    }
}
