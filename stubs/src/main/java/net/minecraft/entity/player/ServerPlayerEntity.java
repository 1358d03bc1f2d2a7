// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameRules;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player on the server. Every chat and action-bar line sent to the player is kept in its chat log (and handed to
 * MESSAGE_LISTENER when a host set one), so a host can print what the player sees.
 */
public class ServerPlayerEntity extends PlayerEntity {
    /** One line a player received. */
    public static final class ChatLine {
        public final ITextComponent message;
        public final ChatType type;
        public final UUID sender;
        public ChatLine(ITextComponent message, ChatType type, UUID sender) { this.message = message; this.type = type; this.sender = sender; }
        @Override public String toString() { return (type == ChatType.GAME_INFO ? "[action bar] " : "") + message.getString(); }
    }
    /** Told of every line any player receives. */
    public interface MessageListener { void onMessage(ServerPlayerEntity player, ChatLine line); }
    public static volatile MessageListener MESSAGE_LISTENER;

    public final MinecraftServer field_71133_b;
    public final PlayerInteractionManager field_71134_c;
    public ServerPlayNetHandler field_71135_a;
    private final List<ChatLine> chatLog = new ArrayList<>();
    private RegistryKey<World> respawnDimension = World.field_234918_g_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private int windowId;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile, PlayerInteractionManager interactionManager) {
        super(world, world.func_241135_u_(), world.func_241137_v_(), profile);
        this.field_71133_b = server;
        this.field_71134_c = interactionManager;
        interactionManager.field_73090_b = this;
        interactionManager.func_73076_a(interactionManager.func_73081_b());
    }

    public ServerWorld func_71121_q() { return (ServerWorld) field_70170_p; }
    @Override public MinecraftServer func_184102_h() { return field_71133_b; }
    @Override public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }
    @Override public boolean func_184812_l_() { return field_71134_c.func_73081_b() == GameType.CREATIVE; }
    public void func_71033_a(GameType type) { field_71134_c.func_73076_a(type); }

    // ---------------------------------------------------------------- messages
    private void receive(ITextComponent message, ChatType type, UUID sender) {
        ChatLine line = new ChatLine(message, type, sender);
        synchronized (chatLog) { chatLog.add(line); }
        MessageListener l = MESSAGE_LISTENER;
        if (l != null) l.onMessage(this, line);
    }
    @Override public void func_145747_a(ITextComponent message, UUID sender) { receive(message, ChatType.SYSTEM, sender); }
    public void func_241151_a_(ITextComponent message, ChatType type, UUID sender) { receive(message, type, sender); }
    @Override public void func_146105_b(ITextComponent message, boolean actionBar) { receive(message, actionBar ? ChatType.GAME_INFO : ChatType.CHAT, Util.field_240973_b_); }
    /** Every line this player has received, oldest first. */
    public List<ChatLine> getChatLog() { synchronized (chatLog) { return Collections.unmodifiableList(new ArrayList<>(chatLog)); } }
    @Override public boolean func_195039_a() { return true; }
    @Override public boolean func_195040_b() { return true; }
    @Override public boolean func_195041_r_() { return true; }

    /** The player's operator level on the server. */
    @Override protected int func_211513_k() { return field_71133_b.func_211833_a(func_146103_bH()); }

    // ---------------------------------------------------------------- movement between worlds
    /** Moves the player into the world at the point, posting PlayerChangedDimensionEvent when the world changes. */
    public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
        ServerWorld from = func_71121_q();
        if (from != world) {
            from.func_217434_e(this, true);
            this.field_70170_p = world;
            this.field_70128_L = false;
            field_71134_c.func_73080_a(world);
            func_70012_b(x, y, z, yaw, pitch);
            world.func_217446_a(this);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.func_234923_W_(), world.func_234923_W_()));
        } else {
            func_70012_b(x, y, z, yaw, pitch);
        }
    }

    // ---------------------------------------------------------------- respawn point
    public RegistryKey<World> func_241141_L_() { return respawnDimension; }
    public BlockPos func_241140_K_() { return respawnPosition; }
    public float func_242109_L() { return respawnAngle; }
    public boolean func_241142_M_() { return respawnForced; }
    public void func_242111_a(RegistryKey<World> dim, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) { respawnPosition = null; respawnDimension = World.field_234918_g_; respawnAngle = 0.0F; respawnForced = false; return; }
        respawnDimension = dim; respawnPosition = pos; respawnAngle = angle; respawnForced = forced;
    }

    /** Copies what survives death from the old player entity, then posts PlayerEvent.Clone. */
    public void func_193104_a(ServerPlayerEntity old, boolean keepEverything) {
        if (keepEverything || field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c) || old.func_175149_v()) {
            for (int i = 0; i < field_71071_by.func_70302_i_(); i++) field_71071_by.func_70299_a(i, old.field_71071_by.func_70301_a(i));
            field_71068_ca = old.field_71068_ca;
        }
        if (keepEverything) {
            func_70606_j(old.func_110143_aJ());
            for (net.minecraft.potion.EffectInstance e : old.func_70651_bq()) func_195064_c(new net.minecraft.potion.EffectInstance(e));
        }
        field_71134_c.func_73076_a(old.field_71134_c.func_73081_b());
        func_242111_a(old.respawnDimension, old.respawnPosition, old.respawnAngle, old.respawnForced, false);
        func_184216_O().addAll(old.func_184216_O());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    // ---------------------------------------------------------------- containers
    /** Opens the provider's container as the player's screen (window ids 1 to 100 in turn), then posts PlayerContainerEvent.Open. */
    public OptionalInt func_213829_a(INamedContainerProvider provider) {
        windowId = windowId % 100 + 1;
        Container container = provider.createMenu(windowId, field_71071_by, this);
        if (container == null) return OptionalInt.empty();
        field_71070_bA = container;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, container));
        return OptionalInt.of(windowId);
    }

    // ---------------------------------------------------------------- ticks and death
    @Override public void func_70071_h_() {
        net.minecraftforge.event.TickEvent.PlayerTickEvent pre = new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this);
        MinecraftForge.EVENT_BUS.post(pre);
        super.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
    }
    /** Dead players stay until they respawn. */
    @Override protected void func_70609_aI() { ++field_70725_aQ; }

    @Override public void func_70645_a(DamageSource cause) {
        boolean wasDead = field_70729_aU;
        super.func_70645_a(cause);
        if (!wasDead && field_70729_aU && field_70170_p.func_82736_K().func_223586_b(GameRules.field_223609_l)) {
            field_71133_b.func_184103_al().func_232641_a_(cause.func_151519_b(this), ChatType.SYSTEM, Util.field_240973_b_);
        }
    }
}
