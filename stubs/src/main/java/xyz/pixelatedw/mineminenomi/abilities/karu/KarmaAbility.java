// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.karu;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;

/** The base mod's Karma passive: a store of karma (0 to 100) that abilities spend. */
public class KarmaAbility extends PassiveAbility2 {
    public static final AbilityCore<KarmaAbility> INSTANCE = new AbilityCore.Builder<>("Karma", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KarmaAbility::new).build();
    private static final float MAX_KARMA = 100.0F;

    private float karma;

    public KarmaAbility(AbilityCore<KarmaAbility> core) {
        super(core);
    }

    public float getKarma() {
        return this.karma;
    }

    public void addKarma(PlayerEntity player, float amount) {
        this.karma = Math.max(0.0F, Math.min(MAX_KARMA, this.karma + amount));
    }

    @Override
    public CompoundNBT save(CompoundNBT nbt) {
        super.save(nbt);
        nbt.func_74776_a("karma", this.karma);
        return nbt;
    }

    @Override
    public void load(CompoundNBT nbt) {
        super.load(nbt);
        this.karma = nbt.func_74760_g("karma");
    }
}
