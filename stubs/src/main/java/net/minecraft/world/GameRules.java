// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

/** The boolean game rules the mod and the stand-in read, each with its default. */
public class GameRules {
    public static final RuleKey<BooleanValue> field_223600_c = new RuleKey<>("keepInventory", false);
    public static final RuleKey<BooleanValue> field_223601_d = new RuleKey<>("doMobLoot", true);
    public static final RuleKey<BooleanValue> field_223609_l = new RuleKey<>("showDeathMessages", true);
    public static final RuleKey<BooleanValue> field_223599_b = new RuleKey<>("mobGriefing", true);
    public static final RuleKey<BooleanValue> field_223606_i = new RuleKey<>("naturalRegeneration", true);

    private final Map<String, BooleanValue> values = new HashMap<>();

    public <T extends RuleValue<T>> T func_223585_a(RuleKey<T> key) {
        @SuppressWarnings("unchecked") T v = (T) values.computeIfAbsent(key.name, k -> new BooleanValue(key.defaultValue));
        return v;
    }
    public boolean func_223586_b(RuleKey<BooleanValue> key) { return func_223585_a(key).func_223572_a(); }

    public static final class RuleKey<T extends RuleValue<T>> {
        private final String name;
        private final boolean defaultValue;
        RuleKey(String name, boolean defaultValue) { this.name = name; this.defaultValue = defaultValue; }
        public String func_223576_a() { return name; }
        @Override public String toString() { return name; }
    }
    public abstract static class RuleValue<T extends RuleValue<T>> {}
    public static class BooleanValue extends RuleValue<BooleanValue> {
        private boolean value;
        public BooleanValue(boolean v) { this.value = v; }
        public boolean func_223572_a() { return value; }
        public void func_223570_a(boolean v, net.minecraft.server.MinecraftServer server) { this.value = v; }
        @Override public String toString() { return Boolean.toString(value); }
    }
}
