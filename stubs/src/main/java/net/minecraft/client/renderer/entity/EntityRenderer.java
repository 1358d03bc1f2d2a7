// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderNameplateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

/**
 * Draws one kind of entity. The base render posts RenderNameplateEvent and, unless a handler
 * denies it, draws the name tag (other players' names; ALLOW forces it) with the font, which
 * prints it.
 */
public abstract class EntityRenderer<T extends Entity> {
    /** the manager this renderer belongs to */
    protected final EntityRendererManager field_76990_c;
    /** shadow size */
    protected float field_76989_e;

    protected EntityRenderer(EntityRendererManager manager) {
        this.field_76990_c = manager;
    }

    /** render */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        RenderNameplateEvent event = new RenderNameplateEvent(entity, entity.func_145748_c_(), this, matrixStack, buffer,
                packedLight, partialTicks);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DENY && (event.getResult() == Event.Result.ALLOW || func_177070_b(entity))) {
            func_225629_a_(entity, event.getContent(), matrixStack, buffer, packedLight);
        }
    }

    /** whether the name tag shows by default: for players other than the local one */
    protected boolean func_177070_b(T entity) {
        return entity instanceof PlayerEntity && entity != Minecraft.func_71410_x().field_71439_g;
    }

    /** draws the name tag above the entity */
    protected void func_225629_a_(T entity, ITextComponent name, MatrixStack matrixStack, IRenderTypeBuffer buffer,
            int packedLight) {
        if (name == null) return;
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0D, entity.func_213302_cg() + 0.5F, 0.0D);
        matrixStack.func_227863_a_(field_76990_c.func_229098_b_());
        matrixStack.func_227862_a_(-0.025F, -0.025F, 0.025F);
        String text = name.getString();
        float x = -Minecraft.func_71410_x().field_71466_p.func_78256_a(text) / 2.0F;
        Minecraft.func_71410_x().field_71466_p.func_228079_a_(text, x, 0.0F, 0xFFFFFFFF, false,
                matrixStack.func_227866_c_().func_227870_a_(), buffer, false, 0, packedLight);
        matrixStack.func_227865_b_();
    }

    /** the texture for an entity */
    public abstract ResourceLocation func_110775_a(T entity);
}
