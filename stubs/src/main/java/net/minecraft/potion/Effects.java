// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.potion;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;

/** The vanilla effects the mod uses (plus those the stand-in's own code refers to). */
public class Effects {
    public static final Effect field_76424_c = reg("speed", new Effect(EffectType.BENEFICIAL, 0x7CAFC6).func_220304_a(Attributes.field_233821_d_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final Effect field_76421_d = reg("slowness", new Effect(EffectType.HARMFUL, 0x5A6C81).func_220304_a(Attributes.field_233821_d_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final Effect field_76420_g = reg("strength", new Effect(EffectType.BENEFICIAL, 0x932423).func_220304_a(Attributes.field_233823_f_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, AttributeModifier.Operation.ADDITION));
    public static final Effect field_76430_j = reg("jump_boost", new Effect(EffectType.BENEFICIAL, 0x22FF4C));
    public static final Effect field_76431_k = reg("nausea", new Effect(EffectType.HARMFUL, 0x551D4A));
    public static final Effect field_76428_l = reg("regeneration", new Effect(EffectType.BENEFICIAL, 0xCD5CAB));
    public static final Effect field_76429_m = reg("resistance", new Effect(EffectType.BENEFICIAL, 0x99453A));
    public static final Effect field_76426_n = reg("fire_resistance", new Effect(EffectType.BENEFICIAL, 0xE49A3A));
    public static final Effect field_76441_p = reg("invisibility", new Effect(EffectType.BENEFICIAL, 0x7F8392));
    public static final Effect field_76440_q = reg("blindness", new Effect(EffectType.HARMFUL, 0x1F1F23));
    public static final Effect field_76438_s = reg("hunger", new Effect(EffectType.HARMFUL, 0x587653));
    public static final Effect field_76437_t = reg("weakness", new Effect(EffectType.HARMFUL, 0x484D48).func_220304_a(Attributes.field_233823_f_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0D, AttributeModifier.Operation.ADDITION));
    public static final Effect field_76436_u = reg("poison", new Effect(EffectType.HARMFUL, 0x4E9331));
    public static final Effect field_82731_v = reg("wither", new Effect(EffectType.HARMFUL, 0x352A27));
    public static final Effect field_188423_x = reg("glowing", new Effect(EffectType.NEUTRAL, 0x94A061));

    private static Effect reg(String id, Effect e) {
        net.minecraft.util.ResourceLocation rl = new net.minecraft.util.ResourceLocation("minecraft", id);
        e.setRegistryName(rl);
        net.minecraft.util.text.TranslationTextComponent.nameFromId(e.func_76393_a(), id);
        try {
            if (!net.minecraftforge.registries.ForgeRegistries.POTIONS.containsKey(rl)) net.minecraftforge.registries.ForgeRegistries.POTIONS.register(e);
        } catch (RuntimeException ignored) {
            // a registry that refuses late entries leaves the constant usable all the same
        }
        return e;
    }
}
