// Stand-in host.
package org.bukkit.standin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.*;
import org.bukkit.event.*;
import org.bukkit.plugin.*;

public class StandinPluginManager implements PluginManager {
    private record Handler(Class<?> type, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {}

    private Map<String, Plugin> plugins = new LinkedHashMap<>();
    private List<Handler> handlers = new CopyOnWriteArrayList<>();
    private Logger logger;

    StandinPluginManager(Logger logger) { this.logger = logger; }

    void add(Plugin p) { plugins.put(p.getName(), p); }
    public Plugin getPlugin(String name) { return plugins.get(name); }
    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || p.length != 1 || !Event.class.isAssignableFrom(p[0])) continue;
            m.setAccessible(true);
            // The annotation's ignoreCancelled setting is not read here either.
            handlers.add(new Handler(p[0], listener, h.priority(), (l, e) -> {
                try { m.invoke(l, e); }
                catch (ReflectiveOperationException x) { throw new EventException(x.getCause()); }
            }, plugin));
        }
    }

    public void registerEvent(Class<? extends Event> t, Listener l, EventPriority p, EventExecutor e, Plugin pl) {
        handlers.add(new Handler(t, l, p, e, pl));
    }

    public void registerEvent(Class<? extends Event> t, Listener l, EventPriority p, EventExecutor e, Plugin pl, boolean ignoreCancelled) {
        // The ignoreCancelled flag is dropped, so cancelled events still reach this handler,
        // unlike Bukkit, which skips them.
        registerEvent(t, l, p, e, pl);
    }

    public void callEvent(Event event) {
        handlers.stream().sorted(Comparator.comparing(Handler::priority)).filter(h -> h.type.isInstance(event) && h.plugin.isEnabled()).forEach(h -> {
            try { h.executor.execute(h.listener, event); } catch (Throwable t) {
                logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), t instanceof EventException ? t.getCause() : t);
            }
        });
    }
}
