// Stand-in for Bukkit 1.12's PluginManager: plug-ins by name, and events handed to each listener's @EventHandler methods that take them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
        plugin.setEnabled(true);
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Only clears the flag, whereas Bukkit also calls onDisable and unregisters the plug-in's
        // listeners.
        plugin.setEnabled(false);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    @SneakyThrows
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
                method.setAccessible(true);
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    // Rethrows the handler's exception, whereas Bukkit logs it and goes on to the
                    // other handlers.
                    throw e.getCause();
                }
            }
        }
    }
}
