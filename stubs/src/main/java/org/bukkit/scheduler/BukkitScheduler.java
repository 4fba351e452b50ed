// Stand-in for Bukkit's scheduler: a main thread ticking every 50 ms, and an async pool.
package org.bukkit.scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> new Thread(task, "Server thread"));
    private final ExecutorService async = Executors.newCachedThreadPool();

    /**
     * Returns no task id, unlike Bukkit, which returns an int.
     */
    public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        schedule(plugin, task, delay, period);
    }

    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        return main.submit(task);
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        schedule(plugin, task, -1, -1);
    }

    // A delay below 0 runs the task async at once; a period below 0 runs it once.
    Future<?> schedule(Plugin plugin, Runnable task, long delay, long period) {
        Objects.requireNonNull(plugin, "Plugin cannot be null");
        Runnable logged = () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                // The trace is printed to standard error, not to the plugin's logger as in Bukkit.
                e.printStackTrace();
            }
        };
        if (delay < 0) {
            return async.submit(logged);
        }
        return period < 0 ? main.schedule(logged, delay * 50, TimeUnit.MILLISECONDS) : main.scheduleAtFixedRate(logged, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }
}
