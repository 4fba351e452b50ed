// Stand-in for Bukkit's static access to the server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /**
     * Only prints here; Bukkit sends it to online players and returns the recipient count.
     */
    public static void broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
    }

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static String getVersion() {
        return "stand-in (MC: 1.17.1)";
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * The UUID is ignored; Bukkit's profile keeps it.
     */
    public static PlayerProfile createPlayerProfile(UUID uniqueId) {
        return new PlayerProfile();
    }
}
