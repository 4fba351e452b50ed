// Stand-in host: starts a plug-in in the stand-in server and runs the typed lines (see README).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Biome;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
    /**
     * In Bukkit, Server is an interface, and in Vault, Economy is an interface; new works on them
     * only with these imitating classes.
     */
    private static final Server server = new Server();
    private static final Economy economy = new Economy();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), new File(args.length > 1 ? args[1] : "server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; !line.equals("stop"); ) {
            line = in.readLine();
            line = line == null ? "stop" : line.trim();
            try {
                run(line);
            } catch (Exception e) {
                System.out.println("Cannot run '" + line + "': " + e);
            }
        }
        System.exit(0);
    }

    // The plug-in is a jar or a folder of classes; bStats is turned off.
    public static void start(File file, File folder) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Bukkit.setServer(server);
        new File(folder, "plugins/bStats").mkdirs();
        Files.writeString(new File(folder, "plugins/bStats/config.yml").toPath(), "enabled: false\nserverUuid: " + UUID.randomUUID() + "\n");
        JavaPlugin vault = new JavaPlugin() { };
        server.getPluginManager().plugins.put("Vault", vault);
        server.getServicesManager().register(Economy.class, economy, vault);
        ClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()});
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        server.getPluginManager().plugins.put(description.getName(), plugin);
        description.getCommands().keySet().forEach(name -> server.commands.put(name, new PluginCommand()));
        run("start");
    }

    // Every line but wait runs on the server's main thread.
    public static void run(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (words[0].equals("wait")) {
            Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            return;
        }
        Bukkit.getScheduler().main.submit(() -> {
            command(line, words);
            return null;
        }).get();
    }

    private static void command(String line, String[] words) {
        Player player = words.length > 1 ? server.players.get(words[1]) : null;
        switch (words[0]) {
            case "start", "stop" -> plugin.setEnabled(words[0].equals("start"));
            case "join" -> {
                // Bukkit's Player is an interface whose objects the server creates on login, not a
                // class built with a name and location.
                server.players.put(words[1], new Player(words[1], new Location(server.world, 0, 64, 0)));
                server.players.get(words[1]).setOp(line.endsWith(" op"));
            }
            case "fish" -> {
                // Bukkit's Item is an interface for a dropped-item entity spawned in a world, not
                // something constructed from a stack.
                Item caught = new Item(new ItemStack(Material.COD));
                server.getPluginManager().callEvent(new PlayerFishEvent(player, caught, PlayerFishEvent.State.CAUGHT_FISH));
                player.getInventory().addItem(caught.getItemStack());
                System.out.println("[" + words[1] + " caught] " + caught.getItemStack() + (caught.isGlowing() ? " glowing" : ""));
            }
            case "put" -> {
                player.getOpenInventory().addItem(player.getInventory().getItem(Integer.parseInt(words[2])));
                player.getInventory().setItem(Integer.parseInt(words[2]), null);
            }
            case "close" -> player.closeInventory();
            case "inv" -> {
                ItemStack[] items = player.getInventory().getContents();
                for (int slot = 0; slot < items.length; slot++) {
                    if (items[slot] != null && items[slot].getAmount() > 0) {
                        System.out.println("[" + words[1] + " slot " + slot + "] " + items[slot]);
                    }
                }
            }
            case "money" -> economy.depositPlayer(player, Double.parseDouble(words[2]) - economy.getBalance(player));
            case "world" -> {
                switch (words[1]) {
                    case "storm", "clear" -> server.world.setStorm(words[1].equals("storm"));
                    case "time" -> server.world.setTime(Long.parseLong(words[2]));
                    case "difficulty" -> server.world.setDifficulty(Difficulty.valueOf(words[2].toUpperCase()));
                    case "biome" -> server.world.setBiome(Biome.valueOf(words[2].toUpperCase()));
                }
            }
            case "y" -> player.teleport(new Location(server.world, 0, Double.parseDouble(words[2]), 0));
            case "papi" -> System.out.println("[papi " + words[1] + "] " + PlaceholderAPI.setPlaceholders(player, words[2]));
            default -> {
                Player sender = server.players.get(words[0]);
                server.dispatchCommand(sender != null ? sender : server.getConsoleSender(), line.substring(line.indexOf('/') + 1));
            }
        }
    }
}
