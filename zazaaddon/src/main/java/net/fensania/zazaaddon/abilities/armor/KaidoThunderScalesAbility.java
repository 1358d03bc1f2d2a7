/*
 * Couples a timed continuous state to a hurt hook. Using the ability starts continuity for 800.
 * While it runs, the tick hook emits particles on the server every eighth tick count. The hurt
 * hook changes damage only while continuity is active and the Kaido armor check passes. That check
 * reads a nested NBT marker on the chest item. It gates unlocking and is also re-run on every hit,
 * so taking the armor off mid-effect stops both the reduction and the retaliation. Equip and end
 * both start the same 600 cooldown.
 */
package net.fensania.zazaaddon.abilities.armor;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Equipment ability granted by Kaido's armor.
 * <p>
 * On equip and when the effect ends, the cooldown is started. While the continuous effect is active
 * and the armor is worn, damage from lightning-element abilities is reduced and nearby living
 * entities are struck back; electric particles are spawned periodically.
 */
public class KaidoThunderScalesAbility extends Ability {

    /**
     * A multiplier, not an amount removed: the wearer keeps 60% of qualifying damage, so 10
     * becomes 6.
     */
    private static final float DAMAGE_REDUCTION = 0.6F;
    /**
     * A flat amount dealt to each nearby living entity on every qualifying hit, whatever the
     * incoming damage.
     */
    private static final float RETALIATE_DAMAGE = 4.0F;
    private static final float DURATION = 800;
    private static final float COOLDOWN = 30 * 20;
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/kaidoarmor.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "kaido_thunder_scales",
            Pair.of("Activates Kaido’s indomitable scales.", null)
    );

    /**
     * Retaliation damage is built from INSTANCE, so it carries this core, whose element is set to
     * lightning here.
     */
    public static final AbilityCore<KaidoThunderScalesAbility> INSTANCE =
            new AbilityCore.Builder<KaidoThunderScalesAbility>("Kaido: Thunder Scales", AbilityCategory.EQUIPMENT, KaidoThunderScalesAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setSourceElement(SourceElement.LIGHTNING)
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setUnlockCheck(KaidoThunderScalesAbility::canUnlock)
                    .setIcon(ICON)
                    .build();

    private final ContinuousComponent continuous = new ContinuousComponent(this);
    private final DamageTakenComponent damage = new DamageTakenComponent(this);

    public KaidoThunderScalesAbility(AbilityCore<KaidoThunderScalesAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.continuous, this.damage);
        this.addUseEvent(this::onUse);
        this.continuous.addTickEvent(this::onTick);
        this.continuous.addEndEvent(this::onEnd);
        this.damage.addOnHurtEvent(this::onHurt);
        super.addEquipEvent(this::equipEvent);

        setDisplayIcon(ICON);
    }

    /**
     * Only starts continuity. Ticking, ending and the cooldown are all driven by the continuous
     * component's hooks.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuous.triggerContinuity(entity, DURATION);
    }

    public void equipEvent(LivingEntity entity, Ability ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * The client returns at once. Particles appear when the continue time is 0, 8, 16 and so on,
     * one block above the entity's feet position.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;

        if (this.continuous.getContinueTime() % 8 == 0) {
            WyHelper.spawnParticleEffect(ModParticleEffects.ELECTRO_CHARGING.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1, entity.func_226281_cx_());
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Non-ability sources, sources without an ability core, and non-lightning cores all return the
     * damage unchanged. So does a lightning hit while the effect is inactive or the armor is
     * missing.
     */
    private float onHurt(LivingEntity entity, IAbility ability, DamageSource src, float damageIn) {
        // Check if the source is a lightning-element ability
        if (!(src instanceof AbilityDamageSource)) return damageIn;
        AbilityDamageSource ads = (AbilityDamageSource) src;
        if (ads.getAbilitySource() != null && ads.getAbilitySource().getSourceElement() == SourceElement.LIGHTNING) {
            if (this.continuous.isContinuous() && hasKaidoArmor(entity)) {
                float retaliate = RETALIATE_DAMAGE;
                if (!entity.field_70170_p.field_72995_K) {
                    // The search box is the wearer's box grown by 3 in every direction. Non-living
                    // entities and the wearer are skipped. Each remaining entity takes
                    // RETALIATE_DAMAGE once per qualifying hit.
                    entity.field_70170_p.func_72839_b(entity, entity.func_174813_aQ().func_186662_g(3D)).forEach(e -> {
                        if (e instanceof LivingEntity && e != entity) {
                            e.func_70097_a(AbilityDamageSource.causeAbilityDamage(entity, INSTANCE), retaliate);
                        }
                    });
                }
                // The reduction is applied on both sides, while retaliation runs only on the
                // server.
                return damageIn * DAMAGE_REDUCTION; // reduce incoming lightning damage
            }
        }
        return damageIn;
    }

    /**
     * Returns false for an empty chest stack, a missing tag or a missing MMNMAbility compound.
     * Returns true only when the inner MMNMAbility string matches the thunder_baguar id.
     */
    private static boolean hasKaidoArmor(LivingEntity entity) {
        ItemStack chest = entity.func_184582_a(EquipmentSlotType.CHEST);
        if (chest.func_190926_b() || !chest.func_77942_o()) return false;
        CompoundNBT tag = chest.func_77978_p();
        if (!tag.func_74764_b("MMNMAbility")) return false;
        return "mineminenomi:thunder_baguar".equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }

    /**
     * Unlocking uses exactly the same chest check that onHurt re-applies on each hit.
     */
    private static boolean canUnlock(LivingEntity entity) {
        return hasKaidoArmor(entity);
    }
}
