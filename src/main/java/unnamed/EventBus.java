/*
 * A single shared bus keeps subscribers in a copy-on-write list; post walks that list and reflects
 * over each subscriber's public methods, calling every annotated method whose one parameter
 * accepts the event.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event to the @EventHandler methods of the registered objects whose parameter
 * takes it.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // Registering the same subscriber twice has no effect, so it is not called twice per
        // event.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        // Iteration uses a snapshot, so handlers may register or unregister during a post without
        // changing the current one.
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
