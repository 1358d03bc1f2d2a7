// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

public class SRemoveEntityEffectPacket implements IPacket<Object> {
    private final int entityId;
    private final net.minecraft.potion.Effect effect;

    /** The entity lost the effect. */
    public SRemoveEntityEffectPacket(int entityId, net.minecraft.potion.Effect effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    public net.minecraft.potion.Effect func_229754_a_() { return effect; }
}
