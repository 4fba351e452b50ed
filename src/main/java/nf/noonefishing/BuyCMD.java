/*
 * Sells bait for /buybait. The first argument picks a configured bait by its type, ignoring case.
 * When the economy is present and the player can afford the price, the price is withdrawn and a
 * stack of the bait is added to the inventory. Every other outcome only sends a prefixed config
 * message. Console senders are ignored, and the command always returns true.
 */
package nf.noonefishing;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BuyCMD implements CommandExecutor {

    private NooneFishing pl;

    public BuyCMD(NooneFishing plugin) {
        this.pl = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        Player p = (Player) sender;
        Bait bait = null;
        // The loop does not stop at a match, so if two baits share a type (ignoring case), the
        // last one wins. With no argument nothing matches and the nobait message is sent.
        for (Bait b : NooneFishing.getBaits()) {
            if (args.length > 0 && b.type.equalsIgnoreCase(args[0])) {
                bait = b;
            }
        }
        Economy econ = NooneFishing.getEconomy();
        if (bait == null) {
            p.sendMessage(pl.gcprefix("msg.nobait"));
        } else if (econ == null) {
            p.sendMessage(pl.gcprefix("msg.noeconomy"));
        } else if (econ.getBalance(p) < bait.price) {
            p.sendMessage(pl.gcprefix("msg.nomoney"));
        } else {
            econ.withdrawPlayer(p, bait.price);
            // Material.valueOf needs the exact enum name, such as STRING.
            ItemStack item = new ItemStack(Material.valueOf(bait.material), bait.count);
            ItemMeta meta = item.getItemMeta();
            // FishingEvent recognises bait in an inventory by comparing this coloured display
            // name, so both sides must colour the same configured name.
            meta.setDisplayName(pl.hexcolor(bait.name));
            List<String> lore = new ArrayList<>();
            for (String line : bait.lore) {
                lore.add(pl.hexcolor(line));
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
            p.getInventory().addItem(item);
            p.sendMessage(pl.gcprefix("msg.baitbought").replace("%bait%", pl.hexcolor(bait.name)));
        }
        return true;
    }
}
