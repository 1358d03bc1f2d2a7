// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api.type.util;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public interface ICuriosHelper {
    /** The entity's curios inventory. */
    LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity);
}
