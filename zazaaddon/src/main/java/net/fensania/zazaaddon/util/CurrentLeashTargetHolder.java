package net.fensania.zazaaddon.util;

import net.minecraft.entity.Entity;

/**
 * Thread-local holder for the current leash target entity.
 */
public class CurrentLeashTargetHolder {
    /**
     * Each thread sees only its own value, and a value set here stays on that thread until it is
     * removed.
     */
    public static final ThreadLocal<Entity> CURRENT_ENTITY = new ThreadLocal<>();
}
