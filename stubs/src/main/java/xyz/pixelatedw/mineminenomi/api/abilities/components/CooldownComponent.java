// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Counts a cooldown down by one each tick; while it runs the ability cannot be used. The length
 * started goes through the bonus manager (e.g. a MUL 0.5 bonus halves it).
 */
public class CooldownComponent extends AbilityComponent<IAbility> {
    private final BonusManager bonusManager = new BonusManager();
    private float cooldown;
    private float startCooldown;

    public CooldownComponent(IAbility ability) {
        super(ability);
    }

    static String seconds(float ticks) {
        return new BigDecimal(ticks / 20f).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float cooldown) {
        return (entity, ability) -> new StringTextComponent("Cooldown: " + seconds(cooldown) + " seconds");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max) {
        return (entity, ability) -> new StringTextComponent("Cooldown: " + seconds(min) + " - " + seconds(max) + " seconds");
    }

    public BonusManager getBonusManager() {
        return this.bonusManager;
    }

    public void startCooldown(LivingEntity entity, float cooldown) {
        float value = this.bonusManager.applyBonus(cooldown);
        this.startCooldown = value;
        this.cooldown = value;
    }

    public void stopCooldown(LivingEntity entity) {
        this.cooldown = 0;
    }

    public boolean isOnCooldown() {
        return this.cooldown > 0;
    }

    /** The ticks left. */
    public float getCooldown() {
        return this.cooldown;
    }

    @Override
    protected void doTick(LivingEntity entity) {
        if (this.cooldown > 0) {
            this.cooldown = Math.max(0, this.cooldown - 1);
        }
    }

    @Override
    public AbilityUseResult canUse(LivingEntity entity) {
        if (this.isOnCooldown()) {
            return AbilityUseResult.fail(new StringTextComponent(this.getAbility().getDisplayName().getString() + " is on cooldown (" + seconds(this.cooldown) + " seconds left)"));
        }
        return AbilityUseResult.success();
    }

    @Override
    public void save(CompoundNBT nbt) {
        nbt.func_74776_a("cooldown", this.cooldown);
        nbt.func_74776_a("startCooldown", this.startCooldown);
    }

    @Override
    public void load(CompoundNBT nbt) {
        this.cooldown = nbt.func_74760_g("cooldown");
        this.startCooldown = nbt.func_74760_g("startCooldown");
    }
}
