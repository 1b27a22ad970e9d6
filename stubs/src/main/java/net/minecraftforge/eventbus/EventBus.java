// Stand-in for Forge's EventBus; not part of the mod.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // filter: the generic type a GenericEvent must carry, or null for any
    private record Listener(Class<?> type, Type filter, Consumer<Event> handler) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : clazz.getMethods()) {
            // Methods of the wrong kind for the target are skipped silently; Forge throws when an
            // instance is registered with static subscribers, or a class with instance ones.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event");
            Object owner = isClass ? null : target;
            listeners.add(new Listener(params[0], genericFilter(method.getGenericParameterTypes()[0]), event -> invoke(method, owner, event)));
        }
    }

    private static Type genericFilter(Type param) {
        if (!(param instanceof ParameterizedType p) || !GenericEvent.class.isAssignableFrom((Class<?>) p.getRawType())) return null;
        Type arg = p.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType pa) return pa.getRawType();
        return arg instanceof WildcardType ? null : arg;
    }

    private static void invoke(Method method, Object owner, Event event) {
        try {
            method.invoke(owner, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (!Event.class.isAssignableFrom(type) || GenericEvent.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Cannot resolve a non-generic event type for " + consumer);
        listeners.add(new Listener(type, null, event -> consumer.accept((T) event)));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in registration order and still run after cancellation; Forge orders them
        // by priority and skips canceled events for listeners that do not receive them.
        for (Listener listener : listeners) {
            if (!listener.type().isInstance(event)) continue;
            if (listener.filter() != null && !listener.filter().equals(((GenericEvent<?>) event).getGenericType())) continue;
            listener.handler().accept(event);
        }
        return event.isCanceled();
    }
}
