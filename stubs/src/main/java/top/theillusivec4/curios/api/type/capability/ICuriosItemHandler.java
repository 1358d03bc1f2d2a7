// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api.type.capability;

public interface ICuriosItemHandler {
}
