/*
 * Builds and animates a large humanoid morph model with horns, a long tail and multi-finger hands,
 * textured from one 512 by 512 image. The constructor assembles a fixed tree of parts under six
 * root limbs. Most limbs carry a matching overlay copy inflated by 0.25 that draws from a second
 * texture area. Each frame, the pose method restores rest pivots and angles, then layers walking,
 * flying, swimming, crouch, tail and attack-swing motion on top, and shows the large horns only
 * for one race. The draw method renders only the six roots, which carries every child along, while
 * separate helpers draw a single arm or leg and shift held items.
 */
package net.fensania.zazaaddon.models.entities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * The type parameter is not used by the pose method, which accepts any LivingEntity. All part
 * fields are final and built once in the constructor; after that only their pivots, angles and
 * visibility change.
 */
public class SeiryuHeavyPointModel<T extends LivingEntity> extends MorphModel<T> {
    /**
     * The six public parts are the roots of the part tree: the draw method renders only these, and
     * the constructor also stores them in the inherited head, body, arm and leg slots. Every other
     * part descends from one of them.
     */
    public final ModelRenderer head;
	public final ModelRenderer body;
	public final ModelRenderer rightArm;
	public final ModelRenderer leftArm;
	public final ModelRenderer rightLeg;
	public final ModelRenderer leftLeg;
	/**
	 * Groups both horn sets under the head, so they follow the head's yaw and pitch.
	 */
	private final ModelRenderer horns;
	private final ModelRenderer leftHorn;
	/**
	 * The parts with an _r1 or _r2 style suffix carry a fixed rotation for their boxes. Their
	 * angles are set once in the constructor, and the pose method never changes them.
	 */
	private final ModelRenderer rightSideSmallPointy_r1;
	private final ModelRenderer rightTopPointy_r1;
	private final ModelRenderer leftTop_r1;
	private final ModelRenderer leftTopPointy_r1;
	private final ModelRenderer leftSideSmallPointy_r1;
	private final ModelRenderer leftSideSmallPointy_r2;
	private final ModelRenderer leftSideSmall_r1;
	/**
	 * The two large horn parts are the only parts whose visibility changes. The pose method sets
	 * it on every frame, so any visibility set elsewhere is overwritten.
	 */
	private final ModelRenderer horn_left_large;
	private final ModelRenderer cube_r1;
	private final ModelRenderer cube_r2;
	private final ModelRenderer cube_r3;
	private final ModelRenderer cube_r4;
	private final ModelRenderer cube_r5;
	private final ModelRenderer rightHorn;
	private final ModelRenderer rightTop_r1;
	private final ModelRenderer rightTopPointy_r2;
	private final ModelRenderer rightSideSmall_r1;
	private final ModelRenderer rightSidePointy_r1;
	private final ModelRenderer horn_right_large;
	private final ModelRenderer cube_r6;
	private final ModelRenderer cube_r7;
	private final ModelRenderer cube_r8;
	private final ModelRenderer cube_r9;
	private final ModelRenderer cube_r10;
	private final ModelRenderer upperTorso_r1;
	private final ModelRenderer torsoHair_r1;
	/**
	 * Overlay parts repeat their sibling's geometry with a 0.25 inflation and a different texture
	 * area, forming a shell just outside the base boxes.
	 */
	private final ModelRenderer bodyOverlay;
	private final ModelRenderer upperTorsoOverlay_r1;
	/**
	 * The tail is the only non-root part whose angles the pose method animates.
	 */
	private final ModelRenderer movingTail;
	private final ModelRenderer tailHorizontal_r1;
	private final ModelRenderer tailOverlay;
	private final ModelRenderer rightHand;
	private final ModelRenderer rightIndexThree_r1;
	private final ModelRenderer rightThumb_r1;
	private final ModelRenderer rightHandOver;
	private final ModelRenderer rightIndexThreeOver_r1;
	private final ModelRenderer rightThumbOver_r1;
	private final ModelRenderer rightArmOver;
	private final ModelRenderer leftHand;
	private final ModelRenderer leftThumb_r1;
	private final ModelRenderer leftIndexTwo_r1;
	private final ModelRenderer leftHandOver;
	private final ModelRenderer leftIndexThreeOver_r1;
	private final ModelRenderer leftThumbOver_r1;
	private final ModelRenderer leftArmOverlay;
	private final ModelRenderer rightFootOne_r1;
	private final ModelRenderer rightLegg_r1;
	private final ModelRenderer rightOtherLeg_r1;
	private final ModelRenderer rightThigh_r1;
	private final ModelRenderer rightLegOverlay;
	private final ModelRenderer rightFootOneOverlay_r1;
	private final ModelRenderer rightLeggOverlay_r1;
	private final ModelRenderer rightOtherLegOverlay_r1;
	private final ModelRenderer rightThighOverlay_r1;
	private final ModelRenderer leftFootThree_r1;
	private final ModelRenderer leftLegg_r1;
	private final ModelRenderer leftOtherLeg_r1;
	private final ModelRenderer leftThigh_r1;
	private final ModelRenderer leftLegOverlay;
	private final ModelRenderer leftFootThreeOverlay_r1;
	private final ModelRenderer leftLeggOverlay_r1;
	private final ModelRenderer leftOtherLegOverlay_r1;
	private final ModelRenderer leftThighOverlay_r1;

	/**
	 * Builds the part tree once. Each part gets its pivot relative to its parent, then any fixed
	 * rotation, then its boxes. A box gives its corner offset from the pivot, its size, its
	 * inflation and a mirror flag.
	 */
	public SeiryuHeavyPointModel() {
        super(1.0f);
        // Texture width and height must cover every texture offset used below, the largest being
        // 456 across and 505 down.
        this.field_78090_t = 512;
        this.field_78089_u = 512;
        this.head = new ModelRenderer(this);
        // Negative y is up in model space. With the box reaching 14.5 above this pivot, the top of
        // the head sits at y = -51.5 - 14.5 = -66.
        this.head.func_78793_a(0.0f, -51.5f, -9.5f);
        this.head.func_78784_a(331, 0).func_228303_a_(-6.5f, -14.5f, -6.5f, 13.0f, 15.0f, 13.0f, 0.0f, false);
        // Same box as the line above, inflated by 0.25 and textured from 29 rows lower, so the
        // head's overlay layer needs no separate part.
        this.head.func_78784_a(331, 29).func_228303_a_(-6.5f, -14.5f, -6.5f, 13.0f, 15.0f, 13.0f, 0.25f, false);
        this.horns = new ModelRenderer(this);
        // Offsets the horn group by nearly the inverse of the head pivot, so horn pieces can be
        // placed in near whole-model coordinates. For example, a child at y -62.2 lands at -62.2 +
        // 49.5 = -12.7 from the head pivot, near the top of the head box, which spans -14.5 to
        // 0.5.
        this.horns.func_78793_a(0.0f, 49.5f, 2.5f);
        this.head.func_78792_a(this.horns);
        this.leftHorn = new ModelRenderer(this);
        // A zero pivot adds no offset; this part only groups one horn set under the horn group.
        this.leftHorn.func_78793_a(0.0f, 0.0f, 0.0f);
        this.horns.func_78792_a(this.leftHorn);
        (this.rightSideSmallPointy_r1 = new ModelRenderer(this)).func_78793_a(-10.5f, -62.2f, 1.0f);
        this.leftHorn.func_78792_a(this.rightSideSmallPointy_r1);
        // -0.2618 rad is -15 degrees about z, leaning this small spike sideways. Its counterpart
        // at x 10.5 uses +0.2618.
        this.setRotationAngle(this.rightSideSmallPointy_r1, 0.0f, 0.0f, -0.2618f);
        this.rightSideSmallPointy_r1.func_78784_a(26, 0).func_228303_a_(-1.0f, -3.0f, -1.0f, 2.0f, 4.0f, 2.0f, -0.1f, true);
        (this.rightTopPointy_r1 = new ModelRenderer(this)).func_78793_a(-3.0f, -64.0f, -4.0f);
        this.leftHorn.func_78792_a(this.rightTopPointy_r1);
        this.setRotationAngle(this.rightTopPointy_r1, -0.3054f, 0.0f, 0.0f);
        this.rightTopPointy_r1.func_78784_a(35, 0).func_228303_a_(-1.0f, -9.0f, -1.0f, 2.0f, 9.0f, 2.0f, 0.0f, true);
        // Two spikes share one rotated part. The second box sits 6 units further along x and is
        // not mirrored, so both lean by the same 0.3054 rad.
        this.rightTopPointy_r1.func_78784_a(35, 0).func_228303_a_(5.0f, -9.0f, -1.0f, 2.0f, 9.0f, 2.0f, 0.0f, false);
        (this.leftTop_r1 = new ModelRenderer(this)).func_78793_a(3.0f, -63.0f, -4.0f);
        this.leftHorn.func_78792_a(this.leftTop_r1);
        this.setRotationAngle(this.leftTop_r1, -0.1745f, 0.0f, 0.0f);
        this.leftTop_r1.func_78784_a(0, 0).func_228303_a_(-1.5f, -5.0f, -1.5f, 3.0f, 5.0f, 3.0f, 0.0f, false);
        (this.leftTopPointy_r1 = new ModelRenderer(this)).func_78793_a(3.0f, -72.3f, -1.375f);
        this.leftHorn.func_78792_a(this.leftTopPointy_r1);
        this.setRotationAngle(this.leftTopPointy_r1, -0.4451f, 0.0f, 0.0f);
        // A negative inflation of -0.1 shrinks the box slightly while keeping its texture layout.
        this.leftTopPointy_r1.func_78784_a(13, 63).func_228303_a_(-1.0f, -6.0f, -1.0f, 2.0f, 6.0f, 2.0f, -0.1f, false);
        (this.leftSideSmallPointy_r1 = new ModelRenderer(this)).func_78793_a(11.2f, -65.5f, 1.0f);
        this.leftHorn.func_78792_a(this.leftSideSmallPointy_r1);
        this.setRotationAngle(this.leftSideSmallPointy_r1, 0.0f, 0.0f, -0.0436f);
        this.leftSideSmallPointy_r1.func_78784_a(0, 19).func_228303_a_(-1.0f, -3.0f, -1.0f, 2.0f, 4.0f, 2.0f, -0.2f, false);
        (this.leftSideSmallPointy_r2 = new ModelRenderer(this)).func_78793_a(10.5f, -62.2f, 1.0f);
        this.leftHorn.func_78792_a(this.leftSideSmallPointy_r2);
        this.setRotationAngle(this.leftSideSmallPointy_r2, 0.0f, 0.0f, 0.2618f);
        this.leftSideSmallPointy_r2.func_78784_a(26, 0).func_228303_a_(-1.0f, -3.0f, -1.0f, 2.0f, 4.0f, 2.0f, -0.1f, false);
        (this.leftSideSmall_r1 = new ModelRenderer(this)).func_78793_a(10.65f, -62.5f, 1.0f);
        this.leftHorn.func_78792_a(this.leftSideSmall_r1);
        this.setRotationAngle(this.leftSideSmall_r1, 0.0f, 0.0f, -0.1745f);
        this.leftSideSmall_r1.func_78784_a(0, 9).func_228303_a_(-4.25f, -0.5f, -1.0f, 4.5f, 2.0f, 2.0f, 0.0f, false);
        (this.horn_left_large = new ModelRenderer(this)).func_78793_a(0.0f, -52.0f, -4.0f);
        this.leftHorn.func_78792_a(this.horn_left_large);
        // Tilts the whole large horn, including its five segments, in one step. The right large
        // horn uses the same x angle with y and z negated, so the pair mirrors across x = 0.
        this.setRotationAngle(this.horn_left_large, -0.0324f, 0.3847f, 0.2234f);
        (this.cube_r1 = new ModelRenderer(this)).func_78793_a(8.6947f, -13.867f, 5.486f);
        // The five segments all pivot at one point and differ only in rotation, offset and
        // thickness (4.0, 3.6, 3.2, 2.8, 2.4). Together they form one bent, tapering shape.
        this.horn_left_large.func_78792_a(this.cube_r1);
        this.setRotationAngle(this.cube_r1, 0.4363f, 0.0f, -1.5708f);
        this.cube_r1.func_78784_a(104, 0).func_228303_a_(-0.3512f, 2.5291f, -1.4f, 6.0f, 2.8f, 2.8f, 0.0f, true);
        (this.cube_r2 = new ModelRenderer(this)).func_78793_a(8.6947f, -13.867f, 5.486f);
        this.horn_left_large.func_78792_a(this.cube_r2);
        this.setRotationAngle(this.cube_r2, 0.4068f, -0.1624f, -1.2117f);
        this.cube_r2.func_78784_a(123, 0).func_228303_a_(-3.7977f, 1.9928f, -1.6f, 6.0f, 3.2f, 3.2f, 0.0f, true);
        (this.cube_r3 = new ModelRenderer(this)).func_78793_a(8.6947f, -13.867f, 5.486f);
        this.horn_left_large.func_78792_a(this.cube_r3);
        this.setRotationAngle(this.cube_r3, 0.3185f, -0.3035f, -0.8345f);
        this.cube_r3.func_78784_a(65, 0).func_228303_a_(-7.0361f, 2.7621f, -1.8f, 6.0f, 3.6f, 3.6f, 0.0f, true);
        (this.cube_r4 = new ModelRenderer(this)).func_78793_a(8.6947f, -13.867f, 5.486f);
        this.horn_left_large.func_78792_a(this.cube_r4);
        this.setRotationAngle(this.cube_r4, 0.0f, -0.4363f, 0.0f);
        this.cube_r4.func_78784_a(44, 0).func_228303_a_(-6.1209f, 5.6012f, -2.0f, 6.0f, 4.0f, 4.0f, 0.0f, true);
        (this.cube_r5 = new ModelRenderer(this)).func_78793_a(8.6947f, -13.867f, 5.486f);
        this.horn_left_large.func_78792_a(this.cube_r5);
        this.setRotationAngle(this.cube_r5, 0.4185f, 0.1274f, -1.8491f);
        this.cube_r5.func_78784_a(86, 0).func_228303_a_(3.3109f, 4.0622f, -1.2f, 6.0f, 2.4f, 2.4f, 0.0f, true);
        // Mirrors the left set: pivots use negated x, and rotations about y and z are negated. For
        // example, the side piece at x 10.65 with z angle -0.1745 becomes x -10.65 with +0.1745.
        this.rightHorn = new ModelRenderer(this);
        this.rightHorn.func_78793_a(0.0f, 0.0f, 0.0f);
        this.horns.func_78792_a(this.rightHorn);
        (this.rightTop_r1 = new ModelRenderer(this)).func_78793_a(-3.0f, -63.0f, -4.0f);
        this.rightHorn.func_78792_a(this.rightTop_r1);
        this.setRotationAngle(this.rightTop_r1, -0.1745f, 0.0f, 0.0f);
        this.rightTop_r1.func_78784_a(13, 0).func_228303_a_(-1.5f, -5.0f, -1.5f, 3.0f, 5.0f, 3.0f, 0.0f, false);
        (this.rightTopPointy_r2 = new ModelRenderer(this)).func_78793_a(-3.0f, -72.3f, -1.375f);
        this.rightHorn.func_78792_a(this.rightTopPointy_r2);
        this.setRotationAngle(this.rightTopPointy_r2, -0.4451f, 0.0f, 0.0f);
        this.rightTopPointy_r2.func_78784_a(13, 44).func_228303_a_(-1.0f, -6.0f, -1.0f, 2.0f, 6.0f, 2.0f, -0.1f, false);
        (this.rightSideSmall_r1 = new ModelRenderer(this)).func_78793_a(-10.65f, -62.5f, 1.0f);
        this.rightHorn.func_78792_a(this.rightSideSmall_r1);
        this.setRotationAngle(this.rightSideSmall_r1, 0.0f, 0.0f, 0.1745f);
        this.rightSideSmall_r1.func_78784_a(0, 14).func_228303_a_(-0.25f, -0.5f, -1.0f, 4.5f, 2.0f, 2.0f, 0.0f, false);
        (this.rightSidePointy_r1 = new ModelRenderer(this)).func_78793_a(-11.2f, -65.5f, 1.0f);
        this.rightHorn.func_78792_a(this.rightSidePointy_r1);
        this.setRotationAngle(this.rightSidePointy_r1, 0.0f, 0.0f, 0.0436f);
        this.rightSidePointy_r1.func_78784_a(9, 19).func_228303_a_(-1.0f, -3.0f, -1.0f, 2.0f, 4.0f, 2.0f, -0.2f, false);
        (this.horn_right_large = new ModelRenderer(this)).func_78793_a(0.0f, -52.0f, -4.0f);
        this.rightHorn.func_78792_a(this.horn_right_large);
        this.setRotationAngle(this.horn_right_large, -0.0324f, -0.3847f, -0.2234f);
        (this.cube_r6 = new ModelRenderer(this)).func_78793_a(-8.6947f, -13.867f, 5.486f);
        this.horn_right_large.func_78792_a(this.cube_r6);
        this.setRotationAngle(this.cube_r6, 0.4363f, 0.0f, 1.5708f);
        // The box offset is mirrored about the pivot: the left twin starts at -0.3512 with length
        // 6 and ends at 5.6488, so this one starts at -5.6488.
        this.cube_r6.func_78784_a(104, 0).func_228303_a_(-5.6488f, 2.5291f, -1.4f, 6.0f, 2.8f, 2.8f, 0.0f, false);
        (this.cube_r7 = new ModelRenderer(this)).func_78793_a(-8.6947f, -13.867f, 5.486f);
        this.horn_right_large.func_78792_a(this.cube_r7);
        this.setRotationAngle(this.cube_r7, 0.4068f, 0.1624f, 1.2117f);
        this.cube_r7.func_78784_a(123, 0).func_228303_a_(-2.2023f, 1.9928f, -1.6f, 6.0f, 3.2f, 3.2f, 0.0f, false);
        (this.cube_r8 = new ModelRenderer(this)).func_78793_a(-8.6947f, -13.867f, 5.486f);
        this.horn_right_large.func_78792_a(this.cube_r8);
        this.setRotationAngle(this.cube_r8, 0.3185f, 0.3035f, 0.8345f);
        this.cube_r8.func_78784_a(65, 0).func_228303_a_(1.0361f, 2.7621f, -1.8f, 6.0f, 3.6f, 3.6f, 0.0f, false);
        (this.cube_r9 = new ModelRenderer(this)).func_78793_a(-8.6947f, -13.867f, 5.486f);
        this.horn_right_large.func_78792_a(this.cube_r9);
        this.setRotationAngle(this.cube_r9, 0.0f, 0.4363f, 0.0f);
        this.cube_r9.func_78784_a(44, 0).func_228303_a_(0.1209f, 5.6012f, -2.0f, 6.0f, 4.0f, 4.0f, 0.0f, false);
        (this.cube_r10 = new ModelRenderer(this)).func_78793_a(-8.6947f, -13.867f, 5.486f);
        this.horn_right_large.func_78792_a(this.cube_r10);
        this.setRotationAngle(this.cube_r10, 0.4185f, -0.1274f, 1.8491f);
        this.cube_r10.func_78784_a(86, 0).func_228303_a_(-9.3109f, 4.0622f, -1.2f, 6.0f, 2.4f, 2.4f, 0.0f, false);
        (this.body = new ModelRenderer(this)).func_78793_a(0.0f, -28.0f, -2.0f);
        // With the body pivot at y -28, this lower torso spans y -30.5 to -9.5, which meets the
        // leg pivots at y -9.
        this.body.func_78784_a(428, 97).func_228303_a_(-12.0f, -2.5f, -5.0f, 24.0f, 21.0f, 18.0f, 0.0f, false);
        (this.upperTorso_r1 = new ModelRenderer(this)).func_78793_a(0.0f, -12.5f, 0.0f);
        this.body.func_78792_a(this.upperTorso_r1);
        // 0.2182 rad, about 12.5 degrees, pitches the much wider upper torso. Its overlay uses the
        // same angle so the two layers stay aligned.
        this.setRotationAngle(this.upperTorso_r1, 0.2182f, 0.0f, 0.0f);
        this.upperTorso_r1.func_78784_a(384, 0).func_228303_a_(-21.0f, -12.5f, -9.0f, 42.0f, 25.0f, 22.0f, 0.0f, false);
        (this.torsoHair_r1 = new ModelRenderer(this)).func_78793_a(1.0f, -11.8f, -3.0f);
        this.body.func_78792_a(this.torsoHair_r1);
        this.setRotationAngle(this.torsoHair_r1, 0.2182f, 0.0f, 0.0f);
        // A box with zero width on x is a flat sheet, here reaching from z 13 to 30 behind the
        // torso.
        this.torsoHair_r1.func_78784_a(1, 418).func_228303_a_(-1.0f, -12.5f, 13.0f, 0.0f, 25.0f, 17.0f, 0.0f, false);
        (this.bodyOverlay = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        // A zero pivot makes the overlay follow the body's pivot and rotation exactly, so crouch
        // offsets applied to the body move both layers.
        this.body.func_78792_a(this.bodyOverlay);
        this.bodyOverlay.func_78784_a(428, 137).func_228303_a_(-12.0f, -2.5f, -5.0f, 24.0f, 21.0f, 18.0f, 0.25f, false);
        (this.upperTorsoOverlay_r1 = new ModelRenderer(this)).func_78793_a(0.0f, -12.5f, 0.0f);
        this.bodyOverlay.func_78792_a(this.upperTorsoOverlay_r1);
        this.setRotationAngle(this.upperTorsoOverlay_r1, 0.2182f, 0.0f, 0.0f);
        this.upperTorsoOverlay_r1.func_78784_a(384, 48).func_228303_a_(-21.0f, -12.5f, -9.0f, 42.0f, 25.0f, 22.0f, 0.25f, false);
        (this.movingTail = new ModelRenderer(this)).func_78793_a(0.0f, 17.5f, 8.5f);
        // Because the tail hangs from the body, it inherits the body's pitch, twist and crouch
        // offsets on top of its own animation.
        this.body.func_78792_a(this.movingTail);
        // Four tail segments taper from 17 to 8 units and chain end to end along z: -3.5 + 17 =
        // 13.5, 13.5 + 19 = 32.5, 32.5 + 24 = 56.5, and 56.5 + 24 = 80.5, where the flat tip
        // begins.
        this.movingTail.func_78784_a(444, 330).func_228303_a_(-8.5f, -7.5f, -3.5f, 17.0f, 17.0f, 17.0f, 0.0f, false);
        this.movingTail.func_78784_a(448, 297).func_228303_a_(-6.5f, -4.5f, 13.5f, 13.0f, 13.0f, 19.0f, 0.0f, false);
        this.movingTail.func_78784_a(442, 261).func_228303_a_(-5.5f, -3.5f, 32.5f, 11.0f, 11.0f, 24.0f, 0.0f, false);
        this.movingTail.func_78784_a(448, 228).func_228303_a_(-4.0f, -2.0f, 56.5f, 8.0f, 8.0f, 24.0f, 0.0f, false);
        // These zero-width boxes form flat fins above the segments, each matching its segment's z
        // start and length.
        this.movingTail.func_78784_a(36, 430).func_228303_a_(0.0f, -17.5f, -3.5f, 0.0f, 13.0f, 17.0f, 0.0f, false);
        this.movingTail.func_78784_a(126, 438).func_228303_a_(0.0f, -15.5f, 13.5f, 0.0f, 13.0f, 19.0f, 0.0f, false);
        this.movingTail.func_78784_a(0, 438).func_228303_a_(0.0f, -14.5f, 32.5f, 0.0f, 13.0f, 24.0f, 0.0f, false);
        this.movingTail.func_78784_a(49, 438).func_228303_a_(0.0f, -13.0f, 56.5f, 0.0f, 13.0f, 24.0f, 0.0f, false);
        // A flat tip with zero height on y, 17 wide and 24 long, starting at z 80.5.
        this.movingTail.func_78784_a(12, 422).func_228303_a_(-8.5f, 2.0f, 80.5f, 17.0f, 0.0f, 24.0f, 0.0f, false);
        (this.tailHorizontal_r1 = new ModelRenderer(this)).func_78793_a(8.0f, 2.0f, 91.5f);
        this.movingTail.func_78792_a(this.tailHorizontal_r1);
        // A 90 degree turn about z stands the same tip texture upright. The plane at local y 8
        // lands at x = 8 - 8 = 0, on the tail's centre line, giving the tip a cross-shaped
        // section.
        this.setRotationAngle(this.tailHorizontal_r1, 0.0f, 0.0f, 1.5708f);
        this.tailHorizontal_r1.func_78784_a(12, 422).func_228303_a_(-8.5f, 8.0f, -11.0f, 17.0f, 0.0f, 24.0f, 0.0f, false);
        (this.tailOverlay = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        // The overlay covers only the four solid segments; the fins and tip have no overlay
        // copies.
        this.movingTail.func_78792_a(this.tailOverlay);
        this.tailOverlay.func_78784_a(375, 330).func_228303_a_(-8.5f, -7.5f, -3.5f, 17.0f, 17.0f, 17.0f, 0.25f, false);
        this.tailOverlay.func_78784_a(383, 297).func_228303_a_(-6.5f, -4.5f, 13.5f, 13.0f, 13.0f, 19.0f, 0.25f, false);
        this.tailOverlay.func_78784_a(371, 261).func_228303_a_(-5.5f, -3.5f, 32.5f, 11.0f, 11.0f, 24.0f, 0.25f, false);
        this.tailOverlay.func_78784_a(383, 228).func_228303_a_(-4.0f, -2.0f, 56.5f, 8.0f, 8.0f, 24.0f, 0.25f, false);
        (this.rightArm = new ModelRenderer(this)).func_78793_a(-21.0f, -41.0f, -5.0f);
        // The forearm box spans y 13 to 33, below the upper arm's -9 to 13. Both hang outward from
        // the shoulder pivot at x -21.
        this.rightArm.func_78784_a(456, 365).func_228303_a_(-15.0f, 13.0f, -6.0f, 14.0f, 20.0f, 14.0f, 0.0f, false);
        this.rightArm.func_78784_a(448, 474).func_228303_a_(-16.0f, -9.0f, -7.0f, 16.0f, 22.0f, 16.0f, 0.0f, false);
        (this.rightHand = new ModelRenderer(this)).func_78793_a(-20.0f, 31.5f, 3.0f);
        this.rightArm.func_78792_a(this.rightHand);
        // The hand pivot plus the box offset place the palm at x -20 + 6 = -14 to -2 and at y 31.5
        // + 1.5 = 33 in arm space. That is the forearm's lower end.
        this.rightHand.func_78784_a(27, 497).func_228303_a_(6.0f, 1.5f, -8.0f, 12.0f, 3.0f, 12.0f, 0.0f, false);
        (this.rightIndexThree_r1 = new ModelRenderer(this)).func_78793_a(6.5f, 5.5f, -2.0f);
        this.rightHand.func_78792_a(this.rightIndexThree_r1);
        this.setRotationAngle(this.rightIndexThree_r1, 0.0f, 0.0f, 0.1745f);
        // Three fingers in one part, spaced 5 apart on z (-7, -2, 3). The part's 0.1745 rotation
        // tilts them all by 10 degrees.
        this.rightIndexThree_r1.func_78784_a(76, 504).func_228303_a_(-1.5f, -2.0f, 3.0f, 9.0f, 4.0f, 4.0f, 0.0f, false);
        this.rightIndexThree_r1.func_78784_a(76, 495).func_228303_a_(-1.5f, -2.0f, -2.0f, 9.0f, 4.0f, 4.0f, 0.0f, false);
        this.rightIndexThree_r1.func_78784_a(76, 486).func_228303_a_(-1.5f, -2.0f, -7.0f, 9.0f, 4.0f, 4.0f, 0.0f, false);
        (this.rightThumb_r1 = new ModelRenderer(this)).func_78793_a(17.5f, 6.0f, -8.0f);
        this.rightHand.func_78792_a(this.rightThumb_r1);
        this.setRotationAngle(this.rightThumb_r1, 0.0436f, -0.1745f, -0.0873f);
        this.rightThumb_r1.func_78784_a(0, 499).func_228303_a_(-2.5f, -2.5f, -1.0f, 5.0f, 5.0f, 8.0f, 0.0f, false);
        (this.rightHandOver = new ModelRenderer(this)).func_78793_a(6.5f, 5.5f, -2.0f);
        // The overlay group's pivot equals the finger part's pivot, so its finger overlay at zero
        // offset lines up. The thumb overlay at (11, 0.5, -6) adds up to (17.5, 6, -8), which is
        // the base thumb's pivot.
        this.rightHand.func_78792_a(this.rightHandOver);
        (this.rightIndexThreeOver_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        this.rightHandOver.func_78792_a(this.rightIndexThreeOver_r1);
        this.setRotationAngle(this.rightIndexThreeOver_r1, 0.0f, 0.0f, 0.1745f);
        this.rightIndexThreeOver_r1.func_78784_a(27, 488).func_228303_a_(-1.5f, -2.0f, 3.0f, 9.0f, 4.0f, 4.0f, 0.25f, false);
        this.rightIndexThreeOver_r1.func_78784_a(0, 476).func_228303_a_(-1.5f, -2.0f, -2.0f, 9.0f, 4.0f, 4.0f, 0.25f, false);
        this.rightIndexThreeOver_r1.func_78784_a(27, 479).func_228303_a_(-1.5f, -2.0f, -7.0f, 9.0f, 4.0f, 4.0f, 0.25f, false);
        (this.rightThumbOver_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 0.5f, -6.0f);
        this.rightHandOver.func_78792_a(this.rightThumbOver_r1);
        this.setRotationAngle(this.rightThumbOver_r1, 0.0436f, -0.1745f, -0.0873f);
        this.rightThumbOver_r1.func_78784_a(0, 485).func_228303_a_(-2.5f, -2.5f, -1.0f, 5.0f, 5.0f, 8.0f, 0.25f, false);
        (this.rightArmOver = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        // An arm overlay with a zero pivot repeats both arm boxes, inflated by 0.25.
        this.rightArm.func_78792_a(this.rightArmOver);
        this.rightArmOver.func_78784_a(399, 400).func_228303_a_(-15.0f, 13.0f, -6.0f, 14.0f, 20.0f, 14.0f, 0.25f, false);
        this.rightArmOver.func_78784_a(383, 435).func_228303_a_(-16.0f, -9.0f, -7.0f, 16.0f, 22.0f, 16.0f, 0.25f, false);
        (this.leftArm = new ModelRenderer(this)).func_78793_a(21.0f, -41.0f, -5.0f);
        // The left arm boxes run from x 0 to 16 rather than -16 to 0, mirroring the right arm
        // across its pivot at x 21.
        this.leftArm.func_78784_a(448, 435).func_228303_a_(0.0f, -9.0f, -7.0f, 16.0f, 22.0f, 16.0f, 0.0f, false);
        this.leftArm.func_78784_a(456, 400).func_228303_a_(1.0f, 13.0f, -6.0f, 14.0f, 20.0f, 14.0f, 0.0f, false);
        (this.leftHand = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        // Unlike the right hand, this hand group has a zero pivot. Its boxes and child pivots
        // therefore carry the full offset themselves, such as the palm at y 33.
        this.leftArm.func_78792_a(this.leftHand);
        this.leftHand.func_78784_a(158, 497).func_228303_a_(2.0f, 33.0f, -5.0f, 12.0f, 3.0f, 12.0f, 0.0f, false);
        (this.leftThumb_r1 = new ModelRenderer(this)).func_78793_a(2.5f, 37.5f, -5.0f);
        this.leftHand.func_78792_a(this.leftThumb_r1);
        this.setRotationAngle(this.leftThumb_r1, -0.0873f, 0.1745f, 0.0436f);
        this.leftThumb_r1.func_78784_a(131, 499).func_228303_a_(-2.5f, -2.5f, -1.0f, 5.0f, 5.0f, 8.0f, 0.0f, false);
        (this.leftIndexTwo_r1 = new ModelRenderer(this)).func_78793_a(13.5f, 37.0f, 1.0f);
        this.leftHand.func_78792_a(this.leftIndexTwo_r1);
        this.setRotationAngle(this.leftIndexTwo_r1, 0.0f, 0.0f, -0.1745f);
        this.leftIndexTwo_r1.func_78784_a(103, 504).func_228303_a_(-7.5f, -2.0f, -2.0f, 9.0f, 4.0f, 4.0f, 0.0f, false);
        this.leftIndexTwo_r1.func_78784_a(103, 495).func_228303_a_(-7.5f, -2.0f, 3.0f, 9.0f, 4.0f, 4.0f, 0.0f, false);
        this.leftIndexTwo_r1.func_78784_a(103, 486).func_228303_a_(-7.5f, -2.0f, -7.0f, 9.0f, 4.0f, 4.0f, 0.0f, false);
        (this.leftHandOver = new ModelRenderer(this)).func_78793_a(13.5f, 37.0f, 1.0f);
        // The overlay pivot matches the finger part at (13.5, 37, 1). The thumb overlay offset
        // (-11, 0.5, -6) sums to (2.5, 37.5, -5), which is the base thumb's pivot.
        this.leftHand.func_78792_a(this.leftHandOver);
        (this.leftIndexThreeOver_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        this.leftHandOver.func_78792_a(this.leftIndexThreeOver_r1);
        this.setRotationAngle(this.leftIndexThreeOver_r1, 0.0f, 0.0f, -0.1745f);
        this.leftIndexThreeOver_r1.func_78784_a(133, 472).func_228303_a_(-7.5f, -2.0f, 3.0f, 9.0f, 4.0f, 4.0f, 0.25f, false);
        this.leftIndexThreeOver_r1.func_78784_a(132, 481).func_228303_a_(-7.5f, -2.0f, -7.0f, 9.0f, 4.0f, 4.0f, 0.25f, false);
        this.leftIndexThreeOver_r1.func_78784_a(132, 490).func_228303_a_(-7.5f, -2.0f, -2.0f, 9.0f, 4.0f, 4.0f, 0.25f, false);
        (this.leftThumbOver_r1 = new ModelRenderer(this)).func_78793_a(-11.0f, 0.5f, -6.0f);
        this.leftHandOver.func_78792_a(this.leftThumbOver_r1);
        this.setRotationAngle(this.leftThumbOver_r1, -0.0873f, 0.1745f, 0.0436f);
        this.leftThumbOver_r1.func_78784_a(160, 483).func_228303_a_(-2.5f, -2.5f, -1.0f, 5.0f, 5.0f, 8.0f, 0.25f, false);
        (this.leftArmOverlay = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        this.leftArm.func_78792_a(this.leftArmOverlay);
        this.leftArmOverlay.func_78784_a(399, 365).func_228303_a_(1.0f, 13.0f, -6.0f, 14.0f, 20.0f, 14.0f, 0.25f, false);
        this.leftArmOverlay.func_78784_a(383, 474).func_228303_a_(0.0f, -9.0f, -7.0f, 16.0f, 22.0f, 16.0f, 0.25f, false);
        (this.rightLeg = new ModelRenderer(this)).func_78793_a(-10.0f, -9.0f, -4.0f);
        // A foot plate from y 30 to 33 under a pivot at -9 puts the sole at y 24, the lowest point
        // of the model.
        this.rightLeg.func_78784_a(345, 487).func_228303_a_(-4.5f, 30.0f, 1.0f, 9.0f, 3.0f, 9.0f, 0.0f, false);
        (this.rightFootOne_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 31.5f, 1.0f);
        this.rightLeg.func_78792_a(this.rightFootOne_r1);
        // The three toe boxes share one 5 degree tilt and are spaced 4 apart on x.
        this.setRotationAngle(this.rightFootOne_r1, 0.0873f, 0.0f, 0.0f);
        this.rightFootOne_r1.func_78784_a(315, 497).func_228303_a_(-5.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.0f, false);
        this.rightFootOne_r1.func_78784_a(330, 505).func_228303_a_(-1.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.0f, false);
        this.rightFootOne_r1.func_78784_a(330, 489).func_228303_a_(2.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.0f, false);
        (this.rightLegg_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 23.0f, 5.5f);
        this.rightLeg.func_78792_a(this.rightLegg_r1);
        this.setRotationAngle(this.rightLegg_r1, -0.0873f, 0.0f, 0.0f);
        // A pivot at x 11 with a box starting at -15 centres the shin on the leg: 11 - 15 = -4, up
        // to -4 + 8 = 4.
        this.rightLegg_r1.func_78784_a(33, 363).func_228303_a_(-15.0f, -13.0f, -3.5f, 8.0f, 22.0f, 8.0f, 0.0f, false);
        (this.rightOtherLeg_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 10.5f, 4.0f);
        this.rightLeg.func_78792_a(this.rightOtherLeg_r1);
        this.setRotationAngle(this.rightOtherLeg_r1, -0.6109f, 0.0f, 0.0f);
        this.rightOtherLeg_r1.func_78784_a(47, 339).func_228303_a_(-4.5f, -4.5f, -8.0f, 9.0f, 9.0f, 14.0f, 0.0f, false);
        (this.rightThigh_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 3.0f, 2.0f);
        this.rightLeg.func_78792_a(this.rightThigh_r1);
        this.setRotationAngle(this.rightThigh_r1, -0.3491f, 0.0f, 0.0f);
        // The thigh is centred the same way: 11 - 16.5 = -5.5 up to 5.5, turned 20 degrees about x
        // by -0.3491.
        this.rightThigh_r1.func_78784_a(0, 394).func_228303_a_(-16.5f, -8.0f, -6.0f, 11.0f, 16.0f, 11.0f, 0.0f, false);
        (this.rightLegOverlay = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        // The leg overlay repeats each rotated leg part with its own pivot and angle, but has no
        // copy of the plain foot plate.
        this.rightLeg.func_78792_a(this.rightLegOverlay);
        (this.rightFootOneOverlay_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 31.5f, 1.0f);
        this.rightLegOverlay.func_78792_a(this.rightFootOneOverlay_r1);
        this.setRotationAngle(this.rightFootOneOverlay_r1, 0.0873f, 0.0f, 0.0f);
        this.rightFootOneOverlay_r1.func_78784_a(300, 489).func_228303_a_(-5.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.25f, false);
        this.rightFootOneOverlay_r1.func_78784_a(285, 489).func_228303_a_(-1.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.25f, false);
        this.rightFootOneOverlay_r1.func_78784_a(285, 497).func_228303_a_(2.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.25f, false);
        (this.rightLeggOverlay_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 23.0f, 5.5f);
        this.rightLegOverlay.func_78792_a(this.rightLeggOverlay_r1);
        this.setRotationAngle(this.rightLeggOverlay_r1, -0.0873f, 0.0f, 0.0f);
        this.rightLeggOverlay_r1.func_78784_a(99, 363).func_228303_a_(-15.0f, -13.0f, -3.5f, 8.0f, 22.0f, 8.0f, 0.25f, false);
        (this.rightOtherLegOverlay_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 10.5f, 4.0f);
        this.rightLegOverlay.func_78792_a(this.rightOtherLegOverlay_r1);
        this.setRotationAngle(this.rightOtherLegOverlay_r1, -0.6109f, 0.0f, 0.0f);
        this.rightOtherLegOverlay_r1.func_78784_a(141, 339).func_228303_a_(-4.5f, -4.5f, -8.0f, 9.0f, 9.0f, 14.0f, 0.25f, false);
        (this.rightThighOverlay_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 3.0f, 2.0f);
        this.rightLegOverlay.func_78792_a(this.rightThighOverlay_r1);
        this.setRotationAngle(this.rightThighOverlay_r1, -0.3491f, 0.0f, 0.0f);
        this.rightThighOverlay_r1.func_78784_a(90, 394).func_228303_a_(-16.5f, -8.0f, -6.0f, 11.0f, 16.0f, 11.0f, 0.25f, false);
        (this.leftLeg = new ModelRenderer(this)).func_78793_a(10.0f, -9.0f, -4.0f);
        this.leftLeg.func_78784_a(345, 500).func_228303_a_(-4.5f, 30.0f, 1.0f, 9.0f, 3.0f, 9.0f, 0.0f, false);
        (this.leftFootThree_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 31.5f, 1.0f);
        this.leftLeg.func_78792_a(this.leftFootThree_r1);
        this.setRotationAngle(this.leftFootThree_r1, 0.0873f, 0.0f, 0.0f);
        this.leftFootThree_r1.func_78784_a(330, 497).func_228303_a_(2.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.0f, false);
        this.leftFootThree_r1.func_78784_a(315, 505).func_228303_a_(-1.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.0f, false);
        this.leftFootThree_r1.func_78784_a(315, 489).func_228303_a_(-5.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.0f, false);
        (this.leftLegg_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 23.0f, 5.5f);
        this.leftLeg.func_78792_a(this.leftLegg_r1);
        this.setRotationAngle(this.leftLegg_r1, -0.0873f, 0.0f, 0.0f);
        this.leftLegg_r1.func_78784_a(0, 363).func_228303_a_(-15.0f, -13.0f, -3.5f, 8.0f, 22.0f, 8.0f, 0.0f, false);
        (this.leftOtherLeg_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 10.5f, 4.0f);
        this.leftLeg.func_78792_a(this.leftOtherLeg_r1);
        this.setRotationAngle(this.leftOtherLeg_r1, -0.6109f, 0.0f, 0.0f);
        this.leftOtherLeg_r1.func_78784_a(0, 339).func_228303_a_(-4.5f, -4.5f, -8.0f, 9.0f, 9.0f, 14.0f, 0.0f, false);
        (this.leftThigh_r1 = new ModelRenderer(this)).func_78793_a(-12.0f, 3.0f, 2.0f);
        this.leftLeg.func_78792_a(this.leftThigh_r1);
        this.setRotationAngle(this.leftThigh_r1, -0.3491f, 0.0f, 0.0f);
        // The left thigh reaches the same span from the other side: pivot -12 plus box offset 6.5
        // gives -5.5 up to 5.5.
        this.leftThigh_r1.func_78784_a(45, 394).func_228303_a_(6.5f, -8.0f, -6.0f, 11.0f, 16.0f, 11.0f, 0.0f, false);
        (this.leftLegOverlay = new ModelRenderer(this)).func_78793_a(0.0f, 0.0f, 0.0f);
        this.leftLeg.func_78792_a(this.leftLegOverlay);
        (this.leftFootThreeOverlay_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 31.5f, 1.0f);
        this.leftLegOverlay.func_78792_a(this.leftFootThreeOverlay_r1);
        this.setRotationAngle(this.leftFootThreeOverlay_r1, 0.0873f, 0.0f, 0.0f);
        this.leftFootThreeOverlay_r1.func_78784_a(300, 497).func_228303_a_(2.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.25f, false);
        this.leftFootThreeOverlay_r1.func_78784_a(300, 505).func_228303_a_(-1.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.25f, false);
        this.leftFootThreeOverlay_r1.func_78784_a(285, 505).func_228303_a_(-5.5f, -1.5f, -4.0f, 3.0f, 3.0f, 4.0f, 0.25f, false);
        (this.leftLeggOverlay_r1 = new ModelRenderer(this)).func_78793_a(11.0f, 23.0f, 5.5f);
        this.leftLegOverlay.func_78792_a(this.leftLeggOverlay_r1);
        this.setRotationAngle(this.leftLeggOverlay_r1, -0.0873f, 0.0f, 0.0f);
        this.leftLeggOverlay_r1.func_78784_a(66, 363).func_228303_a_(-15.0f, -13.0f, -3.5f, 8.0f, 22.0f, 8.0f, 0.25f, false);
        (this.leftOtherLegOverlay_r1 = new ModelRenderer(this)).func_78793_a(0.0f, 10.5f, 4.0f);
        this.leftLegOverlay.func_78792_a(this.leftOtherLegOverlay_r1);
        this.setRotationAngle(this.leftOtherLegOverlay_r1, -0.6109f, 0.0f, 0.0f);
        this.leftOtherLegOverlay_r1.func_78784_a(94, 339).func_228303_a_(-4.5f, -4.5f, -8.0f, 9.0f, 9.0f, 14.0f, 0.25f, false);
        (this.leftThighOverlay_r1 = new ModelRenderer(this)).func_78793_a(-12.0f, 3.0f, 2.0f);
        this.leftLegOverlay.func_78792_a(this.leftThighOverlay_r1);
        this.setRotationAngle(this.leftThighOverlay_r1, -0.3491f, 0.0f, 0.0f);
        this.leftThighOverlay_r1.func_78784_a(135, 394).func_228303_a_(6.5f, -8.0f, -6.0f, 11.0f, 16.0f, 11.0f, 0.25f, false);
        // Stores the roots in the inherited part fields, so base-class code that reads those
        // fields uses this model's parts.
        this.field_78116_c = this.head;
        this.field_78115_e = this.body;
        this.field_178724_i = this.leftArm;
        this.field_178723_h = this.rightArm;
        this.field_178722_k = this.leftLeg;
        this.field_178721_j = this.rightLeg;
    }
    
    /**
     * Poses the model for one frame from the entity's state and movement inputs. The order
     * matters: horn visibility, then a reset of pivots and root angles, then head, walking limbs,
     * held item, crouch, tail and finally the attack swing. Each later step adds to or overrides
     * what earlier ones set. Many steps use += or -=, so without the reset those offsets would
     * pile up frame after frame.
     */
    @Override
    public void func_225597_a_(final LivingEntity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // The race is compared with equals on the returned value, so the capability must supply a
        // non-null race.
        final IEntityStats props = EntityStatsCapability.get(entity);
        // The large horns are only shown for the Oni race
        if (props.getRace().equals(CartValues.ONI)) {
            this.horn_left_large.field_78806_j = true;
            this.horn_right_large.field_78806_j = true;
        }
        else {
            this.horn_left_large.field_78806_j = false;
            this.horn_right_large.field_78806_j = false;
        }
        // The flying pose applies only when the entity's counter exceeds 4. A value of exactly 4
        // still takes the swim or normal head path.
        final boolean isFlying = entity.func_184599_cB() > 4;
        final boolean isSwimming = entity.func_213314_bj();
        // Restores the constructor's rest pivots on every frame, because the crouch and swing code
        // below shifts them in place. For example, crouching adds 4 to the body's y.
        this.head.func_78793_a(0.0f, -51.5f, -9.5f);
        this.body.func_78793_a(0.0f, -28.0f, -2.0f);
        this.rightArm.func_78793_a(-21.0f, -41.0f, -5.0f);
        this.leftArm.func_78793_a(21.0f, -41.0f, -5.0f);
        this.rightLeg.func_78793_a(-10.0f, -9.0f, -4.0f);
        this.leftLeg.func_78793_a(10.0f, -9.0f, -4.0f);
        // Zeroes the angles that later steps add to, such as the leg yaw that the kick builds on
        // from the body twist.
        this.body.field_78795_f = 0.0f;
        this.body.field_78796_g = 0.0f;
        this.rightArm.field_78796_g = 0.0f;
        this.rightArm.field_78808_h = 0.0f;
        this.leftArm.field_78796_g = 0.0f;
        this.rightLeg.field_78796_g = 0.0f;
        this.leftLeg.field_78796_g = 0.0f;
        // 0.017453292 is pi / 180, converting degrees to radians; a 90 degree head yaw becomes
        // about 1.571.
        this.head.field_78796_g = netHeadYaw * 0.017453292f;
        if (isFlying) {
            // -0.7853982 rad is -45 degrees, a fixed pitch while flying that ignores headPitch.
            this.head.field_78795_f = -0.7853982f;
        }
        else if (field_205061_a > 0.0f) {
            if (isSwimming) {
                this.head.field_78795_f = func_205060_a(this.head.field_78795_f, -0.7853982f, field_205061_a);
            }
            else {
                this.head.field_78795_f = func_205060_a(this.head.field_78795_f, headPitch * 0.017453292f, field_205061_a);
            }
        }
        else {
            this.head.field_78795_f = headPitch * 0.017453292f;
            // Only positive pitch is capped. A 45 degree pitch gives 0.785 and is cut to 0.6,
            // while -45 degrees passes through. The cap applies only in this branch.
            if (this.head.field_78795_f > 0.6) {
                this.head.field_78795_f = 0.6f;
            }
        }
        // With scale at 1.0, the divisions below leave the walking amplitudes unchanged.
        float scale = 1.0f;

        // Adding pi puts a limb half a cycle from its partner. At limbSwing 0 and limbSwingAmount
        // 1, the right arm is cos(pi) * 0.4 = -0.4, the left arm 0.4, the right leg 0.7 and the
        // left leg -0.7, so each arm moves opposite its same-side leg.
        this.rightArm.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f + 3.1415927f) * 0.8f * limbSwingAmount * 0.5f / scale;
		this.leftArm.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f) * 0.8f * limbSwingAmount * 0.5f / scale;
		this.rightLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f) * 0.7f * limbSwingAmount / scale;
		this.leftLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f + 3.1415927f) * 0.7f * limbSwingAmount / scale;
        
        // A non-empty main-hand item adds -0.15 to the right arm's pitch, on top of the walk
        // cycle.
        if (!entity.func_184614_ca().func_190926_b()) {
            ModelRenderer rightArm = this.rightArm;
            rightArm.field_78795_f += -0.15f;
        }
        // Crouch moves the body y from -28 to -24 and its z from -2 to -4. Both arms pitch by a
        // further -0.3, move 6.5 toward -z and drop 1. The legs and head receive absolute z
        // values.
        if (entity.func_213453_ef()) {
            this.body.field_78795_f = 0.2f;
            ModelRenderer body = this.body;
            // The local variable is reassigned to different parts. Each edit applies to whichever
            // part it was last pointed at.
            body.field_78798_e -= 2.0f;
            body = this.body;
            body.field_78797_d += 4.0f;
            body = this.rightArm;
            body.field_78795_f -= 0.3f;
            body = this.rightArm;
            body.field_78798_e -= 6.5f;
            body.field_78797_d += 1.0f;
            body = this.leftArm;
            body.field_78795_f -= 0.3f;
            body = this.leftArm;
            body.field_78798_e -= 6.5f;
            body.field_78797_d += 1.0f;
            // Leg z is set, not added, so -4 becomes 1, while y goes from -9 to -10.
            this.rightLeg.field_78798_e = 1.0f;
            this.rightLeg.field_78797_d -= 1.0f;
            this.leftLeg.field_78798_e = 1.0f;
            this.leftLeg.field_78797_d -= 1.0f;
            body = this.head;
            // Head z is set to -14 outright, and the next step moves y from -51.5 to -45.5.
            body.field_78798_e = -14.0f;
            body = this.head;
            body.field_78797_d += 6.0f;
        }
        // Both tail angles are cleared first, because each branch below sets only one of them.
        movingTail.field_78795_f = 0.0F;
        movingTail.field_78796_g = 0.0F;
        // Sprinting swings the tail's pitch with the walk phase at amplitude 0.2. Otherwise, a
        // squared motion of at least 0.01 (a speed of at least 0.1 per tick) uses amplitude 0.05.
        // When nearly still, the tail sways in yaw by sin(ageInTicks * 0.06) / 5 instead, within
        // plus or minus 0.2 rad, over about 105 ticks.
        if(entity.func_70051_ag()){
            movingTail.field_78795_f = 0.1F + MathHelper.func_76134_b(limbSwing * 0.6662F) * 0.2F * limbSwingAmount;
        } else if(entity.func_213322_ci().func_189985_c() >= 0.01){
            movingTail.field_78795_f = 0.1F + MathHelper.func_76134_b(limbSwing * 0.6662F) * 0.05F * limbSwingAmount;
        } else
            movingTail.field_78796_g = (float)(Math.sin((double)ageInTicks * 0.06) / 5.0);
        // Copies the entity's attack-swing progress into the inherited field that the block below
        // reads. A value of 0 skips the swing block.
        this.field_217112_c = entity.field_70733_aJ;
        boolean isBlackLeg = EntityStatsCapability.get(entity).isBlackLeg();
        // When isBlackLeg is true the right leg kicks; otherwise the right arm swings. Both paths
        // twist the body the same way.
        if (this.field_217112_c > 0.0F) {
           if (isBlackLeg) {
              // The twist peaks early in the swing. At progress 0.0625 the square root is 0.25,
              // and sin(0.25 * 2pi) = 1 gives 0.2 rad. At progress 0.25 it is back to sin(pi) = 0.
              this.body.field_78796_g = MathHelper.func_76126_a(MathHelper.func_76129_c(this.field_217112_c) * 6.2831855F) * 0.2F;
              this.rightLeg.field_78796_g += this.body.field_78796_g;
              this.leftLeg.field_78796_g += this.body.field_78796_g;
              // f1 = 1 - (1 - progress)^4, a fast-start curve. At progress 0.5 it is 1 - 0.0625 =
              // 0.9375, and f2 = sin(0.9375 * pi) is about 0.195.
              float f1 = 1.0F - this.field_217112_c;
              f1 *= f1;
              f1 *= f1;
              f1 = 1.0F - f1;
              float f2 = MathHelper.func_76126_a(f1 * 3.1415927F);
              // f3 grows as the head pitch drops below 0.7. With progress 0.5 and a level head it
              // is 1 * 0.7 * 0.75 = 0.525.
              float f3 = MathHelper.func_76126_a(this.field_217112_c * 3.1415927F) * -(this.head.field_78795_f - 0.7F) * 0.75F;
              // The kick pitch is the right arm's pitch from above minus (f2 * 1.5 + f3). With the
              // numbers above and the arm at 0, that is -(0.293 + 0.525), about -0.82 rad.
              this.rightLeg.field_78795_f = (float)((double)this.rightArm.field_78795_f - ((double)f2 * 1.5D + (double)f3));
              // The leg yaw now holds the body twist three times over: once from the earlier
              // addition and twice from this line.
              this.rightLeg.field_78796_g += this.body.field_78796_g * 2.0F;
           } else {
              this.body.field_78796_g = MathHelper.func_76126_a(MathHelper.func_76129_c(this.field_217112_c) * 6.2831855F) * 0.2F;
              // Swings the right shoulder pivot around the vertical axis by the twist. At twist 0
              // it sits at x -16, z 0; at 0.2 rad it sits at about x -15.7, z 2.4. This replaces
              // the -21 and -5 set at the top.
              this.rightArm.field_78798_e = MathHelper.func_76126_a(this.body.field_78796_g) * 12.0F;
              this.rightArm.field_78800_c = -MathHelper.func_76134_b(this.body.field_78796_g) * 16.0F;
              this.rightArm.field_78796_g += this.body.field_78796_g;
              // The left shoulder moves the other way on z with the smaller factor of 5, and the
              // twist is subtracted from both its yaw and its pitch.
              this.leftArm.field_78798_e = -MathHelper.func_76126_a(this.body.field_78796_g) * 5.0F;
              this.leftArm.field_78796_g -= this.body.field_78796_g;
              this.leftArm.field_78795_f -= this.body.field_78796_g;
              float f1 = 1.0F - this.field_217112_c;
              f1 *= f1;
              f1 *= f1;
              f1 = 1.0F - f1;
              float f2 = MathHelper.func_76126_a(f1 * 3.1415927F);
              float f3 = MathHelper.func_76126_a(this.field_217112_c * 3.1415927F) * -(this.head.field_78795_f - 0.7F) * 0.75F;
              // Uses the same curve as the kick branch, with factor 1.2. At progress 0.5, with a
              // level head and the arm at 0, the pitch becomes -(0.195 * 1.2 + 0.525), about -0.76
              // rad.
              this.rightArm.field_78795_f = (float)((double)this.rightArm.field_78795_f - ((double)f2 * 1.2D + (double)f3));
              this.rightArm.field_78796_g += this.body.field_78796_g * 2.0F;
              // Adds a roll that peaks at -0.4 rad at mid-swing, where sin(progress * pi) = 1.
              this.rightArm.field_78808_h += MathHelper.func_76126_a(this.field_217112_c * 3.1415927F) * -0.4F;
           }
        }


    }
    
    /**
     * Draws only the six roots; each draws its children, so overlays, hands, horns and the tail
     * come along. A hidden large horn takes its five segments with it.
     */
    public void func_225598_a_(final MatrixStack matrixStack, final IVertexBuilder buffer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        this.head.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.body.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.rightArm.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.leftArm.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.rightLeg.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.leftLeg.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
    
    /**
     * Sets a part's absolute angles in radians about x, y and z, replacing earlier values. The
     * constructor passes values such as 0.2618 (15 degrees) and 1.5708 (90 degrees).
     */
    public void setRotationAngle(final ModelRenderer modelRenderer, final float x, final float y, final float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
    
    /**
     * Draws one arm alone. The stack is turned 10 degrees about z (negative for the right arm) and
     * then moved, and the no-overlay value replaces the caller's overlay argument. The rotation
     * and translation remain on the stack after return.
     */
    public void renderFirstPersonArm(final MatrixStack matrixStack, final IVertexBuilder vertex, final int packedLight, final int overlay, final float red, final float green, final float blue, final float alpha, final HandSide side) {
		if(side == HandSide.RIGHT) {
			matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-10));
			// The translation is in whole units, while part pivots are scaled by 1/16, so 1.5 here
			// equals 24 model units.
			matrixStack.func_227861_a_((double)1.5, (double)1.25, (double)0.4);
			this.rightArm.func_228309_a_(matrixStack, vertex, packedLight, OverlayTexture.field_229196_a_, red, green, blue, alpha);
		} else {
			matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(10));
			matrixStack.func_227861_a_((double)-1.5, (double)1.25, (double)0.4);
			this.leftArm.func_228309_a_(matrixStack, vertex, packedLight, OverlayTexture.field_229196_a_, red, green, blue, alpha);
		}
    }
    
    /**
     * Draws one leg alone, with no rotation and with the caller's overlay passed through. The
     * stack is moved 0.65 on x (its sign following the side), 1 on y and 0.15 on z.
     */
    public void renderFirstPersonLeg(final MatrixStack matrixStack, final IVertexBuilder vertex, final int packedLight, final int overlay, final float red, final float green, final float blue, final float alpha, final HandSide side) {
    	if(side == HandSide.RIGHT) {
			matrixStack.func_227861_a_((double)0.65, (double)1, (double)0.15);
			this.rightLeg.func_228309_a_(matrixStack, vertex, packedLight, overlay, red, green, blue, alpha);
		} else {
			matrixStack.func_227861_a_((double)-0.65, (double)1, (double)0.15);
			this.leftLeg.func_228309_a_(matrixStack, vertex, packedLight, overlay, red, green, blue, alpha);
		}
    }
    
    
    /**
     * Places a held item: the base class positions the hand first, then the item is shifted by
     * -0.3 on x for the right hand or 0.3 for the left, by 1.7 on y and by -0.3 on z.
     */
    @Override
	public void func_225599_a_(final HandSide side, final MatrixStack matrixStack) {
		super.func_225599_a_(side, matrixStack);
		matrixStack.func_227861_a_(((side == HandSide.RIGHT) ? -0.3 : 0.3), 1.7, -0.3);
	}
}
