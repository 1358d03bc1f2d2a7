// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/** The kind and cause of damage: a type name, flags, and (for entity damage) the entities behind it. */
public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt");
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
    public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
    public static final DamageSource field_190095_e = new DamageSource("hotFloor").func_76361_j();
    public static final DamageSource field_76368_d = new DamageSource("inWall").func_76348_h();
    public static final DamageSource field_76369_e = new DamageSource("drown").func_76348_h();
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i();
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p();
    public static final DamageSource field_82727_n = new DamageSource("wither").func_76348_h();

    public final String field_76373_n;
    private boolean isUnblockable;
    private boolean isDamageAllowedInCreativeMode;
    private boolean damageIsAbsolute;
    private boolean fireDamage;
    private boolean projectile;
    private boolean magicDamage;
    private boolean explosion;
    private boolean difficultyScaled;

    public DamageSource(String damageType) { this.field_76373_n = damageType; }

    public static DamageSource func_76358_a(LivingEntity mob) { return new EntityDamageSource("mob", mob); }
    public static DamageSource func_76365_a(PlayerEntity player) { return new EntityDamageSource("player", player); }
    public static DamageSource func_92087_a(Entity source) { return new EntityDamageSource("thorns", source).func_188406_w().func_82726_p(); }

    public String func_76355_l() { return field_76373_n; }
    /** The entity responsible (attacker or shooter), or null. */
    public Entity func_76346_g() { return null; }
    /** The entity that hit (e.g. the arrow), or null. */
    public Entity func_76364_f() { return func_76346_g(); }

    public boolean func_76363_c() { return isUnblockable; }
    public DamageSource func_76348_h() { isUnblockable = true; return this; }
    public boolean func_76357_e() { return isDamageAllowedInCreativeMode; }
    public DamageSource func_76359_i() { isDamageAllowedInCreativeMode = true; return this; }
    public boolean func_151517_h() { return damageIsAbsolute; }
    public DamageSource func_151518_m() { damageIsAbsolute = true; return this; }
    public boolean func_76347_k() { return fireDamage; }
    public DamageSource func_76361_j() { fireDamage = true; return this; }
    public boolean func_76352_a() { return projectile; }
    public DamageSource func_76349_b() { projectile = true; return this; }
    public boolean func_82725_o() { return magicDamage; }
    public DamageSource func_82726_p() { magicDamage = true; return this; }
    public boolean func_94541_c() { return explosion; }
    public DamageSource func_94540_d() { explosion = true; return this; }
    public boolean func_76350_n() { return difficultyScaled; }
    public DamageSource func_76351_m() { difficultyScaled = true; return this; }
    /** true when a player in creative mode caused it */
    public boolean func_180136_u() {
        Entity e = func_76346_g();
        return e instanceof PlayerEntity && ((PlayerEntity) e).field_71075_bZ.field_75098_d;
    }

    /** The death message: "<victim> died (<type>)". */
    public ITextComponent func_151519_b(LivingEntity victim) {
        return new net.minecraft.util.text.StringTextComponent(victim.func_145748_c_().getString() + " died (" + field_76373_n + ")");
    }

    @Override public String toString() { return "DamageSource (" + field_76373_n + ")"; }
}
