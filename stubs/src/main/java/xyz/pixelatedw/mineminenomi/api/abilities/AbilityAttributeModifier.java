// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;

/** An attribute modifier that names the ability it comes from. */
public class AbilityAttributeModifier extends AttributeModifier {
    private final AbilityCore<?> abilityCore;

    public AbilityAttributeModifier(UUID id, AbilityCore<?> abilityCore, String name, double amount, AttributeModifier.Operation operation) {
        super(id, name, amount, operation);
        this.abilityCore = abilityCore;
    }

}
