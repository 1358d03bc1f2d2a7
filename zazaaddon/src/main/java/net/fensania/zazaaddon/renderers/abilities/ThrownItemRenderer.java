package net.fensania.zazaaddon.renderers.abilities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a thrown item projectile: its item stack, pointed along the direction it was shot in and spun by its rotation
 * about that axis. An empty stack draws nothing. Each projectile type tells its stack, shot direction and rotation.
 */
@OnlyIn(Dist.CLIENT)
public abstract class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {

    protected ThrownItemRenderer(EntityRendererManager manager) {
        super(manager);
    }

    protected abstract ItemStack getItem(T entity);

    protected abstract Vector3d getShotLook(T entity);

    protected abstract float getRotation(T entity);

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack ms,
            IRenderTypeBuffer buffer, int packedLight) {
        ItemStack stack = this.getItem(entity);
        if (!stack.func_190926_b()) {
            Vector3d look = this.getShotLook(entity);
            float yaw = (float) Math.toDegrees(Math.atan2(look.field_72450_a, look.field_72449_c));
            float pitch = (float) Math.toDegrees(Math.atan2(look.field_72448_b,
                    Math.sqrt(look.field_72450_a * look.field_72450_a + look.field_72449_c * look.field_72449_c)));
            ms.func_227860_a_();
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw));
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-pitch));
            ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(this.getRotation(entity)));
            Minecraft.func_71410_x().func_175599_af().func_229110_a_(stack, ItemCameraTransforms.TransformType.FIXED,
                    packedLight, OverlayTexture.field_229196_a_, ms, buffer);
            ms.func_227865_b_();
        }
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(T entity) {
        return null;
    }
}
