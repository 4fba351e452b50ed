/*
 * Shows a player the running competition's time text, points and place, filled into one message
 * template. Console senders get nothing, and outside a competition the nocompetition message is
 * sent.
 */
package nf.noonefishing;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class competitionCMD implements CommandExecutor {

    private NooneFishing pl;

    public competitionCMD(NooneFishing plugin) {
        this.pl = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        if (!NooneFishing.CompetitionStarted) {
            sender.sendMessage(pl.gcprefix("msg.nocompetition"));
            return true;
        }
        try {
            Player p = (Player) sender;
            // A player who has not caught anything yet has no row, so they read 0 points and a
            // place one past every player with more points.
            sender.sendMessage(pl.gcprefix("msg.competitioninfo").replace("%time%", NooneFishing.comptime).replace("%point%", String.valueOf(DataBase.cdbgetPoint(p))).replace("%place%", String.valueOf(DataBase.cdbgetPlace(p))));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }
}
