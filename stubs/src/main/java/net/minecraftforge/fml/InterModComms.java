// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Messages between mods: sendTo queues a message for a mod; that mod reads its queue with
 * getMessages (each message once).
 */
public class InterModComms {
    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        QUEUE.add(new IMCMessage(modId, method, thing));
        return true;
    }

    /** takes the queued messages for a mod */
    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> out = new ArrayList<>();
        QUEUE.removeIf(m -> m.modId.equals(modId) && out.add(m));
        return out.stream();
    }

    public static final class IMCMessage {
        private final String modId;
        private final String method;
        private final Supplier<?> thing;

        IMCMessage(String modId, String method, Supplier<?> thing) {
            this.modId = modId;
            this.method = method;
            this.thing = thing;
        }

        public String getMethod() {
            return method;
        }

        @SuppressWarnings("unchecked")
        public <T> Supplier<T> getMessageSupplier() {
            return (Supplier<T>) thing;
        }
    }
}
