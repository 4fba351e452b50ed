/*
 * Replaces the item from a catch with a configured fish. Fish in droplist are filtered by the
 * player's biome, weather, time, height and difficulty. The first bait found in the inventory may
 * narrow the pick to its rarity, and one fish is then drawn with equal odds. An item is built from
 * its name, lore, enchantments and skull texture and set on the caught entity. One bait is used up
 * on every catch that reaches the draw, whether or not it narrowed the pool.
 */
package nf.noonefishing;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class FishingEvent implements Listener {
    // A texture is base64 of JSON that holds the skin's URL.
    private static final Pattern SKIN_URL = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"");
    private final Random random = new Random();
    private NooneFishing pl;

    public FishingEvent(NooneFishing plugin) {
        this.pl = plugin;
    }

    @EventHandler
    public void onFish(PlayerFishEvent e) throws MalformedURLException {
        // Only a completed catch whose hooked entity is a dropped item is handled.
        if (e.getState() != PlayerFishEvent.State.CAUGHT_FISH || !(e.getCaught() instanceof Item)) {
            return;
        }
        Player p = e.getPlayer();
        // Every condition reads the block at the player's feet, not where the hook landed.
        Block block = p.getLocation().getBlock();
        World world = block.getWorld();
        // An empty biome list allows any biome, and names are compared with the Biome enum name.
        // World time below 12000 counts as day, so at 13000 only fish with a night time setting
        // pass. Example: checkWeather with clear passes when hasStorm is false, because false
        // equals false.
        List<Fish> candidates = pl.droplist.stream().filter(fish -> (fish.biomes.isEmpty() || fish.biomes.contains(block.getBiome().name()))
                && (!fish.checkWeather || world.hasStorm() == fish.weather.equalsIgnoreCase("rain"))
                && (!fish.checkTime || (world.getTime() < 12000) == fish.time.equalsIgnoreCase("day"))
                && (!fish.checkYPos || (block.getY() >= fish.minY && block.getY() <= fish.maxY))
                && (!fish.checkDifficulty || world.getDifficulty().name().equalsIgnoreCase(fish.difficulty))).toList();
        // With no candidate the vanilla catch stays.
        if (candidates.isEmpty()) {
            return;
        }

        ItemStack baitItem = null;
        Bait bait = null;
        // The loop never breaks, but the bait == null test keeps the first stack, in inventory
        // order, that matches any bait; stacks at amount 0 are skipped.
        for (ItemStack item : p.getInventory().getContents()) {
            for (Bait b : NooneFishing.getBaits()) {
                if (bait == null && item != null && item.getAmount() > 0 && pl.hexcolor(b.name).equals(item.getItemMeta().getDisplayName())) {
                    baitItem = item;
                    bait = b;
                }
            }
        }
        List<Fish> pool = candidates;
        // chanceAdd is a percentage: nextInt(100) gives 0 to 99, so 50 narrows the pool half the
        // time and 100 always does. If no candidate has the bait's rarity, the full list is used.
        if (bait != null && random.nextInt(100) < bait.chanceAdd) {
            String type = bait.type;
            List<Fish> favoured = candidates.stream().filter(fish -> fish.rarity.equals(type)).toList();
            pool = favoured.isEmpty() ? candidates : favoured;
        }
        Fish fish = pool.get(random.nextInt(pool.size()));
        if (baitItem != null) {
            // After this, a stack left at amount 0 is passed over by the bait search on later
            // catches.
            baitItem.setAmount(baitItem.getAmount() - 1);
        }

        // The weight is uniform between min and max and printed with two decimals; Locale.ROOT
        // keeps a dot as the separator. Example: min 0.1, max 0.5 and nextDouble 0.5 give 0.30.
        String weight = String.format(Locale.ROOT, "%.2f", fish.minWeight + random.nextDouble() * (fish.maxWeight - fish.minWeight));
        ItemStack item = new ItemStack(Material.valueOf(fish.material));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(pl.hexcolor(fish.name));
        List<String> lore = new ArrayList<>();
        for (String line : fish.lore) {
            lore.add(pl.hexcolor(line.replace("%weight%", weight).replace("%rarity%", fish.rarity).replace("%price%", String.valueOf(fish.price))));
        }
        meta.setLore(lore);
        for (String enchant : fish.enchants) {
            // Each entry is NAME:LEVEL, and getByName takes the enchantment's Bukkit name. Passing
            // true allows levels above the normal maximum.
            String[] parts = enchant.split(":");
            meta.addEnchant(Enchantment.getByName(parts[0]), Integer.parseInt(parts[1]), true);
        }
        if (fish.shiny) {
            // Shiny adds Luck at level 1 on top of any listed enchantments.
            meta.addEnchant(Enchantment.LUCK, 1, true);
        }
        if (fish.hideEnchants) {
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        if (fish.customModelData != 0) {
            meta.setCustomModelData(fish.customModelData);
        }
        // The texture applies only when the material gives a SkullMeta, such as a player head;
        // otherwise it is skipped.
        if (fish.texture != null && meta instanceof SkullMeta) {
            // The texture is decoded from base64 to text and the first url value is taken from it.
            // With no match, the profile is set without a skin.
            Matcher url = SKIN_URL.matcher(new String(Base64.getDecoder().decode(fish.texture)));
            PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
            PlayerTextures textures = profile.getTextures();
            if (url.find()) {
                textures.setSkin(new URL(url.group(1)));
            }
            profile.setTextures(textures);
            ((SkullMeta) meta).setOwnerProfile(profile);
        }
        item.setItemMeta(meta);
        Item caught = (Item) e.getCaught();
        // The caught entity is given the new stack, so the fish replaces the vanilla item instead
        // of being added to it.
        caught.setItemStack(item);
        // Glow is set on the flying entity, not on the item stack.
        if (fish.glow) {
            caught.setGlowing(true);
        }
    }
}
