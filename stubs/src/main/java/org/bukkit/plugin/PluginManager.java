// Spigot API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.permissions.Permission;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Permission> permissions = new HashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
    public void addPermission(Permission permission) { permissions.put(permission.getName(), permission); }
    public Permission getPermission(String name) { return permissions.get(name); }

    // Calls each @EventHandler method whose parameter fits the event.
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in listener order with no priority or ignoreCancelled, and handler
                // failures are rethrown, whereas Bukkit logs them.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
