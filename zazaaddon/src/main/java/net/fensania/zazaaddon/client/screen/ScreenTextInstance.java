/*
 * Holds one timed on-screen text and its fade timeline, counted in calls to tick. Alpha ramps up
 * over fadeIn ticks, holds at 1 for stay ticks, then ramps down over fadeOut ticks.
 */
package net.fensania.zazaaddon.client.screen;

public class ScreenTextInstance {
    public final String text;
    public final int color;
    public final float scale;

    // 0-1
    public final float xPercent;
    public final float yPercent;

    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    private int age = 0;

    public ScreenTextInstance(String text, int color, float scale, float xPercent, float yPercent,  int fadeIn, int stay, int fadeOut) {
        this.text = text;
        this.color = color;
        this.scale = scale;

        this.xPercent = xPercent;
        this.yPercent = yPercent;

        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public void tick() {
        age++;
    }

    public boolean isAlive() {
        return age <= fadeIn + stay + fadeOut;
    }

    /**
     * With fadeIn 10, stay 40 and fadeOut 10, age 5 gives 0.5, age 55 gives 0.5, age 60 gives 0,
     * and at age 61 the text is no longer alive. A zero fadeIn or fadeOut never reaches its
     * division while the text is alive.
     */
    public float getAlpha() {
        if (age < fadeIn) {
            return (float) age / fadeIn;
        }

        if (age > fadeIn + stay) {
            return 1f - (float) (age - fadeIn - stay) / fadeOut;
        }

        return 1f;
    }
}
