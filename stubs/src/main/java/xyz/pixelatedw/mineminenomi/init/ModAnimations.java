// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** The base mod's pose animations this mod's abilities play. */
public class ModAnimations {
    public static final AnimationId<?> BODY_ROTATION_WIDE_ARMS = new AnimationId<>("mineminenomi:body_rotation_wide_arms");
    public static final AnimationId<?> CANNON_SLASH = new AnimationId<>("mineminenomi:cannon_slash");
    public static final AnimationId<?> CHARGE_PUNCH = new AnimationId<>("mineminenomi:charge_punch");
    public static final AnimationId<?> CROSSED_ARMS = new AnimationId<>("mineminenomi:crossed_arms");
    public static final AnimationId<?> ITTORYU_CHARGE = new AnimationId<>("mineminenomi:ittoryu_charge");
    public static final AnimationId<?> KAISHIN = new AnimationId<>("mineminenomi:kaishin");
    public static final AnimationId<?> POINT_ARMS = new AnimationId<>("mineminenomi:point_arms");
    public static final AnimationId<?> POINT_RIGHT_ARM = new AnimationId<>("mineminenomi:point_right_arm");
    public static final AnimationId<?> PUNCH_RUSH = new AnimationId<>("mineminenomi:punch_rush");
    public static final AnimationId<?> RAISE_LEFT_ARM = new AnimationId<>("mineminenomi:raise_left_arm");
    public static final AnimationId<?> RAISE_RIGHT_ARM = new AnimationId<>("mineminenomi:raise_right_arm");
    public static final AnimationId<?> SPARKLING_DAISY_CHARGE = new AnimationId<>("mineminenomi:sparkling_daisy_charge");
    public static final AnimationId<?> UPPER_SLASH = new AnimationId<>("mineminenomi:upper_slash");
}
