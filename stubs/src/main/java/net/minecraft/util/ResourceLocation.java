// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

/** namespace:path; the namespace defaults to "minecraft". */
public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String id) {
        int i = id.indexOf(':');
        if (i >= 0) {
            this.field_110626_a = i == 0 ? "minecraft" : id.substring(0, i);
            this.field_110625_b = id.substring(i + 1);
        } else {
            this.field_110626_a = "minecraft";
            this.field_110625_b = id;
        }
        check();
    }
    public ResourceLocation(String namespace, String path) {
        this.field_110626_a = namespace == null || namespace.isEmpty() ? "minecraft" : namespace;
        this.field_110625_b = path;
        check();
    }
    private void check() {
        if (!field_110626_a.matches("[a-z0-9_.-]+")) throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + this);
        if (!field_110625_b.matches("[a-z0-9/._-]*")) throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + this);
    }
    /** Parses, giving null for a malformed id. */
    public static ResourceLocation func_208304_a(String id) {
        try { return new ResourceLocation(id); } catch (ResourceLocationException e) { return null; }
    }
    /** path */
    public String func_110623_a() { return field_110625_b; }
    /** namespace */
    public String func_110624_b() { return field_110626_a; }
    public String getPath() { return field_110625_b; }

    @Override public String toString() { return field_110626_a + ":" + field_110625_b; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation && ((ResourceLocation) o).field_110626_a.equals(field_110626_a) && ((ResourceLocation) o).field_110625_b.equals(field_110625_b);
    }
    @Override public int hashCode() { return 31 * field_110626_a.hashCode() + field_110625_b.hashCode(); }
    @Override public int compareTo(ResourceLocation o) {
        int c = field_110625_b.compareTo(o.field_110625_b);
        return c != 0 ? c : field_110626_a.compareTo(o.field_110626_a);
    }
}
