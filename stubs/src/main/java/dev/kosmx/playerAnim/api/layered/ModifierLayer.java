// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

public class ModifierLayer<T> {
}
