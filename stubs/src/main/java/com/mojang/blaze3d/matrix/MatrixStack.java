// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

/**
 * A real stack of poses. push copies the top pose, pop drops it (popping the last pose throws, as
 * an unbalanced pop would break the next draw), translate/scale/rotate multiply the top pose.
 */
public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.addLast(new Entry(new Matrix4f()));
    }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        stack.getLast().pose.multiply(Matrix4f.translation((float) x, (float) y, (float) z));
    }

    /** scale */
    public void func_227862_a_(float x, float y, float z) {
        stack.getLast().pose.multiply(Matrix4f.scaling(x, y, z));
    }

    /** rotate */
    public void func_227863_a_(Quaternion q) {
        stack.getLast().pose.multiply(new Matrix4f(q));
    }

    /** push */
    public void func_227860_a_() {
        stack.addLast(new Entry(new Matrix4f(stack.getLast().pose)));
    }

    /** pop */
    public void func_227865_b_() {
        if (stack.size() <= 1) throw new IllegalStateException("MatrixStack pop without a matching push");
        stack.removeLast();
    }

    /** getLast */
    public Entry func_227866_c_() {
        return stack.getLast();
    }

    /** true when only the base pose is left (every push was popped) */
    public boolean func_227867_d_() {
        return stack.size() == 1;
    }

    public static final class Entry {
        private final Matrix4f pose;

        Entry(Matrix4f pose) {
            this.pose = pose;
        }

        /** getMatrix */
        public Matrix4f func_227870_a_() {
            return pose;
        }
    }
}
