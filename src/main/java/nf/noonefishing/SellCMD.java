/*
 * For a player, opens an empty 54-slot inventory titled from msg.selltitle and records it in
 * sellInventories. CloseInventory then pays for its contents when it closes; other senders get
 * nothing.
 */
package nf.noonefishing;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SellCMD implements CommandExecutor {

    // The open sell inventories; CloseInventory pays for what is in them when they close.
    static final Set<Inventory> sellInventories = ConcurrentHashMap.newKeySet();
    private NooneFishing pl;

    public SellCMD(NooneFishing plugin) {
        this.pl = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            // A null holder ties the inventory to no block or entity, and 54 slots make six rows.
            Inventory inventory = Bukkit.createInventory(null, 54, pl.gc("msg.selltitle"));
            sellInventories.add(inventory);
            ((Player) sender).openInventory(inventory);
        }
        return true;
    }
}
