// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.ResourceLocation;

/** The base mod's render types. */
public class ModRenderTypes {
    /** glowing energy (no texture) */
    public static final RenderType ENERGY = new RenderType("mineminenomi_energy", null);

    /** a zoan morph's texture, no culling */
    public static RenderType getZoanRenderType(ResourceLocation texture) {
        return new RenderType("mineminenomi_zoan", texture);
    }

    /** a zoan morph's texture, with culling */
    public static RenderType getZoanWithCullingRenderType(ResourceLocation texture) {
        return new RenderType("mineminenomi_zoan_culling", texture);
    }

    /** a body drawn with an ability's look over a texture */
    public static RenderType getAbilityBody(ResourceLocation texture) {
        return new RenderType("mineminenomi_ability_body", texture);
    }
}
