// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

/** Something that animates a player and is ticked each client tick. */
public interface IAnimation {
    boolean isActive();

    void tick();
}
