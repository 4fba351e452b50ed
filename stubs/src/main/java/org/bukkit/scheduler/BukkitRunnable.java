// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private Future<?> task;

    public void cancel() {
        // An unscheduled runnable fails here with NullPointerException, unlike Bukkit's
        // IllegalStateException.
        task.cancel(false);
    }

    public void runTaskAsynchronously(Plugin plugin) {
        task = Bukkit.getScheduler().schedule(plugin, this, -1, -1);
    }

    public void runTaskLater(Plugin plugin, long delay) {
        task = Bukkit.getScheduler().schedule(plugin, this, delay, -1);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
    }
}
