/*
 * Gives a player one competition point for each catch while a competition runs. The database work
 * runs on an async task. A player with no row first gets one with 0 points, so the update that
 * follows has a row to raise.
 */
package nf.noonefishing;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class CompetitionEvent implements Listener {

    private NooneFishing pl;

    public CompetitionEvent(NooneFishing plugin) {
        this.pl = plugin;
    }

    @EventHandler
    public void onFish(PlayerFishEvent e) {
        if (!NooneFishing.CompetitionStarted || e.getState() != PlayerFishEvent.State.CAUGHT_FISH) {
            return;
        }
        final Player p = e.getPlayer();
        new BukkitRunnable() {
            public void run() {
                try {
                    if (!DataBase.cdbhasPlayer(p)) {
                        DataBase.cdbadd(p);
                    }
                    DataBase.cdbaddPoint(p);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }.runTaskAsynchronously(pl);
    }
}
