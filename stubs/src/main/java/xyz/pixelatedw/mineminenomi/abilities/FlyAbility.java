// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.helpers.DevilFruitHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * A passive that lets a player fly: each tick the player may fly, up to getHeightDifference blocks
 * above the floor under it (higher, its flight stops and it falls back).
 */
public class FlyAbility extends PassiveAbility2 {

    public FlyAbility(AbilityCore<?> core) {
        super(core);
        this.addTickEvent((entity, ability) -> this.tickFlight(entity));
    }

    public Supplier<ParticleEffect<?>> getParticleEffects() {
        return null;
    }

    public int getHeightDifference(PlayerEntity player) {
        return 20;
    }

    public float getSpeedMultiplier(PlayerEntity player) {
        return 1.0F;
    }

    public boolean getCanStopInAir(PlayerEntity player) {
        return false;
    }

    private void tickFlight(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) {
            return;
        }
        PlayerEntity player = (PlayerEntity) entity;
        player.field_71075_bZ.field_75101_c = true;
        if (DevilFruitHelper.getDifferenceToFloor(player) > this.getHeightDifference(player)) {
            player.field_71075_bZ.field_75100_b = false;
        }
    }
}
