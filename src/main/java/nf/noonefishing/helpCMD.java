/*
 * Sends each line of the msg.help list, colour-converted, to any sender including the console; a
 * missing or empty list sends nothing.
 */
package nf.noonefishing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class helpCMD implements CommandExecutor {

    private NooneFishing pl;

    public helpCMD(NooneFishing plugin) {
        this.pl = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (String line : pl.getConfig().getStringList("msg.help")) {
            sender.sendMessage(pl.hexcolor(line));
        }
        return true;
    }
}
