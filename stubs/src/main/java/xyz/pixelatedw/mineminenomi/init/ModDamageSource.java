// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;

/**
 * A damage source with the ability-damage traits: element, haki nature, source types, and the
 * unavoidable / internal / piercing / logia-bypass flags. Setters return this for chaining.
 */
public class ModDamageSource extends DamageSource {
    private SourceElement sourceElement = SourceElement.NONE;
    private SourceHakiNature hakiNature = SourceHakiNature.UNKNOWN;
    private List<SourceType> sourceTypes = new ArrayList<>();
    private boolean unavoidable;
    private boolean internal;
    private boolean bypassLogia;
    private boolean bypassFriendlyDamage;
    private boolean projectile;
    private float piercing;

    public ModDamageSource(String damageType) {
        super(damageType);
    }

    /** Ability damage named "ability", dealt by the entity through the ability. */
    public static AbilityDamageSource causeAbilityDamage(LivingEntity entity, IAbility ability) {
        return causeAbilityDamage(entity, ability, "ability");
    }

    public static AbilityDamageSource causeAbilityDamage(LivingEntity entity, IAbility ability, String damageType) {
        return new AbilityDamageSource(damageType, entity, ability);
    }

    public ModDamageSource setSourceElement(SourceElement element) {
        this.sourceElement = element;
        return this;
    }

    public SourceElement getSourceElement() {
        return this.sourceElement;
    }

    public ModDamageSource setHakiNature(SourceHakiNature nature) {
        this.hakiNature = nature;
        return this;
    }

    public ModDamageSource setSourceTypes(List<SourceType> types) {
        this.sourceTypes = new ArrayList<>(types);
        return this;
    }

    public List<SourceType> getSourceTypes() {
        return this.sourceTypes;
    }

    public ModDamageSource setSlash() {
        this.sourceTypes.add(SourceType.SLASH);
        return this;
    }

    public ModDamageSource setBlunt() {
        this.sourceTypes.add(SourceType.BLUNT);
        return this;
    }

    public ModDamageSource setInternal() {
        this.internal = true;
        this.sourceTypes.add(SourceType.INTERNAL);
        return this;
    }

    public ModDamageSource setProjectile() {
        this.projectile = true;
        this.sourceTypes.add(SourceType.PROJECTILE);
        return this;
    }

    public ModDamageSource setUnavoidable() {
        this.unavoidable = true;
        return this;
    }

    public boolean isUnavoidable() {
        return this.unavoidable;
    }

    /** Marks the damage as reaching a logia user through its intangibility. */
    public ModDamageSource bypassLogia() {
        this.bypassLogia = true;
        return this;
    }

    public boolean isBypassingLogia() {
        return this.bypassLogia;
    }

    public boolean canBypassFriendlyDamage() {
        return this.bypassFriendlyDamage;
    }

    /** The share of the damage (0..1) that goes through armor. */
    public ModDamageSource setPiercing(float piercing) {
        this.piercing = piercing;
        return this;
    }

}
