// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.data;

import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;

/** The options of one simple particle: life in ticks, size, colour and whether motion and size fade. */
public class SimpleParticleData implements IParticleData {
    public static final IParticleData.IDeserializer<SimpleParticleData> DESERIALIZER = new IParticleData.IDeserializer<SimpleParticleData>() {
    };

    private final ParticleType<SimpleParticleData> type;
    private int life = 20;
    private float size = 1.0F;
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float alpha = 1.0F;
    private float motionX;
    private float motionY;
    private float motionZ;
    private boolean motionDecay = true;
    private boolean scaleDecay = true;

    public SimpleParticleData(ParticleType<SimpleParticleData> type) {
        this.type = type;
    }

    @Override
    public ParticleType<?> func_197554_b() {
        return type;
    }

    public SimpleParticleData setLife(int life) {
        this.life = life;
        return this;
    }

    public SimpleParticleData setSize(float size) {
        this.size = size;
        return this;
    }

    public SimpleParticleData setColor(float red, float green, float blue) {
        return setColor(red, green, blue, 1.0F);
    }

    public SimpleParticleData setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    /** The particle's motion per tick. */
    public SimpleParticleData setMotion(float motionX, float motionY, float motionZ) {
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
        return this;
    }

    public SimpleParticleData setHasMotionDecay(boolean motionDecay) {
        this.motionDecay = motionDecay;
        return this;
    }

    public SimpleParticleData setHasScaleDecay(boolean scaleDecay) {
        this.scaleDecay = scaleDecay;
        return this;
    }

    public int getLife() {
        return life;
    }

    public float getSize() {
        return size;
    }
}
