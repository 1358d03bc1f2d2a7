// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Gives the user items made by the ability and takes those same stacks away again. */
public class ItemSpawnComponent extends AbilityComponent<IAbility> {
    private final List<ItemStack> spawned = new ArrayList<>();

    public ItemSpawnComponent(IAbility ability) {
        super(ability);
    }

    /** Player: into the inventory; other entities: into the empty main hand. */
    public void spawnItem(LivingEntity entity, ItemStack stack) {
        this.spawned.add(stack);
        if (entity instanceof PlayerEntity) {
            ((PlayerEntity) entity).field_71071_by.func_70441_a(stack);
        } else if (entity.func_184614_ca().func_190926_b()) {
            entity.func_184611_a(net.minecraft.util.Hand.MAIN_HAND, stack);
        }
    }

    public void despawnItems(LivingEntity entity) {
        for (ItemStack stack : this.spawned) {
            stack.func_190920_e(0);
        }
        this.spawned.clear();
    }
}
