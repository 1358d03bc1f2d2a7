// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The stand-in event bus. Handlers are the {@link SubscribeEvent} methods of the registered
 * targets; post() runs those whose parameter type the event is an instance of, by priority (then
 * in registration order), skipping cancelled events unless receiveCanceled, and, for a
 * GenericEvent, skipping handlers whose parameter names another type argument. Methods marked
 * {@code @OnlyIn(Dist.CLIENT)} are left out outside a client.
 */
public class EventBus implements IEventBus {
    private static final class Listener {
        final Object target;
        final Object instance;
        final Method method;
        final Class<?> eventType;
        final Class<?> genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;

        Listener(Object target, Object instance, Method method, Class<?> eventType, Class<?> genericFilter, SubscribeEvent ann) {
            this.target = target;
            this.instance = instance;
            this.method = method;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = ann.priority();
            this.receiveCanceled = ann.receiveCanceled();
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> targets = new IdentityHashMap<>();

    @Override
    public synchronized void register(Object target) {
        if (targets.containsKey(target)) {
            return;
        }
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            if (ann == null || Modifier.isStatic(m.getModifiers()) != isClass || !presentHere(m)) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Handler " + m + " must take exactly one Event");
            }
            m.setAccessible(true);
            found.add(new Listener(target, isClass ? null : target, m, params[0], genericFilter(m), ann));
        }
        targets.put(target, Boolean.TRUE);
        for (Listener l : found) {
            int i = 0;
            while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) {
                i++;
            }
            listeners.add(i, l);
        }
    }

    @Override
    public synchronized void unregister(Object target) {
        if (targets.remove(target) != null) {
            listeners.removeIf(l -> l.target == target);
        }
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        Type generic = event instanceof GenericEvent ? ((GenericEvent<?>) event).getGenericType() : null;
        for (Listener l : snapshot) {
            if (!l.eventType.isInstance(event)) {
                continue;
            }
            if (l.genericFilter != null && (generic == null || l.genericFilter != rawClass(generic))) {
                continue;
            }
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            try {
                l.method.invoke(l.instance, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }

    private static boolean presentHere(Method m) {
        OnlyIn onlyIn = m.getAnnotation(OnlyIn.class);
        return onlyIn == null || onlyIn.value() == FMLEnvironment.dist;
    }

    /** The type argument a handler's parameter names, e.g. Item for MissingMappings<Item>. */
    private static Class<?> genericFilter(Method m) {
        Type param = m.getGenericParameterTypes()[0];
        if (!(param instanceof ParameterizedType) || !GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])) {
            return null;
        }
        Type[] args = ((ParameterizedType) param).getActualTypeArguments();
        return args.length == 1 ? rawClass(args[0]) : null;
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) t).getRawType());
        }
        return null;
    }
}
