// Stand-in for Bukkit's Block: the block at a location.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final Location location;

    public Block(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public int getY() {
        return (int) Math.floor(location.getY());
    }

    public Biome getBiome() {
        return getWorld().getBiome(0, getY(), 0);
    }
}
