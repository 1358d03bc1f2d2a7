package net.fensania.zazaaddon.abilities.awaken;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

/**
 * An awakening that strikes at once: on use (server side only) every target the strike reaches takes the damage and,
 * when hurt, gets the awakening's effects; then the cooldown starts.
 */
public abstract class AwakenStrikeAbility extends Ability {
    protected final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final float damage;
    private final int cooldown;

    protected AwakenStrikeAbility(AbilityCore<? extends AwakenStrikeAbility> core, ResourceLocation icon, float damage, int cooldown) {
        super(core);
        this.damage = damage;
        this.cooldown = cooldown;
        this.isNew = true;
        this.setDisplayIcon(icon);
        this.addComponents(new AbilityComponent<?>[]{this.rangeComponent, this.dealDamageComponent});
        this.addUseEvent(this::onUseEvent);
    }

    /** Starts the strike (server side) and gives the targets it reaches. */
    protected abstract List<LivingEntity> strike(LivingEntity entity);

    /** The effects put on a target the strike hurt. */
    protected abstract void onHurt(LivingEntity target);

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }
        List<LivingEntity> targets = this.strike(entity);
        for (LivingEntity target : targets) {
            if (this.dealDamageComponent.hurtTarget(entity, target, this.damage)) {
                this.onHurt(target);
            }
        }
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }
}
