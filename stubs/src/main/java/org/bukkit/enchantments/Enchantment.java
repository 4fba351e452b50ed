// Stand-in for Bukkit's Enchantment: a few of them.
package org.bukkit.enchantments;

import java.util.Arrays;

public enum Enchantment {
    LUCK, DURABILITY;

    public static Enchantment getByName(String name) {
        return Arrays.stream(values()).filter(enchantment -> enchantment.name().equals(name)).findFirst().orElse(null);
    }
}
