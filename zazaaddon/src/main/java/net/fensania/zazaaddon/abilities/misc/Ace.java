/*
 * Provides an equipment ability tied to the Ace weapon. It charges while hitting entities in a
 * line ahead of the user with visual lightning, then fires a Slash projectile. onUseEvent requires
 * the weapon to be equipped before it starts charging. onChargeStart clears the hit tracker.
 * onChargeTick puts a short effect on the user, deals damage when damageInterval allows, and on
 * the server spawns particles, two or three lightning entities and a swing packet. onChargeEnd
 * plays an animation, shoots, clears hits and starts the cooldown. Equipping the ability also
 * starts the cooldown, unlocking needs the weapon equipped, and use is further gated by
 * AbilityLimits::fruitless.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.awt.Color;
import java.util.Optional;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.Slash;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class Ace extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/ace.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "ace",
            Pair.of("Slash the air rapidly, then launch a finishing slash.", null));
    /**
     * Applied both when the ability is equipped and when a charge finishes.
     */
    private static final float COOLDOWN = 750;
    private static final int CHARGE_TIME = 30;
    /**
     * Damage dealt per pulse in onChargeTick. The tooltip pairs it with CHARGE_TIME.
     */
    private static final float DAMAGE = 5F;
    /**
     * Reach both for the line of targets and for the ray trace that places the visual effects.
     */
    private static final float RANGE = 4F;

    /**
     * Per-instance gate with period 5 that controls when onChargeTick runs a damage pulse.
     */
    private final Interval damageInterval = new Interval(5);

    public static final AbilityCore<Ace> INSTANCE = new AbilityCore.Builder<>("Ace: Wild Slash", AbilityCategory.EQUIPMENT, Ace::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    DealDamageComponent.getTooltip(DAMAGE, CHARGE_TIME),
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
            .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .setUnlockCheck(Ace::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    /**
     * Builds each projectile through createProjectile when onChargeEnd calls shoot.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public Ace(AbilityCore<Ace> core) {
        super(core);
        this.isNew = true;

        this.addComponents(
                this.projectileComponent,
                this.chargeComponent,
                this.dealDamageComponent,
                this.rangeComponent,
                this.animationComponent,
                this.hitTrackerComponent
        );

        this.setDisplayIcon(DEFAULT_ICON);
        this.addUseEvent(this::onUseEvent);
        this.addEquipEvent(this::onEquip);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * Starting the cooldown here stops the ability from being used right after it is equipped.
     */
    private void onEquip(LivingEntity entity, Ability ability) {

        this.setDisplayIcon(DEFAULT_ICON);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Without the weapon, the user only gets a chat message and no charge starts.
        if (!isAceEquipped(entity)) {
            entity.func_145747_a(new StringTextComponent("You must have Ace (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"), entity.func_110124_au());
            return;
        }
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Returns true if Ace (BB) is in the mainhand or offhand,
     * OR (Curios loaded + Santoryu) currently equipped in any Curios mouth slot.
     */
    private static boolean isAceEquipped(LivingEntity entity) {
        ItemStack main = entity.func_184614_ca();
        if (main.func_77973_b() == ModWeapons.ACEBB.get())
            return true;

        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.ACEBB.get())
            return true;

        // The Curios path applies only to players and only when that mod is loaded. A player
        // without the Santoryu fighting style gets false even with the weapon in a mouth slot.
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            IEntityStats stats = EntityStatsCapability.get(player);
            if (stats == null || !CartValues.SANTORYU.equals(stats.getFightingStyle()))
                return false;

            // A missing Curios handler yields false through orElse, and a missing mouth slot type
            // also yields false. Otherwise each mouth slot is scanned until the weapon is found.
            return CuriosApi.getCuriosHelper().getCuriosHandler(player)
                    .map(handler -> {
                        Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                        if (!mouth.isPresent())
                            return false;
                        for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                            if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.ACEBB.get())
                                return true;
                        }
                        return false;
                    })
                    .orElse(false);
        }

        return false;
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // Clearing here keeps hits recorded in an earlier use from blocking targets in this one.
        this.hitTrackerComponent.clearHits();
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // Lasts 5 ticks with amplifier 1 and is reapplied every charge tick, so it stays on the
        // user for the whole charge.
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 1, false, false));

        if (this.damageInterval.canTick()) {
            for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, 6, RANGE)) {
                // Every target in the line gets anti-knockback for 10 ticks, whether or not the
                // hit lands.
                target.func_195064_c(new EffectInstance(ModEffects.ANTI_KNOCKBACK.get(), 10, 0, false, false));
                if (this.hitTrackerComponent.canHit(target)) {
                    if (this.dealDamageComponent.hurtTarget(entity, target, DAMAGE)) {
                        // Movement is blocked for 2 ticks only when hurtTarget reports that the
                        // damage went through.
                        target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false));
                    }
                }
                // Hits are cleared after each target, so the tracker holds at most one entry at a
                // time and nothing carries over between pulses.
                this.hitTrackerComponent.clearHits();
            }
        }

        // The trace result's location becomes the centre point cx, cy, cz for the particles and
        // bolts below.
        RayTraceResult mop = WyHelper.rayTraceBlocksAndEntities(entity, RANGE);

        double cx = mop.func_216347_e().field_72450_a;
        double cy = mop.func_216347_e().field_72448_b;
        double cz = mop.func_216347_e().field_72449_c;

        // Server-side: radial lightning bursts from the impact point.
        if (!entity.field_70170_p.field_72995_K) {
            // The cast relies on the side check just above.
            ServerWorld sw = (ServerWorld) entity.field_70170_p;

            // Particle effect at the impact point.
            WyHelper.spawnParticleEffect(
                    (ParticleEffect) (Object) ZaZaParticleEffects.Ace.get(),
                    entity, cx, cy, cz
            );

            // Both the bolts' main colour and their outline take the user's Haoshoku colour.
            Color hakiColor = new Color(HakiHelper.getHaoshokuColour(entity));

            // nextInt(2) yields 0 or 1, so each tick spawns either 2 or 3 bolts.
            int bursts = 2 + sw.field_73012_v.nextInt(2);
            for (int i = 0; i < bursts; i++) {
                // Radius falls in [0.8, 2.0), theta covers a full turn, and phi falls in [-π/4,
                // π/4). Example: r = 1, theta = 0, phi = 0 gives an offset of (1, 0, 0) from the
                // centre.
                double r = 0.8 + sw.field_73012_v.nextDouble() * 1.2;
                double theta = sw.field_73012_v.nextDouble() * Math.PI * 2;
                double phi = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.5;

                double sx = cx + r * Math.cos(theta) * Math.cos(phi);
                double sy = cy + r * Math.sin(phi);
                double sz = cz + r * Math.sin(theta) * Math.cos(phi);

                LightningDischargeEntity bolt = new LightningDischargeEntity(
                        entity, sx, sy, sz, entity.field_70177_z, entity.field_70125_A);
                // Randomised per bolt: alive ticks 8 to 15, density 6 to 9 and length from 2.0 up
                // to 5.0.
                bolt.setAliveTicks(8 + sw.field_73012_v.nextInt(8));
                bolt.setUpdateRate(4);
                bolt.setLightningLength(2.0F + sw.field_73012_v.nextFloat() * 3.0F);
                bolt.setColor(hakiColor);
                bolt.setOutlineColor(hakiColor);
                bolt.setRenderTransparent();
                bolt.setDetails(6);
                bolt.setDensity(6 + sw.field_73012_v.nextInt(4));
                bolt.setSize(0.6F);
                bolt.setSkipSegments(1);      // show every segment
                bolt.setSplit();              // enable branching
                sw.func_217376_c(bolt);
            }

            // Sends an SAnimateHandPacket with action 0 for the user, as onChargeEnd also does.
            sw.func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // Played on every charge tick at volume 3 and pitch 1.25.
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                (SoundEvent) ModSounds.LIGHTNING_TELEPORT.get(), SoundCategory.PLAYERS, 3, 1.25F);
    }

    /**
     * Runs once when the charge ends: animation, projectile, swing packet, then a hit reset and
     * the cooldown.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CANNON_SLASH, 7);

        this.projectileComponent.shoot(entity, 3.5F, 1F);

        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        this.hitTrackerComponent.clearHits();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private Slash createProjectile(LivingEntity entity) {
        // The Slash is created in the user's world with the user passed as its owner.
        return new Slash(entity.field_70170_p, entity);
    }

    private static boolean canUnlock(LivingEntity entity) {
        // Unlocking uses the same check as use, so it depends on what the entity has equipped when
        // the check runs.
        return isAceEquipped(entity);
    }

}
