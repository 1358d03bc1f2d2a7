// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.effects;

/** An effect that passes to whoever touches the entity that has it. */
public interface ITransmisibleByTouchEffect {
    boolean isTransmisibleByTouch();
}
