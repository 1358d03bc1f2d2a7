// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.events.ability;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Posted when haki knocks an entity out: Pre before (cancelling stops it), Post after. */
public class HakiKnockoutEvent extends LivingEvent {
    private final LivingEntity attacker;
    private final boolean alreadyKnockedOut;
    private final int duration;

    public HakiKnockoutEvent(LivingEntity target, LivingEntity attacker, boolean alreadyKnockedOut, int duration) {
        super(target);
        this.attacker = attacker;
        this.alreadyKnockedOut = alreadyKnockedOut;
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    @Cancelable
    public static class Pre extends HakiKnockoutEvent {
        public Pre(LivingEntity target, LivingEntity attacker, boolean alreadyKnockedOut, int duration) {
            super(target, attacker, alreadyKnockedOut, duration);
        }
    }

    public static class Post extends HakiKnockoutEvent {
        public Post(LivingEntity target, LivingEntity attacker, boolean alreadyKnockedOut, int duration) {
            super(target, attacker, alreadyKnockedOut, duration);
        }
    }
}
