// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.util;

/** Counts ticks: canTick() is true once every interval calls (the first call included). */
public class Interval {
    private final int interval;
    private int tick;

    public Interval(int interval) {
        this.interval = Math.max(1, interval);
    }

    public boolean canTick() {
        boolean fire = this.tick % this.interval == 0;
        this.tick++;
        return fire;
    }

    public void restartIntervalToZero() {
        this.tick = 0;
    }

}
