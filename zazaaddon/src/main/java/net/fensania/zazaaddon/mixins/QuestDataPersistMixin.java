/*
 * Carries an extra questData compound through the partial NBT read and write of the Quest class.
 * After readNBTPartial, a QuestData entry in the incoming tag replaces the field. After
 * writeToNBTPartial, a non-null, non-empty field is stored back under QuestData. Both hooks reach
 * the public field by reflection through getQuestDataField.
 */
package net.fensania.zazaaddon.mixins;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundNBT;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "noppes.npcs.controllers.data.Quest", remap = false)
public abstract class QuestDataPersistMixin {

    /**
     * Cached once found and shared by every Quest instance; if getField fails it stays null, so
     * the lookup is retried on each call.
     */
    private static Field QUEST_DATA_FIELD;

    private static Field getQuestDataField(Object self) {
        if (QUEST_DATA_FIELD == null) {
            try {
                QUEST_DATA_FIELD = self.getClass().getField("questData");
            } catch (Throwable ignored) {}
        }
        return QUEST_DATA_FIELD;
    }

    @Inject(method = "readNBTPartial", at = @At("TAIL"))
    private void onReadNBTPartial(CompoundNBT nbt, CallbackInfo ci) {
        try {
            Object self = this;

            if (!nbt.func_74764_b("QuestData")) return;

            Field f = getQuestDataField(self);
            if (f != null) {
                f.set(self, nbt.func_74775_l("QuestData"));
            }

        } catch (Throwable ignored) {}
    }

    @Inject(method = "writeToNBTPartial", at = @At("TAIL"))
    private void onWriteNBTPartial(CompoundNBT nbt, CallbackInfoReturnable<CompoundNBT> cir) {
        try {
            Object self = this;

            Field f = getQuestDataField(self);
            if (f == null) return;

            CompoundNBT questData = (CompoundNBT) f.get(self);
            // Empty compounds are not written, so a later read finds no QuestData and leaves the
            // field as it was.
            if (questData != null && !questData.isEmpty()) {
                nbt.func_218657_a("QuestData", questData);
            }

        } catch (Throwable ignored) {}
    }
}
