/*
 * Drops one or two falling meteor projectiles onto the point the user is aiming at. A use needs a
 * ModScytheItem in hand and at least 10 souls in the user's SoulPassiveAbility; it then spends
 * souls, draws two particle rings, starts an arm animation and asks the ProjectileComponent for
 * projectiles. That component builds each one through createProjectile, which reads the count
 * field to pick the meteor size, so onUse must set count before each request. Only players whose
 * fighting style equals the reaper style can unlock it.
 */
package net.fensania.zazaaddon.abilities.reaper;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.entities.projectiles.reaper.ReaperRyuseiProjectile;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModScytheItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class CatastropheAbility extends Ability {

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
        "zazaaddon", "catastrophe",
        Pair.of("Summon a catastrophic dark meteor from above. Requires a Scythe.", null)
    );
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/gulliotineslash.png");

    /**
     * The 400 in the cooldown tooltip is the same value onUse passes to startCooldown, so changing
     * one without the other makes the tooltip disagree with the real cooldown.
     */
    public static final AbilityCore<CatastropheAbility> INSTANCE =
            new AbilityCore.Builder<>("Catastrophe", AbilityCategory.STYLE, CatastropheAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(400)
                    )
                    .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.NONE)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setUnlockCheck(CatastropheAbility::canUnlock)
                    .setIcon(ICON)
                    .build();

    private final ProjectileComponent projectileComponent;
    private final AnimationComponent animationComponent;
    // Number of extra meteors already spawned in the current use; the first one is larger
    private int count;

    public CatastropheAbility(AbilityCore<CatastropheAbility> core) {
        super(core);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.animationComponent = new AnimationComponent(this);
        this.isNew = true;
        this.addComponents(this.projectileComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
        this.addCanUseCheck(AbilityLimits::fruitless);
        this.setDisplayIcon(ICON);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // Only the item's class is tested, so any subclass of ModScytheItem passes. Without one
        // the user gets a chat message, no souls are spent and no cooldown starts.
        if (!(user.func_184614_ca().func_77973_b() instanceof ModScytheItem)) {
            user.func_145747_a(new StringTextComponent("You must wield a Scythe to use Catastrophe."), user.func_110124_au());
            return;
        }
        IAbilityData data = AbilityDataCapability.get(user);
        SoulPassiveAbility souls = (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);
        // A missing soul passive ends the use silently, with no message.
        if (souls == null) return;
        // Users below 10 souls get a message, and the use stops before any sound, soul change or
        // cooldown.
        if (souls.getSouls() < 10.0F) {
            user.func_145747_a(new StringTextComponent("§5You need at least §d10 Souls §5to use Catastrophe."), user.func_110124_au());
            return;
        }
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187849_gA,
                SoundCategory.PLAYERS, 1.2F, 0.7F);
        // The current total is stored as the previous value before the change. Whatever reads
        // prevSouls therefore sees the amount held just before this use, and addSoul gets a
        // negative amount to spend souls.
        souls.setPrevSouls(souls.getSouls());
        souls.addSoul(user, -20.0F);

        // count must be 0 before the first request so that createProjectile gives that meteor the
        // large 20 to 28 size.
        this.count = 0;
        // A wide ring of 48 particles at radius 5 sits just above the feet, and a tighter ring of
        // 32 particles at radius 3 sits 1.2 higher.
        spawnDarknessRing(user, 5.0D, 48, 0.1D);
        spawnDarknessRing(user, 3.0D, 32, 1.2D);
        this.animationComponent.start(user, ModAnimations.RAISE_RIGHT_ARM, 5);

        ReaperRyuseiProjectile proj = (ReaperRyuseiProjectile)(Object)this.projectileComponent.getNewProjectile(user);
        user.field_70170_p.func_217376_c(proj);

        // nextInt(3) returns 0, 1 or 2, so a second meteor comes on about one use in three. When
        // it does, count is set to 1 first so that it gets the smaller 10 to 14 size.
        boolean hasSecond = user.func_70681_au().nextInt(3) == 0;
        if (hasSecond) {
            this.count = 1;
            ReaperRyuseiProjectile proj2 = (ReaperRyuseiProjectile)(Object)this.projectileComponent.getNewProjectile(user);
            user.field_70170_p.func_217376_c(proj2);
        }

        // The cooldown is reached only after every check has passed, so a failed check leaves the
        // ability ready.
        this.cooldownComponent.startCooldown(user, 400.0F);
    }

    private void spawnDarknessRing(LivingEntity user, double radius, int particles, double yOffset) {
        // The method does nothing when this world flag is set, and the ServerWorld cast below
        // relies on that.
        if (user.field_70170_p.field_72995_K) return;
        double cx = user.func_226277_ct_(); double cy = user.func_226278_cu_() + yOffset; double cz = user.func_226281_cx_();
        for (int i = 0; i < particles; i++) {
            // Points are spread evenly round a full circle. With 48 particles each step is 7.5
            // degrees, and i = 12 gives pi/2, which places that particle at (cx, cz + radius).
            double angle = (Math.PI * 2.0D * i) / particles;
            double x = cx + radius * Math.cos(angle);
            double z = cz + radius * Math.sin(angle);
            SimpleParticleData data = new SimpleParticleData(ZaZaParticleTypes.REDDARKNESS.get());
            data.setLife(20);
            data.setSize(3.0f);
            WyHelper.spawnParticles(data, (ServerWorld) user.field_70170_p, x, cy, z);
        }
    }

    private ReaperRyuseiProjectile createProjectile(LivingEntity user) {
        // The meteor aims at the point where the ray trace from the user ends, whether that is on
        // a block or on an entity.
        RayTraceResult hit = WyHelper.rayTraceBlocksAndEntities(user);
        double x = hit.func_216347_e().field_72450_a;
        double y = hit.func_216347_e().field_72448_b;
        double z = hit.func_216347_e().field_72449_c;
        // A count of 0 gives a size from randomWithRange(20, 28); any other value gives
        // randomWithRange(10, 14).
        float size = this.count == 0 ? (float)WyHelper.randomWithRange(20, 28) : (float)WyHelper.randomWithRange(10, 14);
        ReaperRyuseiProjectile proj = new ReaperRyuseiProjectile(user.field_70170_p, user);
        proj.setSize(size);
        // The meteor starts 60 blocks above the target with its rotation zeroed and moves straight
        // down at 3.5 per tick. At that constant speed it would cover the 60 blocks in about 17
        // ticks.
        proj.func_70107_b(x, y + 60.0D, z);
        proj.field_70125_A = 0.0F;
        proj.field_70177_z = 0.0F;
        AbilityHelper.setDeltaMovement(proj, 0.0D, -3.5D, 0.0D);
        return proj;
    }

    /**
     * Non-players and players with no fighting style return false. The null check keeps equals
     * from being called on null.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return false;
        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props.getFightingStyle() == null) return false;
        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }
}
