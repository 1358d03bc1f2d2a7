package net.fensania.zazaaddon.mixins;

import net.fensania.zazaaddon.api.IHasSurname;
import net.minecraft.nbt.CompoundNBT;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/**
 * Gives the base mod's entity stats a surname, read by /setsurname, /checksurname and the surname
 * bonuses, and keeps it in the stats' NBT so that it survives a restart and a respawn.
 */
@Mixin(value = EntityStatsCapability.EntityStatsBase.class, remap = false)
public class EntityStatsSurnameMixin implements IHasSurname {

    @Unique
    private String zaza$surname;

    @Override
    public String getSurname() {
        return this.zaza$surname;
    }

    @Override
    public void setSurname(String newSurname) {
        this.zaza$surname = newSurname;
    }

    @Inject(method = "save", at = @At("RETURN"))
    private void zaza$writeSurname(CallbackInfoReturnable<CompoundNBT> cir) {
        if (this.zaza$surname != null) cir.getReturnValue().func_74778_a("ZaZaSurname", this.zaza$surname);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void zaza$readSurname(CompoundNBT nbt, CallbackInfo ci) {
        this.zaza$surname = nbt.func_74764_b("ZaZaSurname") ? nbt.func_74779_i("ZaZaSurname") : null;
    }
}
