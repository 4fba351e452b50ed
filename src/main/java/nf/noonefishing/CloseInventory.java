/*
 * Pays a player for the fish left in a sell inventory when it closes. A stack earns the fish's
 * price times its amount when its display name equals that fish's coloured name. Every other stack
 * goes back to the player, and the sell inventory is then emptied. Only inventories registered by
 * SellCMD are handled. Removing one from that set on its first close means it is not handled
 * again.
 */
package nf.noonefishing;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class CloseInventory implements Listener {

    private NooneFishing pl;

    public CloseInventory(NooneFishing plugin) {
        this.pl = plugin;
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!SellCMD.sellInventories.remove(e.getInventory())) {
            return;
        }
        Player p = (Player) e.getPlayer();
        Economy econ = NooneFishing.getEconomy();
        double money = 0;
        // Without an economy everything goes back.
        for (ItemStack item : e.getInventory().getContents()) {
            if (item == null) {
                continue;
            }
            Fish sold = null;
            for (Fish fish : pl.droplist) {
                // If two fish share a coloured name, the last one in droplist sets the price.
                if (econ != null && pl.hexcolor(fish.name).equals(item.getItemMeta().getDisplayName())) {
                    sold = fish;
                }
            }
            if (sold == null) {
                p.getInventory().addItem(item);
            } else {
                // Example: a stack of 4 of a fish priced 2.5 adds 10.0.
                money += sold.price * item.getAmount();
            }
        }
        // The inventory is cleared after the loop, so stacks already handed back are not also kept
        // in it.
        e.getInventory().clear();
        if (econ == null) {
            p.sendMessage(pl.gcprefix("msg.noeconomy"));
            return;
        }
        econ.depositPlayer(p, money);
        p.sendMessage(pl.gcprefix("msg.sold").replace("%money%", String.valueOf(money)));
    }
}
