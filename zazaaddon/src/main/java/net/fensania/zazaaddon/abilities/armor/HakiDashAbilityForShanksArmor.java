/*
 * Gives an equipment ability that throws the user along their look direction with a fixed upward
 * boost and, on the server only, leaves a short line of haki-coloured lightning bolts behind them.
 * A dash clears a one-shot flag that the damage-taken hook reads, so the first fall damage after a
 * dash is cancelled and the flag is set again. The cooldown starts both when the ability is used
 * and when it is equipped. The unlock check reads a nested NBT marker on the item in the leg slot.
 */
package net.fensania.zazaaddon.abilities.armor;

import java.awt.Color;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;

public class HakiDashAbilityForShanksArmor extends Ability {
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shanksdash.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "haki_dash_shanks",
            Pair.of("Dash forward in the direction you're pointing with a lightning trail surrounding you.", null));
    private static final float COOLDOWN = 150;
    private static final float RANGE = 5.0F;
    private static final double LAUNCH_SPEED = 3.5D;
    private static final double LAUNCH_VERTICAL_SPEED = 1.5D;

    /**
     * The tooltip shows the cooldown and an area-of-effect range. In this class RANGE only feeds
     * that tooltip. The ability unlocks only while hasShanksArmor passes.
     */
    public static final AbilityCore<HakiDashAbilityForShanksArmor> INSTANCE = new AbilityCore.Builder<HakiDashAbilityForShanksArmor>("Shanks' Haki Dash", AbilityCategory.EQUIPMENT, HakiDashAbilityForShanksArmor::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setUnlockCheck(HakiDashAbilityForShanksArmor::hasShanksArmor)
            .setIcon(ICON)
            .build();

    /**
     * Starts true. Each dash sets it to false, and it stays false until the next fall damage
     * reaches onDamageTaken. Only that one fall hit is cancelled.
     */
    private boolean hasFallDamage = true;
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);

    public HakiDashAbilityForShanksArmor(AbilityCore<HakiDashAbilityForShanksArmor> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.damageTakenComponent);
        this.addUseEvent(this::useEvent);
        super.addEquipEvent(this::equipEvent);
        this.setDisplayIcon(ICON);
    }

    /**
     * The flag is cleared before the launch, so the landing that follows is already covered.
     * Worked example: looking level along +Z gives a look vector of (0, 0, 1), and the motion
     * becomes (0, 1.5, 3.5). Looking straight up gives (0, 5.0, 0).
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        this.hasFallDamage = false;
        Vector3d look = entity.func_70040_Z();
        Vector3d launchSpeed = look.func_186678_a(LAUNCH_SPEED).func_178787_e(new Vector3d(0, LAUNCH_VERTICAL_SPEED, 0));

        AbilityHelper.setDeltaMovement(entity, launchSpeed.field_72450_a, launchSpeed.field_72448_b, launchSpeed.field_72449_c);

        // Bolts are world entities, so they are spawned only on the logical server, never on the
        // client.
        if (!entity.field_70170_p.field_72995_K) {
            this.spawnLightningTrail(entity);
        }

        // The cooldown starts after the launch and the trail, so the dash itself always completes.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * A freshly equipped piece starts out on cooldown instead of being usable at once.
     */
    public void equipEvent(LivingEntity entity, Ability ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Spawns five bolts at distances of 0, 0.5, 1.0, 1.5 and 2.0 blocks, placed using head yaw. At
     * yaw 0, xOffset is 0 and zOffset runs 0, -0.5, -1.0, -1.5, -2.0. The first bolt sits on the
     * user.
     */
    private void spawnLightningTrail(LivingEntity entity) {
        for (int i = 0; i < 5; i++) {
            double offset = 0.5D * i;
            // Yaw is in degrees, and the bolts line up behind the user: facing (-sin, cos), behind is (sin, -cos).
            double xOffset = Math.sin(Math.toRadians(entity.func_70079_am())) * offset;
            double zOffset = -Math.cos(Math.toRadians(entity.func_70079_am())) * offset;
            this.spawnLightningEntity(entity, xOffset, zOffset);
        }
    }

    private void spawnLightningEntity(LivingEntity entity, double xOffset, double zOffset) {
        if (entity.field_70170_p.field_72995_K) return;
        // Masking with 16777215 keeps only the RGB bits, and OR-ing with -16777216 forces the
        // alpha byte to full. A haoshoku colour of 0x12345678 becomes 0xFF345678. Passing true
        // makes Color use that alpha.
        Color hakiColor = new Color((HakiHelper.getHaoshokuColour(entity) & 16777215) | -16777216, true);

        LightningDischargeEntity bolt = new LightningDischargeEntity(
                entity,
                entity.func_226277_ct_() + xOffset,
                entity.func_226278_cu_(),
                entity.func_226281_cx_() + zOffset,
                entity.field_70177_z,
                entity.field_70125_A
        );

        // These fixed visual settings are the same for all five bolts. Only the position differs
        // between calls.
        bolt.setAliveTicks(35);
        bolt.setUpdateRate(4);
        bolt.setLightningLength(6);
        bolt.setColor(hakiColor);
        bolt.setOutlineColor(hakiColor);
        bolt.setRenderTransparent();
        bolt.setDetails(10);
        bolt.setDensity(20);
        bolt.setSize(0.6f);
        bolt.setSkipSegments(1);

        entity.field_70170_p.func_217376_c(bolt);
    }

    /**
     * Returns 0 only when a dash has cleared the flag and the source is fall damage, then resets
     * the flag. A second fall without a new dash takes full damage. All other damage passes
     * through unchanged.
     */
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
        if (!hasFallDamage && damageSource == DamageSource.field_76379_h) {
            this.hasFallDamage = true;
            return 0;
        }
        return damage;
    }

    /**
     * Despite the variable name, the stack is read from the leg slot. Returns false for an empty
     * stack, a stack without a tag, or a tag lacking the MMNMAbility compound. Returns true only
     * when that compound's MMNMAbility string equals the Shanks armor id.
     */
    private static boolean hasShanksArmor(LivingEntity entity) {
        ItemStack chest = entity.func_184582_a(EquipmentSlotType.LEGS);

        if (chest.func_190926_b() || !chest.func_77942_o()) return false;

        CompoundNBT tag = chest.func_77978_p();
        if (!tag.func_74764_b("MMNMAbility")) return false;

        return "mineminenomi:shanks_armor".equals(tag.func_74775_l("MMNMAbility").func_74779_i("MMNMAbility"));
    }
}
