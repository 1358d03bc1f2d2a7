// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.settings;

/**
 * A key binding that counts presses. A host presses it with press() (the key goes down and one
 * press is queued) and lets go with release(); func_151468_f consumes one queued press,
 * func_151470_d tells whether the key is held down.
 */
public class KeyBinding {
    private final String description;
    private final int keyCode;
    private final String category;
    private boolean down;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** true once per queued press */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** true while the key is held down */
    public boolean func_151470_d() {
        return down;
    }

    public void press() {
        down = true;
        pressTime++;
    }

    public void release() {
        down = false;
    }

    public String getDescription() {
        return description;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getCategory() {
        return category;
    }
}
