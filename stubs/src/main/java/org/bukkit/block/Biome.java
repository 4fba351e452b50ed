// Stand-in for Bukkit's Biome: a few of its values.
package org.bukkit.block;

public enum Biome {
    OCEAN, RIVER, BEACH, PLAINS, DESERT, SWAMP
}
