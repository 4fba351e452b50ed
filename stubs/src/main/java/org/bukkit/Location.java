// Stand-in for Bukkit's Location: a world and a height.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private final double y;

    /**
     * x and z are dropped.
     */
    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.y = y;
    }

    public World getWorld() {
        return world;
    }

    public double getY() {
        return y;
    }

    public Block getBlock() {
        return new Block(this);
    }
}
