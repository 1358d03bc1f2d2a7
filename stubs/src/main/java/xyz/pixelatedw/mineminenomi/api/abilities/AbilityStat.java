// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

/** One number of a tooltip ("Name: +3" or "Name: 3 - 6"). */
public class AbilityStat {
    private final ITextComponent name;
    private final float min;
    private final float max;
    private final String sign;
    private final String unit;

    private AbilityStat(ITextComponent name, float min, float max, String sign, String unit) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.sign = sign;
        this.unit = unit;
    }

    public ITextComponent getStatDescription() {
        return this.getStatDescription(0);
    }

    public ITextComponent getStatDescription(int decimals) {
        String fmt = "%." + Math.max(0, decimals) + "f";
        String value = this.sign + String.format(fmt, this.min);
        if (this.max != this.min) {
            value += " - " + this.sign + String.format(fmt, this.max);
        }
        return new StringTextComponent(this.name.getString() + ": " + value + this.unit);
    }

    public static class Builder {
        private final ITextComponent name;
        private final float min;
        private final float max;
        private String sign = "";
        private String unit = "";

        public Builder(ITextComponent name, float value) {
            this(name, value, value);
        }

        public Builder(ITextComponent name, float min, float max) {
            this.name = name;
            this.min = min;
            this.max = max;
        }

        public Builder withSign(String sign) {
            this.sign = sign;
            return this;
        }

        public AbilityStat build() {
            return new AbilityStat(this.name, this.min, this.max, this.sign, this.unit);
        }
    }
}
