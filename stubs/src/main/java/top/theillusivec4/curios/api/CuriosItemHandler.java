// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** One entity's curio slots; a slot type registered later is added when next asked for. */
final class CuriosItemHandler implements ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    CuriosItemHandler(LivingEntity wearer) { this.wearer = wearer; }

    private void sync() {
        for (Map.Entry<String, Integer> e : CuriosApi.getSlotTypes().entrySet()) {
            ICurioStacksHandler h = curios.get(e.getKey());
            if (h == null || h.getSlots() < e.getValue()) curios.put(e.getKey(), new StacksHandler(e.getValue(), h));
        }
    }
    @Override public Map<String, ICurioStacksHandler> getCurios() { sync(); return Collections.unmodifiableMap(curios); }
    @Override public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { sync(); return Optional.ofNullable(curios.get(identifier)); }
    @Override public LivingEntity getWearer() { return wearer; }

    private static final class StacksHandler implements ICurioStacksHandler {
        private final DynamicStackHandler stacks;
        StacksHandler(int size, ICurioStacksHandler old) {
            this.stacks = new DynamicStackHandler(size);
            if (old != null) for (int i = 0; i < old.getSlots(); i++) stacks.setStackInSlot(i, old.getStacks().getStackInSlot(i));
        }
        @Override public IDynamicStackHandler getStacks() { return stacks; }
        @Override public int getSlots() { return stacks.getSlots(); }
    }

    private static final class DynamicStackHandler implements IDynamicStackHandler {
        private final NonNullList<ItemStack> stacks;
        DynamicStackHandler(int size) { this.stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a); }
        @Override public int getSlots() { return stacks.size(); }
        @Override public ItemStack getStackInSlot(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : ItemStack.field_190927_a; }
        @Override public void setStackInSlot(int slot, ItemStack stack) { if (slot >= 0 && slot < stacks.size()) stacks.set(slot, stack == null ? ItemStack.field_190927_a : stack); }
    }
}
