/*
 * Defines a toggleable heat ability that, while its continuity runs, applies one attribute
 * multiplier to two stats, shows a colored energy overlay, spawns particles and extinguishes its
 * user, and sets punched targets on fire. The continuity start event stores the user and
 * subscribes this instance to the Forge event bus, and the end event clears the user and
 * unsubscribes it. While subscribed, onDamage cancels fire-type attacks aimed at the stored user.
 * The punch hooks check the same activation predicate, so both the fire immunity and the burning
 * punches depend on continuity being active.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class NetsuAwaken extends PunchAbility3 {
    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/netsuawaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "netsu_awaken",
            new Pair[]{ImmutablePair.of("Dramatically increases the user's attacks and body " +
                    "functions through intensified heat. Makes the user immune to fire damage." +
                    " Can be toggled on/off at will.", null)});

    /**
     * The same -1 feeds the continuity tooltip and the use limit returned by getUseLimit, so
     * changing it affects both.
     */
    private static final int HOLD_TIME = -1;

    public static final AbilityCore<NetsuAwaken> INSTANCE =
            new AbilityCore.Builder<>("Netsu Awaken", AbilityCategory.DEVIL_FRUITS, NetsuAwaken::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            ContinuousComponent.getTooltip(HOLD_TIME),
                            ChangeStatsComponent.getTooltip()
                    )
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.FIST)
                    .setIcon(DEFAULT_ICON)
                    .build();

    /**
     * MULTIPLY_BASE adds base times 0.65 to the attribute, so a base of 10 becomes 16.5. One
     * modifier object with a fixed UUID is attached to two different attributes in the
     * constructor.
     */
    private static final AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(
            UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375f"),
            INSTANCE,
            "Netsu Awaken Modifier",
            0.65F,
            AttributeModifier.Operation.MULTIPLY_BASE
    );

    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setRenderType(AbilityOverlay.RenderType.ENERGY)
            .setColor(WyHelper.hexToRGB("#FF4500CC"))
            .build();
    /**
     * Shown at continuity start and hidden at continuity end, so the overlay lasts exactly as long
     * as the ability.
     */
    private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

    /**
     * Set at continuity start and cleared at the end. onDamage compares attacked entities against
     * it, and null means no one is protected.
     */
    private LivingEntity currentUser;


    public NetsuAwaken(AbilityCore<NetsuAwaken> core){
        super(core);

        this.addComponents(skinOverlayComponent);

        statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);

        // Start registers this instance for onDamage and end unregisters it, so every started
        // continuity must reach its end event or the subscription stays on the bus.
        continuousComponent.addStartEvent(this::startContinuityEvent);
        continuousComponent.addTickEvent(this::duringContinuityEvent);
        continuousComponent.addEndEvent(this::endContinuityEvent);

        this.setDisplayIcon(DEFAULT_ICON);
        // onDamage is only called while this instance is registered on the Forge bus, which
        // happens at continuity start and is undone at continuity end.
    }

    // Continuity events
    private void startContinuityEvent(LivingEntity entity, IAbility ability){
        this.skinOverlayComponent.showAll(entity);
        this.currentUser = entity;
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        if (!entity.field_70170_p.field_72995_K) {
            // Spawns particles only when the continue time is a multiple of 3: ticks 0, 3 and 6
            // spawn, while 1, 2, 4 and 5 do not.
            if ((continuousComponent.getContinueTime() % 3) == 0) {
                WyHelper.spawnParticleEffect(
                        ModParticleEffects.NETSU_ENCHANTMENT.get(),
                        entity,
                        entity.func_226277_ct_(),
                        entity.func_226278_cu_(),
                        entity.func_226281_cx_()
                );
            }
            entity.func_70066_B(); // Put out fire

            // The fire tick counter is zeroed only when it is positive, leaving zero or negative
            // values untouched.
            if (entity.func_223314_ad() > 0) {
                entity.func_241209_g_(0); // Reset fire ticks
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onDamage(LivingAttackEvent event) {
        // The bus delivers this event for every living entity that is attacked, so the handler
        // first confirms the ability is active and has a user.
        if (this.continuousComponent.isContinuous() && this.currentUser != null) {
            LivingEntity eventEntity = event.getEntityLiving();

            // Compares by reference, so only the exact entity stored at continuity start gains
            // immunity.
            if (eventEntity == this.currentUser) {
                DamageSource source = event.getSource();
                if (source.func_76347_k() || /*fire damage*/
                        source == DamageSource.field_76371_c || /*lava*/
                        source == DamageSource.field_190095_e || /*magma block*/
                        source == DamageSource.field_76372_a || /*in fire*/
                        source == DamageSource.field_76370_b    /*on fire*/) {

                    // Running at HIGHEST priority, the cancellation stops the attack before
                    // lower-priority handlers see it, so no damage is applied.
                    event.setCanceled(true);
                }
            }
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability){
        this.skinOverlayComponent.hideAll(entity);
        this.currentUser = null;
        MinecraftForge.EVENT_BUS.unregister(this);
    }


    // Punch Ability functions / methods
    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
        // Reuses canActivate, so the eight-second burn credited to the attacker applies only while
        // continuity is active and the predicate's item check passes.
        if (this.canActivate().test(entity)) {
            AbilityHelper.setSecondsOnFireBy(target, 8, entity);
        }

        // Returns true whether or not the burn was applied.
        return true;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        // The lambda reads the continuity state each time it is tested, not when it is created.
        return e -> (continuousComponent.isContinuous() && e.func_184614_ca().func_190926_b());
    }

    @Override
    public float getPunchDamage() {
        // Fixed punch damage of 5, independent of the multiplier.
        return 5;
    }

    @Override
    public int getUseLimit() {
        return HOLD_TIME;
    }

    @Override
    public float getPunchCooldown() {
        // Returns -1 as the punch cooldown, matching the -1 hold time used for the use limit.
        return -1;
    }
}
