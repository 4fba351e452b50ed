/*
 * Lists every configured fish and then every bait to the sender, one message per entry, using the
 * msg.listfish and msg.listbait templates. Names are colour-converted, rarity and type go in as
 * written, and prices and counts appear as Java prints them, such as 5.0.
 */
package nf.noonefishing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class listCMD implements CommandExecutor {

    private NooneFishing pl;

    public listCMD(NooneFishing plugin) {
        this.pl = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (Fish fish : pl.droplist) {
            sender.sendMessage(pl.gc("msg.listfish").replace("%name%", pl.hexcolor(fish.name)).replace("%rarity%", fish.rarity).replace("%price%", String.valueOf(fish.price)));
        }
        for (Bait bait : NooneFishing.getBaits()) {
            sender.sendMessage(pl.gc("msg.listbait").replace("%name%", pl.hexcolor(bait.name)).replace("%type%", bait.type).replace("%price%", String.valueOf(bait.price)).replace("%count%", String.valueOf(bait.count)));
        }
        return true;
    }
}
