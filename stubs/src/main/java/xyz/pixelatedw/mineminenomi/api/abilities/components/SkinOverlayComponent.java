// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** The skin overlays an ability puts on its user, and which of them are shown now. */
public class SkinOverlayComponent extends AbilityComponent<IAbility> {
    private final List<AbilityOverlay> overlays = new ArrayList<>();
    private final List<AbilityOverlay> shown = new ArrayList<>();

    public SkinOverlayComponent(IAbility ability, AbilityOverlay overlay, AbilityOverlay... more) {
        super(ability);
        this.overlays.add(overlay);
        this.overlays.addAll(Arrays.asList(more));
    }

    public void showAll(LivingEntity entity) {
        this.shown.clear();
        this.shown.addAll(this.overlays);
    }

    public void show(LivingEntity entity, AbilityOverlay overlay) {
        if (!this.shown.contains(overlay)) {
            this.shown.add(overlay);
        }
    }

    public void hideAll(LivingEntity entity) {
        this.shown.clear();
    }

}
