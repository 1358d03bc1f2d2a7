// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Attribute modifiers an ability puts on its user: applyModifiers adds each one (whose condition
 * holds) that the user's attribute does not carry yet, removeModifiers takes them all off again.
 */
public class ChangeStatsComponent extends AbilityComponent<IAbility> {
    private final List<Entry> entries = new ArrayList<>();

    public ChangeStatsComponent(IAbility ability) {
        super(ability);
    }

    /** Lists the stat changes of the ability it describes. */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (entity, ability) -> {
            if (ability == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            ability.getComponent(ChangeStatsComponent.class).ifPresent(c -> {
                for (Entry e : c.entries) {
                    Attribute attr = e.attribute.get();
                    sb.append(sb.length() == 0 ? "" : "\n").append(attr == null ? "?" : attr.func_233754_c_())
                        .append(": ").append(e.modifier.func_111164_d() >= 0 ? "+" : "").append(e.modifier.func_111164_d());
                }
            });
            return sb.length() == 0 ? null : new StringTextComponent(sb.toString());
        };
    }

    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        this.addAttributeModifier(() -> attribute, modifier, e -> true);
    }

    public void addAttributeModifier(Supplier<Attribute> attribute, AttributeModifier modifier) {
        this.addAttributeModifier(attribute, modifier, e -> true);
    }

    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier, Predicate<LivingEntity> condition) {
        this.addAttributeModifier(() -> attribute, modifier, condition);
    }

    public void addAttributeModifier(Supplier<Attribute> attribute, AttributeModifier modifier, Predicate<LivingEntity> condition) {
        // A modifier added again under the same id takes the old one's place.
        this.entries.removeIf(e -> e.modifier.func_111167_a().equals(modifier.func_111167_a()));
        this.entries.add(new Entry(attribute, modifier, condition));
    }

    public void applyModifiers(LivingEntity entity) {
        for (Entry e : this.entries) {
            if (!e.condition.test(entity)) {
                continue;
            }
            ModifiableAttributeInstance inst = entity.func_110148_a(e.attribute.get());
            if (inst != null && inst.func_111127_a(e.modifier.func_111167_a()) == null) {
                inst.func_233767_b_(e.modifier);
            }
        }
    }

    public void removeModifiers(LivingEntity entity) {
        for (Entry e : this.entries) {
            ModifiableAttributeInstance inst = entity.func_110148_a(e.attribute.get());
            if (inst != null) {
                inst.func_188479_b(e.modifier.func_111167_a());
            }
        }
    }

    private static final class Entry {
        final Supplier<Attribute> attribute;
        final AttributeModifier modifier;
        final Predicate<LivingEntity> condition;

        Entry(Supplier<Attribute> attribute, AttributeModifier modifier, Predicate<LivingEntity> condition) {
            this.attribute = attribute;
            this.modifier = modifier;
            this.condition = condition;
        }
    }
}
