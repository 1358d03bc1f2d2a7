// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api.type.inventory;

/** The stacks of one slot type. */
public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
    int getSlots();
}
