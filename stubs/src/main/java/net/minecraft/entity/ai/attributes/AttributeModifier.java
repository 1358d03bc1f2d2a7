// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/** A named change to an attribute's value, identified by its UUID. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    /** The id. */
    public UUID func_111167_a() {
        return this.id;
    }

    /** The name. */
    public String func_111166_b() {
        return this.name;
    }

    /** The operation. */
    public Operation func_220375_c() {
        return this.operation;
    }

    /** The amount. */
    public double func_111164_d() {
        return this.amount;
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + this.name + ", " + this.amount + ", " + this.operation + ", " + this.id + "}";
    }

    /**
     * ADDITION adds the amount to the base, MULTIPLY_BASE adds amount x base, MULTIPLY_TOTAL multiplies the
     * running total by (1 + amount).
     */
    public static enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL;
    }
}
