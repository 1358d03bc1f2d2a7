// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

/** The vanilla sounds the mod plays; they play nothing in the stand-in. */
public class SoundEvents {
    public static final SoundEvent field_187539_bB = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187539_bb"));
    public static final SoundEvent field_187604_bf = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187604_bf"));
    public static final SoundEvent field_187606_E = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187606_e"));
    public static final SoundEvent field_187657_V = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187657_v"));
    public static final SoundEvent field_187713_n = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187713_n"));
    public static final SoundEvent field_187718_dS = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187718_ds"));
    public static final SoundEvent field_187728_s = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187728_s"));
    public static final SoundEvent field_187730_dW = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187730_dw"));
    public static final SoundEvent field_187752_dd = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187752_dd"));
    public static final SoundEvent field_187754_de = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187754_de"));
    public static final SoundEvent field_187849_gA = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187849_ga"));
    public static final SoundEvent field_187853_gC = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187853_gc"));
    public static final SoundEvent field_187913_gm = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_187913_gm"));
    public static final SoundEvent field_190021_aL = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_190021_al"));
    public static final SoundEvent field_206939_L = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_206939_l"));
    public static final SoundEvent field_206941_N = new SoundEvent(new ResourceLocation("minecraft", "vanilla.field_206941_n"));
}
