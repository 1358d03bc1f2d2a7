// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.network.play;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

/** The client's connection; keeps the tab list and takes in what the server sends (handleServerState). */
public class ClientPlayNetHandler {
    private final Map<UUID, NetworkPlayerInfo> playerInfo = new LinkedHashMap<>();

    /** every tab-list entry */
    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfo.values();
    }

    public NetworkPlayerInfo addPlayer(GameProfile profile) {
        return playerInfo.computeIfAbsent(profile.getId(), id -> new NetworkPlayerInfo(profile));
    }

    /**
     * Takes in what the integrated server has sent since the last call, as the game's packets
     * carry it: a tab-list entry for every player online; in the client world a player object for
     * each player of the mirrored server world (the local one, others as RemoteClientPlayerEntity
     * with the same profile and entity id, removed when they leave it); and for each of them the
     * server player's position, rotation, motion, pose, swing, hurt time, health, attributes and
     * equipment (the local player: its whole inventory and its effects too), and the base mod's
     * data (WyNetwork.syncToClient).
     */
    public void handleServerState() {
        Minecraft mc = Minecraft.func_71410_x();
        ClientWorld world = mc.field_71441_e;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (world == null || server == null) return;
        List<ServerPlayerEntity> online = server.func_184103_al().func_181057_v();
        Set<UUID> ids = new HashSet<>();
        for (ServerPlayerEntity sp : online) {
            ids.add(sp.func_110124_au());
            addPlayer(sp.func_146103_bH());
        }
        playerInfo.keySet().retainAll(ids);
        for (Entity e : world.getAllEntities()) {
            if (e instanceof RemoteClientPlayerEntity) {
                ServerPlayerEntity sp = server.func_184103_al().func_177451_a(e.func_110124_au());
                if (sp == null || sp.field_70170_p != world.getMirroredWorld()) world.removeEntityFromLists(e);
            }
        }
        for (ServerPlayerEntity sp : online) {
            if (sp.field_70170_p != world.getMirroredWorld()) continue;
            PlayerEntity cp = world.func_217371_b(sp.func_110124_au());
            if (cp == null) {
                cp = new RemoteClientPlayerEntity(world, sp.func_146103_bH());
                cp.func_145769_d(sp.func_145782_y());
                copy(sp, cp, false);
                world.func_217376_c(cp);
            }
            copy(sp, cp, cp == mc.field_71439_g);
        }
    }

    private static void copy(ServerPlayerEntity from, PlayerEntity to, boolean local) {
        to.func_70107_b(from.func_226277_ct_(), from.func_226278_cu_(), from.func_226281_cx_());
        to.field_70177_z = from.field_70177_z;
        to.field_70125_A = from.field_70125_A;
        to.field_70759_as = from.field_70759_as;
        to.field_70761_aq = from.field_70761_aq;
        to.func_213317_d(from.func_213322_ci());
        to.func_226284_e_(from.func_225608_bj_());
        to.func_213301_b(from.func_213283_Z());
        to.field_70733_aJ = from.field_70733_aJ;
        to.field_70737_aN = from.field_70737_aN;
        to.field_70173_aa = from.field_70173_aa;
        for (ModifiableAttributeInstance a : from.func_233645_dx_().getAll()) {
            ModifiableAttributeInstance mine = to.func_233645_dx_().registerAttribute(a.func_111123_a());
            mine.func_111128_a(a.func_111125_b());
            for (AttributeModifier m : new ArrayList<>(mine.func_225505_c_())) mine.func_111124_b(m);
            for (AttributeModifier m : a.func_225505_c_()) mine.func_233767_b_(m);
        }
        to.func_70606_j(from.func_110143_aJ());
        if (local) {
            for (int i = 0; i < from.field_71071_by.func_70302_i_(); i++) {
                to.field_71071_by.func_70299_a(i, from.field_71071_by.func_70301_a(i).func_77946_l());
            }
            to.field_71071_by.field_70461_c = from.field_71071_by.field_70461_c;
            to.func_193076_bZ().clear();
            for (EffectInstance e : from.func_70651_bq()) to.func_193076_bZ().put(e.func_188419_a(), new EffectInstance(e));
        } else {
            for (EquipmentSlotType slot : EquipmentSlotType.values()) {
                to.func_184201_a(slot, from.func_184582_a(slot).func_77946_l());
            }
        }
        WyNetwork.syncToClient(from, to);
    }
}
