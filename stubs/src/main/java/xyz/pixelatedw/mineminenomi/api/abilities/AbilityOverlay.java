// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

/** How an ability colours or textures its user's skin: which part, what texture, what colour. */
public class AbilityOverlay {
    private final RenderType renderType;
    private final OverlayPart overlayPart;
    @Nullable
    private final ResourceLocation texture;
    private final Color color;

    private AbilityOverlay(Builder b) {
        this.renderType = b.renderType;
        this.overlayPart = b.overlayPart;
        this.texture = b.texture;
        this.color = b.color;
    }

    @Nullable
    public ResourceLocation getTexture() {
        return this.texture;
    }

    public Color getColor() {
        return this.color;
    }

    public static class Builder {
        private RenderType renderType = RenderType.NORMAL;
        private OverlayPart overlayPart = OverlayPart.BODY;
        private ResourceLocation texture;
        private Color color = Color.WHITE;

        public Builder setRenderType(RenderType renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setOverlayPart(OverlayPart overlayPart) {
            this.overlayPart = overlayPart;
            return this;
        }

        public Builder setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public Builder setColor(Color color) {
            this.color = color;
            return this;
        }

        public AbilityOverlay build() {
            return new AbilityOverlay(this);
        }
    }

    public enum OverlayPart {
        BODY, LIMB
    }

    public enum RenderType {
        NORMAL, ENERGY
    }
}
