/*
 * Implements a charged single-slash ability tied to the ENMABB weapon. Using it checks that the
 * blade is equipped and starts a CHARGE_TIME charge. During the charge, each tick slows the user,
 * plays a sound and, on the server, scatters short dark purple lightning bolts around the point
 * the user aims at. When the charge ends, the blade is worn, a CANNON_SLASH animation plays, the
 * ProjectileComponent fires one BlackBladeHellSlashProjectile built by createProjectile, and the
 * cooldown starts. The equip and unlock checks follow the same hand, inventory and mouth-slot
 * rules as Ame.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.awt.Color;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.entities.projectiles.enma.BlackBladeHellSlashProjectile;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.util.BladeWearUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class Enma extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/enma.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "enma", ImmutablePair.of("Hold to charge, then unleash a cursed Enma slash that travels forward.", null));

    private static final float COOLDOWN     = 600F;
    private static final float DURABILITY_LOSS = 1F;
    private static final int   ANIM_TICKS   = 7;
    /**
     * Drives both startCharging and the charge tooltip, so the two stay in step.
     */
    private static final int   CHARGE_TIME  = 20;

    /**
     * Read each time createProjectile builds a slash, so the values in force at the moment of
     * firing are the ones applied.
     */
    private static float DAMAGE = 80F;
    private static float ARMOR_PIERCING = 1.0F;
    private static int MAX_LIFE_TICKS = 40;

    /**
     * Packed RGB used for both the fill and the outline of every charge bolt.
     */
    public static final int DARK_PURPLE = 0x7B2CBF;

    /**
     * Besides the charge and cooldown lines, the advanced tooltip includes the
     * ProjectileComponent's standard projectile tooltips.
     */
    public static final AbilityCore<Enma> INSTANCE = new AbilityCore.Builder<>(
        "Enma: Cursed Slash",
        AbilityCategory.EQUIPMENT,
        Enma::new)
    .addDescriptionLine(DESCRIPTION)
    .addAdvancedDescriptionLine(
        AbilityDescriptionLine.NEW_LINE,
        ChargeComponent.getTooltip(CHARGE_TIME),
        CooldownComponent.getTooltip(COOLDOWN))
    .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
    .setSourceHakiNature(SourceHakiNature.IMBUING)
    .setSourceType(SourceType.SLASH)
    .setSourceElement(SourceElement.AIR)
    
    .setIcon(DEFAULT_ICON)
    .setUnlockCheck(Enma::canUnlock)
    .build();

    private final AnimationComponent   animationComponent   = new AnimationComponent(this);
    /**
     * The component calls createProjectile for each shot, so damage, armor piercing and life are
     * set there rather than at the shoot call.
     */
    private final ProjectileComponent  projectileComponent  = new ProjectileComponent(this, this::createProjectile);
    private final ChargeComponent      chargeComponent      = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);

    /**
     * Registers the animation, projectile and charge components, hooks the use event and adds
     * AbilityLimits::fruitless as a can-use check.
     */
    public Enma(AbilityCore<Enma> core) {
        super(core);
        this.isNew = true;
        this.addComponents(animationComponent, projectileComponent, chargeComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * Without the blade this only sends a chat message; otherwise it starts the charge, and the
     * shot itself comes from onChargeEnd.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!isEnmaEquipped(entity)) {
            entity.func_145747_a(new StringTextComponent(
                "You must have Enma (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"),
                entity.func_110124_au());
            return;
        }
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    /**
     * Checks the main hand, then the off hand, then the Curios mouth slot; the mouth slot only
     * counts for Santoryu players, and only when Curios is loaded.
     */
    private static boolean isEnmaEquipped(LivingEntity entity) {
        ItemStack main = entity.func_184614_ca();
        if (main.func_77973_b() == ModWeapons.ENMABB.get()) return true;
        ItemStack off = entity.func_184592_cb();
        if (off.func_77973_b() == ModWeapons.ENMABB.get()) return true;
        if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats stats =
                    xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability.get(player);
            if (stats != null && net.MrMagicalCart.cartaddon.init.CartValues.SANTORYU.equals(stats.getFightingStyle())) {
                // An empty handler Optional falls back to false through orElse.
                return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler -> {
                    java.util.Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                    if (!mouth.isPresent()) return false;
                    for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                        if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.ENMABB.get()) return true;
                    }
                    return false;
                }).orElse(false);
            }
        }
        return false;
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {

    }

    /**
     * Amplifier 1 means level II Slowness, refreshed for 5 ticks on every charge tick so it lasts
     * only while charging.
     */
    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // Slow the caster while charging
        entity.func_195064_c(new net.minecraft.potion.EffectInstance(Effects.field_76421_d, 5, 1, false, false));

        // Spawn dark lightning around the aimed point
        RayTraceResult mop = WyHelper.rayTraceBlocksAndEntities(entity, 4.0D);
        // The centre is the hit position of a 4-block ray trace against blocks and entities, taken
        // on both sides although only the server uses it.
        double cx = mop.func_216347_e().field_72450_a;
        double cy = mop.func_216347_e().field_72448_b;
        double cz = mop.func_216347_e().field_72449_c;
        
        // Bolt spawning and the hand packet need the ServerWorld, so they stay server-side, while
        // the sound below runs on both sides.
        if (!entity.field_70170_p.field_72995_K) {
            ServerWorld sw = (ServerWorld) entity.field_70170_p;
            
            // Random bolts on a partial sphere around that point
            int bursts = 2 + sw.field_73012_v.nextInt(2);
            // bursts is 2 or 3, because nextInt(2) returns 0 or 1.
            for (int i = 0; i < bursts; i++) {
                // The radius falls between 0.8 and just under 2.0 blocks from the aim point.
                double r = 0.8D + sw.field_73012_v.nextDouble() * 1.2D;
                double theta = sw.field_73012_v.nextDouble() * Math.PI * 2D;
                // phi stays within ±π/4, so bolts fill a band around the aim point rather than a
                // full sphere.
                double phi = (sw.field_73012_v.nextDouble() - 0.5D) * Math.PI * 0.5D;
                // Example: r = 1, theta = 0, phi = 0 puts a bolt 1 block along +X; phi = π/4
                // instead lifts it about 0.71 and shrinks the horizontal offset to about 0.71.
                double sx = cx + r * Math.cos(theta) * Math.cos(phi);
                double sy = cy + r * Math.sin(phi);
                double sz = cz + r * Math.sin(theta) * Math.cos(phi);
                
                LightningDischargeEntity bolt = new LightningDischargeEntity(entity, 
                    sx, sy, sz, 
                    entity.field_70177_z, entity.field_70125_A);
                // Each bolt lives 8 to 15 ticks.
                bolt.setAliveTicks(8 + sw.field_73012_v.nextInt(8));
                bolt.setUpdateRate(4);
                // Bolt length runs from 2.0 up to just under 5.0.
                bolt.setLightningLength(2.0F + sw.field_73012_v.nextFloat() * 3.0F);
                bolt.setColor(new Color(DARK_PURPLE));
                bolt.setOutlineColor(new Color(DARK_PURPLE));
                bolt.setRenderTransparent();
                bolt.setDetails(6);
                // Density is 6 to 9.
                bolt.setDensity(6 + sw.field_73012_v.nextInt(4));
                bolt.setSize(0.6F);
                bolt.setSkipSegments(1);
                bolt.setSplit();
                
                // Adds the configured bolt to the server world so clients can see it.
                sw.func_217376_c(bolt);
            }
            
            // Animate hand
            sw.func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // Sound effect
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), 
            ModSounds.LIGHTNING_TELEPORT.get(), 
            net.minecraft.util.SoundCategory.PLAYERS, 3.0F, 1.25F);
    }

    /**
     * Order on release: wear the blade, start the slash animation, fire the projectile, swing the
     * arm for clients, and only then start the cooldown.
     */
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Durability loss, from the blade wherever it is held
        BladeWearUtil.wearBlade(entity, ModWeapons.ENMABB.get());

        animationComponent.start(entity, ModAnimations.CANNON_SLASH, ANIM_TICKS);
        // Builds the projectile through createProjectile and fires it.
        projectileComponent.shoot(entity);

        // The cast to ServerWorld is only valid server-side, hence the guard before sending the
        // swing packet.
        if (!entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Factory the ProjectileComponent calls for each shot; it copies the current static damage,
     * armor piercing and life values onto a new projectile owned by this ability.
     */
    private BlackBladeHellSlashProjectile createProjectile(LivingEntity entity) {
        BlackBladeHellSlashProjectile p = new BlackBladeHellSlashProjectile(entity.field_70170_p, entity, this);
        p.setDamage(DAMAGE);
        p.setArmorPiercing(ARMOR_PIERCING);
        p.setMaxLife(MAX_LIFE_TICKS);
        return p;
    }

    private static boolean canUnlock(LivingEntity entity) {
        // Unlocking is looser than the use check: the blade anywhere in the inventory counts, and
        // the mouth slot counts without the Santoryu requirement.
        if (ItemsHelper.getAllInventoryItems(entity).stream().anyMatch(s -> s.func_77973_b() == ModWeapons.ENMABB.get()))
            return true;
        if (entity instanceof PlayerEntity && ModList.get().isLoaded("curios")) {
            PlayerEntity player = (PlayerEntity) entity;
            return CuriosApi.getCuriosHelper().getCuriosHandler(player).map(handler -> {
                java.util.Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                if (!mouth.isPresent()) return false;
                // Scans every mouth slot, returning true on the first one that holds ENMABB.
                for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                    if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.ENMABB.get()) return true;
                }
                return false;
            }).orElse(false);
        }
        return false;
    }
}
