// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.util.DamageSource;

/**
 * A status effect. While active, performEffect runs on each tick isReady allows; its attribute modifiers
 * (amount x (amplifier+1)) are applied when it starts and removed when it ends.
 */
public class Effect extends net.minecraftforge.registries.ForgeRegistryEntry<Effect> {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final EffectType type;
    private final int liquidColor;
    private String name;

    protected Effect(EffectType type, int liquidColor) { this.type = type; this.liquidColor = liquidColor; }

    /** One application of the effect. */
    public void func_76394_a(LivingEntity entity, int amplifier) {
        if (this == Effects.field_76428_l) {
            if (entity.func_110143_aJ() < entity.func_110138_aP()) entity.func_70691_i(1.0F);
        } else if (this == Effects.field_76436_u) {
            if (entity.func_110143_aJ() > 1.0F) entity.func_70097_a(DamageSource.field_76376_m, 1.0F);
        } else if (this == Effects.field_82731_v) {
            entity.func_70097_a(DamageSource.field_82727_n, 1.0F);
        }
    }

    /** Whether performEffect runs this tick, from the remaining duration and amplifier. */
    public boolean func_76397_a(int duration, int amplifier) {
        if (this == Effects.field_76428_l) { int k = 50 >> amplifier; return k <= 0 || duration % k == 0; }
        if (this == Effects.field_76436_u) { int k = 25 >> amplifier; return k <= 0 || duration % k == 0; }
        if (this == Effects.field_82731_v) { int k = 40 >> amplifier; return k <= 0 || duration % k == 0; }
        return false;
    }

    public boolean func_76403_b() { return false; }

    public Effect func_220304_a(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), uuid, amount, op));
        return this;
    }
    public Map<Attribute, AttributeModifier> func_111186_k() { return attributeModifiers; }

    public void func_111187_a(LivingEntity entity, AttributeModifierManager map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            ModifiableAttributeInstance inst = map.func_233779_a_(e.getKey());
            if (inst != null) inst.func_111124_b(e.getValue());
        }
    }
    public void func_111185_a(LivingEntity entity, AttributeModifierManager map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            ModifiableAttributeInstance inst = map.func_233779_a_(e.getKey());
            if (inst != null) {
                AttributeModifier m = e.getValue();
                inst.func_111124_b(m);
                inst.func_233769_c_(new AttributeModifier(m.func_111167_a(), func_76393_a() + " " + amplifier, m.func_111164_d() * (amplifier + 1), m.func_220375_c()));
            }
        }
    }

    public EffectType func_220303_e() { return type; }
    public boolean func_188408_i() { return type == EffectType.BENEFICIAL; }
    public int func_76401_j() { return liquidColor; }
    /** The translation key. */
    public String func_76393_a() {
        if (name == null) name = getRegistryName() == null ? "effect.unregistered" : "effect." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a();
        return name;
    }
    public net.minecraft.util.text.ITextComponent func_199286_c() { return new net.minecraft.util.text.TranslationTextComponent(func_76393_a()); }
    @Override public String toString() { return getRegistryName() != null ? getRegistryName().toString() : func_76393_a(); }
}
