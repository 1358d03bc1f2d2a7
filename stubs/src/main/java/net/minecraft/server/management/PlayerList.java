// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.server.management;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The players online, operator levels, and what a player leaves behind when logging out (saved and read back on
 * the next login, as the game's player files do).
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final Map<UUID, ServerPlayerEntity> uuidToPlayerMap = new HashMap<>();
    private final Map<UUID, Integer> ops = new HashMap<>();
    private final Map<UUID, CompoundNBT> playerData = new HashMap<>();
    private int maxPlayers = 20;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer func_72365_p() { return server; }
    public List<ServerPlayerEntity> func_181057_v() { return new ArrayList<>(players); }
    public int func_72394_k() { return players.size(); }
    public int func_72352_l() { return maxPlayers; }
    public String[] func_72369_d() { String[] s = new String[players.size()]; for (int i = 0; i < s.length; i++) s[i] = players.get(i).func_146103_bH().getName(); return s; }
    public ServerPlayerEntity func_152612_a(String name) {
        for (ServerPlayerEntity p : players) if (p.func_146103_bH().getName().equalsIgnoreCase(name)) return p;
        return null;
    }
    public ServerPlayerEntity func_177451_a(UUID id) { return uuidToPlayerMap.get(id); }

    // ---------------------------------------------------------------- operators
    public boolean func_152596_g(GameProfile profile) { return ops.containsKey(profile.getId()); }
    public int getOpLevel(GameProfile profile) { Integer l = ops.get(profile.getId()); return l == null ? 0 : l; }
    public void func_152605_a(GameProfile profile) { ops.put(profile.getId(), server.func_110455_j()); }
    public void func_152610_b(GameProfile profile) { ops.remove(profile.getId()); }

    // ---------------------------------------------------------------- login and logout
    /** The offline-mode id of a name. */
    public static UUID offlineId(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    /**
     * Logs a player in by name: a new player entity (read from what the player left at the last logout, else at the
     * world spawn) joins its world, and PlayerLoggedInEvent is posted. Logging in a name that is online returns that player.
     */
    public ServerPlayerEntity login(String name) {
        ServerPlayerEntity online = func_152612_a(name);
        if (online != null) return online;
        GameProfile known = server.func_152358_ax().func_152655_a(name);
        GameProfile profile = known != null ? known : new GameProfile(offlineId(name), name);
        server.func_152358_ax().func_152649_a(profile);
        ServerWorld world = server.func_241755_D_();
        ServerPlayerEntity player = new ServerPlayerEntity(server, world, profile, new PlayerInteractionManager(world));
        CompoundNBT saved = playerData.get(profile.getId());
        if (saved != null) {
            ServerWorld w = server.func_71218_a(net.minecraft.util.RegistryKey.func_240903_a_(net.minecraft.util.registry.Registry.field_239699_ae_, new net.minecraft.util.ResourceLocation(saved.func_74779_i("Dimension"))));
            if (w != null && w != world) { player.field_70170_p = w; player.field_71134_c.func_73080_a(w); world = w; }
            player.func_70020_e(saved);
        }
        new ServerPlayNetHandler(server, new NetworkManager(name), player);
        players.add(player);
        uuidToPlayerMap.put(player.func_110124_au(), player);
        world.func_217446_a(player);
        // The game sends the new player's tab-list entry to the connected client at login, ahead of any later packet.
        if (FMLEnvironment.dist == Dist.CLIENT && Minecraft.func_71410_x().func_147114_u() != null) Minecraft.func_71410_x().func_147114_u().addPlayer(profile);
        func_232641_a_(new net.minecraft.util.text.StringTextComponent(player.func_145748_c_().getString() + " joined the game").func_240699_a_(TextFormatting.YELLOW), ChatType.SYSTEM, net.minecraft.util.Util.field_240973_b_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Logs the player out: PlayerLoggedOutEvent, then the player is saved and leaves its world. */
    public void func_72367_e(ServerPlayerEntity player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundNBT nbt = player.func_189511_e(new CompoundNBT());
        nbt.func_74778_a("Dimension", player.func_71121_q().func_234923_W_().func_240901_a_().toString());
        playerData.put(player.func_110124_au(), nbt);
        player.func_71121_q().func_217434_e(player, false);
        players.remove(player);
        uuidToPlayerMap.remove(player.func_110124_au());
        func_232641_a_(new net.minecraft.util.text.StringTextComponent(player.func_145748_c_().getString() + " left the game").func_240699_a_(TextFormatting.YELLOW), ChatType.SYSTEM, net.minecraft.util.Util.field_240973_b_);
    }
    /** Logs out the player of that name; false when not online. */
    public boolean logout(String name) {
        ServerPlayerEntity p = func_152612_a(name);
        if (p == null) return false;
        func_72367_e(p);
        return true;
    }

    /**
     * Respawns a dead (or end-returning) player: a new entity at the respawn point (else the world spawn) takes the
     * old one's place, copying what survives (PlayerEvent.Clone), then PlayerRespawnEvent is posted.
     */
    public ServerPlayerEntity func_232644_a_(ServerPlayerEntity old, boolean conqueredEnd) {
        players.remove(old);
        old.func_71121_q().func_217434_e(old, false);
        ServerWorld world = server.func_71218_a(old.func_241141_L_());
        if (world == null || old.func_241140_K_() == null) world = server.func_241755_D_();
        ServerPlayerEntity player = new ServerPlayerEntity(server, world, old.func_146103_bH(), new PlayerInteractionManager(world));
        player.field_71135_a = old.field_71135_a;
        if (player.field_71135_a != null) player.field_71135_a.field_147369_b = player;
        player.func_193104_a(old, conqueredEnd);
        player.func_145769_d(old.func_145782_y());
        if (old.func_241140_K_() != null && world == server.func_71218_a(old.func_241141_L_())) {
            net.minecraft.util.math.BlockPos p = old.func_241140_K_();
            player.func_70012_b(p.func_177958_n() + 0.5D, p.func_177956_o(), p.func_177952_p() + 0.5D, old.func_242109_L(), 0.0F);
        }
        players.add(player);
        uuidToPlayerMap.put(player.func_110124_au(), player);
        world.func_217446_a(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, conqueredEnd));
        return player;
    }

    // ---------------------------------------------------------------- messages
    /** Sends the message to every player and to the console. */
    public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
        server.func_145747_a(message, sender);
        for (ServerPlayerEntity p : func_181057_v()) p.func_241151_a_(message, type, sender);
    }
    public void func_148539_a(ITextComponent message) { func_232641_a_(message, ChatType.SYSTEM, net.minecraft.util.Util.field_240973_b_); }

    /** Saves what every online player would leave at logout. */
    public void func_72389_g() {
        for (ServerPlayerEntity p : players) {
            CompoundNBT nbt = p.func_189511_e(new CompoundNBT());
            nbt.func_74778_a("Dimension", p.func_71121_q().func_234923_W_().func_240901_a_().toString());
            playerData.put(p.func_110124_au(), nbt);
        }
    }
}
