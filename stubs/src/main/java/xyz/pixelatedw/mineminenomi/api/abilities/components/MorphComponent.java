// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** Puts the user in a morph (the devil fruit data's current morph) and takes it out again. */
public class MorphComponent extends AbilityComponent<IAbility> {
    @Nullable
    private MorphInfo morph;

    public MorphComponent(IAbility ability) {
        super(ability);
    }

    public void startMorph(LivingEntity entity, MorphInfo morph) {
        this.morph = morph;
        DevilFruitCapability.get(entity).setCurrentMorph(morph);
    }

    public void stopMorph(LivingEntity entity) {
        if (this.morph != null && DevilFruitCapability.get(entity).getCurrentMorph().orElse(null) == this.morph) {
            DevilFruitCapability.get(entity).setCurrentMorph(null);
        }
        this.morph = null;
    }

    public boolean isMorphed() {
        return this.morph != null;
    }

}
