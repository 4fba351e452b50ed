/*
 * Holds one configured fish. The final fields describe the item FishingEvent builds: name, lore,
 * material, weight range, rarity, enchantments, skull texture and glow. The fields set through the
 * setters hold its sell price, custom model data and optional weather, time, height and difficulty
 * conditions. Each condition applies only while its check flag is true, so its value may stay null
 * or 0 otherwise.
 */
package nf.noonefishing;

import java.util.List;

public class Fish {
    final String name, material, rarity, texture;
    final List<String> lore, biomes, enchants;
    final double minWeight, maxWeight;
    final boolean glow, shiny, hideEnchants;
    double price;
    /**
     * customModelData 0 means none, since FishingEvent sets it only when it is non-zero. minY and
     * maxY are inclusive bounds on the Y of the block the player stands in.
     */
    int customModelData, minY, maxY;
    /**
     * weather is tested against rain and time against day, ignoring case; any other value means
     * clear weather or night. difficulty must equal a Difficulty name, ignoring case.
     */
    String weather, time, difficulty;
    boolean checkWeather, checkTime, checkYPos, checkDifficulty;

    public Fish(String name, List<String> lore, double minWeight, double maxWeight, List<String> biomes, String material, String rarity, boolean glow, String texture, boolean shiny, boolean hideEnchants, List<String> enchants) {
        this.name = name;
        this.lore = lore;
        this.minWeight = minWeight;
        this.maxWeight = maxWeight;
        this.biomes = biomes;
        this.material = material;
        this.rarity = rarity;
        this.glow = glow;
        this.texture = texture;
        this.shiny = shiny;
        this.hideEnchants = hideEnchants;
        this.enchants = enchants;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCustomModelData(int customModelData) {
        this.customModelData = customModelData;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setCheckWeather(boolean checkWeather) {
        this.checkWeather = checkWeather;
    }

    public void setCheckTime(boolean checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckYPos(boolean checkYPos) {
        this.checkYPos = checkYPos;
    }

    public void setCheckDifficulty(boolean checkDifficulty) {
        this.checkDifficulty = checkDifficulty;
    }
}
