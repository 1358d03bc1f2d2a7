/*
 * Implements a charged slash attack that costs 5 souls from the SoulPassiveAbility and then fires
 * a follow-up flurry. Using it checks and spends souls, then starts the charge. During the charge,
 * an animation matching the entity's hand side runs and a sound is issued on each tick event. When
 * the charge ends, one NewReaperSlash is shot through the projectile component, the combo
 * continuity begins, the animation stops and the cooldown starts. The combo fires one randomly
 * aimed slash on start and one per later tick, counting per entity id in comboTickMap until
 * TOTAL_RANDOM_SLASHES is reached, and drops the entry when it ends.
 */
package net.fensania.zazaaddon.abilities.reaper;

import java.util.HashMap;
import java.util.Map;

import net.MrMagicalCart.cartaddon.init.CartAnimations;
import net.fensania.zazaaddon.entities.projectiles.reaper.NewReaperSlash;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * A style ability whose single use runs charge, release and flurry in sequence through its four
 * components.
 */
public class SoulReapAbility extends Ability {

    /**
     * Runs the charge animation; startCharge starts it and endCharge stops it once the main slash
     * is out.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Takes createProjectile as its factory, although endCharge hands shoot a NewReaperSlash it
     * builds itself.
     */
    private final ProjectileComponent projectileComponent =
            new ProjectileComponent(this, this::createProjectile);

    /**
     * Drives the wind-up that onUseEvent starts: startCharge on begin, duringCharge on each tick
     * and endCharge when the charge completes.
     */
    private final ChargeComponent chargeComponent =
            new ChargeComponent(this)
                    .addStartEvent(this::startCharge)
                    .addTickEvent(this::duringCharge)
                    .addEndEvent(this::endCharge);

    /**
     * Runs the follow-up flurry started from endCharge; its three events share comboTickMap to
     * count slashes.
     */
    private final ContinuousComponent comboComponent =
            new ContinuousComponent(this)
                    .addStartEvent(this::onComboStart)
                    .addTickEvent(this::onComboTick)
                    .addEndEvent(this::onComboEnd);

    /**
     * Maps entity id to the number of combo ticks passed; combo start overwrites it with 0, so
     * each combo counts from zero.
     */
    private final Map<Integer, Integer> comboTickMap = new HashMap<>();

    /**
     * Caps the flurry at one slash on combo start plus one on each of ticks 1 to 11, twelve in
     * total; endCharge also passes the same value as the combo's continuity length.
     */
    private static final int TOTAL_RANDOM_SLASHES = 12;

    private static final ResourceLocation ICON = new ResourceLocation(
            "zazaaddon", "textures/abilities/alts/soulreap.png");

    /**
     * Registers the ability as a slash-type style ability with imbuing haki nature, unlockable
     * only through canUnlock.
     */
    public static final AbilityCore<SoulReapAbility> INSTANCE =
            new AbilityCore.Builder<>("Soul Reap",
                    AbilityCategory.STYLE,
                    SoulReapAbility::new)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.NONE)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setUnlockCheck(SoulReapAbility::canUnlock)
                    .setIcon(ICON)
                    .build();

    /**
     * Components are field initializers, so they already exist when this body runs after super; it
     * registers them, the use event and the swordsman use check.
     */
    public SoulReapAbility(AbilityCore<SoulReapAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(
                animationComponent,
                projectileComponent,
                chargeComponent,
                comboComponent
        );
        this.addUseEvent(this::onUseEvent);
        this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);
        this.setDisplayIcon(ICON);
    }

    /**
     * Unlock requires a player whose fighting style equals ZazaValues.REAPER_STYLE; the null check
     * comes first because equals is called on the stored style.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;

        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);

        if (props.getFightingStyle() == null)
            return false;

        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }

    /**
     * Without the soul passive nothing happens, and with fewer than 5 souls a message text goes to
     * the entity and no charge starts. Otherwise 5 souls are spent (12 becomes 7) and a charge of
     * 10 begins.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        IAbilityData data = AbilityDataCapability.get(entity);
        SoulPassiveAbility souls =
                (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);

        if (souls == null)
            return;

        if (souls.getSouls() < 5.0F) {
            entity.func_145747_a(
                    new StringTextComponent("§5You need at least §d5 Souls §5to use Soul Reap."),
                    entity.func_110124_au()
            );
            return;
        }

        // The previous value is recorded before spending, so it holds the count from before the
        // cost.
        souls.setPrevSouls(souls.getSouls());
        souls.addSoul(entity, -5F);

        chargeComponent.startCharging(entity, 10F);
    }

    /**
     * Picks the animation variant from the entity's hand side; any side other than RIGHT uses the
     * left one.
     */
    private void startCharge(LivingEntity entity, IAbility ability) {
        if (entity.func_184591_cq() == HandSide.RIGHT)
            animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_RIGHT);
        else
            animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_LEFT);
    }

    /**
     * Issues a quiet, high-pitched sound at the entity's position on every charge tick event.
     */
    private void duringCharge(LivingEntity entity, IAbility ability) {
        entity.field_70170_p.func_184133_a(
                null,
                entity.func_233580_cy_(),
                SoundEvents.field_190021_aL,
                SoundCategory.PLAYERS,
                0.4F, 1.4F
        );
    }

    /**
     * On release, one slash is shot with 6.0 and 1.0 as the shoot arguments. The flurry then
     * starts, the charge animation stops, a louder sound is issued and a 400 cooldown begins.
     */
    private void endCharge(LivingEntity entity, IAbility ability) {
        NewReaperSlash proj = new NewReaperSlash(entity.field_70170_p, entity);

        projectileComponent.shoot(proj, entity, 6.0F, 1.0F);

        // Start the follow-up combo of random slashes
        comboComponent.startContinuity(entity, TOTAL_RANDOM_SLASHES);

        animationComponent.stop(entity);

        entity.field_70170_p.func_184133_a(
                null,
                entity.func_233580_cy_(),
                SoundEvents.field_187730_dW,
                SoundCategory.PLAYERS,
                1.0F, 1.0F
        );

        // The cooldown starts at release rather than at use, so it is already running while the
        // flurry fires.
        super.cooldownComponent.startCooldown(entity, 400.0F);
    }

    /**
     * Resets this entity's counter to 0 and fires the first flurry slash at once.
     */
    private void onComboStart(LivingEntity entity, IAbility ability) {
        comboTickMap.put(entity.func_145782_y(), 0);
        fireRandomSlash(entity);
    }

    /**
     * The stored count is incremented before the test, so ticks 1 to 11 fire and tick 12 onward
     * fire nothing even if the continuity keeps ticking; a missing entry counts as 0.
     */
    private void onComboTick(LivingEntity entity, IAbility ability) {
        int currentTick = comboTickMap.getOrDefault(entity.func_145782_y(), 0) + 1;
        comboTickMap.put(entity.func_145782_y(), currentTick);

        if (currentTick >= TOTAL_RANDOM_SLASHES)
            return;

        fireRandomSlash(entity);
    }

    /**
     * Drops the entity's counter so the map keeps no entry once the flurry is over.
     */
    private void onComboEnd(LivingEntity entity, IAbility ability) {
        comboTickMap.remove(entity.func_145782_y());
    }

    /**
     * Each axis of the look vector gets an offset of (nextDouble() - 0.5) * 0.8, which lies within
     * [-0.4, 0.4); a draw of 0.75, for example, gives +0.2. The offset vector goes through
     * func_72432_b before it becomes the slash direction, and the slash is handed to the world's
     * func_217376_c directly, not through projectileComponent.
     */
    private void fireRandomSlash(LivingEntity entity) {
        Vector3d look = entity.func_70040_Z();

        // Random spread around the look direction
        double rx = (entity.func_70681_au().nextDouble() - 0.5) * 0.8;
        double ry = (entity.func_70681_au().nextDouble() - 0.5) * 0.8;
        double rz = (entity.func_70681_au().nextDouble() - 0.5) * 0.8;

        Vector3d dir = new Vector3d(
                look.field_72450_a + rx,
                look.field_72448_b + ry,
                look.field_72449_c + rz
        ).func_72432_b();

        NewReaperSlash slash = new NewReaperSlash(entity.field_70170_p, entity);

        slash.func_70186_c(
                dir.field_72450_a,
                dir.field_72448_b,
                dir.field_72449_c,
                4.5F,
                0.0F
        );

        // Every flurry slash gets a fixed damage of 35.
        slash.setDamage(35.0F);

        entity.field_70170_p.func_217376_c(slash);

        entity.field_70170_p.func_184133_a(
                null,
                entity.func_233580_cy_(),
                SoundEvents.field_187730_dW,
                SoundCategory.PLAYERS,
                0.7F, 1.2F
        );
    }

    /**
     * Factory given to projectileComponent; it builds a slash from the entity's world field and
     * the entity.
     */
    private NewReaperSlash createProjectile(LivingEntity entity) {
        return new NewReaperSlash(entity.field_70170_p, entity);
    }
}
