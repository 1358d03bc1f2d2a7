// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws one frame, in the game's order: the world's entities through their renderers (every
 * entity the client sees except the local player, who is in first person), then the two hands
 * (RenderHandEvent per hand), then the HUD (RenderGameOverlayEvent.Pre for ALL; unless cancelled,
 * Text, the tab list while its key is down, then Post for ALL). Nothing reaches a screen; text drawn along the way is printed.
 */
public class GameRenderer {
    /** full brightness, packed block and sky light */
    private static final int FULL_LIGHT = 0xF000F0;
    private static final IVertexBuilder NO_VERTICES = new IVertexBuilder() {};
    private final Minecraft mc;
    private final IRenderTypeBuffer buffers = type -> NO_VERTICES;

    public GameRenderer(Minecraft mc) {
        this.mc = mc;
    }

    /** update camera and render: one frame */
    public void func_195458_a(float partialTicks, long nanoTime, boolean renderWorld) {
        ClientPlayerEntity player = mc.field_71439_g;
        ClientWorld world = mc.field_71441_e;
        if (renderWorld && world != null && player != null) {
            MatrixStack ms = new MatrixStack();
            for (Entity e : visibleEntities(world)) {
                if (e == player || e.field_70128_L) continue;
                mc.func_175598_ae().func_229084_a_(e, e.func_226277_ct_() - player.func_226277_ct_(),
                        e.func_226278_cu_() - player.func_226280_cw_(), e.func_226281_cx_() - player.func_226281_cx_(),
                        e.field_70177_z, partialTicks, ms, buffers, FULL_LIGHT);
            }
            for (Hand hand : Hand.values()) {
                MatrixStack hms = new MatrixStack();
                float swing = hand == Hand.MAIN_HAND ? player.field_70733_aJ : 0.0F;
                MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, hms, buffers, FULL_LIGHT, partialTicks,
                        player.field_70125_A, swing, 0.0F, player.func_184586_b(hand)));
            }
        }
        MatrixStack hud = new MatrixStack();
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(hud, partialTicks, RenderGameOverlayEvent.ElementType.ALL))) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(hud, partialTicks));
            if (mc.field_71474_y.field_74321_H.func_151470_d() && mc.func_147114_u() != null) {
                int y = 10;
                for (NetworkPlayerInfo info : mc.func_147114_u().func_175106_d()) {
                    ITextComponent name = info.func_178854_k();
                    String text = name != null ? name.getString() : info.func_178845_a().getName();
                    mc.field_71466_p.func_238405_a_(hud, text, (mc.func_228018_at_().func_198107_o() - mc.field_71466_p.func_78256_a(text)) / 2.0F, y, 0xFFFFFF);
                    y += mc.field_71466_p.field_78288_b;
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(hud, partialTicks, RenderGameOverlayEvent.ElementType.ALL));
        }
    }

    /** the client world's own entities, then (single player) the mirrored world's non-players */
    private static List<Entity> visibleEntities(ClientWorld world) {
        List<Entity> out = new ArrayList<>(world.getAllEntities());
        if (world.getMirroredWorld() != null) {
            for (Entity e : world.getMirroredWorld().getAllEntities()) {
                if (!(e instanceof PlayerEntity)) out.add(e);
            }
        }
        return out;
    }
}
