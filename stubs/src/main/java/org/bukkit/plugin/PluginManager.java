// Stand-in for Bukkit's PluginManager: calls the listeners' @EventHandler methods that take an event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.*;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Ignores the plugin; Bukkit ties listeners to it and rejects a disabled plugin.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException ex) {
                        Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event, ex);
                    }
                }
            }
        }
    }
}
