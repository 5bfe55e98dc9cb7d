package net.neoforged.bus.api;

// Stand-in for NeoForge's IEventBus.
public interface IEventBus {
    // Adds the class's static @SubscribeEvent methods as listeners.
    void register(Object target);

    // Calls each listener whose parameter accepts the event.
    <T extends Event> T post(T event);
}
