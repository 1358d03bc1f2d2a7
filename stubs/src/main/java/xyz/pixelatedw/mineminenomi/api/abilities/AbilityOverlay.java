// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityOverlay {
    public static class Builder {
    }
    public static class OverlayPart {
    }
    public static enum RenderType {
    }
}
