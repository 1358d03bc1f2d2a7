/*
 * Keeps one shared list of live screen texts. add appends to it, and tick ages each entry and
 * drops any that are no longer alive. getActive returns the list itself rather than a copy.
 */
package net.fensania.zazaaddon.client.screen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ScreenTextManager {
    private static final List<ScreenTextInstance> ACTIVE = new LinkedList<>();

    private ScreenTextManager() {}

    public static void add(ScreenTextInstance instance) {
        ACTIVE.add(instance);
    }

    public static void tick() {
        Iterator<ScreenTextInstance> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ScreenTextInstance inst = it.next();
            inst.tick();
            if (!inst.isAlive()) {
                // Removing through the iterator avoids a ConcurrentModificationException partway
                // through the loop.
                it.remove();
            }
        }
    }

    public static List<ScreenTextInstance> getActive() {
        return ACTIVE;
    }
}
