// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.vector.Quaternion;

/**
 * Holds a renderer per entity type (field_78729_o, filled through RenderingRegistry) and the two
 * player renderers by skin type ("default", "slim"); draws an entity through its renderer.
 */
public class EntityRendererManager {
    /** renderers by entity type */
    public final Map<EntityType<?>, EntityRenderer<?>> field_78729_o = new HashMap<>();
    private final Map<String, PlayerRenderer> skinMap = new HashMap<>();
    private Quaternion cameraOrientation = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);

    public EntityRendererManager() {
        skinMap.put("default", new PlayerRenderer(this, false));
        skinMap.put("slim", new PlayerRenderer(this, true));
    }

    /** player renderers by skin type */
    public Map<String, PlayerRenderer> getSkinMap() {
        return skinMap;
    }

    /** the renderer for an entity: players by skin type, others by entity type (null if none) */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
        if (entity instanceof AbstractClientPlayerEntity) {
            PlayerRenderer r = skinMap.get(((AbstractClientPlayerEntity) entity).func_175154_l());
            return (EntityRenderer<? super T>) (r != null ? r : skinMap.get("default"));
        }
        return (EntityRenderer<? super T>) field_78729_o.get(entity.func_200600_R());
    }

    /** the camera's rotation, which name tags face */
    public Quaternion func_229098_b_() {
        return cameraOrientation;
    }

    /** draws an entity at a position (relative to the camera) through its renderer */
    public <E extends Entity> void func_229084_a_(E entity, double x, double y, double z, float yaw, float partialTicks,
            MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        EntityRenderer<? super E> renderer = func_78713_a(entity);
        if (renderer == null) return;
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        renderer.func_225623_a_(entity, yaw, partialTicks, matrixStack, buffer, packedLight);
        matrixStack.func_227865_b_();
    }
}
