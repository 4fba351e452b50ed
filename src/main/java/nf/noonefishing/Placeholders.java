/*
 * Serves PlaceholderAPI placeholders under the noonefishing identifier. time returns the stored
 * competition time text, point and place read the competition database, and wins reads players.db.
 * Any other name, or a database error, returns null.
 */
package nf.noonefishing;

import java.sql.SQLException;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class Placeholders extends PlaceholderExpansion {

    private NooneFishing pl;

    public Placeholders(NooneFishing plugin) {
        this.pl = plugin;
    }

    /**
     * Placeholders are written as %noonefishing_<name>%, for example %noonefishing_wins%.
     */
    public String getIdentifier() {
        return "noonefishing";
    }

    public String getAuthor() {
        return String.join(", ", pl.getDescription().getAuthors());
    }

    public String getVersion() {
        return pl.getDescription().getVersion();
    }

    public String onRequest(OfflinePlayer player, String params) {
        try {
            switch (params) {
                case "time":
                    return NooneFishing.comptime;
                case "point":
                    return String.valueOf(DataBase.cdbgetPoint(player));
                case "place":
                    return String.valueOf(DataBase.cdbgetPlace(player));
                case "wins":
                    return String.valueOf(DataBase.getWins(player));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
