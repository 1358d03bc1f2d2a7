// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api;

import net.minecraft.util.ResourceLocation;

/** A slot type a mod asks Curios for, sent with method REGISTER_TYPE. */
public final class SlotTypeMessage {
    public static final String REGISTER_TYPE = "register_type";

    private final String identifier;
    private final ResourceLocation icon;
    private final int size;

    private SlotTypeMessage(String identifier, ResourceLocation icon, int size) {
        this.identifier = identifier;
        this.icon = icon;
        this.size = size;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    public int getSize() {
        return size;
    }

    public static final class Builder {
        private final String identifier;
        private ResourceLocation icon;
        private int size = 1;

        public Builder(String identifier) {
            this.identifier = identifier;
        }

        public Builder icon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public SlotTypeMessage build() {
            return new SlotTypeMessage(identifier, icon, size);
        }
    }
}
