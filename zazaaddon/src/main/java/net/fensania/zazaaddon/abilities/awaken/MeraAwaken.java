/*
 * Provides a toggled fire buff that raises stats, heals and nullifies fire-type damage while
 * continuity runs, and ignites living targets its user hits. useEvent triggers continuity with
 * HOLD_TIME. The start event shows the skin overlay and applies five attribute modifiers, the tick
 * event keeps regeneration up and spawns particles, and the end event undoes both and starts a
 * cooldown that grows with the time spent active. Fire-type damage is zeroed by onDamageTaken and
 * separately cancelled by the MeraHooks Forge listener, which finds the equipped instance through
 * the ability data capability and also handles ignition.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MeraAwaken extends Ability
{
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation ("zazaaddon", "textures/abilities/alts/meraawaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "Mera_awaken",
            ImmutablePair.of("Dramatically increases the user's attacks and body functions through intensified heat. Makes the user immune to fire damage. Can be toggled on/off at will.", null));

    /**
     * Duration given to triggerContinuity and shown in the tooltip; 350 ticks is 17.5 seconds at
     * 20 ticks per second.
     */
    private static final int HOLD_TIME = 350;
    /**
     * Cooldown bounds in ticks; endContinuityEvent adds the active time to MIN_COOLDOWN and clamps
     * the sum at MAX_COOLDOWN.
     */
    private static final int MIN_COOLDOWN = 250;
    private static final int MAX_COOLDOWN = 950;

    public static final AbilityCore<MeraAwaken> INSTANCE = new AbilityCore.Builder<MeraAwaken>("Mera Awaken", AbilityCategory.DEVIL_FRUITS, MeraAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                    ChangeStatsComponent.getTooltip())
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .setIcon(DEFAULT_ICON)
            .build();

    private final ContinuousComponent continuousComponent;
    private final ChangeStatsComponent changeStatsComponent;
    private final DamageTakenComponent damageTakenComponent;
    private final SkinOverlayComponent skinOverlayComponent;

    /**
     * Energy-style overlay tinted with the given hex colour, shown by the start event and hidden
     * by the end event.
     */
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setRenderType(AbilityOverlay.RenderType.ENERGY)
            .setColor(WyHelper.hexToRGB("#D15B28CC"))
            .build();

    /**
     * Fixed UUIDs give each modifier a stable identity across sessions, so removeModifiers at the
     * end takes off the same modifiers applyModifiers added. MULTIPLY_BASE adds 0.45 times the
     * base value: a base of 4 gains 1.8, giving 5.8 before other modifiers. This one object is
     * registered for two attributes.
     */
    private static AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(
            UUID.fromString("659964a4-57e5-478f-b15c-28261539224a"),
            INSTANCE,
            "Mera Awaken Modifier",
            0.45,
            AttributeModifier.Operation.MULTIPLY_BASE
    );

    /**
     * Adds a flat 0.06 to its attribute's value while active.
     */
    private static AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("759964a5-5247-4509-9beb-19261539224a"),
            INSTANCE,
            "Mera Awaken Movement Modifier",
            0.06,
            AttributeModifier.Operation.ADDITION
    );

    /**
     * Adds a flat 2 to the library's jump height attribute.
     */
    private static AbilityAttributeModifier JUMP_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("620815e8-fc51-4ec5-bf6f-0693e9b08116"),
            INSTANCE,
            "Mera Awaken Jump Modifier",
            2,
            AttributeModifier.Operation.ADDITION
    );

    /**
     * Adds a flat 1 to the library's punch damage attribute.
     */
    private static AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("3728e0ba-fc61-422c-7d76-0693e9b08107"),
            INSTANCE,
            "Mera Awaken Punch Damage Modifier",
            1,
            AttributeModifier.Operation.ADDITION
    );

    public MeraAwaken(AbilityCore<MeraAwaken> core)
    {
        super(core);
        this.isNew = true;

        // The three events bracket each active session: start applies effects, tick maintains them
        // and end removes them and sets the cooldown.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::startContinuityEvent)
                .addTickEvent(this::duringContinuityEvent)
                .addEndEvent(this::endContinuityEvent);
        this.changeStatsComponent = new ChangeStatsComponent(this);
        // Routes each damage amount the user takes through onDamageTaken, which can replace it.
        this.damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.DAMAGE);
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

        this.addComponents(this.continuousComponent, this.changeStatsComponent, this.damageTakenComponent, this.skinOverlayComponent);
        // Registered here but only applied once startContinuityEvent calls applyModifiers.
        this.changeStatsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        this.changeStatsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
        this.changeStatsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
        this.changeStatsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
        this.changeStatsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);

        this.addUseEvent(this::useEvent);

        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void useEvent(LivingEntity entity, IAbility ability)
    {
        // Every use goes to continuity; what a use does while the buff is already running is
        // decided by ContinuousComponent.
        continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    /**
     * Overlay and modifiers are added together here and removed together in endContinuityEvent, so
     * the visuals match the stat changes.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        this.skinOverlayComponent.showAll(entity);
        this.changeStatsComponent.applyModifiers(entity);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability)
    {
        if (entity.field_70170_p.field_72995_K)
            return;

        // Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run out,
        // so it heals during continuity and runs out within 25 ticks after it ends.
        if (!entity.func_70644_a(Effects.field_76428_l))
            entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));

        // Spawns both particle effects on every third tick of continue time, at 0, 3, 6 and so on.
        if (continuousComponent.getContinueTime() % 3 == 0)
        {
            WyHelper.spawnParticleEffect(ModParticleEffects.MERA_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            WyHelper.spawnParticleEffect(ModParticleEffects.DAI_ENKAI_1.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
        }

        entity.func_70066_B();
        if (entity.func_223314_ad() > 0)
            entity.func_241209_g_(0);
    }

    /**
     * Cooldown scales with how long the buff stayed on: ending at continue time 100 gives 250 +
     * 100 = 350 ticks, and ending at 800 gives 1050, clamped to 950.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        this.skinOverlayComponent.hideAll(entity);
        this.changeStatsComponent.removeModifiers(entity);

        float cd = MIN_COOLDOWN + this.continuousComponent.getContinueTime();
        if (cd > MAX_COOLDOWN)
            cd = MAX_COOLDOWN;

        this.cooldownComponent.startCooldown(entity, cd);
    }

    /**
     * Outside continuity every amount passes through unchanged; during it only sources matching
     * the fire-type test return 0, and all other damage keeps its full amount.
     */
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float amount)
    {
        if (!this.continuousComponent.isContinuous())
            return amount;

        // Make immune to fire, lava and hot floor sources
        if (damageSource.func_76347_k()
                || damageSource == DamageSource.field_76372_a
                || damageSource == DamageSource.field_76371_c
                || damageSource == DamageSource.field_190095_e
                || damageSource == DamageSource.field_76370_b)
        {
            return 0f; // fully negate damage
        }

        return amount;
    }


    /**
     * The annotation registers these static handlers on the Forge event bus, so they run for every
     * living entity; isMeraActive narrows them to entities whose equipped MeraAwaken is in
     * continuity.
     */
    @Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class MeraHooks
    {

        /**
         * When an attacker with Mera active lands a non-projectile hit → ignite the target.
         */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event)
        {
            LivingEntity target = event.getEntityLiving();

            if (target == null || target.field_70170_p.field_72995_K)
                return;

            // Sources for which this check is true are skipped, so only the remaining hits can
            // ignite the target.
            if (event.getSource().func_76352_a())
                return;

            // The ability lookup needs a living attacker, so a hit without one ends here.
            Entity attackerEntity = event.getSource().func_76346_g();
            if (!(attackerEntity instanceof LivingEntity))
                return;
            LivingEntity attacker = (LivingEntity) attackerEntity;

            if (!isMeraActive(attacker))
                return;

            // ignite target unless it's fire‐proof or wet
            if (!target.func_230279_az_() && !target.func_203008_ap())
            {
                // Sets the target on fire with argument 8, on every qualifying hit.
                target.func_70015_d(8);
            }
        }

        /**
         * When a user with Mera active takes fire damage → cancel it.
         */
        @SubscribeEvent
        public static void onLivingAttack(LivingAttackEvent event)
        {
            // Cancelling the attack event makes Forge drop the attack; the same five-source test
            // also appears in onDamageTaken.
            LivingEntity victim = event.getEntityLiving();

            if (victim == null || victim.field_70170_p.field_72995_K)
                return;

            if (!isMeraActive(victim)) return;

            DamageSource src = event.getSource();

            // fully negate fire/hot floor/lava damage while active
            if (src.func_76347_k()
                    || src == DamageSource.field_76372_a
                    || src == DamageSource.field_76371_c
                    || src == DamageSource.field_190095_e
                    || src == DamageSource.field_76370_b)
            {
                event.setCanceled(true);
            }
        }

        /**
         * Returns false when the capability is absent or MeraAwaken is not equipped, and true only
         * while the equipped instance's continuity runs; the cast matches because the lookup uses
         * MeraAwaken.INSTANCE.
         */
        private static boolean isMeraActive(LivingEntity entity)
        {
            IAbilityData data = AbilityDataCapability.get(entity);

            if (data == null)
                return false;

            MeraAwaken ability = (MeraAwaken)data.getEquippedAbility(MeraAwaken.INSTANCE);

            return ability != null && ability.isContinuous();
        }
    }
}
