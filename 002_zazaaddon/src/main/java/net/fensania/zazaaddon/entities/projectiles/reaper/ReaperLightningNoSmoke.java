/*
 * Fires a dark-red lightning projectile that, on touching a living entity, damages it with its
 * invulnerability cleared, can heal the owner or add souls to the owner's soul passive, and then
 * sets off its own explosion at the target's block without smoke particles. The setExplosion and
 * disableExplosionKnockback overrides forward to the parent and keep copies, and onFirstImpact
 * reads those copies to build that explosion. The targets set limits each entity to one hit.
 * explosionTargets collects everyone an explosion damaged, so later blasts from the same bolt
 * treat them as immune.
 */
package net.fensania.zazaaddon.entities.projectiles.reaper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.abilities.reaper.SoulPassiveAbility;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ThrowableEntity;
import net.minecraft.util.math.BlockPos;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;

/**
 * LightningEntity variant whose impacts spawn no smoke particles.
 */
public class ReaperLightningNoSmoke extends LightningEntity {
    // dark red lightning colour
    private static final Color REAPER_RED = new Color(70, 0, 0, 255);

    // mirror of LightningEntity fields that we need access to
    private int exSize = 0;
    private boolean exDestroysBlocks = true;
    private float exBlockResistance = 0.1f;
    private boolean canKnockback = true;
    /**
     * Both flags start off and only the two methods below switch them on; nothing here turns them
     * off again.
     */
    private boolean lifeSteal = false;
    private boolean soulSteal = false;

    public void enableLifeSteal() { this.lifeSteal = true; }
    public void enableSoulSteal() { this.soulSteal = true; }

    public ReaperLightningNoSmoke(Entity thrower, double x, double y, double z, float yaw, float pitch, float maxDist, float speed, @Nullable AbilityCore<? extends IAbility> core) {
        // The colour is set after the parent constructor runs, so REAPER_RED is the bolt's colour
        // once construction ends.
        super(thrower, x, y, z, yaw, pitch, maxDist, speed, core);
        this.setColor(REAPER_RED);
    }


    public ReaperLightningNoSmoke(Entity thrower, float maxDist, float speed, @Nullable AbilityCore<? extends IAbility> core) {
        super(thrower, maxDist, speed, core);
        this.setColor(REAPER_RED);
    }

    // override to keep local copies of explosion params
    @Override
    public void setExplosion(int range) {
        // onFirstImpact reads only these copies, so until one of these overloads runs it uses
        // exSize 0, block destruction on and resistance 0.1.
        super.setExplosion(range);
        this.exSize = range;
    }

    @Override
    public void setExplosion(int range, boolean destroys) {
        super.setExplosion(range, destroys);
        this.exSize = range;
        this.exDestroysBlocks = destroys;
    }

    @Override
    public void setExplosion(int range, boolean destroys, float resistance) {
        super.setExplosion(range, destroys, resistance);
        this.exSize = range;
        this.exDestroysBlocks = destroys;
        this.exBlockResistance = resistance;
    }

    @Override
    public void disableExplosionKnockback() {
        super.disableExplosionKnockback();
        this.canKnockback = false;
    }

    @Override
    public void onEntityImpactEvent(Entity hitEntity) {
        // impact handling without particle spawning
        if (hitEntity.func_145782_y() == this.func_145782_y())
            return;

        // An entity id already in targets was handled before, so each entity is processed at most
        // once per bolt.
        if (targets.contains(hitEntity.getEntity().func_145782_y()))
            return;

        this.targets.add(hitEntity.getEntity().func_145782_y());

        // The id is recorded before this check, and returning here also skips the throwable
        // removal at the end, so a bolt with zero or negative damage affects nothing it touches.
        if (this.getDamage() <= 0.0F)
            return;

        if (hitEntity.func_70089_S() && hitEntity instanceof LivingEntity) {
            LivingEntity target = (LivingEntity) hitEntity;
            LivingEntity owner = this.getThrower();

            // reset invulnerability frames so the hit always lands
            target.field_70172_ad = 0;
            target.field_70737_aN = 0;

            target.func_70097_a(this.getDamageSource(), this.getDamage());

            if (this.lifeSteal && owner != null && owner.func_70089_S()) {
                // heal the owner by a fixed amount
                owner.func_70691_i(20F);
            }
            // The previous soul count is stored before 30 souls are added; when the passive lookup
            // returns null, nothing changes.
            if (this.soulSteal && owner != null && owner.func_70089_S()) {
                IAbilityData data = AbilityDataCapability.get(owner);
                SoulPassiveAbility souls = (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);
                if (souls != null) {
                    souls.setPrevSouls(souls.getSouls());
                    souls.addSoul(owner, 30);
                }
            }

            // Runs for each distinct living target, centred on that target's block position, not
            // only on the bolt's first contact.
            this.onFirstImpact(target.func_233580_cy_());
        }

        // Other throwables the bolt touches are removed, except ability projectiles whose damage
        // type string is lightningBolt.
        if (hitEntity instanceof ThrowableEntity) {
            if (hitEntity instanceof AbilityProjectileEntity) {
                AbilityProjectileEntity projectile = (AbilityProjectileEntity) hitEntity;
                if (projectile.getDamageSource() != null && "lightningBolt".equals(projectile.getDamageSource().field_76373_n))
                    return;
            }
            hitEntity.func_70106_y();
        }
    }

    public void onFirstImpact(BlockPos hit) {
        // explosion on impact, without smoke particles
        ProtectedArea area = ProtectedAreasData.get(this.field_70170_p).getProtectedArea(hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p());
        // Inside a protected area that forbids this ability the explosion is skipped, although the
        // target has already taken damage.
        if (area != null && !area.canUseAbility(this.getParent()))
            return;

        ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), this.exSize);
        // The immune set is the bolt's own explosionTargets, and each blast's damaged entities are
        // added to it afterwards, so an entity caught by one explosion is spared by every later
        // explosion of this bolt.
        explosion.immuneEntities = explosionTargets;
        explosion.setExplosionSound(false);
        if (!this.canKnockback)
            explosion.disableExplosionKnockback();

        // The blast deals half the bolt's damage, for example 12 for a 24-damage bolt, uses the
        // same damage source and spares the owner.
        explosion.setStaticDamage(this.getDamage() / 2);
        explosion.setDamageSource(this.getDamageSource());
        explosion.setDamageOwner(false);
        explosion.setStaticBlockResistance(this.exBlockResistance);
        explosion.setDestroyBlocks(this.exDestroysBlocks);
        explosion.setFireAfterExplosion(false);
        explosion.setExplosionSound(false);
        explosion.setDamageEntities(true);

        // IMPORTANT: do not call setSmokeParticles(...)
        explosion.doExplosion();
        explosionTargets.addAll(explosion.damagedEntities);
    }
}
