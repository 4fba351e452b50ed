// Stand-in for Bukkit's Player: prints what it is sent; ops hold every permission.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends OfflinePlayer implements CommandSender {
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Fires no PlayerTeleportEvent and returns nothing; Bukkit's returns whether the teleport
     * succeeded.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * May be null here; Bukkit returns an InventoryView, never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * Fires no InventoryOpenEvent here, unlike Bukkit.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + getName() + " opened] " + inventory.getTitle());
    }

    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            System.out.println("[" + getName() + " " + position + "] " + BaseComponent.toLegacyText(components));
        }
    }
}
