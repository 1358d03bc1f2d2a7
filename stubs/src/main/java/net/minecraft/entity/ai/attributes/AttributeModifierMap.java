// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes (and their base values) an entity type starts with. Built with {@link MutableAttribute}. */
public class AttributeModifierMap {
    private final Map<Attribute, Double> values;

    public AttributeModifierMap(Map<Attribute, Double> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** The attributes with their base values. */
    public Map<Attribute, Double> getValues() {
        return this.values;
    }

    /** True when this map holds the attribute. */
    public boolean func_233810_a_(Attribute attribute) {
        return this.values.containsKey(attribute);
    }

    /** A builder. */
    public static MutableAttribute func_233803_a_() {
        return new MutableAttribute();
    }

    public static class MutableAttribute {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** Adds the attribute with its default value (keeps a value set before). */
        public MutableAttribute func_233814_a_(Attribute attribute) {
            if (!this.values.containsKey(attribute)) this.values.put(attribute, attribute.func_111110_b());
            return this;
        }

        /** Adds the attribute with this base value (replaces an earlier one). */
        public MutableAttribute func_233815_a_(Attribute attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        /** Builds the map. */
        public AttributeModifierMap func_233813_a_() {
            return new AttributeModifierMap(this.values);
        }
    }
}
