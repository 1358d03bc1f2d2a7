// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.model;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.util.math.vector.Vector3f;

/**
 * One model part: a pivot, three rotation angles (radians), a visibility flag, its boxes and its
 * children. Rendering draws nothing, but walks the part tree with the matrix stack as a draw would.
 */
public class ModelRenderer {
    /** rotation point x, y, z */
    public float field_78800_c, field_78797_d, field_78798_e;
    /** rotation angles x, y, z */
    public float field_78795_f, field_78796_g, field_78808_h;
    /** mirror the texture of boxes added from now on */
    public boolean field_78809_i;
    /** visible */
    public boolean field_78806_j = true;
    /** the boxes of this part */
    public List<ModelBox> field_78804_l = new ArrayList<>();
    private final List<ModelRenderer> children = new ArrayList<>();
    private final float textureWidth, textureHeight;
    private int textureOffsetX, textureOffsetY;

    public ModelRenderer(Model model) {
        this.textureWidth = model.field_78090_t;
        this.textureHeight = model.field_78089_u;
    }

    public ModelRenderer(Model model, int texOffX, int texOffY) {
        this(model);
        func_78784_a(texOffX, texOffY);
    }

    /** set texture offset */
    public ModelRenderer func_78784_a(int x, int y) {
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    /** add box (grow, mirror) */
    public ModelRenderer func_228303_a_(float x, float y, float z, float width, float height, float depth, float grow, boolean mirror) {
        field_78804_l.add(new ModelBox(textureOffsetX, textureOffsetY, x, y, z, width, height, depth, grow, mirror, textureWidth, textureHeight));
        return this;
    }

    /** add box (grow) */
    public ModelRenderer func_228301_a_(float x, float y, float z, float width, float height, float depth, float grow) {
        return func_228303_a_(x, y, z, width, height, depth, grow, field_78809_i);
    }

    /** add box */
    public ModelRenderer func_228300_a_(float x, float y, float z, float width, float height, float depth) {
        return func_228303_a_(x, y, z, width, height, depth, 0.0F, field_78809_i);
    }

    /** set rotation point */
    public void func_78793_a(float x, float y, float z) {
        this.field_78800_c = x;
        this.field_78797_d = y;
        this.field_78798_e = z;
    }

    /** add child */
    public void func_78792_a(ModelRenderer child) {
        children.add(child);
    }

    /** copy rotation point and angles from another part */
    public void func_217177_a(ModelRenderer other) {
        this.field_78795_f = other.field_78795_f;
        this.field_78796_g = other.field_78796_g;
        this.field_78808_h = other.field_78808_h;
        this.field_78800_c = other.field_78800_c;
        this.field_78797_d = other.field_78797_d;
        this.field_78798_e = other.field_78798_e;
    }

    /** moves the stack to this part's pivot and turns it by the part's angles (Z, Y, X) */
    public void func_228307_a_(MatrixStack matrixStack) {
        matrixStack.func_227861_a_(field_78800_c / 16.0F, field_78797_d / 16.0F, field_78798_e / 16.0F);
        if (field_78808_h != 0.0F) matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229193_c_(field_78808_h));
        if (field_78796_g != 0.0F) matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229193_c_(field_78796_g));
        if (field_78795_f != 0.0F) matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229193_c_(field_78795_f));
    }

    /** render: a visible part with boxes or children is posed and its children rendered */
    public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        if (!field_78806_j) return;
        if (field_78804_l.isEmpty() && children.isEmpty()) return;
        matrixStack.func_227860_a_();
        func_228307_a_(matrixStack);
        for (ModelRenderer child : children) {
            child.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        matrixStack.func_227865_b_();
    }

    /** One box of a part, in the part's pixel space. */
    public static class ModelBox {
        public final int textureOffsetX, textureOffsetY;
        public final float posX1, posY1, posZ1, posX2, posY2, posZ2;
        public final boolean mirror;

        public ModelBox(int texOffX, int texOffY, float x, float y, float z, float width, float height, float depth,
                float grow, boolean mirror, float texWidth, float texHeight) {
            this.textureOffsetX = texOffX;
            this.textureOffsetY = texOffY;
            this.posX1 = x - grow;
            this.posY1 = y - grow;
            this.posZ1 = z - grow;
            this.posX2 = x + width + grow;
            this.posY2 = y + height + grow;
            this.posZ2 = z + depth + grow;
            this.mirror = mirror;
        }
    }
}
