/*
 * Bukkit plugin entry point: on enable it hooks the Vault economy, makes sure the config and both
 * databases exist, schedules repeating fishing competitions, registers listeners and commands, and
 * loads bait and fish definitions from the config into lists. A competition is a repeating sync
 * task that starts a Countdown. On each tick the Countdown pushes action-bar standings gathered
 * asynchronously from the competition database. When it reaches zero it announces the top three,
 * dispatches reward commands and records the winner. Static fields (CompetitionStarted, comptime,
 * baitlist, econ, newUpdate, versionstr) expose this state to other classes, and gc, gcprefix and
 * hex turn config strings into colored chat text.
 */
package nf.noonefishing;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bstats.bukkit.Metrics;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class NooneFishing extends JavaPlugin {
    /**
     * Matches '#' followed by exactly six hex digits, such as "#1A2b3C"; hex uses it to find codes
     * to turn into RGB chat colors.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9]){6}");
    /**
     * One Fish per direct key under "drops", added in key order during onEnable; msg logs its
     * size.
     */
    List<Fish> droplist = new ArrayList<>();
    /**
     * Static so getBaits can hand it out without a plugin instance; filled from the "baits"
     * section during onEnable.
     */
    static List<Bait> baitlist = new ArrayList<>();
    Logger log = Logger.getLogger("Minecraft");
    /**
     * Set only by setupEconomy when Vault is loaded and an Economy provider is registered;
     * otherwise it stays null and getEconomy returns null.
     */
    private static Economy econ = null;
    /**
     * Remaining competition time as text from timeToString, refreshed on every countdown tick and
     * substituted for %time% in the action bar.
     */
    public static String comptime = "";
    /**
     * True from the start broadcast until the countdown reaches zero.
     */
    public static boolean CompetitionStarted = false;
    /**
     * This flag and versionstr are set only by the update checker callback, when the published
     * version differs from the plugin's own.
     */
    public static boolean newUpdate = false;
    public static String versionstr = "";

    public void onEnable() {

        // Runs before listeners and commands are registered, so econ is already set when they are
        // built; the result is ignored here and msg calls it again to log the hook state.
        setupEconomy();

        File config = new File(getDataFolder()+ File.separator + "config.yml");
        // Defaults are copied and the bundled file written only when config.yml is missing; an
        // existing file is left as it is.
        if(!config.exists()) {
            getConfig().options().copyDefaults(true);
            saveDefaultConfig();
        }

        new Placeholders(this).register();

        try {
            // Each database is created only when its existence check says it is absent; an
            // SQLException from the first step also skips the competition database step, but
            // enable carries on.
            if(!DataBase.dbExists()) {
                DataBase.createDatabase();
            }
            if(!DataBase.cdbExists()) {
                DataBase.createCompetitionDatabase();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // This player count is checked only once, during enable, and must be at least min-players.
        // With fewer players online at that moment, no competition is ever scheduled.
        if(Bukkit.getServer().getOnlinePlayers().size() >= getConfig().getInt("competition.min-players")) {
            if(getConfig().getBoolean("competition.enable")) {
                // Duration in seconds, summed from days, hours, minutes and seconds; for example
                // d=0, h=1, m=30, s=0 gives 5400.
                int duration = getConfig().getInt("competition.duration.d") * 24 * 60 * 60 + getConfig().getInt("competition.duration.h") * 60 * 60 + getConfig().getInt("competition.duration.m") * 60 + getConfig().getInt("competition.duration.s");
                // The period adds the gap to the duration, so one start-to-start cycle covers the
                // competition plus the pause; 5400 plus a one-hour gap gives 9000 seconds.
                int startevery = duration + getConfig().getInt("competition.starts_every.d") * 24 * 60 * 60 + getConfig().getInt("competition.starts_every.h") * 60 * 60 + getConfig().getInt("competition.starts_every.m") * 60 + getConfig().getInt("competition.starts_every.s");

                // A delay of 0 starts the first competition as soon as the scheduler runs the
                // task; the period is in ticks at 20 per second, so 9000 seconds becomes 180000
                // ticks.
                Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                    @Override
                    public void run() {
                        Bukkit.broadcastMessage(gcprefix("msg.competitionstarted").replace("%time%", timeToString(duration)));

                        if(getConfig().getBoolean("competition.WorldGuardHook.enable")) {
                            // Joins the configured regions with ", " except after the last and
                            // shows "__global__" as "global"; ["spawn", "__global__"] becomes
                            // "spawn, global".
                            String regions = "";
                            for(int i = 0; i < getConfig().getStringList("competition.WorldGuardHook.regions").size(); i++) {
                                if(i != getConfig().getStringList("competition.WorldGuardHook.regions").size()-1) {
                                    regions += getConfig().getStringList("competition.WorldGuardHook.regions").get(i).replace("__global__", "global") + ", ";
                                } else {
                                    regions += getConfig().getStringList("competition.WorldGuardHook.regions").get(i).replace("__global__", "global");
                                }
                            }
                            regions.trim();
                            Bukkit.broadcastMessage(hex(getConfig().getString("competition.WorldGuardHook.message").replace("%regions%", regions)));
                        }

                        CompetitionStarted = true;
                        // The code below treats current as seconds left: it formats it with
                        // timeToString and runs the end-of-competition branch when it is 0.
                        new Countdown(duration, Bukkit.getPluginManager().getPlugin("NoOneFishing")) {
                            @Override
                            public void count(int current) throws SQLException {
                                if(getConfig().getBoolean("competition.actionbar")) {
                                    for(final Player p : Bukkit.getServer().getOnlinePlayers()) {
                                        // filled asynchronously, read by the delayed action bar task
                                        final int[] point = {0};
                                        final int[] place = {0};
                                        // Database work runs off the main thread. A player not yet
                                        // in the competition table is added first and keeps a
                                        // point value of 0, and only the place is read back.
                                        new BukkitRunnable() {
                                            public void run() {
                                                try {
                                                    if(!DataBase.cdbhasPlayer(p)) {
                                                        DataBase.cdbadd(p);
                                                        place[0] = DataBase.cdbgetPlace(p);
                                                    } else {
                                                        point[0] = DataBase.cdbgetPoint(p);
                                                        place[0] = DataBase.cdbgetPlace(p);
                                                    }
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.runTaskAsynchronously(NooneFishing.this);

                                        // The send waits 40 ticks (2 seconds) so the async query
                                        // normally finishes first; nothing waits for it, so the
                                        // values shown are whatever the arrays hold at that
                                        // moment.
                                        new BukkitRunnable() {
                                            public void run() {
                                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(gc("competition.actionbartext").replace("%point%", String.valueOf(point[0])).replace("%place%", String.valueOf(place[0])).replace("%time%", comptime)));
                                            }
                                        }.runTaskLater(plugin, 40);
                                    }
                                }
                                // Set after the action-bar tasks are scheduled; each delayed send
                                // reads comptime when it runs, not when it was scheduled.
                                comptime = timeToString(current);
                                if(current == 0) {
                                    // Cleared before the results are read, so the competition
                                    // counts as over from this tick on.
                                    CompetitionStarted = false;
                                    // If either query throws, that list stays empty and the
                                    // matching places fall back to the defaults below.
                                    List<String> names = new ArrayList<>();
                                    List<Integer> points = new ArrayList<>();
                                    try {
                                        names = DataBase.cdbgetNames();
                                        points = DataBase.cdbgetPoints();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    // Each place starts as the msg.emptyplace text and takes a
                                    // name only when the list has that index and the name is not
                                    // empty; with names ["alpha"], first becomes "alpha" and the
                                    // other two keep the empty-place text.
                                    String firstplace = gc("msg.emptyplace");
                                    String secondplace = gc("msg.emptyplace");
                                    String thirdplace = gc("msg.emptyplace");
                                    if(names.size() > 0) {
                                        if(!names.get(0).isEmpty()) {
                                            firstplace = names.get(0);
                                        }
                                        if(names.size() > 1) {
                                            if(!names.get(1).isEmpty()) {
                                                secondplace = names.get(1);
                                            }
                                        }
                                        if(names.size() > 2) {
                                            if(!names.get(2).isEmpty()) {
                                                thirdplace = names.get(2);
                                            }
                                        }
                                    }

                                    // Points default to 0 and are filled by index like the names,
                                    // so a list of two values leaves third place at 0.
                                    int firstplacepoint = 0;
                                    int secondplacepoint = 0;
                                    int thirdplacepoint = 0;
                                    if(points.size() > 0) {
                                        if(!points.get(0).equals(null)) {
                                            firstplacepoint = points.get(0);
                                        }
                                        if(points.size() > 1) {
                                            if(!points.get(1).equals(null)) {
                                                secondplacepoint = points.get(1);
                                            }
                                        }
                                        if(points.size() > 2) {
                                            if(!points.get(2).equals(null)) {
                                                thirdplacepoint = points.get(2);
                                            }
                                        }
                                    }


                                    Bukkit.broadcastMessage(gcprefix("msg.competitionend").replace("%first_place_name%", firstplace).replace("%second_place_name%", secondplace).replace("%third_place_name%", thirdplace).replace("%first_place_point%", String.valueOf(firstplacepoint)).replace("%second_place_point%", String.valueOf(secondplacepoint)).replace("%third_place_point%", String.valueOf(thirdplacepoint)));
                                    // Each reward runs a console command with %name% replaced.
                                    // Bukkit.getPlayer finds only online players with that exact
                                    // name; an empty place or offline winner gets no reward.
                                    getReward(Bukkit.getPlayer(firstplace), "firstplace");
                                    getReward(Bukkit.getPlayer(secondplace), "secondplace");
                                    getReward(Bukkit.getPlayer(thirdplace), "thirdplace");

                                    // An effectively final copy is needed so the anonymous
                                    // runnable can use the winner's name.
                                    final String finalFirstplace = firstplace;
                                    new BukkitRunnable() {
                                        public void run() {
                                            try {
                                                // An online winner is passed as the Player,
                                                // otherwise as the OfflinePlayer looked up by the
                                                // same name. Points are cleared only after the wins
                                                // update in the same async task, and if that update
                                                // throws, the clearing is skipped too.
                                                if(!Bukkit.getOfflinePlayer(finalFirstplace).isOnline()) {
                                                    DataBase.cupdateWins(Bukkit.getOfflinePlayer(finalFirstplace));
                                                } else {
                                                    DataBase.cupdateWins(Bukkit.getPlayer(finalFirstplace));
                                                }
                                                DataBase.cdclearpoint();
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }.runTaskAsynchronously(NooneFishing.this);
                                }
                            }
                        }.start();
                    }
                }, 0, startevery*20);
            }
        }

        // Each listener and command executor gets this plugin instance; a command missing from
        // plugin.yml makes getPluginCommand return null here.
        getServer().getPluginManager().registerEvents(new FishingEvent(this), this);
        getServer().getPluginManager().registerEvents(new CloseInventory(this), this);
        getServer().getPluginManager().registerEvents(new CompetitionEvent(this), this);
        getServer().getPluginCommand("fishsell").setExecutor(new SellCMD(this));
        getServer().getPluginCommand("buybait").setExecutor(new BuyCMD(this));
        getServer().getPluginCommand("nfreload").setExecutor(new reloadCMD(this));
        getServer().getPluginCommand("nfhelp").setExecutor(new helpCMD(this));
        getServer().getPluginCommand("nflist").setExecutor(new listCMD(this));
        getServer().getPluginCommand("nfcompetition").setExecutor(new competitionCMD(this));

        ConfigurationSection secb = getConfig().getConfigurationSection("baits");
        // getKeys(false) yields only the direct children, and each child is one bait. The config
        // must contain a "baits" section, or secb is null and the rest of onEnable does not run.
        for (String key : secb.getKeys(false)) {
            Bait bait = new Bait(getConfig().getString("baits." + key + ".type"),
                    getConfig().getInt("baits." + key + ".chance-add"),
                    getConfig().getInt("baits." + key + ".count"),
                    getConfig().getDouble("baits." + key + ".price"),
                    getConfig().getString("baits." + key + ".material"),
                    getConfig().getString("baits." + key + ".name"),
                    getConfig().getStringList("baits." + key + ".lore")
            );
            baitlist.add(bait);
        }

        ConfigurationSection sec = getConfig().getConfigurationSection("drops");
        for (String key : sec.getKeys(false)) {
            // The two branches differ only in the texture: without one the Fish gets null, with
            // one it gets the configured string; both then apply the same optional settings.
            if (getConfig().getString("drops." + key + ".texture") == null) {
                Fish fish = new Fish(getConfig().getString("drops." + key + ".name"), getConfig().getStringList("drops." + key + ".lore"), getConfig().getDouble("drops." + key + ".minimal-weight"), getConfig().getDouble("drops." + key + ".maximum-weight"), getConfig().getStringList("drops." + key + ".biome"), getConfig().getString("drops." + key + ".material"), getConfig().getString("drops." + key + ".rarity"), getConfig().getBoolean("drops." + key + ".glow"), null, getConfig().getBoolean("drops." + key + ".shiny"), getConfig().getBoolean("drops." + key + ".hideenchants"), getConfig().getStringList("drops."+key+".enchants"));
                // Each optional setting has its own try, so an exception in one still leaves the
                // others applied and the fish added. Bukkit's getDouble and getInt return 0 for a
                // missing path, so an absent price reads as 0.
                try {
                    fish.setPrice(getConfig().getDouble("drops." + key + ".price"));
                } catch (Exception e) { e.printStackTrace();}
                try {
                    fish.setCustomModelData(getConfig().getInt("drops."+key+".CustomModelData"));
                } catch (Exception e) {e.printStackTrace();}
                try {
                    // The check flag is turned on only after its value is stored; a missing or
                    // false "enabled" (getBoolean gives false) leaves the fish without that check.
                    if(getConfig().getBoolean("drops."+key+".checkWeather.enabled")) {
                        fish.setWeather(getConfig().getString("drops."+key+".checkWeather.weather"));
                        fish.setCheckWeather(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if(getConfig().getBoolean("drops."+key+".checkTime.enabled")) {
                        fish.setTime(getConfig().getString("drops."+key+".checkTime.time"));
                        fish.setCheckTime(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    // Both bounds are stored before the Y check is enabled; a bound missing from
                    // the config reads as 0.
                    if(getConfig().getBoolean("drops."+key+".checkYpos.enabled")) {
                        fish.setMinY(getConfig().getInt("drops."+key+".checkYpos.minY"));
                        fish.setMaxY(getConfig().getInt("drops."+key+".checkYpos.maxY"));
                        fish.setCheckYPos(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if(getConfig().getBoolean("drops."+key+".checkDifficulty.enabled")) {
                        fish.setDifficulty(getConfig().getString("drops."+key+".checkDifficulty.difficulty"));
                        fish.setCheckDifficulty(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                // Added only after every optional setting has been tried.
                droplist.add(fish);
            } else {
                // Same build as the no-texture branch, with the texture path passed to the Fish
                // constructor.
                Fish fish = new Fish(getConfig().getString("drops." + key + ".name"), getConfig().getStringList("drops." + key + ".lore"), getConfig().getDouble("drops." + key + ".minimal-weight"), getConfig().getDouble("drops." + key + ".maximum-weight"), getConfig().getStringList("drops." + key + ".biome"), getConfig().getString("drops." + key + ".material"), getConfig().getString("drops." + key + ".rarity"), getConfig().getBoolean("drops." + key + ".glow"), getConfig().getString("drops." + key + ".texture"), getConfig().getBoolean("drops." + key + ".shiny"), getConfig().getBoolean("drops." + key + ".hideenchants"), getConfig().getStringList("drops."+key+".enchants"));
                try {
                    fish.setPrice(getConfig().getDouble("drops." + key + ".price"));
                } catch (Exception e) { e.printStackTrace();}
                try {
                    fish.setCustomModelData(getConfig().getInt("drops."+key+".CustomModelData"));
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if(getConfig().getBoolean("drops."+key+".checkWeather.enabled")) {
                        fish.setWeather(getConfig().getString("drops."+key+".checkWeather.weather"));
                        fish.setCheckWeather(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if(getConfig().getBoolean("drops."+key+".checkTime.enabled")) {
                        fish.setTime(getConfig().getString("drops."+key+".checkTime.time"));
                        fish.setCheckTime(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if(getConfig().getBoolean("drops."+key+".checkYpos.enabled")) {
                        fish.setMinY(getConfig().getInt("drops."+key+".checkYpos.minY"));
                        fish.setMaxY(getConfig().getInt("drops."+key+".checkYpos.maxY"));
                        fish.setCheckYPos(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                try {
                    if(getConfig().getBoolean("drops."+key+".checkDifficulty.enabled")) {
                        fish.setDifficulty(getConfig().getString("drops."+key+".checkDifficulty.difficulty"));
                        fish.setCheckDifficulty(true);
                    }
                } catch (Exception e) {e.printStackTrace();}
                droplist.add(fish);
            }
        }

        // Runs after the drop list is filled, so the logged fish count covers every loaded drop.
        msg();

        // The callback compares versions without regard to case; any difference, including a
        // published version older than this one, counts as an update and sets the static flags.
        new UpdateChecker(this, 93692).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                log.info("There is not a new update available.");
            } else {
                log.info("There is a new update available. New version: "+version);
                newUpdate = true;
                versionstr = version;
            }});

        int pluginId = 11855;
        // Starts bStats metrics reporting under the given plugin id.
        new Metrics(this, pluginId);
    }

    public void onDisable() {
        try {
            // Points are cleared before both connection sets are closed; if clearing throws,
            // neither close runs.
            DataBase.cdclearpoint();
            DataBase.closeConnections();
            DataBase.ccloseConnections();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null player. Otherwise it reads competition.rewards.<place>.command,
     * replaces %name% with the player's name and dispatches it as the console through
     * callSyncMethod, so the command runs on the main thread whichever thread calls this.
     */
    public void getReward(final Player p, final String place) {
        if(p == null) {
            return;
        }
        Bukkit.getScheduler().callSyncMethod(this, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), getConfig().getString("competition.rewards." + place + ".command").replace("%name%", p.getName())));
    }

    /**
     * Splits seconds into hours, minutes and seconds, skipping zero parts and adding each
     * configured suffix. For example 5400 gives "1" plus the hour suffix plus "30" plus the minute
     * suffix, with no seconds part. 0 gives "", and days are not split out, so 90000 shows as 25
     * hours.
     */
    private String timeToString(long secs) {
        long hour = secs / 3600, remainder = secs % 3600, minute = remainder / 60, second = remainder % 60;
        String out = "";
        if(hour != 0) {
            out = out + hour + getConfig().getString("settings.timeformat.h");
        }
        if (minute != 0) {
            out = out + minute + getConfig().getString("settings.timeformat.m");
        }
        if (second != 0) {
            out = out + second + getConfig().getString("settings.timeformat.s");
        }
        return out;
    }

    /**
     * Logs a banner, the version, the authors with list brackets removed, the fish count and the
     * economy hook as "+" or "-". Calling setupEconomy here also sets econ again.
     */
    private void msg() {
        log.info("");
        log.info("§3░█▄─░█ █▀▀█ ░█▀▀▀█ █▀▀▄ █▀▀ ░█▀▀▀ ─▀─ █▀▀ █──█ ─▀─ █▀▀▄ █▀▀▀ ");
        log.info("§3░█░█░█ █──█ ░█──░█ █──█ █▀▀ ░█▀▀▀ ▀█▀ ▀▀█ █▀▀█ ▀█▀ █──█ █─▀█ ");
        log.info("§3░█──▀█ ▀▀▀▀ ░█▄▄▄█ ▀──▀ ▀▀▀ ░█─── ▀▀▀ ▀▀▀ ▀──▀ ▀▀▀ ▀──▀ ▀▀▀▀");
        log.info("§7Version: §3" + getDescription().getVersion());
        log.info("§7Developer: §3" + String.valueOf(getDescription().getAuthors()).replace("[", "").replace("]", ""));
        log.info("§7Fish count: §3" + droplist.size());
        log.info("§7Vault hooked: §3" + String.valueOf(setupEconomy()).replace("true", "+").replace("false", "-"));
        log.info("");
    }

    /**
     * Instance wrapper around the static hex for callers that hold the plugin.
     */
    public String hexcolor(String msg) {
        return hex(msg);
    }

    protected String gcprefix(String path) {
        // The "prefix" entry is colored separately and put in front; both paths must exist in the
        // config, since getString returns null for a missing one.
        return gc("prefix") + hex(getConfig().getString(path).replace("&", "§"));
    }

    public String gc(String path) {
        // Turns '&' into '§' before hex runs, so the config can use either form of color code.
        return hex(getConfig().getString(path).replace("&", "§"));
    }

    public static String hex(String msg) {
        // RGB codes are converted only when the server version string contains 1.16 or 1.17; on
        // other versions "#RRGGBB" text is left as it is.
        if(Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17")) {
            // A new matcher is built after each replacement because msg has changed; replace swaps
            // every copy of that code at once, and the loop ends when no "#RRGGBB" is left.
            for (Matcher match = HEX_PATTERN.matcher(msg); match.find(); match = HEX_PATTERN.matcher(msg)) {
                String color = msg.substring(match.start(), match.end());
                msg = msg.replace(color, ChatColor.of(color) + "");
            }
        }
        // '&' color codes become section-sign codes on every version, after any hex conversion.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Returns false when Vault is not loaded or no Economy provider is registered, leaving econ
     * unchanged in both cases; otherwise econ is set and the result is whether the provider is
     * non-null.
     */
    private boolean setupEconomy() {
        if(getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        } else {
            econ = rsp.getProvider();
            return econ != null;
        }
    }

    /**
     * May return null when no economy was hooked.
     */
    public static Economy getEconomy() {
        return econ;
    }

    /**
     * Returns the shared list itself, so a caller that changes it changes the plugin's bait list.
     */
    public static List<Bait> getBaits() {
        return baitlist;
    }

}
