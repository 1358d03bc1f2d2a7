// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.enchantment;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;

/** The vanilla enchantments the mod applies; each is also put in the enchantment registry. */
public class Enchantments {
    /** Protection: 1 point per level against blockable damage. */
    public static final Enchantment field_180310_c = reg("protection", new Enchantment(4) {
        @Override public int func_77318_a(int level, DamageSource source) { return source.func_76357_e() && source == DamageSource.field_76380_i ? 0 : level; }
    });
    public static final Enchantment field_185298_f = reg("respiration", new Enchantment(3) {});
    /** Sharpness: +0.5 damage per level, +0.5. */
    public static final Enchantment field_185302_k = reg("sharpness", new Enchantment(5) {
        @Override public float func_152376_a(int level, CreatureAttribute attribute) { return 1.0F + Math.max(0, level - 1) * 0.5F; }
    });
    public static final Enchantment field_185307_s = reg("unbreaking", new Enchantment(3) {});
    public static final Enchantment field_180313_o = reg("knockback", new Enchantment(2) {});

    private static Enchantment reg(String id, Enchantment e) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        e.setRegistryName(rl);
        net.minecraft.util.text.TranslationTextComponent.nameFromId(e.func_77320_a(), id);
        try {
            if (!net.minecraftforge.registries.ForgeRegistries.ENCHANTMENTS.containsKey(rl)) net.minecraftforge.registries.ForgeRegistries.ENCHANTMENTS.register(e);
        } catch (RuntimeException ignored) {
            // a registry that refuses late entries leaves the constant usable all the same
        }
        return e;
    }
}
