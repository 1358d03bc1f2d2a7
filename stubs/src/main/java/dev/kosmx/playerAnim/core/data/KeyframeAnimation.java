// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.core.data;

/** One animation clip: a name, a length in seconds, and whether it loops. */
public class KeyframeAnimation {
    private final String name;
    private final float length;
    private final boolean looped;

    public KeyframeAnimation(String name, float length, boolean looped) {
        this.name = name;
        this.length = length;
        this.looped = looped;
    }

    public String getName() {
        return name;
    }

    /** length in seconds */
    public float getLength() {
        return length;
    }

    public boolean isLooped() {
        return looped;
    }

    @Override
    public String toString() {
        return "KeyframeAnimation[" + name + ", " + length + "s" + (looped ? ", looped" : "") + "]";
    }
}
