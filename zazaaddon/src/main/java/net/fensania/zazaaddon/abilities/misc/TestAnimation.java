/*
 * Defines a charged ability whose display name is "Seaquake": use starts a charge of CHARGE_TIME,
 * and the charge start and end events tell tracking clients and the user to start and then stop a
 * "haki_charge" animation. When the charge ends on the server, it spawns air-crack particles at
 * two points near the user, sets the velocity of nearby enemy living entities, plays a sound,
 * fires two shortened-life shockwave projectiles out to the user's sides and starts the cooldown.
 * The ability core is built in the static block at the end of the class.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.List;

import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ServerClientAnim;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.gura.GekishinProjectile;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public class TestAnimation extends Ability {
    /**
     * Assigned in the static block below the methods, which runs after the static fields above, so
     * COOLDOWN and CHARGE_TIME are already set when their tooltips are built.
     */
    public static final AbilityCore<TestAnimation> INSTANCE;
    private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();
    private static final TranslationTextComponent NAME = new TranslationTextComponent(
            WyRegistry.registerName("ability.zazaaddon.seaquake", "Seaquake"));
    private static final ResourceLocation ICON = new ResourceLocation("mineminenomi", "textures/abilities/kaishin.png");
    private static final float COOLDOWN = 480;
    private static final float CHARGE_TIME = 40;

    /**
     * Each component is created in the constructor and registered with addComponents so the
     * ability framework drives its events.
     */
    private final ChargeComponent chargeComponent;
    private final CooldownComponent cooldownComponent;
    private final ProjectileComponent projectileComponent;

    public TestAnimation(AbilityCore<TestAnimation> core) {
        super(core);
        this.isNew = true;
        this.chargeComponent = new ChargeComponent(this).addStartEvent(this::onChargeStart).addEndEvent(this::onChargeEnd);
        this.cooldownComponent = new CooldownComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);

        this.addComponents(new AbilityComponent[]{this.chargeComponent, this.cooldownComponent, this.projectileComponent});
        this.addUseEvent(this::onUseEvent);

        this.setDisplayName(NAME);
        this.setDisplayIcon(ICON);
    }

    /**
     * Use only starts charging; all effects happen in onChargeEnd once the charge completes.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Animation packets are sent only for server-side players, to everyone tracking the player and
     * to the player itself; the true flag starts the "haki_charge" animation.
     */
    private void onChargeStart(LivingEntity entity, IAbility ability) {
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) entity;
            ZazaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ServerClientAnim(sp.func_110124_au(), "haki_charge", true, 1.0F, false));
        }
    }

    /**
     * Sends the matching packet with the flag false to stop the animation, then does the gameplay
     * effects only on the server.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        if (entity instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) entity;
            ZazaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ServerClientAnim(sp.func_110124_au(), "haki_charge", false, 1.0F, false));
        }

        if (!entity.field_70170_p.field_72995_K) {
            // Both points start at eye height and are offset 2.5 blocks along the look vector,
            // rotated in yaw by 180 and -180; the particles themselves use the feet height plus
            // 0.5 rather than the eye height.
            Vector3d frontRightPos = entity.func_213303_ch().func_72441_c(0, (double)entity.func_70047_e(), 0);
            Vector3d frontLeftPos = frontRightPos;
            frontRightPos = frontRightPos.func_178787_e(entity.func_70040_Z().func_186678_a(2.5D).func_178785_b(180));
            frontLeftPos = frontLeftPos.func_178787_e(entity.func_70040_Z().func_186678_a(2.5D).func_178785_b(-180));
            PARTICLES.spawn(entity.field_70170_p, frontRightPos.field_72450_a, entity.func_226278_cu_() + 0.5D, frontRightPos.field_72449_c, 0.0D, 0.0D, 0.0D);
            PARTICLES.spawn(entity.field_70170_p, frontLeftPos.field_72450_a, entity.func_226278_cu_() + 0.5D, frontLeftPos.field_72449_c, 0.0D, 0.0D, 0.0D);
            
            // Collects entities within 8 blocks that match the user's enemy-faction predicate;
            // only living ones are moved below.
            List<Entity> list = WyHelper.getNearbyEntities(entity.func_213303_ch(), entity.field_70170_p, 8.0D,
                    ModEntityPredicates.getEnemyFactions(entity), Entity.class);

            for (Entity e : list) {
                if (e instanceof LivingEntity) {
                    // The new motion comes from each target's own look vector, scaled by 3
                    // horizontally and 2 vertically, so a target looking straight ahead along +X
                    // gets a velocity of 3 on X.
                    Vector3d deltaMovement = e.func_70040_Z().func_216372_d(3.0D, 2.0D, 3.0D);
                    AbilityHelper.setDeltaMovement(e, deltaMovement.field_72450_a, deltaMovement.field_72448_b, deltaMovement.field_72449_c);
                    // Resetting fall distance keeps the launch itself from counting toward fall
                    // damage already accumulated.
                    e.field_70143_R = 0.0F;
                }
            }

            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 0.5F, 1.0F);

            GekishinProjectile projectile = (GekishinProjectile) this.projectileComponent.getNewProjectile(entity);
            // Halves the projectile's default lifetime, truncated to an int; a lifetime of 21
            // would become 10.
            projectile.setMaxLife((int) ((float) projectile.getMaxLife() * 0.5F));
            // The projectile is added to the world before being shot, and the second projectile
            // repeats the same steps.
            entity.field_70170_p.func_217376_c(projectile);
            // Fired at the user's pitch with yaw offset by +90 degrees, speed 1.75 and inaccuracy
            // 1.0; the second shot uses -90, so the two travel out to either side of the user.
            projectile.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z + 90.0F, 0.0F, 1.75F, 1.0F);

            projectile = (GekishinProjectile) this.projectileComponent.getNewProjectile(entity);
            projectile.setMaxLife((int) ((float) projectile.getMaxLife() * 0.5F));
            entity.field_70170_p.func_217376_c(projectile);
            projectile.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z - 90.0F, 0.0F, 1.75F, 1.0F);

            // Cooldown is started only inside the server branch, after both projectiles are
            // launched.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    /**
     * Factory passed to the ProjectileComponent; getNewProjectile calls it and the result is cast
     * back to GekishinProjectile in onChargeEnd.
     */
    private GekishinProjectile createProjectile(LivingEntity entity) {
        return new GekishinProjectile(entity.field_70170_p, entity, this);
    }

    static {
        // The core has no unlock check and no plain description line, only the advanced tooltips
        // for cooldown, charge time and projectiles.
        INSTANCE = (new AbilityCore.Builder("TestAnimation", AbilityCategory.DEVIL_FRUITS, TestAnimation::new))
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME)})
                .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                .setSourceElement(SourceElement.SHOCKWAVE)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build();
    }
}
