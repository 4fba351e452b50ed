/*
 * Runs the plug-in from target/classes in the Host server and checks its behaviour through the
 * text that commands print and the logger writes. start builds a plug-in folder from the shipped
 * config.yml, with the update address pointed at a local file, minimum players 0 and bait chance
 * 100. It then sends System.out and the root logger into one buffer. All tests share the server,
 * players and databases and run in the given order, so later tests rely on what earlier ones left,
 * such as p3's bait and fish.
 */
package nf.noonefishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// One server for all tests: a 3 s competition starts at enable, and the worm always favours common fish.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NooneFishingTest {
    @TempDir
    static Path dir;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static final StreamHandler handler = new StreamHandler(out, new SimpleFormatter());

    @BeforeAll
    static void start() throws Exception {
        Path folder = Files.createDirectories(dir.resolve("plugins/NoOneFishing"));
        // The update prefix becomes a file URL ending in v, so with resource id 93692 the checker
        // reads this file and sees version 2.0.
        Files.writeString(dir.resolve("v93692"), "2.0");
        Files.writeString(folder.resolve("config.yml"), Files.readString(Path.of("src/main/resources/config.yml"))
                .replace("https://api.spigotmc.org/legacy/update.php?resource=", dir.toUri() + "v")
                .replace("min-players: 1", "min-players: 0").replace("m: 10, s: 0", "m: 0, s: 3").replace("chance-add: 50", "chance-add: 100"));
        System.setOut(new PrintStream(out, true));
        // The handler buffers records, so readers flush it before reading out.
        Logger.getLogger("").addHandler(handler);
        Host.start(new File("target/classes"), dir.toFile());
    }

    static String run(String... lines) throws Exception {
        // The reset means the result holds only the output of these lines.
        out.reset();
        for (String line : lines) {
            Host.run(line);
        }
        handler.flush();
        return out.toString();
    }

    static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), text);
        }
    }

    @Test
    @Order(1)
    void startLogsTheBannerAndChecksForUpdates() throws Exception {
        // Id 1 points at a file that does not exist, so this call should log Cannot look for
        // updates. The sleep gives the async task time to finish.
        new UpdateChecker((JavaPlugin) Bukkit.getPluginManager().getPlugin("NoOneFishing"), 1).getVersion(version -> { });
        Thread.sleep(300);
        handler.flush();
        // Fish count §33 is colour code §3 followed by the count of 3 fish.
        has(out.toString(), "Fish count: §33", "Vault hooked: §3+", "There is a new update available. New version: 2.0", "Cannot look for updates");
        assertTrue(dir.resolve("plugins/NoOneFishing/players.db").toFile().exists());
    }

    @Test
    @Order(2)
    void competitionScoresAndRewardsTheWinner() throws Exception {
        // p1 catches once during the 3-second competition and so finishes first with 1 point. Once
        // it ends, the win is stored and the points are cleared, giving wins 1 and points 0.
        has(run("join p1 op", "fish p1", "wait 1", "p1 /nfcompetition", "papi p1 %noonefishing_point%/%noonefishing_place%",
                "wait 3", "papi p1 %noonefishing_wins%/%noonefishing_point%", "p1 /nfcompetition"),
                "points: §e1§7, place: §e1", "[papi p1] 1/1", "Over! 1. p1 (1), 2. - (0)", "[CONSOLE command] /give p1 diamond 3", "[papi p1] 1/0", "No competition.");
    }

    @Test
    @Order(3)
    void catchesOnlyFishThatPassTheirChecks() throws Exception {
        // The first catch is at the starting settings. The second in the desert at the spawn
        // height gets vanilla COD. The third at y 20 on hard in a night storm gets the Golden
        // head, and the fourth in clear weather gets COD again. The last steps restore the world
        // for later tests.
        List<String> caught = run("join p2", "fish p2", "world biome desert", "fish p2", "y p2 20", "world difficulty hard", "world storm",
                "world time 13000", "fish p2", "world clear", "fish p2", "world time 0", "world difficulty normal", "world biome ocean")
                .lines().filter(line -> line.startsWith("[p2 caught]")).toList();
        assertTrue(caught.get(0).matches(".*(Sardine.*Weight: 0\\.[1-5].*|Salmon.*Weight: [1-4]\\..*DURABILITY=2.*HIDE_ENCHANTS.*1001)"));
        assertEquals("[p2 caught] 1 COD", caught.get(1));
        assertTrue(caught.get(2).matches(".*Golden head.*Weight: [2-5]\\..*LUCK=1.*skin=http://textures.minecraft.net/texture/.* glowing"));
        assertEquals("[p2 caught] 1 COD", caught.get(3));
    }

    @Test
    @Order(4)
    void buysBaitThatFavoursItsRarity() throws Exception {
        // worm is the bait's name, not its type, so only /buybait common buys. With 15 money the
        // second buy fails, and the two catches each use one bait, leaving 6.
        String out = run("join p3", "p3 /buybait nope", "money p3 15", "p3 /buybait worm", "p3 /buybait common", "p3 /buybait common", "fish p3", "fish p3", "inv p3");
        has(out, "Usage: /buybait <type>", "Bought", "Not enough money.", "[p3 slot 0] 6 STRING name=§fWorm");
        // With chance 100 both catches are narrowed to common fish, which here are Sardines.
        assertEquals(2, out.lines().filter(line -> line.startsWith("[p3 caught] 1 COD name=§fSardine")).count());
    }

    @Test
    @Order(5)
    void sellsFishAndGivesTheRestBack() throws Exception {
        // In the desert p3 catches vanilla COD, and slots 0 to 3 then go into the sell inventory.
        // The two Sardines earn 10.0, while the bait and the COD match no fish and return to the
        // first free slots, leaving slot 2 empty.
        String out = run("world biome desert", "fish p3", "world biome ocean", "p3 /fishsell", "put p3 0", "put p3 1", "put p3 2", "put p3 3", "close p3", "inv p3");
        has(out, "[p3 opened] Sell fish", "Sold for §e10.0", "6 STRING", "1 COD\n");
        assertTrue(!out.contains("slot 2"));
    }

    @Test
    @Order(6)
    void reloadsForOpsAndListsForEveryone() throws Exception {
        // p4 is not op and p1 is, so only p1's reload succeeds. /nflist from the console prints 3
        // fish lines and 2 bait lines.
        String out = run("join p4", "p4 /nfreload", "p1 /nfreload", "/nflist", "p4 /nfhelp");
        has(out, "[p4] §x§3§f§a§9§f§5[NF] §cNo permission.", "[p1] §x§3§f§a§9§f§5[NF] §aConfig reloaded.", "[p4] §3/fishsell");
        assertEquals(3, out.split("console] §7Fish ").length - 1);
        assertEquals(2, out.split("console] §7Bait ").length - 1);
    }

    @Test
    @Order(7)
    void ranksPlayersByPointsAndCountsWins() throws Exception {
        OfflinePlayer a = Bukkit.getOfflinePlayer("a"), b = Bukkit.getOfflinePlayer("b"), c = Bukkit.getOfflinePlayer("c");
        // Six add-and-point rounds give b 3, a 2 and c 1. d is then added with 0 points, so it is
        // missing from the lists but placed fourth.
        for (OfflinePlayer p : List.of(a, b, c, b, b, a)) {
            DataBase.cdbadd(p);
            DataBase.cdbaddPoint(p);
        }
        DataBase.cdbadd(Bukkit.getOfflinePlayer("d"));
        assertEquals(List.of("b", "a", "c"), DataBase.cdbgetNames());
        assertEquals(List.of(3, 2, 1), DataBase.cdbgetPoints());
        assertEquals(2, DataBase.cdbgetPlace(a));
        assertEquals(4, DataBase.cdbgetPlace(Bukkit.getOfflinePlayer("d")));
        // The first call inserts 1 win and the second raises it to 2.
        DataBase.cupdateWins(c);
        DataBase.cupdateWins(c);
        assertEquals(2, DataBase.getWins(c));
    }

    @Test
    @Order(8)
    void stopClearsThePoints() throws Exception {
        // Disabling the plug-in is expected to empty the competition table.
        Host.run("stop");
        assertEquals(List.of(), DataBase.cdbgetNames());
    }
}
