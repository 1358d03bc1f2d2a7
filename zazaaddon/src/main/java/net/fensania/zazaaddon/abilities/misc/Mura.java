/*
 * Defines a hold-to-charge equipment ability. On release it wears the Murakumogiri blade, plays an
 * upper-slash animation, marks an air crack, plays the Gura sound, fires a damaging Yakkodori
 * projectile and starts a cooldown. Use is checked twice in order. First, the blade must be in
 * either hand, or in the Curios "mouth" slot for a Santoryu user. Second, the user must have the
 * Gura Gura no Mi. Only when both checks pass does charging begin, and from then on the charge
 * component drives the start, tick and end callbacks. Unlocking accepts the blade in any inventory
 * slot or in the mouth slot without the Santoryu condition, but it still needs the fruit.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.Optional;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.MuraYakkodoriProjectile;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.swordsman.YakkodoriProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class Mura extends Ability {

    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/mura.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "mura",
            new Pair[]{ImmutablePair.of("Hold to charge, then unleash Yakkodori with Murakumogiri.", null)}
    );

    /**
     * Cooldown value shared by the tooltip and the release step, so the cooldown displayed and the
     * one applied match.
     */
    private static final float COOLDOWN       = 300.0F;
    /**
     * Charge length in ticks, given both to the tooltip and to startCharging.
     */
    private static final int   CHARGE_TIME    = 25;
    private static final float DURABILITY_LOSS = 1.0F;

    // We’ll play this animation manually at release
    private static final int   ANIM_TICKS = 7;

    /**
     * Fixed damage set on every projectile built by createProjectile.
     */
    private static final float DAMAGE = 30.0F;

    /**
     * Registry entry. Besides the tooltips, it marks the damage source as an imbuing-haki air
     * slash and wires canUnlock in as the unlock condition.
     */
    public static final AbilityCore<Mura> INSTANCE =
            new AbilityCore.Builder<>("Murakumogiri: Yakkodori", AbilityCategory.EQUIPMENT, Mura::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            CooldownComponent.getTooltip(COOLDOWN))
                    .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.AIR)
                    .setIcon(DEFAULT_ICON)
                    .setUnlockCheck(Mura::canUnlock)
                    .build();

    // Components
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge callbacks are chained in the field initializer, which runs before the constructor
     * body adds the component. onChargeEnd is the release step that does all the work.
     */
    private final ChargeComponent    chargeComponent    = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    /**
     * Uses createProjectile as its factory, which is how each shot gets the Mura projectile type
     * and DAMAGE.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    // Particle to mark hit point
    private static final AirCrackParticleEffect CRACK = new AirCrackParticleEffect();

    /**
     * Registers the components with the base Ability and attaches onUseEvent, the only path here
     * that starts charging.
     */
    public Mura(AbilityCore<Mura> core) {
        super(core);
        this.isNew = true;
        this.addComponents(animationComponent, chargeComponent, projectileComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    // Start check: must have Mura (BB) equipped and have eaten the Gura Gura no Mi.
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Equipment is checked before the fruit, so a user missing both sees only the equipment
        // message. Either failure returns without charging.
        if (!isMuraEquipped(entity)) {
            entity.func_145747_a(
                    new StringTextComponent("You must have Murakumogiri (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"),
                    entity.func_110124_au()
            );
            return;
        }

        if (!hasGuraFruit(entity)) {
            entity.func_145747_a(
                    new StringTextComponent("You must have eaten the Gura Gura no Mi to use this ability."),
                    entity.func_110124_au()
            );
            return;
        }

        // Hands control to the charge component, which from here on invokes the start, tick and
        // end callbacks chained on its field.
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /* ---------------- Hold → Charge → Release ---------------- */

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // no-op
    }

    // Slowness while holding
    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // Short duration, refreshed every tick while charging
        entity.func_195064_c(new EffectInstance(
                Effects.field_76421_d, 5, 0, false, false));
    }

    /**
     * Runs each release effect once, in this order: blade wear, animation, air crack, sound,
     * launch, swing packet, then cooldown.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Damage the Mura blade by 1, wherever it is held
        BladeWearUtil.wearBlade(entity, ModWeapons.MURABB.get());

        // Play the slash animation now
        animationComponent.start(entity, ModAnimations.UPPER_SLASH, ANIM_TICKS);

        // Spawn an air crack at the hit point of a short entity ray trace
        EntityRayTraceResult trace = WyHelper.rayTraceEntities(entity, 1.5D);
        // The crack spawns only when the 1.5-range entity trace returns a hit with a position. X
        // and Z come from the hit vector, while the height is the user's Y plus 0.5 rather than
        // the hit's own Y.
        if (trace != null && trace.func_216347_e() != null) {
            CRACK.spawn(entity.field_70170_p,
                    trace.func_216347_e().func_82615_a(),
                    entity.func_226278_cu_() + 0.5D,
                    trace.func_216347_e().func_82616_c(),
                    0.0D, 0.0D, 0.0D);
        }

        // Gura sound
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 5.0F, 1.0F);

        // Shoot the Yakkodori blade
        projectileComponent.shoot(entity, 2.0F, 1.0F);

        // Swing visuals
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // Cooldown
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /* ---------------- Helpers ---------------- */

    private YakkodoriProjectile createProjectile(LivingEntity entity) {
        // Builds the Mura-specific projectile and returns it as its YakkodoriProjectile supertype
        // to match the factory's return type.
        MuraYakkodoriProjectile p = new MuraYakkodoriProjectile(entity.field_70170_p, entity);
        // Every shot gets the same DAMAGE of 30.
        p.setDamage(DAMAGE);
        return p;
    }

    /**
     * Checks the main hand, then the off hand, then the Curios mouth slot; the first match returns
     * true.
     */
    private static boolean isMuraEquipped(LivingEntity entity) {
        // Main hand
        ItemStack main = entity.func_184614_ca();
        if (main.func_77973_b() == ModWeapons.MURABB.get()) return true;

        // Off hand
        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.MURABB.get()) return true;

        // Santoryu mouth slot
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
            PlayerEntity p = (PlayerEntity) entity;
            IEntityStats stats = EntityStatsCapability.get(p);
            // A missing stats capability is treated like any non-Santoryu style, so the mouth slot
            // is ignored.
            if (stats != null && CartValues.SANTORYU.equals(stats.getFightingStyle())) {
                return CuriosApi.getCuriosHelper()
                        .getCuriosHandler(p).map(handler -> {
                            Optional<ICurioStacksHandler> mouth =
                                    handler.getStacksHandler("mouth");
                            // With no "mouth" slot type registered for the player, the blade
                            // cannot count from Curios.
                            if (!mouth.isPresent()) return false;
                            for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                                if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.MURABB.get()) {
                                    return true;
                                }
                            }
                            return false;
                        }).orElse(false);
            }
        }
        return false;
    }

    /**
     * Returns false when the devil fruit capability is absent, so an entity without it never
     * passes this check.
     */
    private static boolean hasGuraFruit(LivingEntity entity) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        return df != null && df.hasDevilFruit(ModAbilities.GURA_GURA_NO_MI);
    }

    /* ----------- Unlock requires Mura item + Gura Gura no Mi ----------- */

    private static boolean canUnlock(LivingEntity entity) {
        // Inventory presence
        boolean hasMura = ItemsHelper.getAllInventoryItems(entity)
                .stream()
                .anyMatch(s -> s.func_77973_b() == ModWeapons.MURABB.get());

        // Curios mouth (Santoryu) counts for unlocking too
        if (!hasMura && entity instanceof PlayerEntity && ModList.get().isLoaded("curios")) {
            // Unlike isMuraEquipped, this mouth-slot fallback does not require the Santoryu style.
            // It runs only when the inventory search found no blade.
            PlayerEntity p = (PlayerEntity) entity;
            hasMura = CuriosApi.getCuriosHelper()
                    .getCuriosHandler(p).map(handler -> {
                        Optional<ICurioStacksHandler> mouth =
                                handler.getStacksHandler("mouth");
                        if (!mouth.isPresent()) return false;
                        for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                            if (mouth.get().getStacks().getStackInSlot(i).func_77973_b()
                                    == ModWeapons.MURABB.get()) return true;
                        }
                        return false;
                    }).orElse(false);
        }

        // The fruit is checked last, so an entity with the fruit but no blade in its inventory or
        // mouth slot still cannot unlock.
        if (!hasMura) return false;

        return hasGuraFruit(entity);
    }
}
