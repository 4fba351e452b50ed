/*
 * Handles a reload command from players by reloading the plugin configuration, replying with a
 * prefixed message, and rebuilding the in-memory bait and drop lists from the "baits" and "drops"
 * sections. Each direct child key under those sections becomes one Bait or one Fish, built from
 * that key's sub-keys. Both lists are cleared first, so entries from the previous load do not
 * remain. Fish take optional extras such as price, model data and weather, time, height or
 * difficulty conditions, each applied in its own try block. Senders that are not players get no
 * reply and no rebuild.
 */
package nf.noonefishing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Registered as a Bukkit command executor; all its work happens inside onCommand.
 */
public class reloadCMD implements CommandExecutor {

    /**
     * Plugin instance, used for config access, prefixed messages and the instance drop list.
     */
    private NooneFishing pl;

    public reloadCMD(NooneFishing plugin) {
        this.pl = plugin;
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text, whoever sends it and
     * whatever the outcome.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command-block senders fall through to the final return without any message
        // or rebuild.
        if (sender instanceof Player) {
            if (sender.hasPermission("nf.reload")) {

                // The rebuild below reads pl.getConfig() after this call, so it sees the freshly
                // loaded values.
                pl.reloadConfig();
                sender.sendMessage(pl.gcprefix("msg.reload"));

            } else {
                // Both replies go through gcprefix with a message key from the config.
                sender.sendMessage(pl.gcprefix("msg.dhperm"));
            }

            // Rebuild the bait and drop lists from the current config
            NooneFishing.baitlist.clear();
            // The bait list is static on NooneFishing, unlike droplist, which is reached through
            // the instance.
            ConfigurationSection secb = pl.getConfig().getConfigurationSection("baits");
            // getKeys(false) yields only the direct children, so a key such as "worm" is read
            // through paths like "baits.worm.count" and not from deeper nesting.
            for (String key : secb.getKeys(false)) {

                // For key "worm", chance-add is read from "baits.worm.chance-add"; Bukkit returns
                // 0 for missing numeric keys and null for missing strings unless config defaults
                // supply a value.
                Bait bait = new Bait(
                        pl.getConfig().getString("baits." + key + ".type"),
                        pl.getConfig().getInt("baits." + key + ".chance-add"),
                        pl.getConfig().getInt("baits." + key + ".count"),
                        pl.getConfig().getDouble("baits." + key + ".price"),
                        pl.getConfig().getString("baits." + key + ".material"),
                        pl.getConfig().getString("baits." + key + ".name"),
                        pl.getConfig().getStringList("baits." + key + ".lore")
                );
                NooneFishing.baitlist.add(bait);
            }

            pl.droplist.clear();
            // Each child here describes one possible catch, built the same way as the baits above.
            ConfigurationSection sec = pl.getConfig().getConfigurationSection("drops");
            for (String key : sec.getKeys(false)) {

                // The two branches differ only in the texture argument, which is the configured
                // string here and a literal null in the else branch.
                if (pl.getConfig().getString("drops." + key + ".texture") != null) {
                    Fish fish = new Fish(
                            pl.getConfig().getString("drops." + key + ".name"),
                            pl.getConfig().getStringList("drops." + key + ".lore"),
                            pl.getConfig().getDouble("drops." + key + ".minimal-weight"),
                            pl.getConfig().getDouble("drops." + key + ".maximum-weight"),
                            pl.getConfig().getStringList("drops." + key + ".biome"),
                            pl.getConfig().getString("drops." + key + ".material"),
                            pl.getConfig().getString("drops." + key + ".rarity"),
                            pl.getConfig().getBoolean("drops." + key + ".glow"),
                            pl.getConfig().getString("drops." + key + ".texture"),
                            pl.getConfig().getBoolean("drops." + key + ".shiny"),
                            pl.getConfig().getBoolean("drops." + key + ".hideenchants"),
                            pl.getConfig().getStringList("drops." + key + ".enchants"));

                    // Each optional setting has its own try, so an exception only prints a stack
                    // trace, the remaining settings are still applied and the fish is still added.
                    try {
                        fish.setPrice(pl.getConfig().getDouble("drops." + key + ".price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        fish.setCustomModelData(pl.getConfig().getInt("drops." + key + ".CustomModelData"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The enable flag is set after the value setter, so if setWeather throws,
                        // setCheckWeather(true) is never reached for this fish.
                        if (pl.getConfig().getBoolean("drops." + key + ".checkWeather.enabled")) {
                            fish.setWeather(pl.getConfig().getString("drops." + key + ".checkWeather.weather"));
                            fish.setCheckWeather(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (pl.getConfig().getBoolean("drops." + key + ".checkTime.enabled")) {
                            fish.setTime(pl.getConfig().getString("drops." + key + ".checkTime.time"));
                            fish.setCheckTime(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Both bounds are read only when the check is enabled; a missing minY or
                        // maxY reads as 0 unless a default exists.
                        if (pl.getConfig().getBoolean("drops." + key + ".checkYpos.enabled")) {
                            fish.setMinY(pl.getConfig().getInt("drops." + key + ".checkYpos.minY"));
                            fish.setMaxY(pl.getConfig().getInt("drops." + key + ".checkYpos.maxY"));
                            fish.setCheckYPos(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (pl.getConfig().getBoolean("drops." + key + ".checkDifficulty.enabled")) {
                            fish.setDifficulty(pl.getConfig().getString("drops." + key + ".checkDifficulty.difficulty"));
                            fish.setCheckDifficulty(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Fish are appended in the order getKeys returns the drop keys.
                    pl.droplist.add(fish);
                } else {
                    // Same construction and optional settings as the textured branch, but with no
                    // texture passed.
                    Fish fish = new Fish(
                            pl.getConfig().getString("drops." + key + ".name"),
                            pl.getConfig().getStringList("drops." + key + ".lore"),
                            pl.getConfig().getDouble("drops." + key + ".minimal-weight"),
                            pl.getConfig().getDouble("drops." + key + ".maximum-weight"),
                            pl.getConfig().getStringList("drops." + key + ".biome"),
                            pl.getConfig().getString("drops." + key + ".material"),
                            pl.getConfig().getString("drops." + key + ".rarity"),
                            pl.getConfig().getBoolean("drops." + key + ".glow"),
                            null,
                            pl.getConfig().getBoolean("drops." + key + ".shiny"),
                            pl.getConfig().getBoolean("drops." + key + ".hideenchants"),
                            pl.getConfig().getStringList("drops." + key + ".enchants"));

                    try {
                        fish.setPrice(pl.getConfig().getDouble("drops." + key + ".price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        fish.setCustomModelData(pl.getConfig().getInt("drops." + key + ".CustomModelData"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (pl.getConfig().getBoolean("drops." + key + ".checkWeather.enabled")) {
                            fish.setWeather(pl.getConfig().getString("drops." + key + ".checkWeather.weather"));
                            fish.setCheckWeather(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (pl.getConfig().getBoolean("drops." + key + ".checkTime.enabled")) {
                            fish.setTime(pl.getConfig().getString("drops." + key + ".checkTime.time"));
                            fish.setCheckTime(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (pl.getConfig().getBoolean("drops." + key + ".checkYpos.enabled")) {
                            fish.setMinY(pl.getConfig().getInt("drops." + key + ".checkYpos.minY"));
                            fish.setMaxY(pl.getConfig().getInt("drops." + key + ".checkYpos.maxY"));
                            fish.setCheckYPos(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (pl.getConfig().getBoolean("drops." + key + ".checkDifficulty.enabled")) {
                            fish.setDifficulty(pl.getConfig().getString("drops." + key + ".checkDifficulty.difficulty"));
                            fish.setCheckDifficulty(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every drop key therefore adds exactly one Fish, whichever branch builds it.
                    pl.droplist.add(fish);
                }

            }
        }
        return true;
    }
}
