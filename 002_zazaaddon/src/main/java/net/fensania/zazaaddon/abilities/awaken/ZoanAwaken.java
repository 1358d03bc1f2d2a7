/*
 * Toggles a stat buff on the user. Each use either starts or stops the ContinuousComponent's
 * active state, and a PoolComponent is registered with ZazaAbilityPools.ZOAN_AWAKEN_POOL. Starting
 * applies three additive +2 attribute modifiers through the ChangeStatsComponent and sends a chat
 * line to players. Each tick spawns the ZOAN_AWAKEN particle effect. Ending removes the same
 * modifiers and sends a matching line. onStart, onTick and onEnd are reached only through the
 * events wired on continuousComponent, never by direct calls.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;

import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.fensania.zazaaddon.init.ZazaAbilityPools;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ZoanAwaken extends Ability {
    /**
     * Shared by the core builder's last setIcon call and the constructor's setDisplayIcon, so both
     * point at the same texture.
     */
    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/zoanawaken.png");

    /**
     * The advanced description appends ChangeStatsComponent's tooltip after a blank line, so the
     * shown stats come from the modifiers added in the constructor.
     */
    public static final AbilityCore<ZoanAwaken> INSTANCE = new AbilityCore.Builder<>("Zoan Awaken",
            AbilityCategory.DEVIL_FRUITS,
            ZoanAwaken::new)
            .setIcon(new ResourceLocation("zazaaddon", "textures/abilities/alts/zoan_awaken.png"))
            .addDescriptionLine(AbilityHelper.registerDescriptionText("zazaaddon", "zoan_awaken",
                    ImmutablePair.of("Toggle a dark Zoan awakening cloud around your head.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChangeStatsComponent.getTooltip())
            .setIcon(DEFAULT_ICON)
            .build();

    // =========================
    // Components
    // =========================
    private final PoolComponent poolComponent = new PoolComponent(this, ZazaAbilityPools.ZOAN_AWAKEN_POOL);
    /**
     * Registering start, tick and end here is what links the toggle in toggle() to applying,
     * showing and removing the buff.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Holds all three modifiers added in the constructor, so applyModifiers and removeModifiers
     * act on them as one set.
     */
    private final ChangeStatsComponent stats = new ChangeStatsComponent(this);

    // =========================
    // Stat modifiers
    // =========================
    private static final AttributeModifier ATK = new AttributeModifier(UUID.fromString("a81c4f4b-ec89-47ee-9d02-bb15c0d305c1"),
            "Zoan Awaken Attack", 2D, AttributeModifier.Operation.ADDITION);

    /**
     * Each modifier has a fixed UUID, so the instance removed in onEnd matches the one applied in
     * onStart. ADDITION with 2D means a base value of 1.0 reads 3.0 while active.
     */
    private static final AttributeModifier PUNCH = new AttributeModifier(UUID.fromString("d0c74f67-7c0d-410d-835b-44daa57e8b4f"),
            "Zoan Awaken Punch", 2D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier TOUGH = new AttributeModifier(UUID.fromString("8df709bc-3b82-4821-b741-eb292d2f6b03"),
            "Zoan Awaken Toughness", 2D, AttributeModifier.Operation.ADDITION);

    /**
     * Components are registered before the modifiers are attached to stats. Each instance adds the
     * same three static modifiers.
     */
    public ZoanAwaken(AbilityCore<ZoanAwaken> core) {
        super(core);
        this.addComponents(poolComponent, continuousComponent, stats);

        this.addUseEvent(this::toggle);

        // Attack modifier on Attributes.field_233823_f_; the next two target the mod's punch
        // damage and toughness attributes.
        this.stats.addAttributeModifier(Attributes.field_233823_f_, ATK);
        this.stats.addAttributeModifier(ModAttributes.PUNCH_DAMAGE.get(), PUNCH);
        this.stats.addAttributeModifier(ModAttributes.TOUGHNESS.get(), TOUGH);

        this.setDisplayIcon(DEFAULT_ICON);
        this.isNew = true;
    }

    /**
     * isContinuous decides the branch. A second use while active ends the state, which runs onEnd.
     */
    private void toggle(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            // Passes -1F as the duration rather than a tick count; the state is stopped by the
            // next use through stopContinuity.
            this.continuousComponent.triggerContinuity(entity, -1F);
        }
    }

    /**
     * Modifiers are applied whatever the world's field_72995_K flag is. The chat message goes out
     * only when that flag is false and the entity is a PlayerEntity.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        stats.applyModifiers(entity);
        if (!entity.field_70170_p.field_72995_K) {
            if (entity instanceof PlayerEntity) {
                entity.func_145747_a(new StringTextComponent("§8[Zoan Awaken Activated]"), entity.func_110124_au());
            }
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Particles are spawned only when field_72995_K is false.
        if (entity.field_70170_p.field_72995_K) return;

        // Spawned at the entity's x and z coordinates and 1.5 above its func_226278_cu_ value.
        WyHelper.spawnParticleEffect(ZaZaParticleEffects.ZOAN_AWAKEN.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_());
    }

    /**
     * Mirrors onStart: modifiers are removed on every call, and the message is gated by the same
     * side and PlayerEntity checks.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        stats.removeModifiers(entity);

        if (!entity.field_70170_p.field_72995_K) {
            if (entity instanceof PlayerEntity) {
                entity.func_145747_a(new StringTextComponent("§8[Zoan Awaken Deactivated]"), entity.func_110124_au());
            }
        }
    }
}
