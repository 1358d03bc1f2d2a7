// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

/**
 * Curio slots: slot types (id -> size) are registered (as the REGISTER_TYPE message does); every living entity has
 * one curios inventory holding a stack list per registered type.
 */
public final class CuriosApi {
    private static final Map<String, Integer> SLOT_TYPES = new LinkedHashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();
    private static final ICuriosHelper HELPER = new ICuriosHelper() {
        @Override public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
            if (entity == null) return LazyOptional.empty();
            synchronized (HANDLERS) {
                ICuriosItemHandler h = HANDLERS.computeIfAbsent(entity, CuriosItemHandler::new);
                return LazyOptional.of(() -> h);
            }
        }
    };

    private CuriosApi() {}

    public static ICuriosHelper getCuriosHelper() { return HELPER; }

    /** Adds a slot type (a larger size for an existing id wins). */
    public static synchronized void registerSlotType(String identifier, int size) {
        SLOT_TYPES.merge(identifier, Math.max(1, size), Math::max);
    }
    /** Handles a SlotTypeMessage sent with REGISTER_TYPE. */
    public static void registerSlotType(SlotTypeMessage message) { registerSlotType(message.getIdentifier(), message.getSize()); }
    public static synchronized Map<String, Integer> getSlotTypes() { processMessages(); return Collections.unmodifiableMap(new LinkedHashMap<>(SLOT_TYPES)); }
    /** Takes the REGISTER_TYPE messages other mods sent to "curios" through InterModComms. */
    private static void processMessages() {
        net.minecraftforge.fml.InterModComms.getMessages("curios")
                .filter(m -> SlotTypeMessage.REGISTER_TYPE.equals(m.getMethod()))
                .forEach(m -> registerSlotType((SlotTypeMessage) m.getMessageSupplier().get()));
    }
}
