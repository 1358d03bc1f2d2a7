package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.animations.BendingGuardSmashAnimation;
import net.fensania.zazaaddon.animations.EldenStanceAnimation;
import net.fensania.zazaaddon.animations.IkokuAnimation;
import net.fensania.zazaaddon.animations.PointArmAnimation;
import net.fensania.zazaaddon.animations.SmashAnimation;
import net.fensania.zazaaddon.animations.SupermanFlyAnimation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Ids of this mod's pose animations, which abilities start through their animation component.
 * The ids exist on both sides; the animations themselves are made on the client by clientInit.
 */
public class ZazaAnimations {
    public static final AnimationId<IkokuAnimation> IKOKU_POSE = new AnimationId<>("zazaaddon:ikoku_pose");
    public static final AnimationId<SmashAnimation> SMASH_POSE = new AnimationId<>("zazaaddon:smash_pose");
    public static final AnimationId<PointArmAnimation> POINT_ARM = new AnimationId<>("zazaaddon:point_arm");
    public static final AnimationId<EldenStanceAnimation> ELDEN_STANCE = new AnimationId<>("zazaaddon:elden_stance");
    public static final AnimationId<BendingGuardSmashAnimation> GAURD_SMASH = new AnimationId<>("zazaaddon:guard_smash");
    public static final AnimationId<SupermanFlyAnimation> SUPERMAN = new AnimationId<>("zazaaddon:superman");

    /**
     * Makes one animation per id; each registers itself under its id.
     */
    @OnlyIn(Dist.CLIENT)
    public static void clientInit() {
        new IkokuAnimation(IKOKU_POSE);
        new SmashAnimation(SMASH_POSE);
        new PointArmAnimation(POINT_ARM);
        new EldenStanceAnimation(ELDEN_STANCE);
        new BendingGuardSmashAnimation(GAURD_SMASH);
        new SupermanFlyAnimation(SUPERMAN);
    }
}
