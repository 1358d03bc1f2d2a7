// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A count of stacks (charges, hits...) with a default it can go back to. */
public class StackComponent extends AbilityComponent<IAbility> {
    public static final ITextComponent STACKS_STAT = new StringTextComponent("Stacks");

    private int defaultStacks;
    private int stacks;

    public StackComponent(IAbility ability) {
        this(ability, 0);
    }

    public StackComponent(IAbility ability, int defaultStacks) {
        super(ability);
        this.defaultStacks = defaultStacks;
        this.stacks = defaultStacks;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(int stacks) {
        return (entity, ability) -> new StringTextComponent(STACKS_STAT.getString() + ": " + stacks);
    }

    public int getStacks() {
        return this.stacks;
    }

    public void setStacks(LivingEntity entity, IAbility ability, int stacks) {
        this.stacks = stacks;
    }

    public void addStacks(LivingEntity entity, IAbility ability, int amount) {
        this.stacks += amount;
    }

    public int getDefaultStacks() {
        return this.defaultStacks;
    }

    public void setDefaultStacks(int defaultStacks) {
        this.defaultStacks = defaultStacks;
    }

    public void revertStacksToDefault(LivingEntity entity, IAbility ability) {
        this.stacks = this.defaultStacks;
    }

    @Override
    public void save(CompoundNBT nbt) {
        nbt.func_74768_a("stacks", this.stacks);
    }

    @Override
    public void load(CompoundNBT nbt) {
        if (nbt.func_74764_b("stacks")) {
            this.stacks = nbt.func_74762_e("stacks");
        }
    }
}
