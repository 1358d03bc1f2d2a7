// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.entity.player;

import net.minecraft.entity.player.PlayerEntity;

public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    public AbstractClientPlayerEntity(net.minecraft.client.world.ClientWorld world, com.mojang.authlib.GameProfile profile) {
        super(world, world.func_241135_u_(), 0.0F, profile);
    }

    /**
     * The skin type, "default" or "slim". Players in the stand-in have no downloaded skin, so the
     * id picks one as for the default skins: "slim" for an odd id hash.
     */
    public String func_175154_l() {
        return (func_110124_au().hashCode() & 1) == 1 ? "slim" : "default";
    }

    /** the skin texture (the default skin of the skin type) */
    public net.minecraft.util.ResourceLocation func_110306_p() {
        return new net.minecraft.util.ResourceLocation("minecraft",
                "slim".equals(func_175154_l()) ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
