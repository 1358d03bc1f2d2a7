/*
 * Builds a humanoid model for HordyStoryBossEntity on an 89 by 89 texture. The constructor creates
 * a head, body, arms and legs, each with a second box inflated by 0.25, and hangs a tree of tilted
 * boxes under the head. It then stores these parts in the inherited biped slots so the parent's
 * pose code drives them. On each pose pass the parent animates first, then the arm overlays' own
 * rotation is zeroed. Rendering draws the six root parts, and every attached child is carried
 * along with them.
 */
package net.fensania.zazaaddon.models.entities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.fensania.zazaaddon.entities.mobs.bosses.HordyStoryBossEntity;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;

public class HordyJonesModel extends BipedModel<HordyStoryBossEntity> {
  private final ModelRenderer Head;
  private final ModelRenderer Body;

  /**
   * bone with cube_r1 to cube_r15, plus bone2 with cube_r16 to cube_r19, form one subtree under
   * Head, so they turn with head yaw and pitch and are drawn only through Head.
   */
  private final ModelRenderer bone, cube_r1, cube_r2, cube_r3, cube_r4, cube_r5, cube_r6, cube_r7, cube_r8, cube_r9, cube_r10, cube_r11, cube_r12, cube_r13, cube_r14, cube_r15,
      bone2, cube_r16, cube_r17, cube_r18, cube_r19;
  private final ModelRenderer RightArm;
  private final ModelRenderer LeftArm;
  /**
   * The overlay parts are children of the arms, so their own rotation adds on top of the arm's;
   * this is why the pose override keeps it at zero.
   */
  private final ModelRenderer RightArmOuter;
  private final ModelRenderer LeftArmOuter;
  private final ModelRenderer RightLeg;
  private final ModelRenderer LeftLeg;
  /**
   * bone3 hangs under Body and bone4 under bone3, but neither receives a box, so they add no
   * geometry.
   */
  private final ModelRenderer bone3;
  private final ModelRenderer bone4;

  public HordyJonesModel() {
    // The biped parts the parent builds at size 0 are replaced by the assignments at the end of
    // this constructor.
    super(0.0f);
    this.field_78090_t = 89;
    this.field_78089_u = 89;

    this.Head = new ModelRenderer(this);
    this.Head.func_78793_a(0.0F, 0.0F, 0.0F);
    // Two boxes of the same 8x8x8 size share one pivot: the one inflated by 0.25 takes UVs from
    // (0,0) and wraps the base box at (0,16). The body, arms and legs repeat this two-layer
    // pattern.
    this.Head.func_78784_a(0, 0).func_228303_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.25F, false);
    this.Head.func_78784_a(0, 16).func_228303_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.0F, false);

    this.Body = new ModelRenderer(this);
    this.Body.func_78793_a(0.0F, 0.0F, 0.0F);
    this.Body.func_78784_a(0, 32).func_228303_a_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, 0.0F, false);
    this.Body.func_78784_a(32, 0).func_228303_a_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, 0.25F, false);

    bone = new ModelRenderer(this);
    // The pivot is 18 units forward of the head pivot, and the child boxes start near z 11 to 22,
    // so the offsets mostly cancel. For example, the box two lines down spans x -3.26 to 3.74, y
    // -9.32 to -6.32 and z -4.81 to 4.19, which straddles the head top at y -8.
    bone.func_78793_a(1.1895F, -7.6877F, -18.0F);
    bone.func_78784_a(59, 43).func_228303_a_(-3.0404F, 0.2377F, 11.19F, 4.0F, 1.0F, 2.0F, 0.0F, false);
    bone.func_78784_a(55, 25).func_228303_a_(-4.4504F, -1.6355F, 13.19F, 7.0F, 3.0F, 9.0F, 0.0F, false);
    bone.func_78784_a(69, 72).func_228303_a_(-5.4895F, -1.1306F, 21.18F, 9.0F, 4.0F, 1.0F, 0.0F, false);
    bone.func_78784_a(63, 39).func_228303_a_(-3.0404F, -3.2855F, 13.18F, 4.0F, 2.0F, 9.0F, 0.0F, false);

    cube_r1 = new ModelRenderer(this);
    cube_r1.func_78793_a(-1.0F, 8.0F, 18.4F);
    // Children of bone take pivots relative to bone's pivot, and their rotations compose with it.
    // Angles are in radians: 0.2182 rad is about 12.5 degrees about X.
    bone.func_78792_a(cube_r1);
    setRotationAngle(cube_r1, 0.2182F, 0.0F, 0.0F);
    cube_r1.func_78784_a(46, 77).func_228303_a_(-6.0F, -1.2123F, -4.5F, 12.0F, 3.0F, 9.0F, 0.0F, false);

    cube_r2 = new ModelRenderer(this);
    cube_r2.func_78793_a(-2.1086F, 1.0068F, 5.0F);
    bone.func_78792_a(cube_r2);
    // cube_r2 and cube_r3 are a mirrored pair. They use opposite Z tilts of 0.3491 rad (about 20
    // degrees), and cube_r3 sets the mirror flag on the same UV patch (72,54).
    setRotationAngle(cube_r2, 0.0F, 0.0F, -0.3491F);
    cube_r2.func_78784_a(72, 54).func_228303_a_(-2.53F, -1.0F, 6.48F, 2.0F, 1.0F, 4.0F, 0.0F, false);

    cube_r3 = new ModelRenderer(this);
    cube_r3.func_78793_a(0.3914F, 1.1961F, 5.0F);
    bone.func_78792_a(cube_r3);
    setRotationAngle(cube_r3, 0.0F, 0.0F, 0.3491F);
    cube_r3.func_78784_a(72, 54).func_228303_a_(0.12F, -1.0F, 6.48F, 2.0F, 1.0F, 4.0F, 0.0F, true);

    cube_r4 = new ModelRenderer(this);
    cube_r4.func_78793_a(-1.5947F, 4.7189F, 19.25F);
    bone.func_78792_a(cube_r4);
    // cube_r4 through cube_r13 all tilt 0.4363 rad (about 25 degrees) about X, so their boxes lean
    // together as one sloped group; only their pivots and box offsets differ.
    setRotationAngle(cube_r4, 0.4363F, 0.0F, 0.0F);
    cube_r4.func_78784_a(29, 70).func_228303_a_(-5.0F, -1.5F, 0.0F, 11.0F, 2.0F, 4.0F, 0.0F, false);

    cube_r5 = new ModelRenderer(this);
    cube_r5.func_78793_a(-2.0947F, 6.7189F, 17.25F);
    bone.func_78792_a(cube_r5);
    setRotationAngle(cube_r5, 0.4363F, 0.0F, 0.0F);
    cube_r5.func_78784_a(30, 70).func_228303_a_(-2.5F, -1.5F, -1.0F, 2.0F, 2.0F, 4.0F, 0.0F, false);

    cube_r6 = new ModelRenderer(this);
    cube_r6.func_78793_a(-1.5947F, 5.2189F, 16.25F);
    bone.func_78792_a(cube_r6);
    setRotationAngle(cube_r6, 0.4363F, 0.0F, 0.0F);
    cube_r6.func_78784_a(32, 71).func_228303_a_(-2.5F, -1.5F, -0.5F, 2.0F, 2.0F, 3.0F, 0.0F, false);
    // This second box has the same size and UV as the box above, shifted 4.5 units along x and
    // mirrored, giving a left and right pair under a single rotation.
    cube_r6.func_78784_a(32, 71).func_228303_a_(2.0F, -1.5F, -0.5F, 2.0F, 2.0F, 3.0F, 0.0F, true);

    cube_r7 = new ModelRenderer(this);
    cube_r7.func_78793_a(-0.0947F, 10.7189F, 19.25F);
    bone.func_78792_a(cube_r7);
    setRotationAngle(cube_r7, 0.4363F, 0.0F, 0.0F);
    cube_r7.func_78784_a(-3, 64).func_228303_a_(-9.5F, -3.0F, 0.5F, 17.0F, 5.0F, 7.0F, 0.0F, true);

    cube_r8 = new ModelRenderer(this);
    cube_r8.func_78793_a(-0.0947F, 6.2189F, 19.25F);
    bone.func_78792_a(cube_r8);
    setRotationAngle(cube_r8, 0.4363F, 0.0F, 0.0F);
    cube_r8.func_78784_a(5, 67).func_228303_a_(-7.5F, -1.5F, 0.0F, 13.0F, 3.0F, 6.0F, 0.0F, true);

    cube_r9 = new ModelRenderer(this);
    cube_r9.func_78793_a(-0.0947F, 12.7189F, 20.25F);
    bone.func_78792_a(cube_r9);
    setRotationAngle(cube_r9, 0.4363F, 0.0F, 0.0F);
    cube_r9.func_78784_a(4, 66).func_228303_a_(-7.5F, -1.5F, -1.0F, 13.0F, 4.0F, 7.0F, 0.0F, true);

    cube_r10 = new ModelRenderer(this);
    cube_r10.func_78793_a(0.9053F, 5.7189F, 17.25F);
    bone.func_78792_a(cube_r10);
    setRotationAngle(cube_r10, 0.4363F, 0.0F, 0.0F);
    cube_r10.func_78784_a(23, 70).func_228303_a_(-7.0F, -1.5F, -1.0F, 9.0F, 4.0F, 4.0F, 0.0F, true);

    cube_r11 = new ModelRenderer(this);
    cube_r11.func_78793_a(-1.0947F, 3.2189F, 18.75F);
    bone.func_78792_a(cube_r11);
    setRotationAngle(cube_r11, 0.4363F, 0.0F, 0.0F);
    cube_r11.func_78784_a(24, 70).func_228303_a_(-2.3F, -1.5F, -1.5F, 5.0F, 2.0F, 4.0F, 0.0F, false);

    cube_r12 = new ModelRenderer(this);
    cube_r12.func_78793_a(-0.5947F, 4.2189F, 16.25F);
    bone.func_78792_a(cube_r12);
    setRotationAngle(cube_r12, 0.4363F, 0.0F, 0.0F);
    cube_r12.func_78784_a(28, 71).func_228303_a_(-2.0F, -1.5F, -1.5F, 4.0F, 2.0F, 3.0F, 0.0F, false);

    cube_r13 = new ModelRenderer(this);
    cube_r13.func_78793_a(-2.5947F, 5.7189F, 19.25F);
    bone.func_78792_a(cube_r13);
    setRotationAngle(cube_r13, 0.4363F, 0.0F, 0.0F);
    cube_r13.func_78784_a(18, 68).func_228303_a_(-2.0F, -3.5F, 0.0F, 8.0F, 4.0F, 4.0F, 0.0F, false);

    cube_r14 = new ModelRenderer(this);
    cube_r14.func_78793_a(-3.7581F, -0.8427F, 17.625F);
    bone.func_78792_a(cube_r14);
    // cube_r14 and cube_r15 mirror each other, with Z tilts of -0.6981 and 0.6981 rad (about 40
    // degrees each way) and opposite mirror flags.
    setRotationAngle(cube_r14, 0.0F, 0.0F, -0.6981F);
    cube_r14.func_78784_a(59, 0).func_228303_a_(-3.88F, -1.41F, -4.455F, 6.0F, 3.0F, 9.0F, 0.0F, false);

    cube_r15 = new ModelRenderer(this);
    cube_r15.func_78793_a(1.4934F, -0.9969F, 17.625F);
    bone.func_78792_a(cube_r15);
    setRotationAngle(cube_r15, 0.0F, 0.0F, 0.6981F);
    cube_r15.func_78784_a(59, 60).func_228303_a_(-1.88F, -1.41F, -4.455F, 6.0F, 3.0F, 9.0F, 0.0F, true);

    bone2 = new ModelRenderer(this);
    bone2.func_78793_a(3.0069F, 13.8501F, 15.1338F);
    // bone2 is a nested group under bone, pitched 1.4835 rad (about 85 degrees) about X. Each of
    // its children adds a -1.5708 rad (-90 degree) X turn. For cube_r18 and cube_r19, which have
    // no other rotation, the net X turn is about -5 degrees.
    bone.func_78792_a(bone2);
    setRotationAngle(bone2, 1.4835F, 0.0F, 0.0F);

    cube_r16 = new ModelRenderer(this);
    cube_r16.func_78793_a(-2.0016F, -0.2562F, 1.4844F);
    bone2.func_78792_a(cube_r16);
    setRotationAngle(cube_r16, -1.5708F, 0.0F, 0.3491F);
    cube_r16.func_78784_a(9, 82).func_228303_a_(-0.4948F, -0.7968F, -1.2818F, 1.0F, 3.0F, 3.0F, 0.0F, false);

    cube_r17 = new ModelRenderer(this);
    cube_r17.func_78793_a(1.9984F, -0.2562F, 1.4844F);
    bone2.func_78792_a(cube_r17);
    setRotationAngle(cube_r17, -1.5708F, 0.0F, -0.3491F);
    cube_r17.func_78784_a(9, 82).func_228303_a_(-0.4947F, -0.7968F, -1.2818F, 1.0F, 3.0F, 3.0F, 0.0F, false);

    cube_r18 = new ModelRenderer(this);
    cube_r18.func_78793_a(-0.0016F, -0.2562F, -1.5156F);
    bone2.func_78792_a(cube_r18);
    setRotationAngle(cube_r18, -1.5708F, 0.0F, 0.0F);
    cube_r18.func_78784_a(33, 80).func_228303_a_(-0.9947F, 1.5939F, -0.8182F, 2.0F, 1.0F, 1.0F, 0.0F, false);
    cube_r18.func_78784_a(0, 78).func_228303_a_(-1.4947F, -1.5939F, -0.7182F, 3.0F, 4.0F, 3.0F, 0.0F, false);
    cube_r18.func_78784_a(20, 79).func_228303_a_(-2.0053F, -3.5939F, -1.7182F, 4.0F, 3.0F, 4.0F, 0.0F, false);

    cube_r19 = new ModelRenderer(this);
    cube_r19.func_78793_a(-0.0016F, -0.2562F, 1.4844F);
    bone2.func_78792_a(cube_r19);
    setRotationAngle(cube_r19, -1.5708F, 0.0F, 0.0F);
    cube_r19.func_78784_a(75, 16).func_228303_a_(-2.0078F, -3.9061F, -1.1182F, 4.0F, 4.0F, 3.0F, 0.0F, false);

    this.RightArm = new ModelRenderer(this);
    this.RightArm.func_78793_a(-5.0F, 2.0F, 0.0F);
    this.RightArm.func_78784_a(32, 16).func_228303_a_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);

    this.RightArmOuter = new ModelRenderer(this);
    this.RightArmOuter.func_78793_a(0.0F, 0.0F, 0.0F);
    this.RightArmOuter.func_78784_a(24, 32).func_228303_a_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.25F, false);
    // RightArmOuter has a zero pivot under RightArm, so it shares the arm's pivot and swing.
    // LeftArmOuter below reuses the same UV offset (24,32).
    this.RightArm.func_78792_a(this.RightArmOuter);

    this.LeftArm = new ModelRenderer(this);
    this.LeftArm.func_78793_a(5.0F, 2.0F, 0.0F);
    this.LeftArm.func_78784_a(40, 32).func_228303_a_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);

    this.LeftArmOuter = new ModelRenderer(this);
    this.LeftArmOuter.func_78793_a(0.0F, 0.0F, 0.0F);
    this.LeftArmOuter.func_78784_a(24, 32).func_228303_a_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.25F, false);
    this.LeftArm.func_78792_a(this.LeftArmOuter);

    this.RightLeg = new ModelRenderer(this);
    this.RightLeg.func_78793_a(-1.9F, 12.0F, 0.0F);
    this.RightLeg.func_78784_a(16, 48).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);
    // Both legs take their 0.25-inflated layer from the same UV offset (48,16).
    this.RightLeg.func_78784_a(48, 16).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.25F, false);

    this.LeftLeg = new ModelRenderer(this);
    this.LeftLeg.func_78793_a(1.9F, 12.0F, 0.0F);
    this.LeftLeg.func_78784_a(32, 48).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);
    this.LeftLeg.func_78784_a(48, 16).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.25F, false);

    bone3 = new ModelRenderer(this);
    // This pivot mirrors bone's in x (-1.1895 against 1.1895), but bone3 is attached to Body
    // instead of Head.
    bone3.func_78793_a(-1.1895F, -7.6877F, -18.0F);

    bone4 = new ModelRenderer(this);
    bone4.func_78793_a(0.0F, 0.0F, 0.0F);
    bone3.func_78792_a(bone4);

    // Storing the parts in the inherited biped fields is what lets the parent's pose method rotate
    // them. Parts held only in this class's own fields would never be posed by it.
    this.field_78116_c = this.Head;
    this.field_78115_e = this.Body;
    this.field_178723_h = RightArm;
    this.field_178724_i = LeftArm;
    this.field_178721_j = RightLeg;
    this.field_178722_k = LeftLeg;

    this.field_78116_c.func_78792_a(bone);
    this.field_78115_e.func_78792_a(bone3);
  }

  @Override
  public void func_225597_a_(HordyStoryBossEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    // The parent rotates the parts now held in its fields (Head, Body, arms, legs) from limb swing
    // and head angles. Children such as bone and the arm overlays follow through their parents'
    // transforms.
    super.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    // Reset rotation of the outer arm layers
    RightArmOuter.field_78795_f = 0.0f;
    RightArmOuter.field_78796_g = 0.0f;
    RightArmOuter.field_78808_h = 0.0f;
    LeftArmOuter.field_78795_f = 0.0f;
    LeftArmOuter.field_78796_g = 0.0f;
    LeftArmOuter.field_78808_h = 0.0f;
  }

  @Override
  public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    // Only the six root parts are drawn here. Each draw recurses into its children through the
    // matrix stack, so bone and the arm overlays appear without calls of their own. The parent's
    // headwear part is not drawn by this method.
    Head.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    Body.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    RightArm.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    LeftArm.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    RightLeg.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    LeftLeg.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
  }

  /**
   * Sets rotation about X, Y and Z in radians. The constructor uses it to fix each child box's
   * tilt, and no pose code in this class changes those tilts afterward.
   */
  public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
    modelRenderer.field_78795_f = x;
    modelRenderer.field_78796_g = y;
    modelRenderer.field_78808_h = z;
  }
}
