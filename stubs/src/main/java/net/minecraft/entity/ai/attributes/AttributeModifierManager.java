// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** An entity's attributes: one instance per attribute of its type's map; other attributes are absent (null). */
public class AttributeModifierManager {
    private final AttributeModifierMap map;
    private final Map<Attribute, ModifiableAttributeInstance> instances = new LinkedHashMap<>();

    public AttributeModifierManager(AttributeModifierMap map) {
        this.map = map;
        if (map != null) {
            for (Map.Entry<Attribute, Double> e : map.getValues().entrySet()) {
                ModifiableAttributeInstance inst = new ModifiableAttributeInstance(e.getKey());
                inst.func_111128_a(e.getValue());
                this.instances.put(e.getKey(), inst);
            }
        }
    }

    /** The instance for this attribute, or null when the entity has no such attribute. */
    public ModifiableAttributeInstance func_233779_a_(Attribute attribute) {
        return this.instances.get(attribute);
    }

    /** True when the entity has this attribute. */
    public boolean func_233790_b_(Attribute attribute) {
        return this.instances.containsKey(attribute);
    }

    /** The attribute's current value; throws when absent. */
    public double func_233795_c_(Attribute attribute) {
        ModifiableAttributeInstance inst = this.instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.func_111126_e();
    }

    /**
     * Adds an instance (at the attribute's default value) for an attribute this entity's map lacks,
     * as a mod that adds attributes to every living entity does; the existing instance otherwise.
     */
    public ModifiableAttributeInstance registerAttribute(Attribute attribute) {
        return this.instances.computeIfAbsent(attribute, a -> {
            ModifiableAttributeInstance inst = new ModifiableAttributeInstance(a);
            inst.func_111128_a(a.func_111110_b());
            return inst;
        });
    }

    /** Every instance. */
    public Collection<ModifiableAttributeInstance> getAll() {
        return Collections.unmodifiableCollection(this.instances.values());
    }
}
