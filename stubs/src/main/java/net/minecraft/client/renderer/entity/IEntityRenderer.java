// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** A renderer that draws with a model; layers read the model and texture through this. */
public interface IEntityRenderer<T extends Entity, M extends EntityModel<T>> {
    /** the model */
    M func_217764_d();

    /** the texture for an entity */
    ResourceLocation func_110775_a(T entity);
}
