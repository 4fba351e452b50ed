/*
 * Reads the newest version string from a web address on an async task and passes it to a consumer,
 * so the consumer runs off the main thread. A failed read is logged at info level, and the
 * consumer is not called.
 */
package nf.noonefishing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

    private JavaPlugin plugin;
    private int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // The first line at settings.update-url followed by the resource id is the newest version.
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            // The config value and the id are joined with no separator, so the address must end
            // where the id belongs. Only the first line is read, and an empty response gives the
            // consumer null.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(plugin.getConfig().getString("settings.update-url") + resourceId).openStream()))) {
                consumer.accept(reader.readLine());
            } catch (IOException e) {
                plugin.getLogger().info("Cannot look for updates: " + e);
            }
        });
    }
}
