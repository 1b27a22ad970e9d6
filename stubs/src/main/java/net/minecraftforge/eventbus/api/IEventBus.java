// Stand-in for Forge's IEventBus; not part of the mod.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A Class subscribes its static @SubscribeEvent methods, any other object its instance methods.
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    boolean post(Event event);
}
