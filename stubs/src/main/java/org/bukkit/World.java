// Stand-in for Bukkit's World, with one biome everywhere.
package org.bukkit;

import org.bukkit.block.Biome;

public class World {
    private boolean storm;
    private long time;
    private Difficulty difficulty = Difficulty.NORMAL;
    private Biome biome = Biome.OCEAN;

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Coordinates are ignored here; in Bukkit the biome depends on the position.
     */
    public Biome getBiome(int x, int y, int z) {
        return biome;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }
}
