/*
 * Base for a timer that ticks once a second. Subclasses implement count, and start schedules a
 * repeating main-thread task that passes it the seconds left.
 */
package nf.noonefishing;

import java.sql.SQLException;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class Countdown {
    private final int seconds;
    protected final Plugin plugin;

    public Countdown(int seconds, Plugin plugin) {
        this.seconds = seconds;
        this.plugin = plugin;
    }

    public abstract void count(int current) throws SQLException;

    // count is called once a second, from seconds down to 0, and then the task stops.
    public void start() {
        new BukkitRunnable() {
            private int current = seconds;

            public void run() {
                try {
                    // A SQLException from count is printed, and the countdown goes on.
                    count(current);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The post-decrement tests the value just passed to count. With seconds 3, count
                // gets 3, 2, 1 and 0 (four calls), and the task is cancelled after the call with
                // 0.
                if (current-- <= 0) {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }
}
