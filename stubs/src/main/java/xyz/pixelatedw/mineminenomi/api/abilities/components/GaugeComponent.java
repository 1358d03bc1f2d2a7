// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.entity.player.PlayerEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A gauge the client draws for the ability on the HUD (drawing does nothing here; the renderer is kept). */
public class GaugeComponent extends AbilityComponent<IAbility> {
    private final IGaugeRenderer renderer;

    public GaugeComponent(IAbility ability, IGaugeRenderer renderer) {
        super(ability);
        this.renderer = renderer;
    }

    public void renderGauge(PlayerEntity player, MatrixStack stack, int posX, int posY) {
        this.renderer.render(player, stack, posX, posY, this.getAbility());
    }

    public interface IGaugeRenderer {
        void render(PlayerEntity player, MatrixStack stack, int posX, int posY, IAbility ability);
    }
}
