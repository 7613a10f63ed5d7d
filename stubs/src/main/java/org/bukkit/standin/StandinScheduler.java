// Stand-in host.
package org.bukkit.standin;

import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.*;

public class StandinScheduler implements BukkitScheduler {
    private List<Task> tasks = new ArrayList<>();
    // One background thread, so async tasks finish in the order they were started.
    private final ExecutorService async = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });
    private Logger logger;
    private int ids;
    private long now;

    StandinScheduler(Logger logger) { this.logger = logger; }

    private class Task implements BukkitTask, Runnable {
        final int id = ++ids;
        Plugin plugin;
        Runnable body;
        long next, period;
        volatile boolean cancelled;

        public int getTaskId() { return id; }
        public boolean isCancelled() { return cancelled; }
        public void cancel() { cancelled = true; }

        public void run() {
            try { body.run(); }
            catch (Throwable t) { logger.log(Level.SEVERE, "Task #" + id + " of " + plugin.getName() + " failed", t); }
        }
    }

    /**
     * There is no check that the plugin is enabled; Bukkit's scheduler throws
     * IllegalPluginAccessException when a disabled plugin schedules a task.
     */
    private synchronized Task add(Plugin plugin, Runnable body, long delay, long period) {
        Task t = new Task();
        t.plugin = plugin;
        t.body = body;
        t.next = now + Math.max(1, delay);
        t.period = period;
        if (period >= 0) tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 1, 0); }
    public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, delay, 0); }
    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(1, period)); }

    public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) {
        Task t = add(p, r, 0, -1);
        async.execute(t);
        return t;
    }

    void tick() {
        List<Task> due;
        synchronized (this) {
            now++;
            // Tasks of disabled plugins are dropped here, at the next tick, whereas Bukkit cancels
            // them when the plugin is disabled.
            tasks.removeIf(t -> t.cancelled || !t.plugin.isEnabled());
            due = tasks.stream().filter(t -> t.next <= now).toList();
            tasks.removeIf(t -> t.next <= now && t.period == 0);
        }
        for (Task t : due) {
            t.next += t.period;
            if (!t.cancelled) t.run();
        }
    }

    void awaitAsync() {
        try { async.submit(() -> {}).get(); } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
