// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.animations;

/** The name of an animation; the client keeps the Animation made for it (see Animation.get). */
public class AnimationId<T> {
    private final String id;

    public AnimationId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
