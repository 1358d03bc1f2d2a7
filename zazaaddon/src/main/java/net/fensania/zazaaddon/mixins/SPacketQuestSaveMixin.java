/*
 * Before SPacketQuestSave runs func_148840_b, adds an empty QuestData compound to its data tag
 * when func_74764_b("QuestData") is false, so the written tag carries that key. An existing entry
 * is left untouched, a null data is skipped, and errors are swallowed.
 */
package net.fensania.zazaaddon.mixins;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "noppes.npcs.packets.server.SPacketQuestSave", remap = false)
public abstract class SPacketQuestSaveMixin {

    @Shadow private CompoundNBT data;

    @Inject(method = "func_148840_b", at = @At("HEAD"))
    private void onWrite(PacketBuffer buf, CallbackInfo ci) {
        try {
            if (data != null && !data.func_74764_b("QuestData")) {
                data.func_218657_a("QuestData", new CompoundNBT());
            }
        } catch (Throwable ignored) {}
    }
}
