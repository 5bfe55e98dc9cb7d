package net.neoforged.bus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

// Stand-in for NeoForge's event bus: static @SubscribeEvent methods, of any visibility, called in the order
// they were registered.
public class EventBus implements IEventBus {
    private final List<Method> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        // Only a Class works as the target here, giving its static listeners; NeoForge's bus also
        // accepts an object and registers its instance methods.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                listeners.add(method);
            }
        }
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Method listener : listeners) {
            if (listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + listener + " failed", e);
                }
            }
        }
        return event;
    }
}
