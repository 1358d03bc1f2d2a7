// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;

/** An effect with a remaining duration (ticks) and amplifier (0 = level I). */
public class EffectInstance implements Comparable<EffectInstance>, xyz.pixelatedw.mineminenomi.mixins.EffectInstanceMixin {
    private final Effect potion;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public EffectInstance(Effect potion) { this(potion, 0, 0); }
    public EffectInstance(Effect potion, int duration) { this(potion, duration, 0); }
    public EffectInstance(Effect potion, int duration, int amplifier) { this(potion, duration, amplifier, false, true); }
    public EffectInstance(Effect potion, int duration, int amplifier, boolean ambient, boolean showParticles) { this(potion, duration, amplifier, ambient, showParticles, showParticles); }
    public EffectInstance(Effect potion, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.potion = potion; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }
    public EffectInstance(EffectInstance other) { this(other.potion, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon); }

    /** Added by the base mod's mixin (EffectInstanceMixin): sets the remaining duration. */
    @Override
    public void setDuration(int duration) { this.duration = duration; }

    public Effect func_188419_a() { return potion; }
    public int func_76459_b() { return duration; }
    public int func_76458_c() { return amplifier; }
    public boolean func_82720_e() { return ambient; }
    public boolean func_188418_e() { return showParticles; }
    public boolean func_205348_f() { return showIcon; }
    public String func_76453_d() { return potion.func_76393_a(); }

    /** Merges another instance of the same effect: a higher amplifier wins, an equal one extends the duration. Returns true when something changed. */
    public boolean func_199308_a(EffectInstance other) {
        if (other.potion != potion) return false;
        boolean changed = false;
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
        else if (other.amplifier == amplifier && duration < other.duration) { duration = other.duration; changed = true; }
        if (!other.ambient && ambient) { ambient = false; changed = true; }
        if (other.showParticles != showParticles) { showParticles = other.showParticles; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    /** One tick: runs the effect when ready and counts down. False once it has run out. */
    public boolean func_76455_a(LivingEntity entity, Runnable onChange) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) potion.func_76394_a(entity, amplifier);
            --duration;
        }
        return duration > 0;
    }

    public CompoundNBT func_82719_a(CompoundNBT nbt) {
        net.minecraft.util.ResourceLocation id = potion.getRegistryName();
        nbt.func_74778_a("Id", id == null ? "" : id.toString());
        nbt.func_74774_a("Amplifier", (byte) amplifier);
        nbt.func_74768_a("Duration", duration);
        nbt.func_74757_a("Ambient", ambient);
        nbt.func_74757_a("ShowParticles", showParticles);
        nbt.func_74757_a("ShowIcon", showIcon);
        return nbt;
    }

    @Override public int compareTo(EffectInstance o) { return Integer.compare(duration, o.duration); }
    @Override public boolean equals(Object o) {
        if (!(o instanceof EffectInstance)) return false;
        EffectInstance e = (EffectInstance) o;
        return e.potion == potion && e.duration == duration && e.amplifier == amplifier && e.ambient == ambient;
    }
    @Override public int hashCode() { return java.util.Objects.hash(potion, duration, amplifier, ambient); }
    @Override public String toString() { return func_76453_d() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration; }
}
