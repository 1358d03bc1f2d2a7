// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

/** ACTION abilities sit in slots and are used; PASSIVE ones run by themselves once given. */
public enum AbilityType {
    ACTION, PASSIVE
}
