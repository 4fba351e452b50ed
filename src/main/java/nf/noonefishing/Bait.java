package nf.noonefishing;

import java.util.List;

public class Bait {
    // type is the name used by /buybait, and the rarity of the fish that the bait favours.
    final String type, material, name;
    /**
     * chanceAdd is a percent chance per catch: 100 or more always favours this rarity, and 0 or
     * less never does.
     */
    final int chanceAdd, count;
    final double price;
    final List<String> lore;

    public Bait(String type, int chanceAdd, int count, double price, String material, String name, List<String> lore) {
        this.type = type;
        this.chanceAdd = chanceAdd;
        this.count = count;
        this.price = price;
        this.material = material;
        this.name = name;
        this.lore = lore;
    }
}
