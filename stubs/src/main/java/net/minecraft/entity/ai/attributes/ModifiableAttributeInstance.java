// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** One attribute of one entity: a base value plus modifiers (one per UUID). */
public class ModifiableAttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> persistent = new LinkedHashSet<>();

    public ModifiableAttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.func_111110_b();
    }

    /** The attribute. */
    public Attribute func_111123_a() {
        return this.attribute;
    }

    /** The base value. */
    public double func_111125_b() {
        return this.baseValue;
    }

    /** Sets the base value. */
    public void func_111128_a(double value) {
        this.baseValue = value;
    }

    /** The value with every modifier applied: additions, then base multiples, then total multiples. */
    public double func_111126_e() {
        double value = this.baseValue;
        for (AttributeModifier m : this.modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.ADDITION) value += m.func_111164_d();
        double total = value;
        for (AttributeModifier m : this.modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_BASE) total += value * m.func_111164_d();
        for (AttributeModifier m : this.modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1.0D + m.func_111164_d();
        return total;
    }

    /** The modifier with this id, or null. */
    public AttributeModifier func_111127_a(UUID id) {
        return this.modifiers.get(id);
    }

    /** True when a modifier with this modifier's id is present. */
    public boolean func_180374_a(AttributeModifier modifier) {
        return this.modifiers.containsKey(modifier.func_111167_a());
    }

    private void add(AttributeModifier modifier) {
        if (this.modifiers.containsKey(modifier.func_111167_a()))
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        this.modifiers.put(modifier.func_111167_a(), modifier);
    }

    /** Adds a modifier that is not saved. Throws when its id is already present. */
    public void func_233767_b_(AttributeModifier modifier) {
        this.add(modifier);
    }

    /** Adds a modifier that is saved with the entity. Throws when its id is already present. */
    public void func_233769_c_(AttributeModifier modifier) {
        this.add(modifier);
        this.persistent.add(modifier.func_111167_a());
    }

    /** Removes this modifier (by its id). */
    public void func_111124_b(AttributeModifier modifier) {
        this.func_188479_b(modifier.func_111167_a());
    }

    /** Removes the modifier with this id. */
    public void func_188479_b(UUID id) {
        this.modifiers.remove(id);
        this.persistent.remove(id);
    }

    /** A copy of the modifiers. */
    public Set<AttributeModifier> func_225505_c_() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(this.modifiers.values()));
    }

}
