/*
 * Keeps two SQLite files in the plug-in's data folder: players.db holds each player's total wins
 * and competition.db holds points in the running competition, both keyed by the player's UUID as
 * text. Each file has one static connection, opened lazily and reopened when it is found closed.
 * Every public method goes through query, which binds the values as parameters and returns the
 * first column of any result rows. Tables are made only by the two create methods, so callers run
 * them when the matching exists check is false.
 */
package nf.noonefishing;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class DataBase {
    private static Connection connection;
    private static Connection cconnection;

    /**
     * synchronized because CompetitionEvent reaches this class from async tasks while other
     * callers run on the main thread.
     */
    private static synchronized Connection players() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = open("players.db");
        }
        return connection;
    }

    private static synchronized Connection competition() throws SQLException {
        if (cconnection == null || cconnection.isClosed()) {
            cconnection = open("competition.db");
        }
        return cconnection;
    }

    private static Connection open(String file) throws SQLException {
        // The plug-in is looked up by the name NoOneFishing. mkdirs lets the SQLite driver create
        // the file on first use.
        File folder = Bukkit.getPluginManager().getPlugin("NoOneFishing").getDataFolder();
        folder.mkdirs();
        return DriverManager.getConnection("jdbc:sqlite:" + new File(folder, file));
    }

    // The first column of each row.
    private static List<Object> query(Connection c, String sql, Object... values) throws SQLException {
        List<Object> column = new ArrayList<>();
        try (PreparedStatement statement = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters count from 1.
                statement.setObject(i + 1, values[i]);
            }
            // execute returns true only for statements that give rows, so CREATE, INSERT, UPDATE
            // and DELETE return an empty list.
            if (statement.execute()) {
                ResultSet result = statement.getResultSet();
                while (result.next()) {
                    column.add(result.getObject(1));
                }
            }
        }
        return column;
    }

    private static int number(Connection c, String sql, OfflinePlayer p) throws SQLException {
        List<Object> column = query(c, sql, p.getUniqueId().toString());
        // No row gives 0, so a player never seen reads as 0 wins or 0 points. The result is cast
        // to Number because the driver returns the integer as an object.
        return column.isEmpty() ? 0 : ((Number) column.get(0)).intValue();
    }

    public static boolean dbExists() throws SQLException {
        return players().getMetaData().getTables(null, null, "players", null).next();
    }

    public static void createDatabase() throws SQLException {
        query(players(), "CREATE TABLE players (uuid TEXT PRIMARY KEY, name TEXT, wins INTEGER)");
    }

    public static void cupdateWins(OfflinePlayer p) throws SQLException {
        // A new UUID starts at 1 win and a known one gets one more. The stored name stays the one
        // from the first insert.
        query(players(), "INSERT INTO players VALUES (?, ?, 1) ON CONFLICT(uuid) DO UPDATE SET wins = wins + 1", p.getUniqueId().toString(), p.getName());
    }

    public static int getWins(OfflinePlayer p) throws SQLException {
        return number(players(), "SELECT wins FROM players WHERE uuid = ?", p);
    }

    public static void closeConnections() throws SQLException {
        // Only players.db is closed here; the next call to players() reopens it because the field
        // is checked with isClosed.
        if (connection != null) {
            connection.close();
        }
    }

    public static boolean cdbExists() throws SQLException {
        return competition().getMetaData().getTables(null, null, "competition", null).next();
    }

    public static void createCompetitionDatabase() throws SQLException {
        query(competition(), "CREATE TABLE competition (uuid TEXT PRIMARY KEY, name TEXT, points INTEGER)");
    }

    public static boolean cdbhasPlayer(OfflinePlayer p) throws SQLException {
        return !query(competition(), "SELECT 1 FROM competition WHERE uuid = ?", p.getUniqueId().toString()).isEmpty();
    }

    public static void cdbadd(OfflinePlayer p) throws SQLException {
        // OR IGNORE keeps a second add from failing on the primary key and leaves existing points
        // untouched.
        query(competition(), "INSERT OR IGNORE INTO competition VALUES (?, ?, 0)", p.getUniqueId().toString(), p.getName());
    }

    public static void cdbaddPoint(OfflinePlayer p) throws SQLException {
        // This updates nothing when the player has no row, which is why callers add the row first.
        query(competition(), "UPDATE competition SET points = points + 1 WHERE uuid = ?", p.getUniqueId().toString());
    }

    public static int cdbgetPoint(OfflinePlayer p) throws SQLException {
        return number(competition(), "SELECT points FROM competition WHERE uuid = ?", p);
    }

    // Players with the same points share a place.
    public static int cdbgetPlace(OfflinePlayer p) throws SQLException {
        // Counts the players with strictly more points and adds one; a player with no row counts
        // as 0 points. Example: with b 3, a 2, c 1 and d 0, a gets 1 + 1 = 2 and d gets 3 + 1 = 4.
        return number(competition(), "SELECT COUNT(*) + 1 FROM competition WHERE points > IFNULL((SELECT points FROM competition WHERE uuid = ?), 0)", p);
    }

    // Names and points in the same order, highest first.
    public static List<String> cdbgetNames() throws SQLException {
        // Rows at 0 points are left out, and rowid breaks ties by insertion order. cdbgetPoints
        // uses the identical WHERE and ORDER BY, which is what lines the two lists up.
        return query(competition(), "SELECT name FROM competition WHERE points > 0 ORDER BY points DESC, rowid").stream().map(String::valueOf).toList();
    }

    public static List<Integer> cdbgetPoints() throws SQLException {
        return query(competition(), "SELECT points FROM competition WHERE points > 0 ORDER BY points DESC, rowid").stream().map(point -> ((Number) point).intValue()).toList();
    }

    public static void cdclearpoint() throws SQLException {
        // This deletes the rows but keeps the table, so cdbExists stays true.
        query(competition(), "DELETE FROM competition");
    }

    public static void ccloseConnections() throws SQLException {
        if (cconnection != null) {
            cconnection.close();
        }
    }
}
