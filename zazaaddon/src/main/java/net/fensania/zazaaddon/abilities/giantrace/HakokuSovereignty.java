/*
 * Implements a giant-race racial slash that charges and then fires a single Hakoku projectile. A
 * use first requires active Hao infusion for players, an owned, live GiantCloneEntity within
 * NEAR_RADIUS, and no haki overuse outside challenge dimensions. Only then does charging begin.
 * The start-charge event reads total haki experience to choose radius, mastery and slash power and
 * spawns a lightning discharge effect. The tick event keeps the discharge near the user, and the
 * end event damages the held item, fires the projectile scaled by slash power, and starts the
 * cooldown. These fields carry state between the charge events, so start must run before tick and
 * end.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.awt.Color;
import java.util.List;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.entities.projectiles.Hakoku;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HakokuSovereignty extends Ability {
    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/giantalts/hakoku.png");

    private static final ResourceLocation ALT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/giantalts/hakoku.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "hakoku_sovereignty",
            ImmutablePair.of("Charge a colossal crescent and unleash a single, sovereign Hakoku slash.", null)
    );

    /**
     * Used both for the tooltip and in endChargeEvent when the cooldown starts, so the two always
     * agree.
     */
    private static final float COOLDOWN = 1350.0F;

    /**
     * Threshold passed to HakiHelper.checkForHakiOveruse. It is skipped entirely inside challenge
     * dimensions.
     */
    public static final int OVERUSE = 1050;
    public static final float CHARGE = 60F;
    /**
     * Distance by which the owner's bounding box is grown on every side when searching for a
     * companion clone. It is also shown as a whole number in the refusal message.
     */
    private static final double NEAR_RADIUS = 14.0;

    public static final AbilityCore<HakokuSovereignty> INSTANCE =
            new AbilityCore.Builder<>("Hakoku Sovereignty", AbilityCategory.RACIAL, HakokuSovereignty::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            ChargeComponent.getTooltip(CHARGE),
                            CooldownComponent.getTooltip(COOLDOWN)
                    )
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.SLASH)
                    .setSourceElement(SourceElement.AIR)
                    .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                    .setUnlockCheck(HakokuSovereignty::canUnlock)
                    .setIcon(DEFAULT_ICON)
                    .build();

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    /**
     * Charge start, tick and end are wired to the events below, and startCharging in onUseEvent
     * drives them.
     */
    private final ChargeComponent chargeComponent =
            new ChargeComponent(this)
                    .addStartEvent(this::startChargeEvent)
                    .addTickEvent(this::tickChargeEvent)
                    .addEndEvent(this::endChargeEvent);
    private final PoolComponent poolComponent;

    /**
     * Created in startChargeEvent and read by the tick and end events. It stays null until the
     * first charge begins.
     */
    private LightningDischargeEntity discharge;
    private Color color = new Color(0xEAA955);
    /**
     * The tier fields below are overwritten on every charge start, so their initial values matter
     * only if endChargeEvent runs without a start.
     */
    private int radius = 0;
    private int haoMastery = 0;    // 0 low, 1 mid, 2 maxed
    private int slashPower = 1;    // min 1 (light), 2 (medium), 3 (full)

    /**
     * The use of the ability is refused unless both swordsman-ability and fruitless checks pass,
     * and the pool component places it in the grab-ability pool.
     */
    public HakokuSovereignty(AbilityCore<HakokuSovereignty> core) {
        super(core);
        this.isNew = true;
        this.poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY);
        this.addComponents(this.poolComponent, this.chargeComponent, this.animationComponent, this.projectileComponent);
        this.addUseEvent(this::onUseEvent);
        this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);
        this.addCanUseCheck(AbilityLimits::fruitless);
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
        this.addEquipEvent(this::equipEvent);
    }

    /**
     * Re-chooses the icon from the client config each time the ability is equipped, so a config
     * change shows up without rebuilding the ability.
     */
    public void equipEvent(LivingEntity entity, IAbility ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) this.setDisplayIcon(ALT_ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only players are refused for lacking infusion. A non-player without infusion passes this
        // check.
        if (!HakiHelper.hasInfusionActive(entity) && entity instanceof PlayerEntity) {
            entity.func_145747_a(new StringTextComponent("You need to activate Hao Infusion to use this move!"),
                    entity.func_110124_au());
            return;
        }
        if (!hasOwnedGiantCompanion(entity, NEAR_RADIUS)) {
            entity.func_145747_a(new StringTextComponent("Your Hakoku requires your Giant Companion within "
                    + (int) NEAR_RADIUS + " blocks."), entity.func_110124_au());
            return;
        }
        // Returning here when overuse is detected means no charge starts and no cooldown is
        // applied.
        if (!WyHelper.isInChallengeDimension(entity.field_70170_p) && HakiHelper.checkForHakiOveruse(entity, OVERUSE))
            return;
        chargeComponent.startCharging(entity, CHARGE);
    }

    /**
     * Searches the owner's world for GiantCloneEntity instances inside the expanded box that pass
     * func_70089_S and are owned by this entity. Finding at least one is enough.
     */
    private boolean hasOwnedGiantCompanion(LivingEntity owner, double nearRadius) {
        AxisAlignedBB nearBox = owner.func_174813_aQ().func_186662_g(nearRadius);
        List<GiantCloneEntity> near = owner.field_70170_p.func_175647_a(
                GiantCloneEntity.class, nearBox, clone -> clone.func_70089_S() && isOwnedBy(clone, owner));
        return !near.isEmpty();
    }

    /**
     * Ownership is compared by func_110124_au identifiers, not by object identity. A null owner,
     * or anything thrown by getOwner, counts as not owned.
     */
    private boolean isOwnedBy(GiantCloneEntity clone, LivingEntity owner) {
        try {
            LivingEntity e = clone.getOwner();
            return e != null && e.func_110124_au().equals(owner.func_110124_au());
        } catch (Throwable t) {
            return false;
        }
    }

    private void startChargeEvent(LivingEntity entity, IAbility iAbility) {
        if (entity.func_184591_cq() == HandSide.RIGHT) {
            this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM);
        } else {
            this.animationComponent.start(entity, ModAnimations.RAISE_LEFT_ARM);
        }
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
        IHakiData hakiProps = HakiDataCapability.get(entity);
        // Tier cut-offs on total haki experience divided by 100: up to 100 is low, up to 175 is
        // mid, and anything above is maxed. For example, 150 experience gives 1.5, the mid tier,
        // with radius 25 and slashPower 2.
        float haoLevel = hakiProps.getTotalHakiExp() / 100.0F;
        if (haoLevel <= 1.0f) { this.radius = 10; this.haoMastery = 0; this.slashPower = 1; }
        else if (haoLevel <= 1.75f) { this.radius = 25; this.haoMastery = 1; this.slashPower = 2; }
        else { this.radius = 40; this.haoMastery = 2; this.slashPower = 3; }
        if (entity instanceof PlayerEntity) this.color = new Color(HakiHelper.getHaoshokuColour(entity));
        // The discharge is built for every user, but it is added to the world and given a 40-tick
        // life only for players, and its length is twice the tier radius, 50 for the mid tier.
        discharge = new LightningDischargeEntity(entity,
                entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5D, entity.func_226281_cx_(),
                entity.field_70177_z, entity.field_70125_A);
        discharge.setAliveTicks(-1); discharge.setUpdateRate(8); discharge.setLightningLength(this.radius * 2f);
        discharge.setColor(new Color(237, 229, 229, 216)); discharge.setOutlineColor(this.color);
        discharge.setRenderTransparent(); discharge.setDetails(16);
        discharge.setDensity(this.haoMastery == 2 ? 32 : 16); discharge.setSize(1.0f); discharge.setSkipSegments(1);
        if (this.haoMastery == 0) discharge.setSplit();
        if (entity instanceof PlayerEntity) { entity.field_70170_p.func_217376_c(discharge); discharge.setAliveTicks(40); }
    }

    private void tickChargeEvent(LivingEntity entity, IAbility iAbility) {
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));
        // Moves the discharge to the user every fifth charge tick and plays a sound every tenth.
        // Both depend on getChargeTime landing exactly on those multiples.
        if (chargeComponent.getChargeTime() % 5.0F == 0.0F) discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0D, entity.func_226281_cx_());
        if (chargeComponent.getChargeTime() % 10.0F == 0.0F) entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
        // Ends the discharge at once if the user dies mid-charge.
        if (this.discharge != null && !entity.func_70089_S()) this.discharge.setAliveTicks(0);
    }

    private void endChargeEvent(LivingEntity entity, IAbility iAbility) {
        // Damage the held item by the slash power
        ItemStack stack = entity.func_184614_ca();
        // Mainhand damage equals slashPower, so a full slash costs 3 durability. The callback
        // passed with it runs when the item breaks.
        stack.func_222118_a(this.slashPower, entity, user -> user.func_213361_c(EquipmentSlotType.MAINHAND));

        this.animationComponent.stop(entity);
        Hakoku proj = new Hakoku(entity.field_70170_p, entity);
        proj.setPower(this.slashPower);
        proj.setBlocksAffectedLimit(5000);
        // The life, speed and inaccuracy values scale with slashPower. At power 1 they are 30, 3.0
        // and 1.0, at power 2 they are 50, 3.75 and 0.5, and at power 3 they are 70, 4.5 and 0.1,
        // because there 1.0 minus 1.0 is clamped up to 0.1.
        proj.setLife(30 + (this.slashPower - 1) * 20);
        float speed = 3.0F + (this.slashPower - 1) * 0.75F;
        float inaccuracy = Math.max(0.1F, 1.0F - (this.slashPower - 1) * 0.5F);
        this.projectileComponent.shoot(proj, entity, speed, inaccuracy);
        // The swing packet is sent only on the server side, where the world can be cast to
        // ServerWorld.
        if (!entity.field_70170_p.field_72995_K) {
            ServerWorld sw = (ServerWorld) entity.field_70170_p;
            sw.func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }
        // The discharge lingers for 30 ticks after the slash rather than vanishing with the
        // charge.
        if (this.discharge != null) this.discharge.setAliveTicks(30);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Factory given to ProjectileComponent. endChargeEvent builds and configures its own Hakoku
     * instead.
     */
    private Hakoku createProjectile(LivingEntity entity) { return new Hakoku(entity.field_70170_p, entity); }

    /**
     * The unlock requires the giant race and at least 8000 doriki, for example 7999 fails.
     */
    private static boolean canUnlock(LivingEntity user) {
        IEntityStats props = EntityStatsCapability.get(user);
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 8000;
    }
}
