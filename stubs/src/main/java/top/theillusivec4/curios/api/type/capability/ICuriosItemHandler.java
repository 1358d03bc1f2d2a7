// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** An entity's curio slots by slot type id. */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);
    LivingEntity getWearer();
}
