// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math;

public class MathHelper {
    public static float func_76126_a(float v) { return (float) Math.sin(v); }
    public static float func_76134_b(float v) { return (float) Math.cos(v); }
    public static float func_76129_c(float v) { return (float) Math.sqrt(v); }
    public static float func_76133_a(double v) { return (float) Math.sqrt(v); }
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    public static int func_76141_d(float v) { return (int) Math.floor(v); }
    public static int func_76143_f(double v) { return (int) Math.ceil(v); }
    public static int func_76125_a(int v, int min, int max) { return v < min ? min : (v > max ? max : v); }
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : (v > max ? max : v); }
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : (v > max ? max : v); }
    public static float func_219799_g(float t, float a, float b) { return a + t * (b - a); }
    public static double func_219803_d(double t, double a, double b) { return a + t * (b - a); }
    /** Wraps an angle into [-180, 180). */
    public static float func_76142_g(float a) { float f = a % 360.0F; if (f >= 180.0F) f -= 360.0F; if (f < -180.0F) f += 360.0F; return f; }
    public static double func_76138_g(double a) { double f = a % 360.0D; if (f >= 180.0D) f -= 360.0D; if (f < -180.0D) f += 360.0D; return f; }
    /** Interpolates between two angles the short way round. */
    public static float func_219805_h(float t, float a, float b) { return a + t * func_76142_g(b - a); }
    public static float func_76135_e(float v) { return Math.abs(v); }
}
