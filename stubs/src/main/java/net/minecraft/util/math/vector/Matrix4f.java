// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math.vector;

/**
 * A 4x4 float matrix (row-major), the pose that MatrixStack keeps. Only what the stand-in's
 * MatrixStack needs: identity, translation, scale, rotation from a quaternion, multiply, read.
 */
public final class Matrix4f {
    private final float[] m = new float[16];

    public Matrix4f() {
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public Matrix4f(Quaternion q) {
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();
        float xx = 2 * x * x, yy = 2 * y * y, zz = 2 * z * z;
        float xy = x * y, yz = y * z, zx = z * x, xw = x * w, yw = y * w, zw = z * w;
        m[0] = 1 - yy - zz; m[1] = 2 * (xy - zw); m[2] = 2 * (zx + yw);
        m[4] = 2 * (xy + zw); m[5] = 1 - zz - xx; m[6] = 2 * (yz - xw);
        m[8] = 2 * (zx - yw); m[9] = 2 * (yz + xw); m[10] = 1 - xx - yy;
        m[15] = 1.0F;
    }

    public static Matrix4f translation(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.m[3] = x; r.m[7] = y; r.m[11] = z;
        return r;
    }

    public static Matrix4f scaling(float x, float y, float z) {
        Matrix4f r = new Matrix4f();
        r.m[0] = x; r.m[5] = y; r.m[10] = z;
        return r;
    }

    /** this = this * other */
    public void multiply(Matrix4f other) {
        float[] r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += m[i * 4 + k] * other.m[k * 4 + j];
                r[i * 4 + j] = s;
            }
        System.arraycopy(r, 0, m, 0, 16);
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("Matrix4f[");
        for (int i = 0; i < 16; i++) b.append(i == 0 ? "" : (i % 4 == 0 ? "; " : ", ")).append(m[i]);
        return b.append(']').toString();
    }
}
